/*
 * Writes a bitmap as a JPEG at quality 60 into a snapshots folder under external storage, named
 * after the current time in milliseconds. It then asks the media scanner to index the file.
 * Returns the result of compress, or false when the file can't be written.
 */
package app.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {
  public static boolean saveBitmap(Context context, Bitmap bitmap) { // 位图转 JPG
    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "snapshots";
    File dir = new File(storagePath);
    // mkdir creates only this one level and its result is not checked, so a failure surfaces as an
    // IOException when the stream is opened.
    if (!dir.exists()) dir.mkdir();

    String imageName = System.currentTimeMillis() + ".jpg";
    File file = new File(dir, imageName);
    boolean saveResult;

    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      saveResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
      outputStream.flush();
      outputStream.close();

      Uri uri = Uri.fromFile(file);
      Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
      context.sendBroadcast(scanIntent);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }

    return saveResult;
  }
}
