// Stand-in for the album picker library's MediaMeta (com.dralania.lib.album), which no registry
// serves: one picked item, as its content uri and the path of a local copy.
package com.dralania.lib.album;

import android.net.Uri;

public class MediaMeta {
    private final Uri contentUri;
    private final String path;

    public MediaMeta(Uri contentUri, String path) {
        this.contentUri = contentUri;
        this.path = path;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getPath() {
        return path;
    }
}
