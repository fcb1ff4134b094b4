/*
 * Builds and starts intents for taking a photo into a caller-given Uri and for cropping an image
 * into another Uri. Results arrive in the activity's onActivityResult under the caller's request
 * code.
 */
package com.cn.brisarex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the system camera and the system crop screen for a result.
 */
public class CameraPhotoUtils {

    public static void toCamera(Activity activity, Uri outUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The grant flags let the camera app write into the content Uri supplied by the caller.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops inUri to outX x outY into the file outUri; square keeps the aspect 1:1.
     */
    public static void toCrop(Activity activity, Uri inUri, Uri outUri, int outX, int outY, boolean square, int requestCode) {
        // This action is handled only by apps that declare it; if none is installed, starting it
        // throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("scale", true);
        // The cropped image is written to outUri instead of being returned as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
