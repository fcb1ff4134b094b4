/*
 * Shows inspection places grouped by station, with a name filter, pull-to-refresh, add and delete.
 * The view model fetches the list and posts it through LiveData. Each post, and each filter
 * change, rebuilds a fresh PlaceListAdapter from the view model's current places and filterText.
 * Data is requested on every onResume, so the list reloads on first show and again on returning
 * from the edit screen. filterText is the state shared by the filter dialog, pull-to-refresh and
 * the adapter builder, and updateFilterText keeps it trimmed.
 */
package com.cn.briretix.models.query.places;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.briretix.R;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaceListActivity extends BaseActivity<PlaceListVM> implements PlaceListAdapter.IPlaceDeleteListener {
    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    /**
     * Not bound by annotation; it is taken from loadingRv in initRecycleView.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.loadingRv)
    public LoadingRecycleView loadingRv;
    @BindView(R.id.fabFilter)
    public FloatingActionButton fabFilter;

    public String filterText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_list;
    }

    @Override
    public PlaceListVM getViewModel() {
        return new ViewModelProvider(this).get(PlaceListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finish());
        defaultTitleBar.setMenuListener(this::onAddClick);

        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        initRecycleView();
        observePlaces();
    }

    private void initRecycleView() {
        // Load-more is switched off on both the wrapper and its refresh layout, so pull-to-refresh
        // is the only gesture left.
        loadingRv.canLoadMore(false);
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        loadingRv.getRefreshLayout().setOnRefreshListener(this::onRefreshReset);

        recyclerView = loadingRv.getRecycleView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first adapter is built from the view model's initial empty list, before any reply
        // arrives.
        notifyPlacesChanged();
    }

    private void notifyPlacesChanged() {
        // A new adapter replaces the old one instead of being updated. Its constructor regroups by
        // station and re-marks hidden places, and its header rows are new objects, so which
        // stations were expanded does not carry over.
        PlaceListAdapter placeListAdapter = new PlaceListAdapter(this, mViewModel.getPlaces(), filterText, this);
        recyclerView.setAdapter(placeListAdapter);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void observePlaces() {
        mViewModel.getPlacesLiveData().observe(this, this::onPlacesChanged);
    }
    /**
     * The posted list is not used here; notifyPlacesChanged reads the same value through
     * mViewModel.getPlaces(). The spinner stays on until the view model has had its first reply or
     * error.
     */
    private void onPlacesChanged(List<PlacesBean> placesBeans) {
        notifyPlacesChanged();

        loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
        loadingRv.canLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here keeps the list current after the edit screen closes.
        mViewModel.requestDatas();
    }

    @OnClick(R.id.fabFilter)
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this id, the click is dropped.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
        case R.id.fabFilter:// 筛选
            showFilterEdit();
            break;
        }
    }

    private void onRefreshReset(RefreshLayout refreshLayout) {
        // The filter is cleared first, so the reloaded list comes back unfiltered when the view
        // model posts it.
        updateFilterText("");
        mViewModel.requestDatas();
    }

    public void showFilterEdit() {
        EditText editText = new EditText(this);
        // The field is pre-filled with the active filter; Cancel leaves both the filter and the
        // list unchanged.
        editText.setText(filterText);
        editText.setHint("请输入巡检点名称");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("筛选")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog1, which) -> {
                    updateFilterText(editText.getText().toString());
                    notifyPlacesChanged();
                })
                .setNeutralButton("清空筛选", (dialog1, which) -> {
                    updateFilterText("");
                    notifyPlacesChanged();
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(editText, 32, 4, 32, 4);
        dialog.show();
    }

    public void updateFilterText(String filterText) {
        // Trimming makes space-only input count as empty. For example, "  A1 " stores "A1" and
        // shows the solid icon, while "   " falls back to the outline icon.
        this.filterText = filterText.trim();
        fabFilter.setImageResource(TextUtils.isEmpty(this.filterText) ? R.drawable.ic_filter : R.drawable.ic_filter_solid);
    }

    private void onAddClick(View view) {
        onAddPlaceClick();
    }

    private void onAddPlaceClick() {
        PlacesBean placesBean = new PlacesBean();
        // Opens the editor with a new empty bean, flag true and no station id. A row click in the
        // adapter instead passes the existing bean, false and its station id.
        IntentNavigator.openPlaceEdit(placesBean, true, null);
    }

    @Override
    public void onClickDelete(PlacesBean placesBean) {
        // The id string must parse as a long, or Long.parseLong throws before any request is sent.
        // The call runs on the io scheduler, delivers on the main thread and is bound to this
        // activity through RxLife.
        PatrolApiUtils.getSignedApi().deletePlace(Long.parseLong(placesBean.getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(new ApiResponseCallBack<ApiResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // ViewModelProvider returns the instance already held for this activity, so the
                // error reaches the same view model.
                PlaceListActivity.this.getViewModel().postError(e);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtils.showShort("巡检点删除成功!");
                // Only a successful delete triggers a refetch.
                mViewModel.requestDatas();
            }
        });
    }
}
