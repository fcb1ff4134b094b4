/*
 * Static logging entry points that print through the shared LogFormatter and then pass the same
 * tag and message to AppEnv; the file variants also append a formatted line to LogFile. writeLines
 * joins a record's fields with pipes and prints them at error level. It then writes a timestamped
 * UTF-8 copy to the log file, using the fixed tag ActivityRecognitionClientImpl for both steps.
 */
package logging;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import logfile.LogFile;

import env.AppEnv;

import util.JsonUtil;

public final class Logger {
    public static LoggerHolder holder = new LoggerHolder();

    public static void writeLines(LogLines logLines) {
        // Only checks that the holder reference is non-null; if it is null, a NullPointerException
        // is thrown before any output.
        Logger.checkInitialized();
        LogFormatter formatter = Logger.holder.formatter;
        List<String> lines = logLines.lines;
        StringBuffer   stringBuffer = new StringBuffer();
        boolean empty = JsonUtil.isEmpty(lines);
        // 格式化日志数据
        if (empty) {
            // Whatever JsonUtil.isEmpty treats as empty still produces a lone pipe followed by
            // CRLF.
            stringBuffer.append("|").append('\r').append('\n');
        }else {
            for (int index = 0; index < lines.size(); ++index) {
                // Every element except the last is appended after a pipe, and the last position
                // writes only CRLF, so lines a and b produce a pipe, then a, then CRLF.
                if (index != lines.size() - 1) {
                    stringBuffer.append("|").append(lines.get(index));
                } else {
                    stringBuffer.append('\r').append('\n');
                }
            }
        }


        formatter.printEntry(6,"ActivityRecognitionClientImpl",stringBuffer.toString());


        List<String> lines2 = logLines.lines;
        // The file copy starts with the current wall-clock time, formatted separately from the
        // LogEntry timestamp.
        SimpleDateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String format = stringFormat.format(new Date());
        // The bytes start as an empty array, so if encoding fails a zero-length array is still
        // passed to LogFile.write.
        byte[] bytes = new byte[0];
        try {
            String content = "";
            if (JsonUtil.isEmpty(lines2)) {
                content = format + "|ActivityRecognitionClientImpl\r\n";
            } else {
                StringBuffer strBuffer = new StringBuffer(format);

                for (int index = 0; index < lines2.size(); ++index) {
                    if (index != lines2.size() - 1) {
                        String str = "|";

                        strBuffer.append(str).append(lines2.get(index));
                    } else {
                        strBuffer.append('\r').append('\n');
                    }
                }

                content = strBuffer.toString();
            }

            // 转为utf-8 编码
            bytes = content.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            warn("LogCache", "putStr() UnsupportedEncodingException");



        }
        LogFile.write("ActivityRecognitionClientImpl", bytes);
    }



    public static void checkInitialized() {
        Objects.requireNonNull(holder);
    }


    public static void warn(String tag, String message) {
        holder.formatter.printEntry(Log.WARN, tag, message);
        AppEnv.warn(tag, message);
    }


    public static void error(String tag, String message) {
        holder.formatter.printEntry(Log.ERROR, tag, message);
        AppEnv.error(tag, message);

    }

    public static void info(String tag, String message) {
        holder.formatter.printEntry(Log.INFO, tag, message);
        AppEnv.info(tag, message);

    }


    /**
     * Unlike info, this also appends LogFile.formatLine output to the file under the same tag.
     */
    public static void infoWithFile(String tag, String message) {
        Logger.holder.formatter.printEntry(Log.INFO, tag, message);
        LogFile.write(tag, LogFile.formatLine(tag, message));
        AppEnv.info(tag, message);
    }

    public static void errorWithFile(String tag, String message) {
        Logger.holder.formatter.printEntry(Log.ERROR, tag, message);
        LogFile.write(tag, LogFile.formatLine(tag, message));
        AppEnv.error(tag, message);
    }


}
