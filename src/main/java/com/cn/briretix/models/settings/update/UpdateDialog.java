/*
 * Shows version and change notes for an available update and, on Update, asks for storage
 * permission before downloading the package into the app cache directory. getApkSavePath derives
 * the file path from the last segment of the download URL, so the download, the existence check
 * and the pre-delete all use the same file. Forced updates hide Cancel and block dismissal. A
 * forced update whose permission is denied ends the process. The two Action fields are supplied by
 * the caller through the setters and are handed to the permission and download steps.
 */
package com.cn.briretix.models.settings.update;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.dowmserveice.FileDownloadUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.bean.UpdateInfo;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Action;

public class UpdateDialog extends BaseDialog {
    @BindView(R.id.tv_new_version)      public TextView tvNewVersion;
    @BindView(R.id.tv_update_content)   public TextView tvUpdateContent;

    @BindView(R.id.btnUpdate)           public CustomTextView btnUpdate;
    @BindView(R.id.btnCancelUpdate)     public TextView btnCancelUpdate;

    private Context context;
    private UpdateInfo updateInfo;

    private Action onDownloadFinish; // 下载完成的回调
    /**
     * If this is never set, run() throws NullPointerException, which the catch in onGranted
     * swallows, and the download still starts.
     */
    private Action onDownloading; // 开始下载前的回调

    public UpdateDialog(Context context,  UpdateInfo updateInfo) {
        super(context);
        this.context = context;
        this.updateInfo = updateInfo;
    }


    /**
     * 获取安装包的文件名
     */
    public String getApkFileName() {
        // Only the last path segment is used: a path of /files/app-2.apk gives app-2.apk, without
        // any query string. A URL with an empty path gives null.
        String downloadUrl = updateInfo.getDownloadUrl();
        Uri uri = Uri.parse(downloadUrl);
        return uri.getLastPathSegment();
    }

    /**
     * 获取文件下载或保存的路径
     */
    public String getApkSavePath() {
        String apkName = getApkFileName();
        // The file lives in the app's internal cache directory, so writing it needs no external
        // storage access.
        return context.getCacheDir().getPath() + File.separator + apkName;
    }

    /**
     * 判断文件是否已经下载
     */
    public boolean isApkDownloaded() {
        File file = new File(getApkSavePath());
        // Only existence is checked.
        return file.exists();
    }

    /**
     * 开始下载文件
     */
    private void startDownload() {

        PermissionUtils requester = PermissionUtils.permission(PermissionConstants.STORAGE);
        requester.callback(new PermissionUtils.FullCallback() {

            /**
             * 权限请求成功的回调
             */
            @Override
            public void onGranted(List<String> list) {
                try{
                    onDownloading.run();
                }catch (Exception e){
                    e.printStackTrace();
                }

                FileDownloadUtils fileDownloadUtils = new FileDownloadUtils(context , true , onDownloadFinish);
                // For a forced update the download progress dialog is shown.
                fileDownloadUtils.setShowDialog(updateInfo.getIsForce());

                // createFileByDeleteOldFile removes any earlier file at this path and creates an
                // empty one. The download starts only if that succeeds; otherwise a generic error
                // toast is shown.
                if(FileUtils.createFileByDeleteOldFile(getApkSavePath())) {
                    fileDownloadUtils.downloadFile(updateInfo.getDownloadUrl(), getApkSavePath());
                }else{
                    ToastUtils.showShort(ResourcesUtils.getString(com.cn.brisarex.R.string.msg_error));
                }
            }

            /**
             * 权限请求被拒绝的回调
             */
            @Override
            public void onDenied(List<String> list, List<String> list1) {
                // Without permission, a forced update cannot go ahead, so the whole process exits;
                // an optional update just closes the dialog.
                if(updateInfo.getIsForce()) { //需要强制更新时
                    System.exit(0);
                }
                UpdateDialog.this.dismiss();
            }
        });
        requester.request();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_update_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.setGravity(Gravity.CENTER); // dialog居中显示
        // Touching outside never closes it. Whether back can close it depends on the force flag
        // below.
        setCanceledOnTouchOutside(false);

        if(updateInfo.getIsForce()){ //需要强制更新时，不可退出，不可取消
            setCancelable(false);
            btnCancelUpdate.setVisibility(View.GONE);
        }else{
            setCancelable(true);
        }

        // A versionName of 2.1.0 is shown as V2.1.0.
        tvNewVersion.setText("V"+updateInfo.getVersionName());

        // Every note ends with a newline: {"a", "b"} becomes "a\nb\n". A null or empty array shows
        // the default text instead.
        if(updateInfo.getNewContent()!=null && updateInfo.getNewContent().length>0){
            StringBuilder sb = new StringBuilder();
            for (String content: updateInfo.getNewContent()) {
                sb.append(content);
                sb.append("\n");
            }
            tvUpdateContent.setText(sb.toString());
        }else{
            tvUpdateContent.setText("修复已知问题");
        }

    }

    @OnClick({
            R.id.btnCancelUpdate,
            R.id.btnUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnUpdate:
                // The permission callback uses the stored context and updateInfo, so it still runs
                // after the dismiss that follows.
                startDownload();
                // 开始下载后同样关闭对话框
            case R.id.btnCancelUpdate:
                dismiss();
                break;
        }

    }

    public void setOnDownloadFinish(Action onDownloadFinish) {
        this.onDownloadFinish = onDownloadFinish;
    }

    public void setOnDownloading(Action onDownloading) {
        this.onDownloading = onDownloading;
    }
}
