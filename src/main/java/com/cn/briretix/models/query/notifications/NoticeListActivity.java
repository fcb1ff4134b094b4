/*
 * Lists notices with pull-to-refresh, per-item delete, edit and pin-to-top actions, and a station
 * filter, backed by NoticeListVM. onCreate sets up the title bar menu by user type, binds the
 * adapter to the view model's notice list, registers the observers and the update bus, and then
 * requests the list. The list reloads on pull-to-refresh, on a true update flag from the view
 * model, on the NOTICE_LISE_UP_DATA event posted after a save on the detail screen, and on a
 * confirmed filter.
 */
package com.cn.briretix.models.query.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.briretix.common.UserType;
import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.RxBus;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.ListNoticeBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

import java.util.List;

import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NoticeListActivity extends BaseActivity<NoticeListVM> {

    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.btnScreen)
    public ImageView btnScreen;
    /**
     * Taken from loadingRv rather than bound, and set in initRecycleView before any observer is
     * registered.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.loadingRv)
    public LoadingRecycleView loadingRv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public NoticeListVM getViewModel() {
        return new ViewModelProvider(this).get(NoticeListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        defaultTitleBar.setBackListener(view -> finish());
        // Managers and system managers get a publish entry that opens the detail screen in edit
        // mode with no id, which starts a new notice. Patrollers get an empty menu text, and other
        // user types leave the title bar unchanged.
        switch (AppState.getUser().getUserType()) {
            case UserType.Manager:
            case UserType.SystemManager:
                defaultTitleBar.setMenuText("发布");
                defaultTitleBar.setMenuListener(v -> IntentNavigator.openNoticeDetail(null, true));
                break;
            case UserType.Patroller:
                defaultTitleBar.setMenuText("");
                break;
        }
        initRecycleView();
        observeAllNotice();
        observeUpdate();
        registerUpData();
        mViewModel.getNoticeList();
    }

    private void initRecycleView() {
        recyclerView = loadingRv.getRecycleView();
        // The adapter shares the view model's list object, so each LiveData update only needs a
        // redraw.
        NoticeListAdapter adapter = new NoticeListAdapter(this, mViewModel.getAllNotices());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingRv.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.getNoticeList();
            }
        });
        adapter.setButtonClickListener(new NoticeListAdapter.ButtonClickListener() {
            @Override
            public void delete(int pos, ListNoticeBean listNoticeBean) {
                mViewModel.deleteNotice(listNoticeBean);
            }

            @Override
            public void edited(int pos, ListNoticeBean listNoticeBean) {
                // The item is shown as read locally before the detail screen opens, and the detail
                // screen marks an unread notice read on the server.
                listNoticeBean.setUnread(false);
                adapter.notifyItemChanged(pos);
                IntentNavigator.openNoticeDetail(listNoticeBean.getId(), true);
            }

            @Override
            public void toTop(int pos, ListNoticeBean listNoticeBean) {
                mViewModel.topNotice(listNoticeBean);
            }
        });
    }

    private void registerUpData() {
        // Saves made on the detail screen post this event, and each one refreshes the list.
        // The bus subscription is bound to this activity's lifecycle.
        RxBus.getDefault().register("NOTICE_LISE_UP_DATA", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(aBoolean -> loadingRv.refresh(), NoticeListActivity::onRegisterError);
    }

    // errors from the update bus are ignored
    private static void onRegisterError(Throwable ignored) throws Exception {
    }


    private void observeAllNotice() {
        mViewModel.getAllNoticeLiveData().observe(this, listNoticeBeans -> onNoticesLoaded(listNoticeBeans));
    }

    private void onNoticesLoaded(List<ListNoticeBean> listNoticeBeans) {
        // Load-more is turned off after every load, so only refresh and filtering reload the list.
        loadingRv.canLoadMore(false);
        // The loading indicator is hidden once a load has completed.
        loadingRv.setLoadingVisibility(!mViewModel.isLoaded());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void observeUpdate() {
        mViewModel.getUpdateListLiveData().observe(this, update -> onUpdateObserved(update));
    }

    private void onUpdateObserved(Boolean update) {
        // A null or false value is ignored.
        if (update != null && update) {
            loadingRv.refresh();
        }
    }

    @OnClick(R.id.btnScreen)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScreen:
                IntentNavigator.openFilter(this, mViewModel.getFilterModel(), (requestCode, resultCode, data) -> onFilterResult(requestCode, resultCode, data));
                break;
            default:
                break;
        }
    }

    private void onFilterResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter screen changes nothing. A confirmed one replaces the filter, shows
        // the loading indicator and reloads the list.
        if (resultCode == RESULT_OK) {
            FilterModel filterModel = data.getExtras().getParcelable("FILTER_RESULT");
            mViewModel.setFilterModel(filterModel);
            loadingRv.setLoadingVisibility(true);
            mViewModel.getNoticeList();
        }
    }
}
