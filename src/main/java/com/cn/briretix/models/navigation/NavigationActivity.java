/*
 * Hosts three tab fragments (home, patrol records and profiles) in one container and keeps a row
 * of three tab buttons in step with whichever fragment is shown. onCreate loads the fragments,
 * selects the home tab, starts a view model sync, subscribes to an event bus tag that can switch
 * to the records tab, and initialises push messaging. Tab clicks and bus events both go through
 * findFragment, showHideFragment and changeTab, with oldSelect recording the current tab so that
 * selecting it again does nothing. The view model also syncs after the settings screen returns
 * with its offline-update flag set, and it refreshes the unread notification count on every
 * resume.
 */
package com.cn.briretix.models.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.Utils;
import com.cn.briretix.models.navigation.home.HomeFragment;
import com.cn.briretix.models.navigation.profiles.UserProfilesFragment;
import com.cn.briretix.models.navigation.records.PatrolRecordsFragment;
import com.cn.briretix.utils.JumpUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DefaultObserver;

public class NavigationActivity extends BaseActivity<NavigationActivityVM> {

    /**
     * Set from getTaskId in onCreate and exposed statically, so it holds the task of the most
     * recently created instance.
     */
    public static int taskId;
    public static final String TO_PATROL_HISTORY_TAG = "TO_PATROL_HISTORY_TAG";
    @BindView(R.id.btn_home)
    public ConstraintLayout btnHome;
    @BindView(R.id.btn_records)
    public ConstraintLayout btnRecords;
    @BindView(R.id.btn_profiles)
    public ConstraintLayout btnProfiles;

    /**
     * The tab button currently marked selected; it is null only until the first changeTab call in
     * onCreate.
     */
    private View oldSelect;

    @Override
    public int getLayoutId() {
        return R.layout.mainactivity_main;
    }

    @Override
    public NavigationActivityVM getViewModel() {
        return new ViewModelProvider(this).get(NavigationActivityVM.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SETTING_REQUEST_CODE with RESULT_OK is the only result acted on; data may be null, which the
        // surrounding catch absorbs.
        if (requestCode == JumpUtils.SETTING_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                boolean updateOffline = data.getBooleanExtra("SETTING_UPDATE_OFFLINE_PATROL", false);
                if (updateOffline) {
                    mViewModel.sync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        Utils.exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getTaskId();
        setWindowStatusBarColor(R.color.white);
        // Loading is skipped when a HomeFragment is already attached, so a recreated activity does
        // not add a second set of the three fragments; index 0 makes the home fragment the one
        // shown.
        if (findFragment(HomeFragment.class) == null) {
            loadMultipleRootFragment(R.id.fl_container, 0, HomeFragment.getInstance(), PatrolRecordsFragment.getInstance(), UserProfilesFragment.getInstance());
        }
        changeTab(0);
        mViewModel.sync();
        observeToRecords();
        JPushInterface.setDebugMode(CommonConfig.DEBUG);
        JPushInterface.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.requestUnreadNotificationCount();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void observeToRecords() {
        // RxLife ties the subscription to this activity's lifecycle. Only a non-null true event
        // switches tabs, and the switch is skipped when records is already the selected tab.
        RxBus.getDefault().register(TO_PATROL_HISTORY_TAG, Boolean.class).as(RxLife.as(this)).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (null != aBoolean && aBoolean && oldSelect != btnRecords) {
                    PatrolRecordsFragment fragment = findFragment(PatrolRecordsFragment.class);
                    showHideFragment(fragment);
                    changeTab(1);
                }
            }

            // Errors end the subscription silently, after which later bus events on this tag are
            // no longer received here.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.btn_home, R.id.btn_records, R.id.btn_profiles})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_home) {
            if (oldSelect != btnHome) {
                HomeFragment fragment = findFragment(HomeFragment.class);
                showHideFragment(fragment);
                changeTab(0);
            }

        } else if (i == R.id.btn_records) {
            if (oldSelect != btnRecords) {
                PatrolRecordsFragment fragment = findFragment(PatrolRecordsFragment.class);
                showHideFragment(fragment);
                changeTab(1);
            }
        } else if (i == R.id.btn_profiles) {
            if (oldSelect != btnProfiles) {
                UserProfilesFragment fragment = findFragment(UserProfilesFragment.class);
                showHideFragment(fragment);
                changeTab(2);
            }


        }
    }

    /**
     * Clears the previous button's selected state before marking the new one, so only one tab
     * appears selected. Positions other than 0, 1 and 2 only clear the old button and leave
     * oldSelect pointing at it.
     */
    private void changeTab(int position) {
        if (null != oldSelect) {
            oldSelect.setSelected(false);
        }
        switch (position) {
            case 1:
                btnRecords.setSelected(true);
                oldSelect = btnRecords;
                break;
            case 2:
                btnProfiles.setSelected(true);
                oldSelect = btnProfiles;
                break;
            case 0:
                btnHome.setSelected(true);
                oldSelect = btnHome;
                break;
        }
    }
}
