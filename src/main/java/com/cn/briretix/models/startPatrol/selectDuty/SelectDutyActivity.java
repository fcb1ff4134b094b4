/*
 * Shows today's duty plans in a refreshable list, starts a patrol for a chosen plan or for no
 * plan, and reports offline record uploads. The adapter is handed the view model's getAllDuty
 * list, and the duty LiveData observer ignores its value and only calls notifyDataSetChanged, so
 * updates must land in that same list. The observer also needs the adapter, so initRecycleView
 * must run before observeDatas. Uploads are tried on every resume, on pull-to-refresh and from the
 * upload button, all through the one uploadCallback. Each start path packs a StartPatrolMode into
 * the intent under the key StartPatrolModeIntentKEY.
 */
package com.cn.briretix.models.startPatrol.selectDuty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.Utils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.models.login.LoginVM;
import com.cn.briretix.models.startPatrol.StartPatrolActivity;
import com.cn.briretix.models.startPatrol.StartPatrolMode;
import com.cn.briretix.utils.AntiCheatingUtils;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

/**
 * 值班和选择计划
 */
@SuppressLint("NonConstantResourceId")
public class SelectDutyActivity extends BaseActivity<SelectDutyVM> {
    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loadingRecycleView)
    public LoadingRecycleView loadingRecycleView;
    private RecyclerView recyclerView;

    @BindView(R.id.layoutOfflineRecordUpload)
    public View layoutOfflineRecordUpload;

    @BindView(R.id.tvOfflineRecord)
    public TextView tvOfflineRecord;

    @BindView(R.id.btnOfflineUpload)
    public CustomTextView btnOfflineUpload;

    private void initTitleBar() {
        defaultTitleBar.setBackListener(view -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_duty;
    }

    @Override
    public SelectDutyVM getViewModel() {
        return new ViewModelProvider(this).get(SelectDutyVM.class);
    }

    @Override
    public void onBackPressedSupport() {
        // In offline mode, back never reaches the default handling, and login info is cleared only
        // when Utils.exit() returns true.
        if (AppState.isOfflineMode) {
            if (Utils.exit()) LoginVM.loginInfo = null;
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        initTitleBar();
        initRecycleView();
        initRefresh();
        observeDatas();
        // The time check is skipped offline; online it passes AntiCheatingUtils::initial as its
        // callback. The duty load runs in both modes.
        if (!AppState.isOfflineMode) mViewModel.checkTime(AntiCheatingUtils::initial);
        mViewModel.getTodayDuty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first show after onCreate, so pending
        // offline records are retried without user action.
        mViewModel.tryUpload(uploadCallback);
    }

    private void initRecycleView() {
        recyclerView = loadingRecycleView.getRecycleView();
        // Paging stays off, and the refresh listener turns it off again after each pull.
        loadingRecycleView.canLoadMore(false);
        SelectDutyAdapter selectDutyAdapter = new SelectDutyAdapter(this,
                R.layout.list_duty,
                mViewModel.getAllDuty()
        );
        selectDutyAdapter.addHeadView(R.layout.list_duty_header);
        // Rows pass the tapped DutyBean straight to startPatrol, which needs no activity state.
        selectDutyAdapter.setClickListener(SelectDutyActivity::startPatrol);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectDutyAdapter);

    }

    private void initRefresh() {
        // A pull reloads duties and retries uploads; the refresh spinner is stopped in the duty
        // observer, not here.
        loadingRecycleView.getRefreshLayout().setOnRefreshListener((refreshLayout) -> {
            mViewModel.getTodayDuty();
            loadingRecycleView.canLoadMore(false);
            mViewModel.tryUpload(uploadCallback);
        });
    }

    /**
     * When present, limit times replace the duty times as the patrol window. For example, with
     * limitBegin null and dutyBegin set, dutyBegin is passed as the start, and the end is chosen
     * the same way. Online mode also passes the duty id, while offline mode passes only the plan
     * id and the window.
     */
    private static void startPatrol(DutyBean dutyBean) {
        StartPatrolMode startPatrolMode;

        if (AppState.isOfflineMode) {
            startPatrolMode = StartPatrolMode.NewOfflinePatrolMode(
                    dutyBean.getPlanId(),
                    dutyBean.getLimitBegin() == null ? dutyBean.getDutyBegin() : dutyBean.getLimitBegin(),
                    dutyBean.getLimitEnd() == null ? dutyBean.getDutyEnd() : dutyBean.getLimitEnd()
            );
        } else {
            startPatrolMode = StartPatrolMode.NewOnlinePatrolMode(
                    dutyBean.getPlanId(),
                    dutyBean.getId(),
                    dutyBean.getLimitBegin() == null ? dutyBean.getDutyBegin() : dutyBean.getLimitBegin(),
                    dutyBean.getLimitEnd() == null ? dutyBean.getDutyEnd() : dutyBean.getLimitEnd()
            );
        }

        // The application context is used, so this static method needs no activity reference.
        Intent intent = new Intent(com.blankj.utilcode.util.Utils.getApp(), StartPatrolActivity.class);
        intent.putExtra("StartPatrolModeIntentKEY", startPatrolMode);

        ActivityUtils.startActivity(intent);
    }

    @OnClick({R.id.tvNoPlan})
    public void onViewClicked() {
        // Stops when ClickUtils.check returns true for this id; the no-plan mode carries only the
        // offline flag.
        if (ClickUtils.check(R.id.tvNoPlan)) return;
        StartPatrolMode startPatrolMode = StartPatrolMode.NewNoPlanPatrolMode(AppState.isOfflineMode); // 无计划巡更
        Intent intent = new Intent(com.blankj.utilcode.util.Utils.getApp(), StartPatrolActivity.class);
        intent.putExtra("StartPatrolModeIntentKEY", startPatrolMode);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding rows on each start recomputes the time-based button states that the adapter
        // sets.
        if (loadingRecycleView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void observeDatas() {
        mViewModel.getAllDutyBeanLiveData().observe(this, res -> {
            loadingRecycleView.getRefreshLayout().finishRefresh();
            recyclerView.getAdapter().notifyDataSetChanged();
            // The loading view stays visible until the view model reports isInit().
            loadingRecycleView.setLoadingVisibility(!mViewModel.isInit());
        });

        mViewModel.offlineUploadVisible.observe(this, res -> {
            layoutOfflineRecordUpload.setVisibility(res ? View.VISIBLE : View.GONE);
        });

        mViewModel.offlineUploadText.observe(this, msg -> {
            tvOfflineRecord.setText(msg);
        });

        mViewModel.offlineUploadButtonVisible.observe(this, res -> {
            btnOfflineUpload.setVisibility(res ? View.VISIBLE : View.GONE);
        });

        // The button retries through the same upload path as onResume and refresh.
        btnOfflineUpload.setOnClickListener(view -> mViewModel.tryUpload(uploadCallback));
    }

    /**
     * Shared by all three upload triggers; failure and success both just show the message as a
     * short toast.
     */
    public SelectDutyVM.IOfflineUploadCallback uploadCallback = new SelectDutyVM.IOfflineUploadCallback() {


        @Override
        public void onUploadFailed(String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void onUploadSuccess(String msg) {
            ToastUtils.showShort(msg);
        }
    };
}
