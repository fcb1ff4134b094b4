/*
 * Formats a message and hands it to one shared sink, together with any tag held for the calling
 * thread, while holding the sink's lock.
 */
package analytics;

import com.amap.api.mapcore.util.y5_2;

public final class LogHelper {
    public static y5_2 sink = new y5_2(5);

    public static void log( String format, Object... args){
        y5_2 logger = sink;
        synchronized (logger) {
            // a pending tag is used once and then cleared
            String tag = (String) ((ThreadLocal) logger.a).get();
            if (tag != null) {
                ((ThreadLocal) logger.a).remove();
            }
            // With no arguments the format goes out unformatted.
            logger.d(tag, args.length != 0 ? String.format(format, args) : format);
        }
    }
}
