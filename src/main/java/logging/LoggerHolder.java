/*
 * Holds the single LogFormatter that every printing Logger method goes through.
 */
package logging;

public final class LoggerHolder {
    public final LogFormatter formatter = new LogFormatter();
}
