/*
 * Detects a changed system clock by comparing wall-clock time with a boot time saved by initial();
 * initial must run first.
 */
package com.cn.briretix.utils;

import android.os.SystemClock;

public class AntiCheatingUtils {

    // 一分钟
    public static final long LocalTimeValidOffsetMillis = 60000;

    public static void initial() {
        //以当前计算的值作为开机时间保存到本地
        SpKeyUtils.saveSystemStartTime(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    //通过计算值与当前时间进行对比，如果大于一分钟，判定为更改系统时间
    public static boolean checkPatrolTime() {
        long currentStartTimeMills = SpKeyUtils.getSystemStartTime();
        long calculateCurrentTime = currentStartTimeMills + SystemClock.elapsedRealtime();
        long currentSystemTime = System.currentTimeMillis();
        // E.g. saved boot 1,000,000 ms plus 500,000 elapsed predicts 1,500,000; a clock reading
        // 1,620,000 is 120,000 off, over 60,000, so false.
        long timeDiff = Math.abs(calculateCurrentTime - currentSystemTime);
        return timeDiff <= LocalTimeValidOffsetMillis;
    }
}
