/*
 * Receives a broadcast that carries a file path in its "path" extra. When that path ends in
 * ".apk", it passes the path to AppUtils to start installing it.
 */
package com.cn.brisarex.dowmserveice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;

public class DownloadBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("path")!=null){
            final String path = intent.getStringExtra("path");
            if (path.endsWith(".apk")){
                AppUtils.installApp(path );
            }
        }

    }
}
