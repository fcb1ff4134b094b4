/*
 * Shows the signed-in user's profile screen and turns each menu tap into navigation, a password
 * change or a logout. After lazy init it fills the name and station labels from AppState, then
 * watches three live-data sources: the unread-notice count on the activity-scoped
 * NavigationActivityVM, plus logout and update state on its own UserProfilesVM. Every bound menu
 * view sends its click to onViewClicked, which switches on the view id. The password dialog checks
 * its input on the spot and calls the signed API directly, not through the view model.
 */
package com.cn.briretix.models.navigation.profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.briretix.common.UserType;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseFragment;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUrls;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.ModifyPasswordBean;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.models.dataManage.DataManageWebViewActivity;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivityVM;
import com.cn.briretix.models.query.attendances.AttendanceResultActivity;
import com.cn.briretix.models.query.employees.EmployeeListActivity;
import com.cn.briretix.models.query.places.PlaceListActivity;
import com.cn.briretix.models.query.statistics.chart.ChartActivity;
import com.cn.briretix.models.query.statistics.form.StatisticsFormActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.models.settings.feedback.PostFeedbackActivity;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.PasswordInputView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.rxjava.rxlife.RxLife;

public class UserProfilesFragment
        extends BaseFragment<UserProfilesVM> {

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_unread)
    public TextView tvUnRead;

    @BindView(R.id.menu_places)
    public View menuPlaces;

    @BindView(R.id.menu_data_manage)
    public View menuDataManage;
    @BindView(R.id.tv_new_version)
    public TextView tvNewVersion;
    /**
     * Comes from the host activity's ViewModelProvider, so it is the same instance the activity
     * and its other fragments use. It is set only as a side effect of getViewModel, and
     * observeUnread reads it, so getViewModel must run before onLazyInitView.
     */
    private NavigationActivityVM navVM;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_profiles;
    }

    public static UserProfilesFragment getInstance() {
        // Each call returns a new, argument-less fragment, so all of its state comes from AppState
        // and the view models.
        return new UserProfilesFragment();
    }

    @Override
    public UserProfilesVM getViewModel() {
        navVM = new ViewModelProvider(getActivity()).get(NavigationActivityVM.class);
        // Scoped to this fragment, unlike navVM, so logout and update state do not outlive it.
        return new ViewModelProvider(this).get(UserProfilesVM.class);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so a view model factory that asks this fragment for creation
        // extras gets no application, saved-state or argument entries.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The labels are filled once per lazy init; a user change in AppState after that is not
        // shown until the view is initialised again.
        initData();

        observeUnread();
        observeLogout();

        // The observer is registered before checkNewVersion is called, so the state that call
        // produces drives tvNewVersion.
        observeVersionUpdateState();
        mViewModel.checkNewVersion();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        UserBean user = AppState.getUser();
        if (user != null) {
            // A station with code "S01" and name "North" shows as "S01 North"; with no station the
            // label is emptied. If there is no user at all, both labels keep their layout text.
            tvAddress.setText(user.getStation() == null ? "" :
                    user.getStation().getCode() + " " + user.getStation().getName()
            );
            tvUserName.setText(user.getName());

            // A patroller never sees the places entry, and the click case for it can then no
            // longer be reached. The entry is only hidden, so a later login in the same fragment
            // does not bring it back.
            if (UserType.Patroller.equals(user.getUserType())) {
                menuPlaces.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 观察未读通知数量
     */
    private void observeUnread() {
        navVM.getUnreadNotificationCountLiveData().observe(this, (Integer i) -> {
            // A count of 3 shows the badge with "3"; a count of null, 0 or below hides it.
            if (i != null && i > 0) {
                tvUnRead.setVisibility(View.VISIBLE);
                tvUnRead.setText(i + "");
            } else {
                tvUnRead.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 观察退出登录响应
     */
    private void observeLogout() {
        mViewModel.getLogoutLiveData().observe(this, (Boolean b) -> {
            // Only a true value acts, so null or false posts from the view model are ignored.
            if (b != null && b) {
                //如果当前没有登录页
                boolean containsLogin = false;
                // Checks every open activity for a LoginActivity; it has to know that before the
                // second loop starts finishing anything.
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (activity.getClass().equals(LoginActivity.class)) {
                        containsLogin = true;
                        break;
                    }
                }
                // With no login screen open, nothing is finished; the login screen is opened on
                // top and the method returns.
                if (!containsLogin) {
                    IntentNavigator.openLogin();
                    return;
                }
                //否则依次关闭页面，直到遇到登录页
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (activity.getClass().equals(LoginActivity.class)) {
                        return;
                    }
                    activity.finish();
                    // A zero enter and exit animation, so the closing screens vanish without
                    // transitions.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void observeVersionUpdateState() {
        mViewModel.getUpdateStateLiveData().observe(this, state -> {
            // Hides the label first, so any state other than the three cases below leaves it
            // hidden.
            tvNewVersion.setVisibility(View.GONE);
            switch (state) {
                case NewVersion:
                    tvNewVersion.setVisibility(View.VISIBLE);
                    tvNewVersion.setText(R.string.new_version);
                    break;
                case Downloading:
                    tvNewVersion.setVisibility(View.VISIBLE);
                    tvNewVersion.setText(R.string.downloading_new_version);
                    break;
                case CanInstall:
                    tvNewVersion.setVisibility(View.VISIBLE);
                    tvNewVersion.setText(R.string.new_version_has_downloaded);
                    break;
            }
        });
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the three web-page cases use url; the other cases leave it empty.
        String url = "";
        switch (view.getId()) {
            case R.id.menu_url_a:
                url = PatrolApiUrls.getAboutUsUrl();
                IntentNavigator.openWebView(url);
                break;
            case R.id.menu_url_b:
                url = PatrolApiUrls.getTutorialUrl();
                IntentNavigator.openWebView(url);
                break;
            case R.id.menu_url_c:
                url = PatrolApiUrls.getPrivacyPolicyUrl();
                IntentNavigator.openWebView(url);
                break;
            case R.id.menu_places:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), PlaceListActivity.class));
                break;
            case R.id.menu_employees:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), EmployeeListActivity.class));
                break;
            case R.id.menu_data_manage:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), DataManageWebViewActivity.class));
                break;
            case R.id.menu_feedback:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), PostFeedbackActivity.class));
                break;
            case R.id.menu_patrol_history:
                // Starts no activity here; it posts true under this tag on the shared RxBus and
                // leaves the reaction to whatever subscribes to that tag.
                RxBus.getDefault().post("TO_PATROL_HISTORY_TAG", true);
                break;
            case R.id.menu_attendance:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), AttendanceResultActivity.class));
                break;
            case R.id.menu_statistics_form:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), StatisticsFormActivity.class));
                break;
            case R.id.menu_chart:
                ActivityUtils.startActivity(new Intent(Utils.getApp(), ChartActivity.class));
                break;
            case R.id.menu_password:
                showModifyPasswordDialog();
                break;
            case R.id.menu_notices:
                IntentNavigator.openNoticeList();
                break;
            case R.id.btn_update:
                mViewModel.tryUpdate();
                break;
            case R.id.btn_settings:
                // Started through the host activity, so the result for SETTING_REQUEST_CODE goes to
                // the activity's onActivityResult, not to this fragment's.
                ActivityUtils.startActivityForResult(getActivity(), new Intent(Utils.getApp(), SettingActivity.class), JumpUtils.SETTING_REQUEST_CODE);
                break;
            case R.id.btn_logout:
                // The outcome comes back through getLogoutLiveData, which observeLogout handles.
                mViewModel.logout();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void showModifyPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = getLayoutInflater().inflate(R.layout.dialog_modify_password, null);
        PasswordInputView piv_old = contentView.findViewById(R.id.et_old_password);
        PasswordInputView piv_new = contentView.findViewById(R.id.et_new_password);
        PasswordInputView piv_again = contentView.findViewById(R.id.et_again_password);
        View btnSubmit = contentView.findViewById(R.id.btn_submit);
        View btnCancel = contentView.findViewById(R.id.btn_cancel);

        // Not cancelable, so back presses and outside taps do nothing; the dialog closes only
        // through the cancel button or a successful submit.
        AlertDialog dialog = builder.setView(contentView).setCancelable(false).create();

        btnCancel.setOnClickListener(v -> dialog.cancel());

        btnSubmit.setOnClickListener(v -> {
            // Read at submit time, so the latest text in each input view is used.
            String oldPassword = piv_old.getPasswordEditText().getText().toString();
            String newPassword = piv_new.getPasswordEditText().getText().toString();
            String againPassword = piv_again.getPasswordEditText().getText().toString();

            // Checks run in order (old password empty, new password empty, confirmation mismatch);
            // each failure shows a toast and returns with the dialog still open.
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showShort("\u8bf7\u8f93\u5165\u539f\u59cb\u5bc6\u7801");
                return;
            }

            if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.showShort("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                return;
            }

            // An empty confirmation passes the earlier checks, so new "abc" with an empty
            // confirmation fails here as a mismatch, and so does "abc" against "abd".
            if (!newPassword.equals(againPassword)) {
                ToastUtils.showShort("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
                return;
            }

            ModifyPasswordBean bean = new ModifyPasswordBean();
            bean.setOldPassword(oldPassword);
            bean.setNewPassword(newPassword);
            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // the toast and dialog.cancel are safe to call there. RxLife ties the subscription to
            // this fragment's lifecycle, so the callbacks stop when the fragment goes away.
            PatrolApiUtils.getSignedApi().modifyPassword(UploadUtils.objectToRequestBody(bean))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(new ApiResponseCallBack<ApiResponse>() {
                        @Override
                        public void onError(Throwable tr) {
                            // The base callback runs first, then the error goes to the view model;
                            // the dialog stays open so the user can submit again.
                            super.onError(tr);
                            mViewModel.postError(tr);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            ToastUtils.showShort("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                            // Closes the dialog only after the server accepts the change.
                            dialog.cancel();

                        }
                    });
        });

        // Shown only after both listeners are set.
        dialog.show();
    }
}
