// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves: a plain
// push client that receives nothing. It remembers the alias set for the user, so the login and
// logout wiring can be checked through getAlias. It names the SDK's notification-opened broadcast
// and its extra, which the app's receiver is registered for.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static volatile String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * This init only logs, while the real SDK's init starts its push service.
     */
    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init");
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        if (debugMode) Log.d(TAG, "setAlias " + sequence + ": " + newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        if (debugMode) Log.d(TAG, "deleteAlias " + sequence);
    }

    /** The alias last set and not deleted since, or null. */
    public static String getAlias() {
        return alias;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
