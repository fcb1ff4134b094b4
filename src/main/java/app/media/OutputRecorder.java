/*
 * Base for recorders that write one output, either a content Uri or a plain file. It wraps the
 * caller's listener so callbacks run on the main thread, and on failure it releases resources,
 * removes the partial output and then notifies. Subclasses supply release, which may run more than
 * once.
 */
package app.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class OutputRecorder implements RecordingOutput {

    public static final String TAG = RecordingOutput.class.getSimpleName();

    public final Context context;

    @TargetApi(29)
    public Uri outputUri;

    public final RecordingListener listener;

    public volatile boolean released = false;

    public File outputFile;

    public OutputRecorder(Context context, final RecordingListener listener) {
        this.context = context;
        // Every listener call is forwarded to the main thread.
        this.listener = (RecordingListener) Proxy.newProxyInstance(
                this.getClass().getClassLoader(), new Class[]{RecordingListener.class},
                new InvocationHandler() {
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());
                    @Override
                    public Object invoke(Object o, final Method method, final Object[] args) {
                        // A null listener makes every call a no-op, so the listener field is never
                        // null and callers need no check.
                        if (listener == null) {
                            return null;
                        }
                        // The call is queued and invoke returns at once, so callers never wait for
                        // the listener, and every proxied call returns null.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Anything the listener throws is printed and swallowed, so one
                                // bad callback cannot crash the main thread.
                                try {
                                    method.invoke(listener, args);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return null;
                    }
                });
    }

    @SuppressLint("WrongThread")
    public final void reportFailure(int errorCode, Throwable error) {
        Log.i(TAG, "Record failed, errorCode is: " + errorCode, error);
        release();
        deleteOutput();
        listener.onFailure(errorCode, error);
    }

    public abstract void release();

    public final void deleteOutput() {
        // Depending on SdkUtil.isAndroidQ(), the output is removed through the content resolver by
        // outputUri, or the file is deleted and the media scanner is told its path.
        if (SdkUtil.isAndroidQ()) {
            if (context != null && outputUri != null) {
                context.getContentResolver().delete(outputUri, null, null);
            }
        } else {
            if (context != null && outputFile != null
                    && outputFile.exists() && outputFile.isFile()) {
                if (outputFile.delete()) {
                    MediaScannerUtil.scanFile(context, outputFile.getAbsolutePath());
                }
            }
        }
        // Both references are cleared, so a later call deletes nothing.
        outputUri = null;
        outputFile = null;
    }

    @Override
    public final void finalize() throws Throwable {
        // Release also runs on garbage collection, so it can run again after reportFailure.
        release();
        super.finalize();
    }
}
