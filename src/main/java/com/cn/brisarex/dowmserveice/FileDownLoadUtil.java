/*
 * Downloads one file from a URL to a local path once the storage permission is granted, reporting
 * progress through a notification, an optional dialog and an optional listener. The request runs
 * on the RxJava io scheduler. The inner Listener turns the observer's callbacks into Handler
 * messages, so success(), fail() and upLoading() run on the handler's thread. The static statue
 * flag lets only one download subscribe at a time across all instances. On success it broadcasts
 * an intent to DownLoadBroad, and tapping the finished notification sends that broadcast again.
 */
package com.cn.brisarex.dowmserveice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.brisarex.network.DownLoadApi;
import com.cn.brisarex.network.RetrofitHelper;
import com.cn.brisarex.utils.PermissionTipsUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class FileDownLoadUtil {

    /**
     * Static, so every instance shares it. READY (0) lets starDownload subscribe; SUBING (1)
     * blocks another subscribe until the Listener resets it on success or failure.
     */
    private static int statue = 0;//0 未开始 1下载中
    /**
     * These are Handler message codes, kept apart from the statue values even though SUCCESS and
     * READY are both 0.
     */
    private static final int SUCCESS = 0;
    private static final int UPLOADING = 1;
    private static final int FAIL = 2;
    private static final int READY = 0;
    private static final int SUBING = 1;

    /**
     * A single fixed id, so each notify call replaces the same notification instead of adding a
     * new one.
     */
    private final int NOTIFICATION_ID = 0x6688; // 消息通知栏标识
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews mRemoteViews;
    private boolean isShowNotify = true;
    private boolean isShowDialog = false;
    private Context mContext;
    private ProgressLoadingDialog dialog;
    private FileDownLoadListener downLoadListener;
    private String path;
    private String url;
    private long oldTime;
    /**
     * Static channel settings, overwritten by every constructor call with the latest context's
     * resources and package name.
     */
    private static String CHANNEL_NAME;
    private static String description;
    private static String CHANNEL_ID;
    private static final DownLoadApi downLoadApi = RetrofitHelper.createApi("https://download.example",
            DownLoadApi.class, new DefaultInterceptor());

    /**
     * With isShowNotify false, the notification fields stay null and none of the notification
     * methods are reached.
     */
    public FileDownLoadUtil(Context myContext, boolean isShowNotify) {
        mContext = myContext;
        this.isShowNotify = isShowNotify;
        CHANNEL_NAME = myContext.getResources().getString(R.string.downloadName);
        description = myContext.getResources().getString(R.string.downloadInportance);
        CHANNEL_ID = myContext.getPackageName() + ".channel.download";
    }

    /**
     * Call this before downloadFile, because the dialog is built only here and starDownload shows
     * it only when it exists.
     */
    public void setShowDialog(boolean showDialog) {
        this.isShowDialog = showDialog;
        if (isShowDialog) {
            dialog = new ProgressLoadingDialog(mContext);
        }
    }

    /**
     * Reuses the url and path stored by the last downloadFile call, and does nothing if either is
     * empty, for example before any download.
     */
    public void reDownloadFile() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            downloadFile(url, path);
        }
    }

    /**
     * Stores url and path first so reDownloadFile can repeat them. The download starts only when
     * the storage permission is granted; otherwise a tips dialog lists the denied permissions.
     */
    public void downloadFile(String url, final String path) {
        this.url = url;
        this.path = path;
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                starDownload();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                PermissionTipsUtils.showDialog(mContext, PermissionTipsUtils.transformText(permissionsDenied), null);
            }
        }).request();

    }

    public FileDownLoadUtil setDownLoadListener(FileDownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
        return this;
    }

    /**
     * The install broadcast is sent before any UI update, and the listener gets a File built from
     * the stored path.
     */
    public void success() {
        initIntent();
        if (isShowNotify) downloadSuccess();
        if (isShowDialog && dialog != null) dialog.downSuccess(this);
        if (downLoadListener != null) downLoadListener.onSuccess(new File(path));
    }

    public void fail() {
        if (isShowNotify) downloadFail();
        if (isShowDialog && dialog != null) dialog.downFail(this);
        if (downLoadListener != null) downLoadListener.onFailure();
    }

    /**
     * The progress value is already a percentage, so the listener is given total 100.
     */
    public void upLoading(int progress) {
        if (isShowDialog && dialog != null) dialog.uploadProgress(progress);
        if (isShowNotify) updateNotification(progress);
        if (downLoadListener != null) downLoadListener.onLoading(progress, 100);
    }

    /**
     * Holds only a weak reference to the utility. Each callback updates the shared statue before
     * posting its message.
     */
    private static class Listener implements FileDownLoadListener {
        WeakReference<FileDownLoadUtil> downLoadUtilWeakReference;

        public Listener(FileDownLoadUtil downLoadUtil) {
            downLoadUtilWeakReference = new WeakReference<>(downLoadUtil);
        }


        @Override
        public void onFailure() {
            statue = READY;
            downLoadUtilWeakReference.get().handler.sendEmptyMessage(FAIL);
        }

        @Override
        public void onSuccess(File file) {
            statue = READY;
            downLoadUtilWeakReference.get().handler.sendEmptyMessage(SUCCESS);
        }

        @Override
        public void onLoading(long current, long total) {
            statue = SUBING;
            Message message = downLoadUtilWeakReference.get().handler.obtainMessage();
            message.what = UPLOADING;
            // Converts the byte counts to a percentage, e.g. current 512 of total 2048 gives 0.25
            // * 100 = 25.
            message.arg1 = Math.round((current / (float) total) * 100);
            downLoadUtilWeakReference.get().handler.sendMessage(message);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object, and messages posted from io threads are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // A final result drops any queued progress or result messages, so a late
                    // progress update cannot overwrite the finished notification.
                    removeMessages(UPLOADING);
                    removeMessages(SUCCESS);
                    removeMessages(FAIL);
                    success();
                    break;
                case UPLOADING:
                    upLoading(msg.arg1);
                    break;
                case FAIL:
                    removeMessages(UPLOADING);
                    removeMessages(SUCCESS);
                    removeMessages(FAIL);
                    fail();
                    break;
            }
        }
    };

    /**
     * Only the subscribe is guarded by statue; the notification and dialog are shown on every
     * call, even while a download is already running.
     */
    private void starDownload() {
        if (statue == READY) {
            statue = SUBING;
            downLoadApi.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new FileDownLoadObserver(path, new Listener(this)));
        }

        if(isShowNotify) {
            // From Android O on, the channel must exist before a notification using CHANNEL_ID is
            // posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            showNotificationProgress(mContext);
        }

        if (isShowDialog&&dialog!=null) dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(description);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 显示进度通知
     *
     */
    public void showNotificationProgress(Context context) {
        // Builds the ongoing progress notification from the custom layout at 0%. It also creates
        // mRemoteViews, notification and notificationManager, which the update, success and
        // failure methods then reuse.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.icon_download);
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_progress, "0%");
        mRemoteViews.setTextViewText(R.id.tv_message, context.getResources().getString(R.string.downloading));
        mRemoteViews.setImageViewResource(R.id.iv, R.mipmap.icon_download);
        builder.setContent(mRemoteViews);
        builder.setTicker(context.getResources().getString(R.string.downloading));
        notification = builder.build();
        // FLAG_NO_CLEAR stops the user from dismissing it while downloading; success and failure
        // replace it with FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    // 更新通知
    private void updateNotification(int result) {
        // Limits redraws to one per second. oldTime starts at 0, so the first call passes; a call
        // 500 ms later is skipped, and one at 1200 ms redraws. A value of 100 is skipped because
        // downloadSuccess draws the final state.
        if (System.currentTimeMillis() - oldTime < 1000 || result == 100) return;
        mRemoteViews.setTextViewText(R.id.tv_progress, result + "%");
        mRemoteViews.setProgressBar(R.id.pb, 100, result, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
        oldTime = System.currentTimeMillis();
    }

    private void downloadFail() {
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_fail));

        notification.flags =  Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    private void downloadSuccess() {
        // Tapping the finished notification sends the same intent as initIntent, so DownLoadBroad
        // receives the path again.
        PendingIntent intent = PendingIntent.getBroadcast(mContext, 0x00011, getSuccessIntent(), 0);
        mRemoteViews.setTextViewText(R.id.tv_progress, "100%");
        mRemoteViews.setProgressBar(R.id.pb, 100, 100, false);
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_success));
        mRemoteViews.setOnClickPendingIntent(R.id.layout_notify, intent);
        notification.flags =  Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Sends the broadcast at once, so an .apk install starts without waiting for a tap.
     */
    public void initIntent() {
        mContext.sendBroadcast(getSuccessIntent());
    }

    /**
     * Explicit intent aimed at DownLoadBroad, which reads only the path extra.
     */
    private Intent getSuccessIntent() {
        Intent intent = new Intent(mContext, DownLoadBroad.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        return intent;
    }

}
