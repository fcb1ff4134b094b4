/*
 * Builds LogEntry records and prints them to the Android log. The header tag carries a fixed
 * prefix, while Log.println gets the raw tag, and the whole text is normalized first.
 */
package logging;

import text.StringHelper;

import android.util.Log;

import java.text.Normalizer;

public final class LogFormatter {

    public LogEntry createEntry(int level, String tag, String msg, Throwable tr) {
        String mTag = StringHelper.concat("LITE_SDK-", tag);
        LogEntry entry = new LogEntry(level, mTag);

        entry.message.append(msg);

        // A newline and the stack trace text always follow the message. printEntry passes a null
        // throwable, which Log.getStackTraceString turns into an empty string.
        entry.message.append('\n');
        String stackTraceString = Log.getStackTraceString(tr);
        entry.message.append(stackTraceString);
        return entry;
    }

    public void printEntry(int level, String tag, String msg) {
        LogEntry entry = createEntry(level, tag, msg, null);
        StringBuilder builder = new StringBuilder();
        entry.appendHeader(builder);
        String content = builder.toString() + entry.formatMessage();

        Log.println(level, tag, sanitize(content));
    }



    public String sanitize(String msg) {
        String outputString = "";
        if (msg != null) {
            outputString = Normalizer.normalize(msg, Normalizer.Form.NFKC);
            // NFKC folds compatibility characters. These replacements strip the two-character
            // backslash-n and backslash-r sequences, not real line breaks.
            outputString = outputString.replace("\\n", "");
            outputString = outputString.replace("\\r", "");
        }
        return outputString;
    }

}
