/*
 * Shows a pull-to-refresh list of patroller statistics rows backed by PatrollerReportFormsVM, with
 * a loading overlay, an empty-state image and text, and a shadow line that appears once the list
 * is scrolled away from its start. onLazyInitView sets up the list and its listeners, starts
 * observing the view model's LiveData and sends the first requestCount. Later fetches come from a
 * pull-down refresh or from a filter chosen in the top-bar dialog. Each LiveData emission ends the
 * refresh animation, updates the overlay and makes the adapter redraw, and the chosen filter is
 * kept in the view model.
 */
package com.cn.briretix.model.statistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseFragment;
import com.cn.briretix.R;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.count.PatrollerCountBean;
import com.cn.briretix.model.statistics.adapter.PatrollerReportFormsAdapter;
import com.cn.briretix.model.statistics.viewmodel.PatrollerReportFormsVM;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.JumpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 巡护员统计报表.
 */
public class PatrollerReportFormsFragment extends BaseFragment<PatrollerReportFormsVM> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.line_shadow)
    View lineShadow;
    @BindView(R.id.layout_loading)
    ConstraintLayout layoutLoading;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;

    @Override
    protected PatrollerReportFormsVM getViewModel() {
        // Scoped to this fragment, so the report list and filter held by the view model belong to
        // this screen alone.
        return new ViewModelProvider(this).get(PatrollerReportFormsVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before the observer runs, because the observer calls
        // notifyDataSetChanged on it without a null check.
        super.onLazyInitView(savedInstanceState);
        // 初始化.
        initRecycleView();
        // 数据观察.
        observeReportForms();
        // 获取巡护员统计报表.
        mViewModel.requestCount();
    }

    private void initRecycleView() {
        // The overlay starts visible and only the observer or a new filter changes it, so it
        // covers the list until the first result arrives.
        layoutLoading.setVisibility(View.VISIBLE);
        // No load-more footer: requestCount is the only way data is fetched.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the view model's list once and is never replaced. The observer does not
        // pass the emitted list on and only calls notifyDataSetChanged, so rows change only
        // through the list returned here.
        recyclerView.setAdapter(new PatrollerReportFormsAdapter(getContext(), mViewModel.getAllReportForms()));
        initShadowLine();
    }

    private void initShadowLine() {
        // Re-checked on every layout pass, so the empty image and text follow the item count after
        // each notifyDataSetChanged. A missing adapter or zero items shows them.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    imgEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    imgEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no attached children there is no row to measure, so the shadow keeps
                // whatever state it had.
                if (recyclerView.getChildAt(0) == null) {
                    return;
                }
                // Compares the top of the first attached child with the list's top edge. For
                // example, a top of 0 hides the shadow, while a top of -12 (row partly scrolled
                // off) shows it.
                if (recyclerView.getChildAt(0).getTop() >= 0) {
                    lineShadow.setVisibility(View.GONE);
                } else {
                    lineShadow.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 获取巡护员统计报表.
                mViewModel.requestCount();
            }
        });
    }

    private void observeReportForms() {
        mViewModel.getAllReportFormsLiveData().observe(this, new Observer<List<PatrollerCountBean>>() {
            @Override
            public void onChanged(List<PatrollerCountBean> reportFormsBeans) {
                // Ends the pull-to-refresh animation for every result, whether the fetch came from
                // a refresh or not.
                refreshLayout.closeHeaderOrFooter();
                // The overlay hides when isRequest() is true and stays visible otherwise.
                layoutLoading.setVisibility(mViewModel.isRequest() ? View.GONE : View.VISIBLE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.iv_top_bar_right)
    public void onViewClicked() {
        // The current filter is passed in so the dialog opens with it. The callback acts only on
        // RESULT_OK.
        JumpUtils.toScreenDialog(getActivity(), new CallBackFragment.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen filter arrives under the key FILTRATE_RESULT. It is stored in the
                    // view model before the new request is sent.
                    FiltrateResultBean filtrateResultBean = data.getExtras().getParcelable("FILTRATE_RESULT");
                    mViewModel.setFiltrateResultBean(filtrateResultBean);
                    layoutLoading.setVisibility(View.VISIBLE);
                    mViewModel.requestCount();
                }
            }
        }, mViewModel.getFiltrateResultBean());
    }
}
