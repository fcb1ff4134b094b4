// Stand-in for the album picker library's ILoaderEngine (com.dralania.lib.album), which no
// registry serves: the image loader the picker screens would use. The stand-in picker shows the
// system picker, so it never calls these; every method has an empty default.
package com.dralania.lib.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ILoaderEngine {
    default void loadPicture(Context context, MediaMeta mediaMeta, ImageView imageView) {
    }

    default void loadGif(Context context, MediaMeta mediaMeta, ImageView imageView) {
    }

    default void loadVideoThumbnails(Context context, MediaMeta mediaMeta, ImageView imageView) {
    }

    default void loadAsBitmap(Context context, Uri uri, int fitWidth, int fitHeight, LoadListener<Bitmap> listener) {
    }

    default void loadAsBitmap(Context context, String url, int fitWidth, int fitHeight, LoadListener<Bitmap> listener) {
    }
}
