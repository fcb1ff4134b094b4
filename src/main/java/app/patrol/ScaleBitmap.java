package app.patrol;

import android.graphics.Bitmap;

/**
 * Scales a bitmap down to fit inside width x height, keeping its aspect ratio; a bitmap that
 * already fits is returned as it is.
 */
public final class ScaleBitmap {

    public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes both sides fit. For example, 400x200 into 100x100 gives 0.25, so
        // the result is 100x50.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // max(1) keeps a very thin side from rounding to 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
