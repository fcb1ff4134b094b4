package com.cn.briretix.push;

import com.cn.briretix.JGPush.JpushHelp;

/**
 * The push helper of the new screens: the same single JpushHelp instance (alias and notification
 * calls).
 */
public final class JPushHelper {
    /**
     * Not instantiable. getInstance only forwards to JpushHelp.getInstance().
     */
    private JPushHelper() {
    }

    public static JpushHelp getInstance() {
        return JpushHelp.getInstance();
    }
}
