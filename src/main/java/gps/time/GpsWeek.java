/*
 * Converts a millisecond Unix time to GPS seconds by shifting epochs and adding 18 leap seconds.
 * It then splits those seconds into the second within the week, the week number modulo 1024 and
 * the rollover count.
 */
package gps.time;

import java.util.Locale;

public final class GpsWeek {
    public long gpsSeconds;
    public int weekSecond;
    public int weekNumber;
    public int weekCycles;

    public GpsWeek(long timeMs) {
        this.gpsSeconds = timeMs / 1000L - 315964800L + 18L;
        this.weekSecond = (int)(this.gpsSeconds % 604800L);
        int totalWeeks = (int)(this.gpsSeconds / 604800L);
        this.weekNumber = totalWeeks;
        this.weekCycles = totalWeeks / 1024;
        // Example: 1025 total weeks give weekCycles 1 and weekNumber 1.
        this.weekNumber = totalWeeks % 1024;
    }


    public String toString() {
        String str = String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", this.weekCycles, this.weekNumber, this.weekSecond);
        return str;
    }
}
