/*
 * Loads an image through Glide as a Bitmap, from either a Uri or a String model, and reports it to
 * a LoadListener. The bitmap is scaled to the requested box only when both sizes are positive.
 * Both overloads build the same request and differ only in the model type. A failed load reports
 * null to the listener instead of an error.
 */
package app.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cn.brisarex.glide.GlideApp;
import com.dralania.lib.album.ILoaderEngine;
import com.dralania.lib.album.LoadListener;

public final class AlbumEngine implements ILoaderEngine {

    @Override
    public void loadAsBitmap(Context context, Uri uri, int fitWidth, int fitHeight, LoadListener<Bitmap> listener) {
        GlideApp.with(context).asBitmap().load(uri).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so Glide does nothing further with
                // it and the listener just sees null.
                listener.onCompleted(null);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // With a zero or negative size, the Glide bitmap goes to the listener as is, and
                // returning false lets Glide finish delivering it normally. Otherwise the scaled
                // copy is sent and returning true marks the resource as consumed.
                if (fitWidth <= 0 || fitHeight <= 0) {
                    listener.onCompleted(resource);
                    return false;
                }
                // The original stays as it is: Glide owns it and may hand it out again from its
                // cache.
                Bitmap scaledBitmap = ScaleBitmap.getScaledBitmap(resource, fitWidth, fitHeight);
                listener.onCompleted(scaledBitmap);
                return true;
            }
        }).submit(fitWidth, fitHeight);

    }

    @Override
    public void loadAsBitmap(Context context, String url, int fitWidth, int fitHeight, LoadListener<Bitmap> listener) {
        GlideApp.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                listener.onCompleted(null);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Same size rule as the Uri overload: any size at or below zero skips scaling.
                if (fitWidth <= 0 || fitHeight <= 0) {
                    listener.onCompleted(resource);
                    return false;
                }
                Bitmap scaledBitmap = ScaleBitmap.getScaledBitmap(resource, fitWidth, fitHeight);
                listener.onCompleted(scaledBitmap);
                return true;
            }
        }).submit(fitWidth, fitHeight);
    }

}
