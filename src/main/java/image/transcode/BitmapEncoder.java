package image.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;

import load.Options;

import engine.Resource;

/**
 * An {@link Transcoder} that uses {@link android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat, int, java.io.OutputStream)} to
 * write a {@link android.graphics.Bitmap} to an {@link java.io.OutputStream}.
 */
public final class BitmapEncoder implements Transcoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat encode = Bitmap.CompressFormat.JPEG;

    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        Bitmap bitmap = toTranscode.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Compress must run before recycle, which hands the bitmap back. The output is always JPEG
        // at quality 100, whatever the options hold.
        bitmap.compress(encode, quality, os);
        toTranscode.recycle();
        // 把bitmap转为数组
        return new BytesResource(os.toByteArray());
    }
}
