/*
 * Shows employees grouped by station, with data fetched through EmployeeListVM. onCreate builds
 * the adapter over the view model's list, then subscribes to that list's LiveData, then makes the
 * first request with the current filter. Pull-to-refresh and the filter screen make further
 * requests. The view model clears and refills that same list object, so the observer only has to
 * call notifyDataSetChanged.
 */
package com.cn.briretix.models.query.employees;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.DraggableTouchListener;
import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.ListEmployeeBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class EmployeeListActivity extends BaseActivity<EmployeeListVM> {

    /**
     * Set in initRecycleView; the LiveData observer reads it to reach the adapter.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loading_rv)
    public LoadingRecycleView loadingRv;
    @BindView(R.id.btn_filter)
    public View btnFilter;

    @OnClick(R.id.btn_filter)
    public void onViewClicked(View v) {
        if (ClickUtils.check(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.btn_filter:
                // The filter result comes back to onFilterResult.
                IntentNavigator.openFilter(this, mViewModel.getFiltrateResultBean(), (requestCode, resultCode, data) -> onFilterResult(this, requestCode, resultCode, data));
                break;
        }
    }

    /**
     * Static, and takes the activity explicitly. Only RESULT_OK does anything; a cancelled filter
     * leaves the list and the stored filter as they were. requestEmployee also stores the new
     * filter, so later refreshes use it.
     */
    public static void onFilterResult(EmployeeListActivity thisObj, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            FilterModel mFiltrateResultBean = data.getExtras().getParcelable("FILTER_RESULT");
            // Shows the spinner before the request; the observer hides it again when the result is
            // posted.
            thisObj.loadingRv.setLoadingVisibility(true);
            thisObj.mViewModel.requestEmployee(mFiltrateResultBean);
        }
    }

    /**
     * Static back handler that takes the activity explicitly; it just finishes it.
     */
    public static void onBackClicked(EmployeeListActivity thisObj, View view) {
        thisObj.finish();
    }

    private void initRecycleView() {
        recyclerView = loadingRv.getRecycleView();
        // Paging is turned off on both the list view and its refresh layout, because each request
        // returns the whole grouped list.
        loadingRv.canLoadMore(false);
        EmployeeAdapter attachedAdapter = new EmployeeAdapter(this, mViewModel.getAllEmployee());
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        recyclerView.setAdapter(attachedAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A refresh repeats the request with the last stored filter.
        loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.requestEmployee(mViewModel.getFiltrateResultBean());
            }
        });
    }

    private void observePaths() {
        mViewModel.getAllEmployeeLiveData().observe(this, new Observer<List<ListEmployeeBean>>() {
            @Override
            public void onChanged(List<ListEmployeeBean> listEmployeeBeans) {
                // Refreshing the whole list is enough here, since the adapter already holds the
                // list that was just refilled.
                EmployeeListActivity.this.recyclerView.getAdapter().notifyDataSetChanged();
                // loaded becomes true after the first result, success or error, and nothing sets
                // it back. From then on this call always hides the spinner, including after a
                // filter change.
                loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
                loadingRv.canLoadMore(false);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.d_activity_query_employee;
    }

    @Override
    public EmployeeListVM getViewModel() {
        // Scoped to this activity, so the same view model, with its list and filter, is returned
        // across configuration changes.
        return new ViewModelProvider(this).get(EmployeeListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(v -> onBackClicked(this, v));

        btnFilter.setOnTouchListener(new DraggableTouchListener());
        setWindowStatusBarColor(R.color.white);
        // Must run before observePaths, because the observer reads recyclerView and its adapter.
        initRecycleView();

        observePaths();

        // The first load uses the default filter built in the view model's constructor.
        mViewModel.requestEmployee(mViewModel.getFiltrateResultBean());
    }
}
