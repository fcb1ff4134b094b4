/*
 * Unchecked exception that carries a numeric error code next to its message.
 */
package app.error;

public final class ErrorCodeException extends RuntimeException {
    public int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
