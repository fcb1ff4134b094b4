/*
 * Shows attendance records in a pull-to-refresh list backed by AttendanceResultVM. A collapsible
 * option menu toggles the patrolled and not-patrolled flags and opens a filter screen. The view
 * model owns the records and the filter model. Each emission of getAllAttendanceLiveData only
 * notifies the existing adapter and settles the refresh and loading states. Every flag change or
 * accepted filter result calls requestAttendance again with the loading indicator shown. initViews
 * must run before observePaths, because the observer uses recyclerView and its adapter.
 */
package com.cn.briretix.models.query.attendances;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 考勤结果
 */
public class AttendanceResultActivity extends BaseActivity<AttendanceResultVM> {

    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    @BindView(R.id.btn_un_patrol)
    ImageView btnUnPatrol;
    @BindView(R.id.btn_has_patrol)
    ImageView btnHasPatrol;
    @BindView(R.id.btn_filter)
    ImageView btnFilter;
    @BindView(R.id.filterOverlay)
    View filterOverlay;
    @BindView(R.id.ivOption)
    View ivOption;
    private RecyclerView recyclerView;
    /**
     * True while the option buttons and overlay are visible. Only showOptions and hideOptions
     * change it.
     */
    private boolean isOptionExpanded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setWindowStatusBarColor(R.color.white);

        initViews();
        observePaths();
        // The first load uses the view model's current filter model.
        mViewModel.requestAttendance(mViewModel.getFilterModel());

    }

    private void initViews() {
        recyclerView = loadingRv.getRecycleView();
        // Load-more is turned off both on the wrapper and on its refresh layout, so only
        // pull-to-refresh and option changes trigger requests.
        loadingRv.canLoadMore(false);
        // The adapter is created once here over getAllAttendance(). Later updates only call
        // notifyDataSetChanged on it.
        AttendanceAdapter adapter = new AttendanceAdapter(this, mViewModel.getAllAttendance());
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.requestAttendance(mViewModel.getFilterModel());
            }
        });
    }

    private void observePaths() {
        mViewModel.getAllAttendanceLiveData().observe(this, attendanceBeans -> {
            recyclerView.getAdapter().notifyDataSetChanged();
            // finishRefresh ends the pull animation whether or not the request came from a pull.
            loadingRv.getRefreshLayout().finishRefresh();
            // The loading indicator stays visible only until the view model reports a finished
            // request.
            loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
            // Reapplied on each update so load-more stays disabled.
            loadingRv.canLoadMore(false);
        });
    }

    @Override
    protected AttendanceResultVM getViewModel() {
        return new ViewModelProvider(this).get(AttendanceResultVM.class);
    }

    @OnClick({
            R.id.btn_un_patrol,
            R.id.btn_has_patrol,
            R.id.btn_filter,
            R.id.filterOverlay,
            R.id.ivOption
    })
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this ID, the click is dropped unless it came from
        // ivOption, so the menu toggle always responds.
        if (ClickUtils.check(view.getId())) {
            if (view.getId() != R.id.ivOption) return;
        }
        switch (view.getId()) {
            case R.id.btn_un_patrol:
                // Flips the flag. resetOptionButtons then mirrors it on the buttons, collapses the
                // menu and reloads with the current filter model.
                mViewModel.setNotPatroled(!mViewModel.isNotPatroled());
                resetOptionButtons();
                break;
            case R.id.btn_has_patrol:
                mViewModel.setPatroled(!mViewModel.isPatroled());
                resetOptionButtons();
                break;
            case R.id.btn_filter:
                // The chosen filter arrives in this callback. On RESULT_OK it is read from the
                // "FILTER_RESULT" extra and requested directly. resetOptionButtons below runs
                // right after launching, so a reload with the current filter starts before the
                // filter screen returns.
                IntentNavigator.openFilter(this, mViewModel.getFilterModel(), (requestCode, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        FilterModel result = data.getExtras().getParcelable("FILTER_RESULT");
                        loadingRv.setLoadingVisibility(true);
                        mViewModel.requestAttendance(result);
                    }
                });
                resetOptionButtons();
                break;
            case R.id.ivOption:
                // ivOption toggles the menu according to isOptionExpanded.
                if (isOptionExpanded) {
                    hideOptions();
                } else {
                    showOptions();
                }
                break;
            case R.id.filterOverlay:
                // A tap on the overlay around the buttons collapses the menu without reloading.
                hideOptions();
                break;
        }
    }
    /**
     * Each button's selected state is set from the view model flag rather than from the click, so
     * the look always matches the model.
     */
    private void resetOptionButtons() {
        btnHasPatrol.setSelected(mViewModel.isPatroled());
        btnUnPatrol.setSelected(mViewModel.isNotPatroled());
        hideOptions();
        loadingRv.setLoadingVisibility(true);
        mViewModel.requestAttendance(mViewModel.getFilterModel());
    }

    private void showOptions() {
        // A rotation of 180 marks the expanded state; hideOptions sets it back to 0.
        ivOption.setRotation(180);
        filterOverlay.setVisibility(View.VISIBLE);
        btnFilter.setVisibility(View.VISIBLE);
        btnHasPatrol.setVisibility(View.VISIBLE);
        btnUnPatrol.setVisibility(View.VISIBLE);
        isOptionExpanded = true;
    }

    private void hideOptions() {
        ivOption.setRotation(0);
        filterOverlay.setVisibility(View.GONE);
        btnFilter.setVisibility(View.GONE);
        btnHasPatrol.setVisibility(View.GONE);
        btnUnPatrol.setVisibility(View.GONE);
        isOptionExpanded = false;
    }
}
