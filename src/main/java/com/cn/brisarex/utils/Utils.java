/*
 * Implements press-twice-to-exit. The first call, or any call more than 2000 ms after the last
 * prompt, shows a toast and returns false. A call within 2000 ms finishes every tracked activity
 * without a transition animation and returns true.
 */
package com.cn.brisarex.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.brisarex.R;

import java.util.List;

public class Utils {
    private static long exitTime = 0;
    public static boolean exit(){
        // exitTime starts at 0, so the first call always prompts. A second call 1500 ms later
        // exits, while one 2500 ms later prompts again.
        if ((System.currentTimeMillis() - exitTime) > 2000){
            ToastUtils.showShort(ResourcesUtils.getString(R.string.again_exit));
            // The timestamp is updated only when prompting, so the 2000 ms window is measured from
            // the last prompt.
            exitTime = System.currentTimeMillis();
            return false;
        }else {
            List<Activity> activitys = ActivityUtils.getActivityList();
            for (Activity activity : activitys){
                activity.finish();
                // Passing zero for both animations suppresses the closing transition for each
                // finished activity.
                activity.overridePendingTransition(0,0);
            }
        }
        return true;
    }
}
