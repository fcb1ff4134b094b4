/*
 * Shows the patrol records list for StartPatrolActivity and keeps it in step with the activity's
 * shared view model. The list is seeded from recordsLiveData's current value, and every later
 * emission replaces the adapter data, scrolls to the newest entry and updates recordsCount. A tap
 * hands the tapped record to showPatrolDetail. Pull-to-refresh asks the view model to upload
 * records and then ends the refresh animation.
 */
package com.cn.briretix.models.startPatrol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.selvenor.base.BaseFragment;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.briretix.R;
import com.cn.briretix.app.AppState;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.widget.LoadingRecycleView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@SuppressLint("NonConstantResourceId")
public class RecordsFragment extends BaseFragment<StartPatrolActivityVM> {

    @BindView(R.id.rv_records)
    public LoadingRecycleView rvRecords;

    public RecyclerView recordsRecyclerView;
    public RecordsAdapter recordsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_records;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initRecycleView();
        initLiveDataObservers();
    }

    @Override
    public StartPatrolActivityVM getViewModel() {
        // Casts the host, so the fragment must live in StartPatrolActivity or this throws
        // ClassCastException; the fragment and the activity then work on one StartPatrolActivityVM
        // instance.
        return ((StartPatrolActivity) requireActivity()).mViewModel;
    }

    private void initRecycleView() {
        // Paging is turned off, so the only gesture the list offers is pull-to-refresh, and that
        // is allowed only when AppState.isOfflineMode is false.
        rvRecords.canLoadMore(false);
        rvRecords.getRefreshLayout().setEnableRefresh(!AppState.isOfflineMode);
        rvRecords.getRefreshLayout().setOnRefreshListener(this::onRefresh);
        recordsRecyclerView = rvRecords.getRecycleView();
        recordsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with whatever recordsLiveData holds right now, which may be null; the
        // observer registered afterwards replaces it through updateDatas.
        recordsAdapter = new RecordsAdapter(getContext(), R.layout.item_patrol_record, mViewModel.recordsLiveData.getValue());
        recordsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is read against the adapter's own current list, so it always
                // matches the row the user tapped.
                DbPatrolRecordBean dbPatrolRecordBean = recordsAdapter.getDatas().get(position);
                mViewModel.showPatrolDetail(dbPatrolRecordBean);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recordsRecyclerView.setAdapter(recordsAdapter);
    }

    private void initLiveDataObservers() {
        // Registered with the fragment as lifecycle owner, so updates arrive only while the
        // fragment is started.
        mViewModel.recordsLiveData.observe(this, dbPatrolRecordBeans -> {
            rvRecords.setLoadingVisibility(false);
            recordsAdapter.updateDatas(dbPatrolRecordBeans);
            if (dbPatrolRecordBeans != null) {
                // Scrolls to the last record only when there are at least two; with 5 records it
                // scrolls to position 4.
                if (dbPatrolRecordBeans.size() > 1) {
                    recordsRecyclerView.smoothScrollToPosition(dbPatrolRecordBeans.size() - 1);
                }
                mViewModel.recordsCount.set(dbPatrolRecordBeans.size());
            } else {
                mViewModel.recordsCount.set(0);
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Uploads only when the patrol mode is not offline, but the refresh is finished either way
        // so the spinner never sticks.
        if (!mViewModel.startPatrolMode.IsOfflineMode) {
            mViewModel.initUploadRecords();
        }
        rvRecords.canLoadMore(false);
        refreshLayout.finishRefresh();
    }
}
