/*
 * Application base class that installs MultiDex and keeps a static reference to itself for global
 * access. It applies a finalizer workaround on some devices during attach and initialises the
 * utility library in onCreate. On Android P and later it also gives WebView a per-process data
 * directory.
 */
package com.cn.brisarex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so it stays null until the application has been created.
     */
    private static BaseApplication application;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are loaded before any other application
        // code needs them.
        MultiDex.install(base);
        fixOPPOTimeout();
    }

    /**
     * OPPO
     */
    public void fixOPPOTimeout () {
        // The manufacturer string is matched only in the all-lowercase and all-uppercase spellings
        // tested here.
        if ((Build.MANUFACTURER.indexOf("oppo") != -1) || (Build.MANUFACTURER.indexOf("OPPO") != -1)) {
            // Limits the workaround to API levels 20 through 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                try {
                    // Reflectively calls stop() on the runtime's finalizer watchdog singleton, so
                    // a slow finalize() no longer triggers the watchdog's timeout; any reflection
                    // failure is caught and only printed.
                    Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method stop = cls.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    Field field = cls.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    stop.invoke(field.get(null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);

        // From API 28, WebView cannot share one data directory across processes, so each secondary
        // process gets a suffix equal to its own process name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static BaseApplication getInstance() {
        return application;
    }

    public String getProcessName(Context context) {
        // Returns null for a null context, and also when no running process matches the current
        // pid.
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
