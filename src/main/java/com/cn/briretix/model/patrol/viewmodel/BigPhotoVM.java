/*
 * Saves a bitmap as a full-quality JPEG in the public DCIM folder, then asks the media scanner to
 * index the new file so it shows up in the gallery. saveImage builds a name from the current time,
 * creates the folder if it is missing, writes the file, and passes its absolute path to
 * galleryAddPic.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class BigPhotoVM extends BaseViewModel {
    public BigPhotoVM(@NonNull Application application) {
        super(application);
    }

    public void saveImage(Bitmap image) {
        Random random = new Random();
        // The name is built from milliseconds since the epoch, so two saves in the same
        // millisecond would use the same file name.
        String imageFileName = "JPEG_" + "down" + System.currentTimeMillis() + ".jpg";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath());
        boolean success = true;
        // If the folder is missing and mkdirs fails, nothing is written and no scan is requested.
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            String savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG quality setting.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The scan is requested after the try block, so it runs even when the write threw.
            galleryAddPic(savedImagePath);
        }
    }

    // 更新图库
    private void galleryAddPic(String imagePath) {
        // This intent with a file Uri asks the media scanner to index that single file; it is sent
        // through the application instance, so no Activity is needed.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        BaseApplication.getInstance().sendBroadcast(mediaScanIntent);
    }
}
