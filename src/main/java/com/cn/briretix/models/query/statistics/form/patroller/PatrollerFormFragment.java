/*
 * Shows the patroller statistics page. When its view is first shown lazily, it sets up a list
 * backed by the view model's shared list, subscribes to that list's LiveData and starts the first
 * request. Pull-to-refresh and the filter button both call requestCount again, the latter after
 * storing the filter chosen on the filter screen. Each LiveData update ends the refresh animation,
 * hides the loading overlay and redraws the list, while layout and scroll listeners keep the
 * empty-state views and the top shadow line in step with the list.
 */
package com.cn.briretix.models.query.statistics.form.patroller;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseFragment;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.patrol.DraggableTouchListener;
import app.patrol.IntentNavigator;

public class PatrollerFormFragment extends BaseFragment<PatrollerFormVM> {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_filter)
    public View btnFilter;
    @BindView(R.id.layout_loading)
    public ConstraintLayout layoutLoading;
    @BindView(R.id.line_shadow)
    public View lineShadow;
    @BindView(R.id.img_empty)
    public ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_patroller;
    }

    @Override
    public PatrollerFormVM getViewModel() {
        return new ViewModelProvider(this).get(PatrollerFormVM.class);
    }

    // Supplies no default extras for view model creation.
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The filter button can be dragged around the screen through this touch listener.
        btnFilter.setOnTouchListener(new DraggableTouchListener());
        // Order matters: the adapter must hold the view model's list before the observer refreshes
        // it, and the request goes last so its result already has a listener.
        initRecycleView();
        observeReportForms();
        mViewModel.requestCount();
    }


    private void initRecycleView() {
        // The loading overlay stays up until the first update arrives through observeReportForms.
        layoutLoading.setVisibility(View.VISIBLE);
        // Only pull-to-refresh is offered; requestCount replaces the whole list each time.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the very list object held in the view model's LiveData, which
        // requestCount clears and refills in place, so notifyDataSetChanged is enough to show new
        // data.
        recyclerView.setAdapter(new PatrollerFormAdapter(getContext(), mViewModel.getAllReportForms()));
        initShadowLine();
    }

    private void initShadowLine() {

        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Checked on every layout pass, so the empty image and text appear after an update
            // yields zero rows and hide again once rows exist.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                imgEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            } else {
                imgEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list has no child to measure, so the shadow is left as it is.
                if (recyclerView.getChildAt(0) == null)
                    return;
                // The shadow appears only when the first visible row's top lies above the list's
                // top edge, meaning the list has scrolled away from its start.
                if (recyclerView.getChildAt(0).getTop() >= 0)
                    lineShadow.setVisibility(View.GONE);
                else
                    lineShadow.setVisibility(View.VISIBLE);
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.requestCount());
    }

    private void observeReportForms() {
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        mViewModel.getAllReportFormsLiveData().observe(this, reportFormsBeans -> {
            refreshLayout.finishRefresh();
            // Because requested is set to true in requestCount and never reset, the overlay is
            // hidden on every update, including an update that follows an error.
            layoutLoading.setVisibility(mViewModel.isRequested() ? View.GONE : View.VISIBLE);
            // The adapter is not null here because initRecycleView sets it before this observer is
            // registered.
            recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    @OnClick(R.id.btn_filter)
    public void onViewClicked() {
        IntentNavigator.openFilter(getActivity(), mViewModel.getFilterModel(), (requestCode, resultCode, data) -> {
            // A cancelled filter screen leaves the current filter and list untouched.
            if (resultCode == Activity.RESULT_OK) {
                // The chosen filter comes back under the key FILTER_RESULT and replaces the view
                // model's filter before the new request reads it.
                FilterModel filterModel = data.getExtras().getParcelable("FILTER_RESULT");
                mViewModel.setFilterModel(filterModel);
                layoutLoading.setVisibility(View.VISIBLE);
                mViewModel.requestCount();
            }
        });
    }
}
