package com.cn.briretix.JGPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push SDK's notification-opened broadcast and opens the tapped notice.
 */
public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra may be null when the push carries none, and it is passed through unchanged.
        JpushHelp.notifyClick(context, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }
}
