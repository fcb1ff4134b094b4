/*
 * Shows the duty's place list inside the patrol screen, using the activity's ViewModel. It reacts
 * to two LiveData streams: the countdown text and the duty detail. Each new duty adds the plan
 * header once, outside no-plan mode, replaces the adapter's items, and shows a draggable map
 * button only when at least one route place has coordinates. Pull-to-refresh, enabled only in plan
 * mode, asks the ViewModel to reload the duty.
 */
package com.cn.briretix.models.startPatrol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.selvenor.base.BaseFragment;
import com.cn.briretix.R;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.widget.LoadingRecycleView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import app.patrol.DraggableTouchListener;
import app.patrol.IntentNavigator;

/**
 * 勤务列表
 */
@SuppressLint("NonConstantResourceId")
public class DutyFragment extends BaseFragment<StartPatrolActivityVM> {
    @BindView(R.id.rv_duty)
    public LoadingRecycleView rvDuty;
    @BindView(R.id.imgMap)
    public View imgMap;

    /**
     * Created in initRecycleView, so it is null before onInit; onCountDownChanged checks for this.
     */
    public DutyAdapter dutyAdapter;

    private void initRecycleView() {
        this.rvDuty.canLoadMore(false);
        // In no-plan mode there is no duty to reload, so pull-to-refresh is turned off.
        if(mViewModel.startPatrolMode.IsNoPlanPatrol) {
            //无需进行刷新
            this.rvDuty.getRefreshLayout().setEnableRefresh(false);
        }else{
            //启动刷新
            this.rvDuty.getRefreshLayout().setEnableRefresh(true);
            //设置刷新回调
            this.rvDuty.getRefreshLayout().setOnRefreshListener(refreshLayout -> onRefreshRequested(this, refreshLayout));
        }

        RecyclerView recyclerView = this.rvDuty.getRecycleView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Seeds the adapter with the current duty value, which may be null; later values arrive
        // through the observer.
        recyclerView.setAdapter(this.dutyAdapter = new DutyAdapter(getContext(), mViewModel.dutyDetailLiveData.getValue()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_duty;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // The adapter must exist before the observers are registered: a LiveData with a value
        // delivers it once the fragment is started, and onDutyDetailChanged uses dutyAdapter
        // without a null check.
        initMapButton();
        initRecycleView();
        initObservables();
    }

    /**
     * 是否有可以用的位置
     */
    private static boolean hasLocation(PlacesBean place) {
        // A place counts only when both latitude and longitude are present.
        return place.getLatitude() != null && place.getLongitude() != null;
    }

    private static void openMap(List<PlacesBean> place, View v) {
        // The whole place list is passed, including places without coordinates.
        IntentNavigator.openCheckLocation(place);
    }

    @Override
    public StartPatrolActivityVM getViewModel() {
        // Returns the activity's own ViewModel, so the fragment and the activity share one
        // instance.
        return ((StartPatrolActivity)this.requireActivity()).mViewModel;
    }

    private void initMapButton() {
        this.imgMap.setOnTouchListener(new DraggableTouchListener());
    }

    private void initObservables(){
        mViewModel.dutyCountDownLiveData.observe(this, countDown -> onCountDownChanged(this, countDown));

        mViewModel.dutyDetailLiveData.observe(this, dutyDetail -> onDutyDetailChanged(this, dutyDetail));
    }

    private static void onDutyDetailChanged(DutyFragment fragment, DutyDetailBean dutyDetail) {
        // The loading indicator is hidden even when the value is null.
        fragment.rvDuty.setLoadingVisibility(false);

        if(dutyDetail==null) return;

        // The header is added only if none exists yet, so repeated updates never stack headers.
        if(!fragment.mViewModel.startPatrolMode.IsNoPlanPatrol && fragment.dutyAdapter.getHeadViewCount()<=0){ //非无计划巡更模式，且头部没有加载
            fragment.dutyAdapter.addHeadView(R.layout.header_patrol_plan);
        }

        fragment.dutyAdapter.updateDuty(dutyDetail);

        // This stays false when the route or its places are null, and the map button is then
        // hidden.
        boolean hasMapItem = false;
        if(dutyDetail.getRoute()!=null && dutyDetail.getRoute().getPlaces()!=null) {
            List<PlacesBean> places = dutyDetail.getRoute().getPlaces();
            if (places != null) {
                // One place with coordinates is enough: three places with only the second located
                // gives true.
                hasMapItem = places.stream().anyMatch(DutyFragment::hasLocation);

                //有地点，有位置，才显示
                if (hasMapItem) {
                    // The listener is only replaced here; an update without located places leaves
                    // the old one, with the button hidden.
                    fragment.imgMap.setOnClickListener(v -> openMap(places, v));
                }
            }
        }

        //显示或隐藏地图
        fragment.imgMap.setVisibility(hasMapItem?View.VISIBLE:View.GONE);
    }

    private static void onCountDownChanged(DutyFragment fragment, String countDown) {
        if(fragment.dutyAdapter==null) return;
        fragment.dutyAdapter.updateCountDown(countDown);
    }

    private static void onRefreshRequested(DutyFragment fragment, RefreshLayout refreshLayout) {
        try {
            // finishRefresh and the other finally steps run as soon as loadDuty returns or throws.
            fragment.mViewModel.loadDuty();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            refreshLayout.finishRefresh();
            fragment.rvDuty.setLoadingVisibility(false);
            fragment.rvDuty.canLoadMore(false);
        }
    }
}
