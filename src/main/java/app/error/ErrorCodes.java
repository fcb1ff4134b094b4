/*
 * Maps numeric error codes to fixed names in a read-only table, and turns any code into a readable
 * message.
 */
package app.error;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {
    public static final Map<Integer, String> MESSAGES;

    static {
        HashMap<Integer, String> tmp = new HashMap<>();
        tmp.put(0, "SUCCESS");
        tmp.put(10000, "INTERNAL_ERROR");
        tmp.put(10100, "ARGUMENTS_EMPTY");
        tmp.put(10806, "NOT_YET_SUPPORTED");
        tmp.put(10808, "AGC_CHECK_FAIL");
        MESSAGES = Collections.unmodifiableMap(tmp);
    }

    public static String messageOf(int errorCode) {
        String message = MESSAGES.get(errorCode);
        if (message == null) {
            // A code absent from the table still yields text, for example messageOf(42) gives
            // "unknown error code:42".
            return "unknown error code:" + errorCode;
        }
        return message;
    }
}
