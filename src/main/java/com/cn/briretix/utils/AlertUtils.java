/*
 * Builds and shows prompt dialogs for Bluetooth, location, camera, GPS range and NFC. All of them
 * go through the one static currentDialog: each show method first dismisses whatever dialog is
 * held there, then stores and shows its own, so at most one of these dialogs is visible at a time.
 * Every dialog is non-cancelable, so it closes only through its buttons or a dismiss call.
 */
package com.cn.briretix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;

public class AlertUtils {
    /**
     * Last dialog shown by any method here; it is not reset to null after it closes.
     */
    static AlertDialog currentDialog;

    /**
     * Called first by every show method before it replaces currentDialog.
     */
    static void tryDismissCurrentDialog() {
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
    }

    public static void showNoOpenBleDialog( Context context,
                                         DialogInterface.OnClickListener onClickListener) {
        tryDismissCurrentDialog();
        // The No button only shows a toast; the caller's listener is bound to Yes, so turning
        // Bluetooth on is left to the caller.
        currentDialog = new AlertDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.prompt))
                .setMessage(ResourcesUtils.getString(R.string.open_bluetooth_prompt))
                .setCancelable(false)
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    ToastUtils.showLong(ResourcesUtils.getString(R.string.no_open_bluetooth_prompt));
                })
                .setPositiveButton(R.string.yes, onClickListener)
                .create();
        currentDialog.show();
    }


    public static void showBleMustOpenLocationDialog( Context mContext,
                                                  DialogInterface.OnClickListener onCancelClickListener) {
        tryDismissCurrentDialog();
        // Yes sends the user to this app's system settings page so the permission can be granted
        // there; the caller handles No.
        currentDialog = new AlertDialog.Builder(mContext)
                .setTitle(ResourcesUtils.getString(R.string.prompt))
                .setMessage(ResourcesUtils.getString(R.string.ble_must_open_location_forever))
                .setCancelable(false)
                .setNegativeButton(R.string.no,onCancelClickListener)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    PermissionUtils.launchAppDetailsSettings();
                })
                .create();
        currentDialog.show();
    }


    public static void showQrCodeMustOpenCameraDialog( Context mContext,
                                                      DialogInterface.OnClickListener onCancelClickListener) {
        tryDismissCurrentDialog();
        // Same flow as the location dialog, for the camera permission used by QR scanning.
        currentDialog = new AlertDialog.Builder(mContext)
                .setTitle(ResourcesUtils.getString(R.string.prompt))
                .setMessage(ResourcesUtils.getString(R.string.qrcode_must_open_camera_forever))
                .setCancelable(false)
                .setNegativeButton(R.string.no,onCancelClickListener)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    PermissionUtils.launchAppDetailsSettings();
                }).create();
        currentDialog.show();
    }

    public static void showGpsLocationOutsideDialog(Context context, String message,
                                                    DialogInterface.OnClickListener onYesClick,
                                                    DialogInterface.OnDismissListener onDismissListener) {
        tryDismissCurrentDialog();
        // No only closes the dialog; the dismiss listener runs after either button, so it sees
        // both outcomes.
        currentDialog = new AlertDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.gps_location_outside_title))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.gps_location_outside_button_no, (dialog, which) -> {

                })
                .setPositiveButton(R.string.gps_location_outside_button_yes, onYesClick)
                .setOnDismissListener(onDismissListener)
                .create();
        currentDialog.show();
    }

    public static void showOpenNfcDialog(Context context,
                                                    DialogInterface.OnClickListener onNoClick,
                                                    DialogInterface.OnDismissListener onDismiss) {
        tryDismissCurrentDialog();
        // Yes opens the system NFC settings screen through the given context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.open_nfc_prompt))
                .setMessage(ResourcesUtils.getString(R.string.to_open_nfc_setting))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                });
        // Without onNoClick the dialog has only Yes and, being non-cancelable, closes only through
        // it or when another dialog from this class replaces it.
        if(null!=onNoClick){
            builder.setNegativeButton(R.string.no,onNoClick);
        }
        if(null!=onDismiss){
            builder.setOnDismissListener(onDismiss);
        }
        currentDialog = builder.create();
        currentDialog.show();
    }
}
