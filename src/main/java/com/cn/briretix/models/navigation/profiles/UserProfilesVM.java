/*
 * Holds the profile screen's state for app updates and logout, and exposes both as LiveData.
 * checkNewVersion sends the installed version code to an update check, keeps the reply in
 * updateInfo, and notifyUpdateStateChanged maps it to one VersionUpdateState. tryUpdate then acts
 * on the current state: it either shows the update dialog, whose download callbacks move the state
 * to Downloading and then CanInstall, or installs a package that is already downloaded. logout
 * calls the signed API and, on success or failure, clears the stored login user and push alias and
 * then signals the screen through logoutLiveData.
 */
package com.cn.briretix.models.navigation.profiles;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;

import app.patrol.PreferenceStore;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.UpdateInfo;
import com.cn.briretix.models.settings.update.UpdateDialog;
import com.cn.briretix.push.JPushHelper;

import java.util.HashMap;

import com.rxjava.rxlife.RxLife;

public class UserProfilesVM extends BaseViewModel {
    private MutableLiveData<Boolean> logoutLiveData;
    private MutableLiveData<VersionUpdateState> updateStateLiveData;
    /**
     * This is the last update-check reply. It stays null until checkNewVersion succeeds, and
     * notifyUpdateStateChanged and tryUpdate both read it directly.
     */
    private UpdateInfo updateInfo;

    public enum VersionUpdateState {
        //最新版本
        Latest,
        //有新版本
        NewVersion,
        //更新中
        Downloading,
        //可安装
        CanInstall
    }

    public void checkNewVersion() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        String packageName = Utils.getApp().getPackageName();
        // The value -1 is sent as the current version when the package name is blank, when package
        // info comes back null, or when the lookup throws NameNotFoundException.
        int versionCode = -1;
        if (!StringUtils.isSpace(packageName)) {
            try {
                PackageManager pm = Utils.getApp().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                versionCode = pi == null ? -1 : pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        map.put("curVesion", versionCode);
        // The anonymous API is used here, unlike logout, and RxLife.as(this) ties the subscription
        // to this view model.
        PatrolApiUtils.getAnonymousApi().checkUpdate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<UpdateInfo>>() {
                    // A failed check is ignored, so the state keeps its previous value, which is
                    // Latest when nothing has been posted yet.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(ApiResponse<UpdateInfo> bean) {
                        updateInfo = bean.getContent();
                        notifyUpdateStateChanged();
                    }
                });
    }

    /**
     * A new version becomes CanInstall if the dialog finds the package already downloaded,
     * otherwise NewVersion. postValue lets this run off the main thread.
     */
    public void notifyUpdateStateChanged() {
        if (updateInfo.getIsNew()) {
            UpdateDialog updateDialog = new UpdateDialog(ActivityUtils.getTopActivity(), updateInfo);
            if (updateDialog.isApkDownloaded()) {
                updateStateLiveData.postValue(VersionUpdateState.CanInstall);
            } else {
                updateStateLiveData.postValue(VersionUpdateState.NewVersion);
            }
        } else {
            updateStateLiveData.postValue(VersionUpdateState.Latest);
        }

    }

    /**
     * The action depends on the current state. A new UpdateDialog is built on every call from the
     * top activity and the stored updateInfo.
     */
    public void tryUpdate() {
        UpdateDialog updateDialog = new UpdateDialog(ActivityUtils.getTopActivity(), updateInfo);
        VersionUpdateState updateState = updateStateLiveData.getValue();
        switch (updateState) {
            case Latest:
                ToastUtils.showShort("当前为最新版本:1.3.1");
                break;
            case NewVersion:
                // The dismiss listener removes itself once the dialog closes.
                updateDialog.setOnDismissListener(dialog -> updateDialog.setOnDismissListener(null));
                // The dialog's callbacks drive the state: Downloading while the download runs,
                // then CanInstall when it finishes.
                updateDialog.setOnDownloading(this::postDownloading);
                updateDialog.setOnDownloadFinish(this::postCanInstall);
                updateDialog.show();
                break;
            case Downloading:
                ToastUtils.showShort("安装包下载中,请稍等...");
                break;
            case CanInstall:
                // Whether the file exists is checked again here, because the state may say
                // CanInstall after the file is gone. In that case the state falls back to
                // NewVersion, so the next tap shows the dialog again.
                if (updateDialog.isApkDownloaded()) {
                    AppUtils.installApp(updateDialog.getApkSavePath());
                } else {
                    updateStateLiveData.postValue(VersionUpdateState.NewVersion);
                }
                break;
        }
    }

    /**
     * These are used as method references for the dialog's callbacks and use postValue, so they
     * may be called from any thread.
     */
    private void postDownloading() throws Exception {
        updateStateLiveData.postValue(VersionUpdateState.Downloading);
    }

    private void postCanInstall() throws Exception {
        updateStateLiveData.postValue(VersionUpdateState.CanInstall);
    }

    public UserProfilesVM(Application application) {
        super(application);
        // The update state starts at Latest, so tryUpdate finds a value even before any check has
        // completed.
        if (logoutLiveData == null) logoutLiveData = new MutableLiveData<>();
        if (updateStateLiveData == null)
            updateStateLiveData = new MutableLiveData<>(VersionUpdateState.Latest);
    }

    public MutableLiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MutableLiveData<VersionUpdateState> getUpdateStateLiveData() {
        return updateStateLiveData;
    }

    public void modifyPassword() {

    }

    /**
     * 登出
     */
    public void logout() {
        showLoading();
        PatrolApiUtils.getSignedApi().logout()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse>() {
                    // The error path still ends the session locally, with the same clearing steps
                    // as success. Unlike onSuccess, it does not call closeLoading itself.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        logoutLiveData.setValue(true);
                        PreferenceStore.clearLastLoginUser();
                        JPushHelper.getInstance().deleteAlias();
                    }

                    @Override
                    public void onSuccess(ApiResponse bean) {
                        closeLoading();
                        logoutLiveData.setValue(true);
                        PreferenceStore.clearLastLoginUser();
                        JPushHelper.getInstance().deleteAlias();
                    }
                });
    }
}
