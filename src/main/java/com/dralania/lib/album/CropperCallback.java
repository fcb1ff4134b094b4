/*
 * Receives the result of a crop: a failure or the resulting MediaMeta.
 */
package com.dralania.lib.album;

public interface CropperCallback {

    void onCropFailed();

    void onCropComplete(MediaMeta mediaMeta);
}
