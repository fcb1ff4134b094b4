/*
 * Shows two prompt dialogs that can only be closed with a button, since neither can be cancelled.
 * The Bluetooth prompt gives its positive button to the caller's listener and shows a toast on the
 * negative one. The location prompt gives its negative button to the caller and opens this app's
 * system settings page from the positive one.
 */
package com.cn.briretix.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;

/**
 * 是否提示蓝牙的操作
 */
public class BleAlertUtils {
    /**
     * 提示蓝牙未打开
     */
    public static void showNoOpenBleDialog(Context context, DialogInterface.OnClickListener clickListener) {
        // With setCancelable(false), back presses and outside taps do not close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.prompt))
                .setMessage(ResourcesUtils.getString(R.string.open_bluetooth_prompt))
                .setCancelable(false)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only shows a toast; the caller's listener is not called.
                        ToastUtils.showLong(ResourcesUtils.getString(R.string.no_open_bluetooth_prompt));
                    }
                })
                .setPositiveButton(R.string.yes, clickListener)
                .create()
                .show();
    }

    /**
     * 提示定位未打开
     */
    public static void showMustOpenLocation(Context context, DialogInterface.OnClickListener neListener) {
        new AlertDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.prompt))
                .setMessage(ResourcesUtils.getString(R.string.no_location_bluetooth_prompt))
                .setCancelable(false)
                .setNegativeButton(R.string.no, neListener)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sends the user to this app's system details page; nothing here
                        // checks what the user changes there.
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .create()
                .show();
    }
}
