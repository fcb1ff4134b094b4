package com.cn.brisarex.service;

import android.os.Build;

public class DeviceUtils {

    /**
     * Maker and model, e.g. "HUAWEI VOG-AL00".
     */
    public static String getPhoneModel() {
        // Both parts come from Build, joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
