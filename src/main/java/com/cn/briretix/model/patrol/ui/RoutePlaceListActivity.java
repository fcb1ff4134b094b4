/*
 * Shows a list of route places held by RouteListVM in a pull-to-refresh list. onCreate wires the
 * back button, builds the list, subscribes to the view model's route LiveData and then fires the
 * first station request with the view model's current filter. Later requests come from
 * pull-to-refresh or the filter dialog and all go through requestStations; the observer then
 * redraws the list and updates the loading view. Load-more is switched off throughout, so each
 * request supplies the whole list.
 */
package com.cn.briretix.model.patrol.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.model.patrol.adapter.RoutePlaceAdapter;
import com.cn.briretix.model.patrol.viewmodel.RouteListVM;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RoutePlaceListActivity extends BaseActivity<RouteListVM> {
  @BindView(R.id.default_title_bar) DefaultTitleBar defaultTitleBar;
  @BindView(R.id.loading_rv) LoadingRecycleView loadingRv;
  private RecyclerView recyclerView;

  @Override protected RouteListVM getViewModel() {
    return new ViewModelProvider(this).get(RouteListVM.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    defaultTitleBar.setBackListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    setWindowStatusBarColor(R.color.white);
    // initRecycleView must run before observePaths, since the observer calls
    // recyclerView.getAdapter() and would fail on a null adapter.
    initRecycleView();
    observePaths();
    mViewModel.requestStations(mViewModel.getFiltrateResultBean());
  }

  private void initRecycleView() {
    recyclerView = loadingRv.getRecycleView();
    loadingRv.canLoadMore(false);
    // The adapter is handed the view model's route list once, and the observer below only calls
    // notifyDataSetChanged, so new results appear only through that same list.
    final RoutePlaceAdapter routePlaceAdapter =
        new RoutePlaceAdapter(RoutePlaceListActivity.this, mViewModel.getRoutes());
    loadingRv.getRefreshLayout().setEnableLoadMore(false);
    recyclerView.setAdapter(routePlaceAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(RoutePlaceListActivity.this));
    loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh passes whatever getFiltrateResultBean returns, the same value onCreate used for
        // the first request.
        mViewModel.requestStations(mViewModel.getFiltrateResultBean());
      }
    });
  }

  private void observePaths() {
    mViewModel.getRoutesLiveData().observe(this, new Observer<List<ListRouteBean>>() {
      @Override public void onChanged(List<ListRouteBean> employeeBeans) {
        recyclerView.getAdapter().notifyDataSetChanged();
        // The loading view follows the view model's request flag, and load-more is disabled again
        // after every update.
        loadingRv.setLoadingVisibility(!mViewModel.isRequest());
        loadingRv.canLoadMore(false);
      }
    });
  }

  @OnClick(R.id.btn_filter) public void onViewClicked(View view) {
    // When ClickUtils.check returns true the click is dropped.
    if (ClickUtils.check(view.getId())) return;
    if (view.getId() == R.id.btn_filter) {
      // The current filter is passed as the dialog's third argument; only a RESULT_OK reply
      // carrying a FILTRATE_RESULT parcelable starts a new request, and the loading view is shown
      // before it.
      JumpUtils.toScreenDialog(RoutePlaceListActivity.this, new CallBackFragment.Callback() {
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            FiltrateResultBean filtrateResultBean =
                data.getExtras().getParcelable("FILTRATE_RESULT");
            loadingRv.setLoadingVisibility(true);
            mViewModel.requestStations(filtrateResultBean);
          }
        }
      }, mViewModel.getFiltrateResultBean());
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_route_place_list;
  }
}
