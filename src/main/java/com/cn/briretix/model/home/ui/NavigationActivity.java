/*
 * Hosts the three-tab main screen. It loads the home, history and my fragments into one frame and
 * switches the visible one when a tab button is clicked or when a bus event asks for history.
 * oldSelect keeps one tab button marked selected. On creation it records the task id, calls sync
 * on the view model, registers both observers and initialises push, and each start calls
 * requestUnRead. Update info from the view model is shown in a dialog, and back press exits
 * through Utils.exit.
 */
package com.cn.briretix.model.home.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.Utils;
import com.cn.briretix.R;
import com.cn.briretix.bean.UpdateInfo;
import com.cn.briretix.model.dialog.UpdateDialog;
import com.cn.briretix.model.home.viewmodel.NavigationActVM;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

public class NavigationActivity extends BaseActivity<NavigationActVM> {
    @BindView(R.id.btn_home)
    ConstraintLayout btnHome;
    @BindView(R.id.btn_history)
    ConstraintLayout btnHistory;
    @BindView(R.id.btn_my)
    ConstraintLayout btnMy;

    /**
     * The tab button currently marked selected; null only until the first changeTab call in
     * onCreate. Clicks compare against it, so tapping the tab already shown does nothing.
     */
    private View oldSelect;
    /**
     * Static, so it holds the task id of the most recently created instance and can be read
     * without a reference to the activity.
     */
    public static int taskId;

    @Override
    protected NavigationActVM getViewModel() {
        // A ViewModelProvider scoped to this activity returns the same NavigationActVM across
        // configuration changes.
        return new ViewModelProvider(this).get(NavigationActVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getTaskId();
        setWindowStatusBarColor(R.color.white);
        // Index 0 makes HomeFragment the fragment shown first, and changeTab(0) follows so the
        // button state matches it.
        loadMultipleRootFragment(R.id.base_frame_layout, 0,
                HomeFragment.getInstance(),
                HistoryFragment.getInstance(),
                MyFragment.getInstance());
        changeTab(0);
        mViewModel.sync();
        observeToHistory();
        observeUpdateInfo();
        // Push debug output follows CommonConfig.DEBUG, and the SDK is then initialised with this
        // activity as context.
        JPushInterface.setDebugMode(CommonConfig.DEBUG);
        JPushInterface.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the unread request
        // repeats each time the screen becomes visible.
        mViewModel.requestUnRead();
    }

    @OnClick({R.id.btn_home, R.id.btn_history, R.id.btn_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                if (oldSelect != btnHome) {
                    showHideFragment(findFragment(HomeFragment.class));
                    changeTab(0);
                }
                break;
            case R.id.btn_history:
                if (oldSelect != btnHistory) {
                    showHideFragment(findFragment(HistoryFragment.class));
                    changeTab(1);
                }
                break;
            case R.id.btn_my:
                if (oldSelect != btnMy) {
                    showHideFragment(findFragment(MyFragment.class));
                    changeTab(2);
                }
                break;
        }
    }

    /**
     * Clears the previous button's selected state, then marks the button for position 0, 1 or 2
     * and stores it. Any other value only deselects the old button and leaves oldSelect pointing
     * to it.
     */
    private void changeTab(int postation) {
        if (oldSelect != null) oldSelect.setSelected(false);
        switch (postation) {
            case 0:
                btnHome.setSelected(true);
                oldSelect = btnHome;
                break;
            case 1:
                btnHistory.setSelected(true);
                oldSelect = btnHistory;
                break;
            case 2:
                btnMy.setSelected(true);
                oldSelect = btnMy;
                break;
        }
    }

    /**
     * 跳转到历史
     */
    private void observeToHistory() {
        // RxLife.asOnMain delivers bus events on the main thread and ends the subscription with
        // this activity's lifecycle.
        RxBus.getDefault().register("TO_PATROL_HISTORY_TAG", Boolean.class)
                .as(RxLife.asOnMain(this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // Only a non-null true switches tabs. False or null is ignored, and the oldSelect
                // check skips the switch when history is already shown.
                if (aBoolean != null && aBoolean) {
                    if (oldSelect != btnHistory) {
                        showHideFragment(findFragment(HistoryFragment.class));
                        changeTab(1);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void observeUpdateInfo() {
        // With the activity as lifecycle owner, each new UpdateInfo is delivered only while the
        // activity is active.
        mViewModel.getUpdateInfoLiveData().observe(this, new Observer<UpdateInfo>() {
            @Override
            public void onChanged(UpdateInfo updateInfo) {
                // The dialog is built on whichever activity is on top, not necessarily this one.
                UpdateDialog dialogs = new UpdateDialog(ActivityUtils.getTopActivity(), updateInfo);
                dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogs.setOnDismissListener(null);
                    }
                });
                dialogs.show();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Back press never pops fragments or finishes only this activity; it always calls
        // Utils.exit.
        Utils.exit();
    }
}
