package com.cn.brisarex.utils;

/**
 * Repeat-click filter: check returns true when the same key was checked less than
 * INTERVAL ms ago, so the caller drops the click.
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static Object lastKey;
    private static long lastTime;

    public static boolean check(int id) {
        return check((Object) id);
    }

    public static synchronized boolean check(Object key) {
        long now = System.currentTimeMillis();
        // Only the last key is remembered, so clicks alternating between two keys never count as
        // repeats. A null key never repeats.
        boolean repeat = key != null && key.equals(lastKey) && now - lastTime < INTERVAL;
        lastKey = key;
        // The time is updated on repeats too, so clicks kept under 500 ms apart keep being
        // dropped.
        lastTime = now;
        return repeat;
    }
}
