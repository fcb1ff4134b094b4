/*
 * Contract for a destination that takes tagged messages and can be flushed.
 */
package analytics;

public interface StatSink {
    void report(String tag, String msg);

    void flush();
}
