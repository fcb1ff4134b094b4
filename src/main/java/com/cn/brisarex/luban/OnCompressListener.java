/*
 * Callbacks reporting the start, the resulting file, or the failure of a compression.
 */
package com.cn.brisarex.luban;

import java.io.File;

/**
 * 压缩回调
 *
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
