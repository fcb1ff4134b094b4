/*
 * A crop callback with one method that gets the MediaMeta, so it can be given as a lambda.
 */
package com.dralania.lib.album;

public interface CropperCallbackLambda {

    void onCropped(MediaMeta mediaMeta);
}
