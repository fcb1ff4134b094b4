/*
 * Receives a broadcast carrying a downloaded file's path and starts the system install when that
 * path ends in .apk. Intents without a path, or with other file types, are ignored.
 */
package com.cn.brisarex.dowmserveice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;

public class DownLoadBroad extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("path") != null) {
            String path = intent.getStringExtra("path");
            //判断是不是apk结尾的文件，是的话，启动安装
            if (path.endsWith(".apk")) {
                AppUtils.installApp(path);
            }
        }

    }


}
