/*
 * Takes an RxJava stream of HTTP response bodies and writes each body to one fixed path. It
 * reports byte progress, success or failure to a listener. The Disposable captured in onSubscribe
 * is disposed after success, failure or an error. The listener is dropped once saving ends, so one
 * observer reports at most one download.
 */
package com.cn.brisarex.dowmserveice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class FileDownLoadObserver implements Observer<ResponseBody> {

    private FileDownLoadListener downLoadListener;
    private String path;
    public Disposable disposable;

    public FileDownLoadObserver(String path, FileDownLoadListener downLoadListener) {
        this.path = path;
        this.downLoadListener = downLoadListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            saveFile(responseBody, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // This needs onSubscribe to have stored the Disposable first. saveFile also sends its
        // file-creation failure here.
        disposable.dispose();
        if (downLoadListener != null)
            downLoadListener.onFailure();
    }

    @Override
    public void onComplete() {

    }

    public void saveFile(ResponseBody body, String path) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[1024 * 300];
        int len = 0;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // Deletes any older file at the path and creates an empty one. If that fails, the
            // failure goes through onError and nothing is read from the body.
            if (!FileUtils.createFileByDeleteOldFile(path)) {
                onError(new FileNotFoundException());
                return;
            }
            is = body.byteStream();
            long total = 0;
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // contentLength() is -1 when the server sends no length, so total can exceed it.
                // For example, after three full 300 KB reads the progress is 921600.
                if (downLoadListener != null)
                    downLoadListener.onLoading(total, body.contentLength());
            }
            if (downLoadListener != null)
                downLoadListener.onSuccess(file);
            disposable.dispose();
        } catch (Exception e) {
            if (downLoadListener != null)
                downLoadListener.onFailure();
            disposable.dispose();
        } finally {
            if (is != null)
                is.close();
            if (fos != null) {
                fos.close();
            }
            // With the listener cleared, a later onError or onNext on this observer reports
            // nothing further.
            downLoadListener = null;
        }

    }

}
