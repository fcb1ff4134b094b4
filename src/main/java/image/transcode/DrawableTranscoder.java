package image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;

import load.Options;

import engine.Resource;

import pool.ArrayPool;

import bitmap.BitmapResources;

import gif.GifDrawable;

import annotation.Keep;

/**
 * An {@link Transcoder} for {@link Drawable} that converts
 * {@link android.graphics.drawable.BitmapDrawable}s to {@link android.graphics.Bitmap}s, delegates
 * {@link GifDrawable}s to a second wrapped {@link Transcoder} and returns null for any other {@link Drawable}.
 */
public final class DrawableTranscoder implements Transcoder {

    public Object bitmapTranscoder;
    public Object drawableTranscoder;

    public final Object bitmapPool;

    /**
     * With this constructor the slots hold maps rather than transcoders, so the casts in transcode
     * fail for bitmap and GIF drawables.
     */
    public DrawableTranscoder() {
        bitmapPool = Keep.class ;
        // Without transcoders both slots hold empty maps
        this.bitmapTranscoder = new LinkedHashMap();
        this.drawableTranscoder = new LinkedHashMap();
        ((LinkedHashMap) bitmapTranscoder).clear();
        ((LinkedHashMap) drawableTranscoder).clear();
    }

    /**
     * The third transcoder is kept in the drawableTranscoder slot and is only used for GifDrawable
     * input.
     */
    public DrawableTranscoder(ArrayPool bitmapPool, Transcoder bitmapTranscoder, Transcoder rotateTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = rotateTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The resource must hold a Drawable, or this cast throws ClassCastException.
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {

            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The bitmap is wrapped with the pool before the first transcoder gets it.
            Resource bitmapResource = BitmapResources.obtain(bitmapDrawable.getBitmap(), (ArrayPool) bitmapPool);
            return ((Transcoder) bitmapTranscoder).transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // A GIF is passed on as the original resource, unchanged.
            return ((Transcoder) drawableTranscoder).transcode(toTranscode, options);
        }

        // Any other drawable type gives null, so callers must check the result.
        return null;
    }
}
