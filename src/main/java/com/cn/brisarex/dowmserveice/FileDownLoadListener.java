/*
 * These are the callbacks a download reports through: bytes written so far, the saved file, or
 * failure.
 */
package com.cn.brisarex.dowmserveice;

import java.io.File;

public interface FileDownLoadListener {
    void onSuccess(File file);

    void onLoading(long progress, long total);

    void onFailure();
}
