/*
 * Screen that lists devices grouped by station, with pull-to-refresh and no paging. It creates the
 * adapter and the observer first, then asks the view model for devices. Each update posted by the
 * view model replaces the adapter.
 */
package com.cn.briretix.models.query.devices;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.DraggableTouchListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.bean.GroupDeviceBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class DeviceListActivity extends BaseActivity<DeviceListVM>{

    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loading_rv)
    public LoadingRecycleView loadingRv;
    @BindView(R.id.btn_filter)
    public View btnFilter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public DeviceListVM getViewModel() {
        return new ViewModelProvider(this).get(DeviceListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are read only after super.onCreate returns.
        defaultTitleBar.setBackListener(this::onFinishClick);
        btnFilter.setOnTouchListener(new DraggableTouchListener());
        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        // The RecyclerView must be set up before the observer is registered, because
        // onDevicesUpdated uses the recyclerView field.
        initRecycleView();
        observePaths();
        mViewModel.requestDevices();
    }

    private void initRecycleView() {
        recyclerView = loadingRv.getRecycleView();
        loadingRv.canLoadMore(false);
        // The adapter gets a copy, so expanding or collapsing headers changes only the copy and
        // never the list held by the view model.
        DeviceAdapter adapter = new DeviceAdapter(this, new ArrayList<>(mViewModel.getDevices()));
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A pull to refresh fetches the whole list again, and the result arrives through the same
        // observer.
        loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.requestDevices();
            }
        });
    }

    private void observePaths() {
        mViewModel.getDevicesLiveData().observe(this, this::onDevicesUpdated);
    }

    private void onDevicesUpdated(List<GroupDeviceBean> devices) {
        // The view model's list holds only station headers, so a new adapter starts with headers
        // alone; device rows appear only after a header is opened.
        DeviceAdapter adapter = new DeviceAdapter(this, new ArrayList<>(mViewModel.getDevices()));
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The loading view stays visible until the view model reports a finished request, whether
        // it succeeded or failed.
        loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
        loadingRv.canLoadMore(false);
    }

    @OnClick(R.id.btn_filter)
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this view id, the click is ignored.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {

        }
    }

    private void onFinishClick(View view) {
        finish();
    }
}
