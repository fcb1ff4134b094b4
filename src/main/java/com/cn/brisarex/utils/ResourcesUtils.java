/*
 * Static shortcuts that look up colors, strings, string and integer arrays, and dimensions by
 * resource id through the application instance's Resources, so callers need no Context.
 */
package com.cn.brisarex.utils;

import com.cn.brisarex.base.BaseApplication;

public class ResourcesUtils {

    public static int getColor(int id) {
        return BaseApplication.getInstance().getResources().getColor(id);
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getResources().getString(id);
    }

    public static String getString(int id, Object... arg) {
        // Formats with String.format in the default locale; a resource "%1$d items" with 3 gives
        // "3 items".
        return String.format(BaseApplication.getInstance().getResources().getString(id), arg);
    }

    public static String[] getStringList(int id) {
        return BaseApplication.getInstance().getResources().getStringArray(id);
    }

    public static int[] getIntList(int id) {
        return BaseApplication.getInstance().getResources().getIntArray(id);
    }

    public static float getDimension(int id) {
        // Returns pixels scaled by the display metrics, so 8dp at density 2 gives 16.0f.
        return BaseApplication.getInstance().getResources().getDimension(id);
    }
}
