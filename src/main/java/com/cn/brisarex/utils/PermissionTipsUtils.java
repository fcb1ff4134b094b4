/*
 * Turns Android permission names into localized, user-facing group names and shows a dialog
 * listing them with a button to open the app's details settings. transformText maps each
 * permission or permission-group constant to one string resource per group and skips any it does
 * not know. It keeps first-seen order without duplicates. The varargs and array-of-arrays
 * overloads flatten their input and hand it to the list version. showDialog inserts the joined
 * names into a message.
 */
package com.cn.brisarex.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTipsUtils {
    public static List<String> transformText(List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            String message;
            // A String switch compares with equals, so only exact constant values match.
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                case Manifest.permission_group.CALENDAR:
                    // Utils here is the imported library class; the single-type import shadows
                    // this package's own Utils.
                    message = Utils.getApp().getString(R.string.permission_name_calendar);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission_group.PHONE:
                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case Manifest.permission.ANSWER_PHONE_CALLS:
                    message = Utils.getApp().getString(R.string.permission_name_phone);
                    break;
                case Manifest.permission.CAMERA:
                case Manifest.permission_group.CAMERA:
                    message = Utils.getApp().getString(R.string.permission_name_camera);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission_group.LOCATION:
                    message = Utils.getApp().getString(R.string.permission_name_location);
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_MMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission_group.SMS:
                    message = Utils.getApp().getString(R.string.permission_name_sms);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission_group.STORAGE:
                    message = Utils.getApp().getString(R.string.permission_name_storage);
                    break;
                case Manifest.permission.BODY_SENSORS:
                case Manifest.permission_group.SENSORS:
                    message = Utils.getApp().getString(R.string.permission_name_sensors);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission_group.MICROPHONE:
                    message = Utils.getApp().getString(R.string.permission_name_microphone);
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission_group.CONTACTS:
                    message = Utils.getApp().getString(R.string.permission_name_contacts);
                    break;
                default:
                    // Unrecognized permissions are skipped and add nothing to the result.
                    continue;
            }
            // Removes duplicates: [READ_CONTACTS, WRITE_CONTACTS, CAMERA] yields two entries,
            // contacts then camera.
            if (!list.contains(message)) {
                list.add(message);
            }
        }
        return list;
    }

    public static List<String> transformText(String... permissions) {
        // Arrays.asList gives a fixed-size list view of the array, which the list version only
        // reads.
        return transformText(Arrays.asList(permissions));
    }

    public static List<String> transformText(String[]... permissions) {
        List<String> list = new ArrayList<>();
        for (String[] permission : permissions) {
            // Flattens the groups in order, so {CAMERA} and {READ_SMS, SEND_SMS} become a
            // three-element list that maps to camera then SMS.
            list.addAll(Arrays.asList(permission));
        }
        return transformText(list);
    }

    public static void showDialog(Context context, List<String> list, DialogInterface.OnClickListener listener){
        // Names are joined with "】【", so [A, B] becomes "A】【B" before it is passed to the
        // notifyMsg format.
        String message = context.getResources().getString(R.string.notifyMsg, TextUtils.join("】【", list));
        // The dialog cannot be cancelled, so the user must choose a button. Only the negative
        // button calls the caller's listener; the positive one opens the app details settings
        // instead.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.permission_setting))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.no, listener)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转应用权限页面
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .create()
                .show();
    }
}
