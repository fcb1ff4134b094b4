/*
 * Static helpers for string joining, error logging, option lookup and mapping small 1-based codes,
 * plus a singleton image listener. The int mappers translate codes into result codes, format
 * strings or names. Depending on the method, an unknown input either throws a NullPointerException
 * through throw null or yields the four-letter text "null". The listener takes the latest image
 * from an ImageSource and closes it at once, so a stray image is never held.
 */
package app.camerax.shared;

import android.media.MediaFormat;
import android.util.Log;

import camera.ImageSource;

public final class ImageCaptureHelper implements ImageSource.Listener {

    /**
     * Shared instance; the class has no instance fields, so one listener can serve every source.
     */
    public final static ImageCaptureHelper INSTANCE = new ImageCaptureHelper();


    /**
     * String.valueOf turns a null str into "null", so a null input counts as 4 characters; e.g.
     * ("abc", 2) gives 5.
     */
    public static int sumLength(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    public static String concatFour(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static void appendAll(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Appends the message to text the caller already put in sb, then logs the whole builder under
     * tag str; a null message appends "null".
     */
    public static void logError(Throwable e, StringBuilder sb, String str) {
        sb.append(e.getMessage());
        cn.jiguang.af.a_2.d(str, sb.toString());
    }

    /**
     * Reads the target name option, falling back to str when it is not set.
     */
    public static String getTargetOption(TargetOptions targetOptions, String str) {
        return (String) targetOptions.retrieve(TargetOptions.OPTION_TARGET_NAME, str);
    }

    /**
     * Codes 1 to 3 map to themselves and 4 to 9 map to 1000 to 1005, e.g. 6 gives 1002; anything
     * else throws a NullPointerException.
     */
    public static int toCaptureCode(int i) {
        if (i == 1) return 1;
        if (i == 2) return 2;
        if (i == 3) return 3;
        if (i == 4) return 1000;
        if (i == 5) return 1001;
        if (i == 6) return 1002;
        if (i == 7) return 1003;
        if (i == 8) return 1004;
        if (i == 9) return 1005;
        throw null;
    }

    public static String getAacMimeType(int i) {
        if (i == 1) return MediaFormat.MIMETYPE_AUDIO_AAC;
        throw null;
    }

    public static String getAacFileExtension(int i) {
        if (i == 1) return ".aac";
        throw null;
    }

    public static String describeAction(int i) {
        if (i == 1) return "NONE";
        if (i == 2) return "ADDING";
        if (i == 3) return "REMOVING";
        return "null";
    }

    public static String describeError(int i) {
        if (i == 1) return "ERROR";
        return "null";
    }


    @Override
    public void onImageAvailable(ImageSource imageSource) {
        // Reads a static field so that its owning class is initialized.
        androidx.camera.core.h_2.f_2 staticValue = androidx.camera.core.h_2.H;
        // The try-with-resources closes the acquired image when the block ends, so it is released
        // right after being logged.
        try (androidx.camera.core.j_2 image = imageSource.acquireLatest()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }
}
