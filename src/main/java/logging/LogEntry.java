/*
 * Holds one log record: its level, tag, creation time, message buffer and main-log flag. It
 * renders the record as a bracketed header with the timestamp, a level letter and the tag,
 * followed by the message text.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogEntry {
    public final StringBuilder message;
    public String tag;
    public long timestamp;
    public boolean mainLog;
    public int level;

    public LogEntry(int level, String tag) {
        this.message = new StringBuilder();
        // The tag defaults to "Location" and is replaced only by a non-null argument.
        this.tag = "Location";
        this.timestamp = 0L;
        this.level = level;
        if (tag != null) {
            this.tag = tag;
        }

        // The timestamp is fixed at construction, so the header shows when the entry was created,
        // not when it was printed.
        this.timestamp = System.currentTimeMillis();
        this.mainLog = true;
    }

    public String formatMessage() {
        return " " + this.message.toString();
    }

    public StringBuilder appendHeader(StringBuilder builder) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        StringBuilder header = builder.append('[');


        header.append(timeFormat.format(this.timestamp));
        header.append(' ');
        // Levels 3 to 6 map to D, I, W and E, the android.util.Log values; any other level prints
        // its number, so 7 gives "7".
        switch(this.level) {
            case 3:
                header.append('D');
                break;
            case 4:
                header.append('I');
                break;
            case 5:
                header.append('W');
                break;
            case 6:
                header.append('E');
                break;
            default:
                header.append(this.level);
        }

        header.append('/');
        header.append(this.tag);
        header.append(']');
        // Only entries not flagged as main log get the extra "[m]" marker, and the constructor
        // sets the flag to true.
        if (!this.mainLog) {
            header.append("[m]");
        }

        return builder;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        this.appendHeader(sb).append(' ').append(this.message.toString());
        return sb.toString();
    }


}
