/*
 * Shows the route statistics report in a list, with loading, empty and scroll-shadow states driven
 * by RouteFormVM. On lazy init it binds an adapter to the view model's backing list, subscribes to
 * the view model's LiveData and then fires the first request. Pull-to-refresh and a confirmed
 * filter both call requestCount again. Each LiveData emission stops the refresh animation, hides
 * the loading overlay once a request has run, and redraws the whole list.
 */
package com.cn.briretix.models.query.statistics.form.route;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.DraggableTouchListener;
import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseFragment;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RouteFormFragment extends BaseFragment<RouteFormVM> {

    @BindView(R.id.view_shadow)
    public View lineShadow;
    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_loading)
    public ConstraintLayout layoutLoading;
    @BindView(R.id.btn_filter)
    public View btnFilter;
    @BindView(R.id.img_no_data)
    public ImageView imgEmpty;
    @BindView(R.id.tv_no_data)
    public TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_form;
    }

    /**
     * Supplies empty creation extras instead of the fragment's defaults; getViewModel builds
     * RouteFormVM through a ViewModelProvider scoped to this fragment, so a recreated fragment
     * view gets back the same instance and its data.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        btnFilter.setOnTouchListener(new DraggableTouchListener());
        // The adapter must be attached and the observer registered before requestCount runs,
        // because the observer calls getAdapter().notifyDataSetChanged() with no null check.
        initRecycleView();
        observeReportForms();
        mViewModel.requestCount();
    }

    @Override
    public RouteFormVM getViewModel() {
        return new ViewModelProvider(this).get(RouteFormVM.class);
    }

    private void initRecycleView() {
        // The overlay stays up until the first emission that follows a request.
        layoutLoading.setVisibility(View.VISIBLE);
        // Load-more is off because one response carries the whole report.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list instance that RouteFormVM mutates, so later results
        // only need notifyDataSetChanged rather than a new adapter.
        RouteFormAdapter adapter = new RouteFormAdapter(getContext(), mViewModel.getAllReportForms());
        recyclerView.setAdapter(adapter);
        initShadowLine();
    }

    private void initShadowLine() {
        // The empty placeholder is recomputed on every layout pass: it is visible when there is no
        // adapter or it has zero items, and hidden otherwise.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int visibility = View.VISIBLE;
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                visibility = View.GONE;
            }
            imgEmpty.setVisibility(visibility);
            tvEmpty.setVisibility(visibility);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list has no first child, so the shadow state is left as it is.
                if (recyclerView.getChildAt(0) == null) {
                    return;
                }

                // A negative top means the first visible row is partly scrolled above the list
                // edge, so the shadow appears; at exactly 0 (scrolled to the top) it is hidden.
                if (recyclerView.getChildAt(0).getTop() < 0) {
                    lineShadow.setVisibility(View.VISIBLE);
                } else {
                    lineShadow.setVisibility(View.GONE);
                }
            }

        });

        refreshLayout.setOnRefreshListener(layout -> {
            // A refresh repeats the request with whatever filter is currently stored in the view
            // model.
            mViewModel.requestCount();
        });
    }

    private void observeReportForms() {
        mViewModel.getAllReportFormsLiveData().observe(this, routeReportForms -> {
            // This runs on errors too, because RouteFormVM re-posts the list on failure, so the
            // refresh spinner never stays stuck.
            refreshLayout.finishRefresh();
            // The overlay stays visible only for emissions delivered while requested is still
            // false, which means before requestCount has ever been called.
            layoutLoading.setVisibility(mViewModel.isRequested() ? View.GONE : View.VISIBLE);
            recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    @OnClick({R.id.btn_filter})
    public void onViewClicked() {
        // The filter screen opens with the current filter, and the callback receives its result.
        IntentNavigator.openFilter(getActivity(), mViewModel.getFilterModel(), (requestCode, resultCode, data) -> {
            // A cancelled filter screen leaves both the filter and the shown data unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // The new filter is read from the "FILTER_RESULT" parcelable in the result extras.
                FilterModel mFilter = data.getExtras().getParcelable("FILTER_RESULT");
                mViewModel.setFilterModel(mFilter);
                // The overlay is shown again here and hidden by the next emission, since requested
                // is already true.
                layoutLoading.setVisibility(View.VISIBLE);
                mViewModel.requestCount();
            }
        });
    }
}
