/*
 * Compresses a list of images to smaller JPEGs. with creates a builder; ignoreBy, setTargetDir,
 * load and filter set its options. get walks the paths in load order and returns one File per path
 * in the same order: either the original or a compressed copy. compress reads the image size
 * first, picks a power-of-two sample size, decodes, and writes the bitmap at quality 60 into a new
 * file. The first image that cannot be decoded aborts get with an IOException.
 */
package com.cn.brisarex.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compressor: files at least ignoreBy KB large and accepted by the filter are downscaled
 * (longest side at most 1920 px) and written as JPEG into the target dir; the others are returned
 * as they are.
 */
public class Luban {
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private final Context context;
    /**
     * Threshold in KB; files smaller than this are returned without compressing.
     */
    private int ignoreBy = 100;
    private String targetDir;
    private final List<String> paths = new ArrayList<>();
    private CompressionPredicate predicate;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban load(List<String> paths) {
        // Paths accumulate across load calls, and each get call processes all of them again.
        this.paths.addAll(paths);
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            // Example: with ignoreBy 100 the limit is 102400 bytes, so a 90 KB file is returned as
            // is. The 1024L keeps the product in long arithmetic. A missing file has length 0 and
            // is returned unchanged.
            if ((predicate != null && !predicate.apply(path)) || source.length() < ignoreBy * 1024L) {
                results.add(source);
            } else {
                results.add(compress(source));
            }
        }
        return results;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // Example: a 4000x3000 image gives 4000, then 2000 with sample 2, both above 1920; sample
        // 4 gives 1000, so the decoded bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // decodeFile returns null for data it cannot read as an image.
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        // createTempFile adds a unique part to the name, so two calls within the same millisecond
        // still get different files.
        File target = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // The bitmap is recycled even if writing fails, freeing its pixel memory at once.
            bitmap.recycle();
        }
        return target;
    }
}
