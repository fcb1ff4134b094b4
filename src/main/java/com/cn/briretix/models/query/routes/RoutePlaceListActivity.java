/*
 * Lists routes with their places and lets the user filter and refresh them. The adapter is built
 * over the list returned by mViewModel.getRoutes(). The routes LiveData observer only tells the
 * adapter to redraw, so new data reaches the screen through that shared list. Loading starts in
 * onCreate with the view model's current filter. Pull-to-refresh repeats that request, and the
 * filter screen can start a new one with its chosen model.
 */
package com.cn.briretix.models.query.routes;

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
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RoutePlaceListActivity extends BaseActivity<RoutePlaceListVM> {

    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.loadingRv)
    public LoadingRecycleView loadingRv;
    @BindView(R.id.btn_filter)
    public View btnFilter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_places;
    }

    @Override
    public RoutePlaceListVM getViewModel() {
        return new ViewModelProvider(this).get(RoutePlaceListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finish());
        btnFilter.setOnTouchListener(new DraggableTouchListener());
        setWindowStatusBarColor(R.color.white);
        // The recycler view and its adapter are set up before observing, so the observer can
        // always reach the adapter.
        initRecycleView();
        observePaths();
        mViewModel.requestStations(mViewModel.getFilterModel());
    }

    @OnClick(R.id.btn_filter)
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this view id, the click is ignored.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.btn_filter) {
            IntentNavigator.openFilter(this, mViewModel.getFilterModel(), (requestCode, resultCode, data) -> {
                // Only a confirmed filter triggers a request. The new model arrives under the
                // FILTER_RESULT extra, and the loading view is shown until the observer sees the
                // request finish.
                if (resultCode == RESULT_OK) {
                    FilterModel model = data.getExtras().getParcelable("FILTER_RESULT");
                    loadingRv.setLoadingVisibility(true);
                    mViewModel.requestStations(model);
                }
            });
        }
    }

    private void initRecycleView() {
        recyclerView = loadingRv.getRecycleView();
        // Paging is switched off in both the wrapper and its refresh layout, so only
        // pull-to-refresh reloads.
        loadingRv.canLoadMore(false);
        RoutePlaceAdapter adapter = new RoutePlaceAdapter(this, mViewModel.getRoutes());
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.requestStations(mViewModel.getFilterModel());
            }
        });

    }

    private void observePaths() {
        mViewModel.getRoutesLiveData().observe(this, new Observer<List<ListRouteBean>>() {
            @Override
            public void onChanged(List<ListRouteBean> stationBeans) {
                // The delivered list is not used; the adapter redraws from the list it was built
                // on.
                recyclerView.getAdapter().notifyDataSetChanged();
                // The loading view stays visible until a request has finished.
                loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
                // Load-more is switched off again after every update.
                loadingRv.canLoadMore(false);
            }
        });
    }
}
