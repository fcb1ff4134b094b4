/*
 * Shows patrol history in a refreshable list backed by PatrolRecordsFragmentVM, with a draggable
 * options button that expands filter toggles. The adapter is built once over the view model's
 * history list, and each emission of the history LiveData redraws it and ends any refresh. The
 * toggles for my records, needs-repair and repaired flip flags in the view model.
 * resetOptionsAndRequestDatas then syncs the buttons' selected state, collapses the options, shows
 * the loading view and requests history with the current filter model. A result from the filter
 * screen follows the same path, and when the fragment is shown again it asks the view model to
 * check whether the query day range changed.
 */
package com.cn.briretix.models.navigation.records;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.DraggableTouchListener;
import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseFragment;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.StationPatrolRecordBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The lint check is suppressed because onViewClicked switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class PatrolRecordsFragment extends BaseFragment<PatrolRecordsFragmentVM> {
    public static PatrolRecordsFragment getInstance() {
        return new PatrolRecordsFragment();
    }

    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loadingRv)
    public LoadingRecycleView loadingRv;
    @BindView(R.id.ivOption)
    public View ivOption;
    @BindView(R.id.filterOverlay)
    public View filterOverlay;
    @BindView(R.id.btnMy)
    public ImageView btnMy;
    @BindView(R.id.btnUnRepairs)
    public ImageView btnUnRepairs;
    @BindView(R.id.btnHasRepairs)
    public ImageView btnHasRepairs;
    @BindView(R.id.btnFilter)
    public ImageView btnFilter;
    private RecyclerView recyclerView;
    /**
     * Tracks whether the option buttons are showing. The options click and the back handler both
     * read it, and only showOptions and hideOptions change it.
     */
    private boolean isOptionExpanded;

    /**
     * Views are set up before observing, so recyclerView already exists when onHistoryUpdated
     * first runs.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initViews();
        observePaths();
    }

    private void observePaths() {
        // The fragment itself is the lifecycle owner, so updates stop when it is destroyed.
        mViewModel.getAllHistoryLiveData().observe(PatrolRecordsFragment.this, this::onHistoryUpdated);
    }

    private void initViews() {
        ivOption.setOnTouchListener(new DraggableTouchListener());
        recyclerView = loadingRv.getRecycleView();
        // Load-more is turned off on both the wrapper and its refresh layout, so each request
        // fills the whole list.
        loadingRv.canLoadMore(false);
        // The adapter is given the view model's list here. onHistoryUpdated ignores the list it
        // receives and only notifies the adapter, so what appears on screen is the list passed in
        // this call.
        PatrolRecordAdapter patrolRecordAdapter = new PatrolRecordAdapter(getContext(), mViewModel.getAllHistory());
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        recyclerView.setAdapter(patrolRecordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingRv.getRefreshLayout().setOnRefreshListener(this::onRefresh);
    }

    /**
     * Pull-to-refresh requests again with the current filter but, unlike
     * resetOptionsAndRequestDatas, leaves the loading view as it is.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        mViewModel.requestHistory(mViewModel.getFilterModel());
    }

    private void onHistoryUpdated(List<StationPatrolRecordBean> allPath) {
        recyclerView.getAdapter().notifyDataSetChanged();
        loadingRv.getRefreshLayout().finishRefresh();
        // Hides the loading view once a load has completed.
        loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
        // Load-more is disabled again after every update so it stays off.
        loadingRv.canLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patrol_records;
    }

    @OnClick({R.id.ivOption, R.id.filterOverlay, R.id.btnFilter, R.id.btnMy, R.id.btnUnRepairs, R.id.btnHasRepairs})
    public void onViewClicked(View view) {
        // The options button skips the ClickUtils check so it always toggles. The other buttons
        // only act when the check returns false.
        if (!ClickUtils.check(view.getId()) || view.getId() == R.id.ivOption) {
            switch (view.getId()) {
                case R.id.ivOption:
                    if (isOptionExpanded) {
                        hideOptions();
                    } else {
                        showOptions();
                    }
                    break;
                case R.id.filterOverlay:
                    hideOptions();
                    break;
                case R.id.btnFilter:
                    // The filter screen's result comes back through handleFilterResult instead of
                    // onActivityResult.
                    IntentNavigator.openFilter(getActivity(), mViewModel.getFilterModel(), this::handleFilterResult);
                    break;
                case R.id.btnMy:
                    // Each flag flips on its own, so several can be on at once. For example,
                    // tapping My and then Un-repaired requests records that match both flags.
                    mViewModel.setMyRecords(!mViewModel.isMyRecords());
                    resetOptionsAndRequestDatas();
                    break;
                case R.id.btnUnRepairs:
                    mViewModel.setNeedRepairRecords(!mViewModel.isNeedRepairRecords());
                    resetOptionsAndRequestDatas();
                    break;
                case R.id.btnHasRepairs:
                    mViewModel.setRepairedRecords(!mViewModel.isRepairedRecords());
                    resetOptionsAndRequestDatas();
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK applies the returned filter. A cancelled filter screen leaves the current
     * filter and list unchanged.
     */
    private void handleFilterResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            FilterModel filterModel = data.getExtras().getParcelable("FILTER_RESULT");
            mViewModel.setFilterModel(filterModel);
            resetOptionsAndRequestDatas();
        }
    }

    /**
     * The steps run in order: sync the selected state of the three toggles from the view model,
     * collapse the options, show loading, then request history.
     */
    private void resetOptionsAndRequestDatas() {
        btnMy.setSelected(mViewModel.isMyRecords());
        btnHasRepairs.setSelected(mViewModel.isRepairedRecords());
        btnUnRepairs.setSelected(mViewModel.isNeedRepairRecords());
        hideOptions();
        loadingRv.setLoadingVisibility(true);
        mViewModel.requestHistory(mViewModel.getFilterModel());
    }

    private void showOptions() {
        // Rotating by 180 degrees flips the options icon while the options are expanded, and
        // hideOptions resets it to 0.
        ivOption.setRotation(180);
        filterOverlay.setVisibility(View.VISIBLE);
        btnFilter.setVisibility(View.VISIBLE);
        btnMy.setVisibility(View.VISIBLE);
        btnUnRepairs.setVisibility(View.VISIBLE);
        btnHasRepairs.setVisibility(View.VISIBLE);
        isOptionExpanded = true;
    }

    private void hideOptions() {
        ivOption.setRotation(0);
        filterOverlay.setVisibility(View.GONE);
        btnFilter.setVisibility(View.GONE);
        btnMy.setVisibility(View.GONE);
        btnUnRepairs.setVisibility(View.GONE);
        btnHasRepairs.setVisibility(View.GONE);
        isOptionExpanded = false;
    }

    /**
     * Back first collapses the expanded options and consumes the event, and only otherwise goes to
     * the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isOptionExpanded) {
            hideOptions();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * The provider is scoped to this fragment, so repeated calls return the same view model
     * instance.
     */
    @Override
    public PatrolRecordsFragmentVM getViewModel() {
        return new ViewModelProvider(this).get(PatrolRecordsFragmentVM.class);
    }

    /**
     * This runs on show and hide transitions, and the day-range check is made only when the
     * fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) mViewModel.checkRecordQueryDaysChange();
    }
}
