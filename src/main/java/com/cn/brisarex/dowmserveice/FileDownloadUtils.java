/*
 * Downloads one file from a URL to a local path through a shared Retrofit API, but only after the
 * storage permission is granted. Progress is reported through a status-bar notification, an
 * optional progress dialog and an optional listener. The observer reports from a background thread
 * to MyListener, which posts messages to the handler, so fail, success and upLoading run on the
 * handler's thread. A static state flag shared by all instances stops a second request from
 * subscribing while one is running. showNotificationProgress must run before any notification
 * update, because it creates the notification, its RemoteViews and the manager that those updates
 * use.
 */
package com.cn.brisarex.dowmserveice;

import android.annotation.TargetApi;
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

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.brisarex.network.DownLoadApi;
import com.cn.brisarex.network.RetrofitHelper;
import com.cn.brisarex.utils.PermissionTipsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * 使用rxjava+retrofit下载文件
 *
 */
public class FileDownloadUtils {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static final DownLoadApi downLoadApi = RetrofitHelper.createApi("https://download.example", DownLoadApi.class, new DefaultInterceptor());
    private Context mContext;
    /**
     * Every notify call uses this one id, so progress, success and failure replace a single
     * notification instead of stacking new ones.
     */
    private final int NOTIFICATION_ID = 0x6688;
    private Notification notification;
    private NotificationManager notificationManager;
    private RemoteViews mRemoteViews;
    private FileDownLoadListener downLoadListener;
    private String url, path;
    private ProgressLoadingDialog dialog;
    private boolean isShowNotify = true;
    private boolean isShowDialog = false;
    /**
     * Time in milliseconds of the last progress refresh, which updateNotification uses to
     * throttle; it starts at 0, so the first update always passes.
     */
    private long oldTime;
    /**
     * These static fields are overwritten by each constructor, so the most recently constructed
     * instance sets the channel name, description and id for all instances.
     */
    private static String CHANNEL_NAME;
    private static String description;
    private static String CHANNEL_ID;
    /**
     * Runs once per success: from downloadSuccess when notifications are shown, otherwise directly
     * from success.
     */
    private Action onDownloadFinish;

    public FileDownloadUtils(Context context, boolean isShowNotify, Action onDownloadFinish) {
        this.mContext = context;
        this.isShowNotify = isShowNotify;
        FileDownloadUtils.CHANNEL_NAME = context.getResources().getString(R.string.downloadName);
        FileDownloadUtils.description = context.getResources().getString(R.string.downloadInportance);
        FileDownloadUtils.CHANNEL_ID = context.getPackageName() + ".channel.download";
        this.onDownloadFinish = onDownloadFinish;

    }

    /**
     * starDownload calls this only on API 26 and above, where notifications need a channel with
     * this id to be shown.
     */
    @TargetApi(26)
    private void createNotificationChannel() {
        // 渠道ID, 渠道名称, 重要等级 importance值为2就是说该渠道非重要（没有提示音）
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(description);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private void downloadFail() {
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_fail));
        // Replacing the flags drops the FLAG_NO_CLEAR set in showNotificationProgress, so the user
        // can now dismiss the failure notice.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void downloadSuccess() {
        Intent intent = getSuccessIntent();
        // Tapping the finished notification broadcasts the same url/path intent to
        // DownloadBroadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 17, intent,
                PendingIntent.FLAG_IMMUTABLE);
        // Set explicitly because updateNotification never draws 100 itself.
        mRemoteViews.setTextViewText(R.id.tv_progress, "100%");
        mRemoteViews.setProgressBar(R.id.pb, 100, 100, false);
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_success));
        mRemoteViews.setOnClickPendingIntent(R.id.layout_notify, pendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
        try {
            // Any exception from the callback is printed and swallowed, so success still goes on
            // to the dialog and the listener.
            onDownloadFinish.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Intent getSuccessIntent() {
        Intent intent = new Intent(mContext, DownloadBroadcast.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        return intent;
    }

    /**
     * 通知栏刷新
     *
     * @param progress 下载进度
     */
    private void updateNotification(int progress) {
        // Refreshes at most once a second. For example, with the last refresh at 5000 ms, an
        // update at 5600 ms is dropped and one at 6100 ms is drawn.
        if (System.currentTimeMillis() - oldTime < 1000) return;
        // The full bar is left to downloadSuccess.
        if (progress == 100) return;
        mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
        oldTime = System.currentTimeMillis();
    }

    private static final int READY = 0;
    private static final int SUBING = 1;
    /**
     * Static, so it is shared across instances; MyListener sets it back to READY on success or
     * failure.
     */
    private static int statue = READY;

    private void starDownload() {

        // While a download is in flight, a new call does not subscribe again, but it still
        // re-posts the notification and the dialog below.
        if (statue == READY) {
            statue = SUBING;
            // Both subscription and observation stay on io threads, so listener callbacks arrive
            // off the main thread and reach the UI only through handler.
            downLoadApi.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new FileDownLoadObserver(path, new MyListener(FileDownloadUtils.this)));
        }

        if (isShowNotify) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            showNotificationProgress(mContext);
        }
        if (isShowDialog && dialog != null) {
            dialog.show();
        }
    }

    public void downloadFile(String url, String path) {
        this.url = url;
        this.path = path;
        PermissionUtils permissionUtils = PermissionUtils.permission("STORAGE");
        // The callback must be set before request() so that the result has somewhere to go.
        permissionUtils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                starDownload();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // On denial nothing is downloaded, but url and path stay stored, so reDownloadFile
                // can retry later.
                PermissionTipsUtils.showDialog(mContext, PermissionTipsUtils.transformText(permissionsDenied), null);
            }
        });
        permissionUtils.request();

    }

    /**
     * Holds the utility only weakly, so the running observer does not keep the instance strongly
     * reachable.
     */
    public static class MyListener implements FileDownLoadListener {
        public WeakReference<FileDownloadUtils> downLoadUtilWeakReference;

        public MyListener(FileDownloadUtils fileDownLoadUtil) {
            downLoadUtilWeakReference = new WeakReference<>(fileDownLoadUtil);
        }

        @Override
        public void onSuccess(File file) {
            statue = READY;
            downLoadUtilWeakReference.get().handler.sendEmptyMessage(SUCCESS);
        }

        @Override
        public void onLoading(long progress, long total) {
            statue = SUBING;
            Message message = downLoadUtilWeakReference.get().handler.obtainMessage();
            message.what = UPLOADING;
            // Converts bytes to a whole percent. For example, 512 of 2048 gives 0.25 × 100 = 25.
            message.arg1 = Math.round(progress / (float) total * 100);
            downLoadUtilWeakReference.get().handler.sendMessage(message);
        }


        @Override
        public void onFailure() {
            statue = READY;
            downLoadUtilWeakReference.get().handler.sendEmptyMessage(FAIL);
        }
    }

    private static final int SUCCESS = 0;
    private static final int UPLOADING = 1;
    private static final int FAIL = 2;

    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so
     * instances must be created on a thread with a looper, such as the main thread, for the UI
     * work to land there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // Drops queued progress and duplicate results, so a late UPLOADING message
                    // cannot redraw the notification after the final state.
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
                default:
                    break;
            }
        }
    };

    public void fail() {
        if (isShowNotify) downloadFail();
        if (isShowDialog && dialog != null) {
            dialog.downFail(this);
        }
        if (downLoadListener != null)
            downLoadListener.onFailure();
    }

    public void success() {
        // Sends the url/path broadcast at once; tapping the notification sends it again.
        initIntent();
        if (isShowNotify) downloadSuccess();
        else {
            try {
                onDownloadFinish.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isShowDialog && dialog != null) {
            dialog.downSuccess(this);
        }
        if (downLoadListener != null)
            downLoadListener.onSuccess(new File(path));
    }

    public void initIntent() {
        mContext.sendBroadcast(getSuccessIntent());
    }

    public void upLoading(int percent) {
        if (isShowDialog && dialog != null) {
            dialog.uploadProgress(percent);
        }
        if (isShowNotify) updateNotification(percent);
        if (downLoadListener != null)
            downLoadListener.onLoading(percent, 100);
    }

    /**
     * 显示进度通知
     */
    public void showNotificationProgress(Context context) {
        // The channel id matters only on API 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // 设置不可清除
        builder.setOngoing(true);
        int icon = R.mipmap.icon_download;
        builder.setSmallIcon(icon);
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_progress, "0%");
        mRemoteViews.setTextViewText(R.id.tv_message, context.getResources().getString(R.string.downloading));
        mRemoteViews.setImageViewResource(R.id.iv, icon);
        builder.setContent(mRemoteViews);
        //设置通知在状态栏显示的文字
        String ticker = context.getResources().getString(R.string.downloading);
        builder.setTicker(ticker);
        notification = builder.build();
        // Plain assignment replaces every flag build() set, leaving only FLAG_NO_CLEAR until
        // downloadFail or downloadSuccess swaps in FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Stored so the later progress, success and fail updates can reuse it.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Must be called before downloadFile for the dialog to appear. Passing true creates a fresh
     * dialog each time; passing false keeps the old one but hides it behind the isShowDialog
     * checks.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
        if (showDialog) {
            dialog = new ProgressLoadingDialog(mContext);
        }
    }

    /**
     * Returns this so that it can be chained after the constructor.
     */
    public FileDownloadUtils setDownLoadListener(FileDownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
        return this;
    }

    public void reDownloadFile() {
        // Does nothing until downloadFile has stored both values; a retry goes through the
        // permission request again.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) return;
        downloadFile(url, path);
    }
}
