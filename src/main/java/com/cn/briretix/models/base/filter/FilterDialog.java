/*
 * Shows filter choices for a time range, a station hierarchy, routes and users in a full-screen
 * window anchored at the bottom, and returns the edited FilterModel as the activity result.
 * onCreate reads the incoming FilterModel, shows only the sections its data types list, subscribes
 * to a bus tag for station payloads, observes the view model's station list, and then asks the
 * view model to load it. When the list arrives, the chain of station levels leading to the stored
 * station is rebuilt and that station is posted on the bus. The bus handler swaps in that
 * station's routes and users and drops any selections they no longer contain. Confirm copies the
 * times, the selected ids and the deepest station into the model and finishes with RESULT_OK.
 */
package com.cn.briretix.models.base.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.briretix.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.FilterStationBean;
import com.cn.briretix.bean.FilterUserBean;
import com.cn.briretix.bean.NewStationBean;
import com.cn.briretix.bean.RouteBean;
import com.cn.briretix.models.base.DateTimeSelectorUtils;
import com.cn.briretix.models.base.SpaceItemDecoration;
import com.cn.briretix.models.base.WrapLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

/**
 * The lint suppression covers the switch over R.id values in onViewClicked.
 */
@SuppressLint("NonConstantResourceId")
public class FilterDialog extends BaseActivity<FilterVM> {

    /**
     * This class both posts a NewStationBean under this tag and subscribes to it, which is how
     * choosing a station reloads the route and user lists.
     */
    public static final String USER_ADN_ROUTE_TAG = "USER_ADN_ROUTE_TAG";
    /**
     * Intent extra holding the Parcelable FilterModel that is read on create; FILTER_RESULT
     * carries the edited model back to the caller.
     */
    public static final String FILTER_INIT_DATA = "FILTER_INIT_DATA";
    public static final String FILTER_RESULT = "FILTER_RESULT";

    @BindView(R.id.imgUserIndicator)
    public ImageView imgUserIndicator;
    @BindView(R.id.tvUserFilterState)
    public TextView tvUserFilterState;
    @BindView(R.id.rvUser)
    public RecyclerView rvUser;
    @BindView(R.id.layoutUser)
    public ConstraintLayout layoutUser;
    @BindView(R.id.userFilterHeader)
    public View userFilterHeader;
    @BindView(R.id.imgRouteIndicator)
    public ImageView imgRouteIndicator;
    @BindView(R.id.tvRouteFilterState)
    public TextView tvRouteFilterState;
    @BindView(R.id.rvRoute)
    public RecyclerView rvRoute;
    @BindView(R.id.layoutRoute)
    public ConstraintLayout layoutRoute;
    @BindView(R.id.routeFilterHeader)
    public View routeFilterHeader;
    @BindView(R.id.tvBeginTime)
    public TextView tvBeginTime;
    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R.id.layoutTime)
    public ConstraintLayout layoutTime;
    @BindView(R.id.imgStationIndicator)
    public ImageView imgStationIndicator;
    @BindView(R.id.rvStation)
    public RecyclerView rvStation;
    @BindView(R.id.layoutStation)
    public ConstraintLayout layoutStation;
    @BindView(R.id.stationFilterHeader)
    public View stationFilterHeader;

    /**
     * Used as both input and output: finishThis writes the choices into this same object before
     * returning it.
     */
    private FilterModel filterModel;
    /**
     * filterBegin and filterEnd hold the chosen times as Dates, while the two text views show them
     * in the model's time format.
     */
    private Date filterBegin;
    private Date filterEnd;
    /**
     * One entry per visible level of the station hierarchy, root first; the station adapter
     * renders this list in place, and finishThis reads its last entry.
     */
    private ArrayList<FilterStationBean> stations = new ArrayList<>();
    /**
     * The route and user lists are handed to their adapters and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<RouteBean> routes = new ArrayList<>();
    private ArrayList<FilterUserBean> users = new ArrayList<>();
    private FilterUserAdapter userAdapter;
    private FilterRouteAdapter routeAdapter;
    private FilterStationAdapter stationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_filter;
    }

    @Override
    public FilterVM getViewModel() {
        return new ViewModelProvider(this).get(FilterVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside closes the screen without setting a result.
        setFinishOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // initView, reached through getIntentData, creates the adapters that the bus and LiveData
        // handlers touch, so it has to run before those subscriptions.
        getIntentData();

        // Both subscriptions are made before requestFilter, so the loaded list and the bus posts
        // it triggers already have observers.
        observeFilter();
        observeStation();
        // These apply each header's initial selected state, which stands for expanded or
        // collapsed.
        initStationVisible();
        initRouteVisible();
        initUserVisible();

        mViewModel.requestFilter();
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            filterModel = getIntent().getExtras().getParcelable(FILTER_INIT_DATA);
        }
        // initView runs whether or not the extras held a model.
        initView();
    }

    private void initView() {
        //根据需要显示的筛选设置，显示筛选布局
        FilterModel.FilterDataType[] dataTypes = filterModel.getFilterDataTypes();
        // A section is shown only when its type is in filterDataTypes; hidden sections are still
        // initialised below.
        boolean enableTime = Arrays.asList(dataTypes).contains(FilterModel.FilterDataType.Time);
        boolean enableStation = Arrays.asList(dataTypes).contains(FilterModel.FilterDataType.Station);
        boolean enableRoute = Arrays.asList(dataTypes).contains(FilterModel.FilterDataType.Route);
        boolean enableUser = Arrays.asList(dataTypes).contains(FilterModel.FilterDataType.User);
        layoutTime.setVisibility(enableTime ? View.VISIBLE : View.GONE);
        layoutStation.setVisibility(enableStation ? View.VISIBLE : View.GONE);
        layoutRoute.setVisibility(enableRoute ? View.VISIBLE : View.GONE);
        layoutUser.setVisibility(enableUser ? View.VISIBLE : View.GONE);

        //设置默认数据
        updateBeginTime(filterModel.getTimeBegin());
        updateEndTime(filterModel.getTimeEnd());

        //初始化部门列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(false);
        rvStation.setLayoutManager(manager);
        stationAdapter = new FilterStationAdapter(
                this,
                R.layout.item_filter_station,
                stations
        );
        rvStation.setAdapter(stationAdapter);
        // A single spacing decoration instance is shared by the route list and the user list.
        int space = getResources().getDimensionPixelSize(R.dimen.filter_tag_space);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space);

        //初始化路线列表
        rvRoute.setLayoutManager(new WrapLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRoute.addItemDecoration(spaceItemDecoration);
        // updateRouteCountLabel is passed to the adapter as a callback that turns an Integer into
        // the bracketed count label.
        routeAdapter = new FilterRouteAdapter(
                this,
                R.layout.item_filter_tag,
                routes,
                this::updateRouteCountLabel
        );
        // Preselected ids come from the incoming filter; when a station's routes and users arrive,
        // only the ids that station still has are kept.
        routeAdapter.getSelectIds().clear();
        routeAdapter.getSelectIds().addAll(filterModel.getRouteIds());
        rvRoute.setAdapter(routeAdapter);

        //初始化用户数据集
        rvUser.setLayoutManager(new WrapLayoutManager(this, RecyclerView.VERTICAL, false));
        rvUser.addItemDecoration(spaceItemDecoration);
        userAdapter = new FilterUserAdapter(
                this,
                R.layout.item_filter_tag,
                users,
                this::updateUserCountLabel
        );
        // User selections are seeded from the incoming model in the same way as the route
        // selections.
        userAdapter.getSelectIds().clear();
        userAdapter.getSelectIds().addAll(filterModel.getUserIds());
        rvUser.setAdapter(userAdapter);
    }

    private void initStationVisible() {
        setFilterExpandState(stationFilterHeader.isSelected(), imgStationIndicator, rvStation);
    }

    private void initRouteVisible() {
        setFilterExpandState(routeFilterHeader.isSelected(), imgRouteIndicator, rvRoute);
    }

    private void initUserVisible() {
        setFilterExpandState(userFilterHeader.isSelected(), imgUserIndicator, rvUser);
    }

    /**
     * The header's isSelected flag is the only record of whether a section is expanded; Glide
     * swaps the arrow image while the list is shown or set to GONE.
     */
    private void setFilterExpandState(boolean isExpanded, ImageView indicator, View scrollView) {
        //更新图标状态
        GlideApp.with(indicator)
                .load(isExpanded ?
                        R.drawable.filter_indicator_expanded : R.drawable.filter_indicator_collapsed)
                .into(indicator);
        //更新布局状态
        scrollView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    private void updateBeginTime(Date value) {
        filterBegin = value;
        // showSelectTime parses these labels back with the same time format, so they must stay in
        // that format.
        tvBeginTime.setText(DateTimeModel.getFormatString(value, filterModel.getTimeFormat()));
    }

    private void updateEndTime(Date value) {
        filterEnd = value;
        tvEndTime.setText(DateTimeModel.getFormatString(value, filterModel.getTimeFormat()));
    }

    private void observeFilter() {
        Observable<NewStationBean> observable = RxBus.getDefault().register(USER_ADN_ROUTE_TAG, NewStationBean.class);
        // RxLife ties the subscription to this activity's lifecycle. Errors go to
        // ignoreObserveError, and under Rx rules an error ends the stream, so any later posts
        // would not arrive.
        observable.as(RxLife.<NewStationBean>as(this)).subscribe(
                this::applyRoutesAndUsers,
                FilterDialog::ignoreObserveError
        );
    }

    /**
     * A value above zero is formatted into the surround_with_brackets string; zero or less clears
     * the label.
     */
    private void updateRouteCountLabel(Integer value) throws Exception {
        if (value > 0) {
            tvRouteFilterState.setText(String.format(ResourcesUtils.getString(R.string.surround_with_brackets), value));
        } else {
            tvRouteFilterState.setText("");
        }
    }

    private void updateUserCountLabel(Integer value) throws Exception {
        if (value > 0) {
            tvUserFilterState.setText(String.format(ResourcesUtils.getString(R.string.surround_with_brackets), value));
        } else {
            tvUserFilterState.setText("");
        }
    }

    /**
     * Loading a station keeps only the route and user selections that it still offers.
     */
    private void applyRoutesAndUsers(NewStationBean station) throws Exception {
        // A null payload leaves the current lists and selections unchanged.
        if (station != null) {
            initRouteData(station.getRoutes());
            initUserDate(station.getUsers());
        }
    }

    private void initRouteData(ArrayList<RouteBean> source) throws Exception {
        routes.clear();
        if (source != null) {
            routes.addAll(source);
        }
        // Example: selections {1, 5} and new route ids [1, 2, 3] leave {1}, and the label then
        // shows 1 in the bracket format.
        routeAdapter.getSelectIds().retainAll(routes.stream().map(RouteBean::getId).collect(Collectors.toList()));
        routeAdapter.notifyDataSetChanged();
        updateRouteCountLabel(routeAdapter.getSelectIds().size());
    }

    private void initUserDate(ArrayList<FilterUserBean> source) throws Exception {
        users.clear();
        if (source != null) {
            users.addAll(source);
        }
        // Same pruning as for routes, keyed by user id.
        userAdapter.getSelectIds().retainAll(users.stream().map(FilterUserBean::getId).collect(Collectors.toList()));
        userAdapter.notifyDataSetChanged();
        updateUserCountLabel(userAdapter.getSelectIds().size());
    }

    private void observeStation() {
        // Each new station list delivered by the LiveData while this activity is active rebuilds
        // the station chain.
        mViewModel.getFirstStationLiveData().observe(this, this::applyStationList);
    }

    private void applyStationList(ArrayList<NewStationBean> source) {
        if (source != null) {
            initStationData(source, false);
        }
    }

    private void initStationData(ArrayList<NewStationBean> source, boolean reset) {
        // An empty list returns before stations is cleared, so the previous chain stays on screen.
        if (source.size() <= 0) return;
        stations.clear();
        boolean isInited = false;//重置时不遍历筛选数据源，直接选中第一项
        if (!reset) {
            //遍历所有节点，找到选中节点，选中节点由第一级节点向下的所有节点都需要展示
            isInited = initSelectStation(source);
        }
        if (!isInited) {//否则，默认第一项被选中
            // The fallback shows the first root station, with the whole root list as the options
            // for that level.
            NewStationBean station = source.get(0);
            stations.add(
                    new FilterStationBean(
                            station.getStationId(),
                            station.getName(),
                            station.isAll(),
                            station.getLevel(),
                            source
                    )
            );
            RxBus.getDefault().post(USER_ADN_ROUTE_TAG, station);//直接取第一项请求数据源
        }
        // The station adapter reads the stations list directly, so a refresh is all it needs.
        rvStation.getAdapter().notifyDataSetChanged();
    }

    /**
     * Depth-first search for the stored station id. Example: with tree A→B→C and target C, the
     * match adds C, then unwinding inserts B and then A at index 0, giving [A, B, C]. Each entry
     * carries its level's sibling list, and only the match and its first child are posted.
     */
    private boolean initSelectStation(ArrayList<NewStationBean> source) {
        if (source != null) {
            for (NewStationBean station : source) {
                // equals is called on each station's id, so these ids must be non-null; a null
                // stored id matches nothing and leads to the fallback.
                if (station.getStationId().equals(filterModel.getStationId())) {
                    stations.add(
                            new FilterStationBean(
                                    station.getStationId(),
                                    station.getName(),
                                    station.isAll(),
                                    station.getLevel(),
                                    source
                            )
                    );
                    RxBus.getDefault().post(USER_ADN_ROUTE_TAG, station);//取选中项请求数据源
                    //如果选中节点含有子节点，则展开第一个子节点
                    if (station.getChildStations() != null && station.getChildStations().size() > 0) {
                        NewStationBean child = station.getChildStations().get(0);
                        stations.add(
                                new FilterStationBean(
                                        child.getStationId(),
                                        child.getName(),
                                        child.isAll(),
                                        child.getLevel(),
                                        station.getChildStations()
                                )
                        );
                        RxBus.getDefault().post(USER_ADN_ROUTE_TAG, child);//取第一个子节点请求数据源
                    }
                    return true;
                }
                // When the target is found deeper, this ancestor is put in front so the chain
                // reads from the root down.
                if (initSelectStation(station.getChildStations())) {
                    stations.add(
                            0,
                            new FilterStationBean(
                                    station.getStationId(),
                                    station.getName(),
                                    station.isAll(),
                                    station.getLevel(),
                                    source
                            )
                    );
                    return true;
                }
            }
        }
        // Nothing in this subtree matched, so the caller goes on to the next sibling.
        return false;
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The outside area closes the screen without a result, as setFinishOnTouchOutside
            // does.
            case R.id.layoutFilterOutside: {
                finish();
                break;
            }
            case R.id.btnFilterReset: {
                resetFilter();
                break;
            }
            case R.id.btnFilterConfirm: {
                finishThis();
                break;
            }
            case R.id.btnFilterBeginTime: {
                showSelectTime(true);
                break;
            }
            case R.id.btnFilterEndTime: {
                showSelectTime(false);
                break;
            }
            case R.id.stationFilterHeader: {
                // Toggling the header's selected flag flips its expanded state, which
                // initStationVisible then applies.
                stationFilterHeader.setSelected(!stationFilterHeader.isSelected());
                initStationVisible();
                break;
            }
            case R.id.routeFilterHeader: {
                routeFilterHeader.setSelected(!routeFilterHeader.isSelected());
                initRouteVisible();
                break;
            }
            case R.id.userFilterHeader: {
                userFilterHeader.setSelected(!userFilterHeader.isSelected());
                initUserVisible();
                break;
            }
            default:
                break;
        }
    }

    private void showSelectTime(boolean isBegin) {
        // The current bounds are taken from the label text rather than from filterBegin and
        // filterEnd.
        DateTimeModel beginDate = new DateTimeModel(tvBeginTime.getText().toString(), filterModel.getTimeFormat());
        DateTimeModel endDate = new DateTimeModel(tvEndTime.getText().toString(), filterModel.getTimeFormat());
        // With 365 as maxDaysBack, the start time can go back at most 365 days from now.
        DateTimeSelectorUtils.showDateSelector(
                this,
                isBegin,
                beginDate.getDateTimeLong(),
                endDate.getDateTimeLong(),
                365,
                value -> applySelectedTime(isBegin, value)
        );
    }

    /**
     * The picked milliseconds are converted once through DateTimeModel into both the stored Date
     * and the label text.
     */
    private void applySelectedTime(boolean isBegin, long value) {
        DateTimeModel model = new DateTimeModel(value);
        if (isBegin) {
            filterBegin = model.getDateTime();
            tvBeginTime.setText(model.getDateTimeString(filterModel.getTimeFormat()));
        } else {
            filterEnd = model.getDateTime();
            tvEndTime.setText(model.getDateTimeString(filterModel.getTimeFormat()));
        }
    }

    /**
     * 重置筛选选项
     */
    private void resetFilter() {
        // Times are reset from DateTimeModel's getFirstDayOfMonth and getEndOfDay values.
        updateBeginTime(new DateTimeModel().getFirstDayOfMonth().getDateTime());
        updateEndTime(new DateTimeModel().getEndOfDay().getDateTime());
        // reset=true skips the search for the stored station, selects the first root and posts it;
        // this only happens once a list has loaded.
        if (mViewModel.getFirstStationLiveData().getValue() != null) {
            initStationData(mViewModel.getFirstStationLiveData().getValue(), true);
        }
        if (routeAdapter != null) {
            routeAdapter.getSelectIds().clear();
            routeAdapter.notifyDataSetChanged();
        }
        if (userAdapter != null) {
            userAdapter.getSelectIds().clear();
            userAdapter.notifyDataSetChanged();
        }
    }

    private void finishThis() {
        // The adapters' selected-id collections are handed to the model directly.
        filterModel.setTimeBegin(filterBegin);
        filterModel.setTimeEnd(filterEnd);
        filterModel.setRouteIds(routeAdapter.getSelectIds());
        filterModel.setUserIds(userAdapter.getSelectIds());
        // With no station chain, the model keeps the station id and name it came in with.
        if (stations.size() > 0) {
            // The last entry is the deepest level shown, so its selection is the most specific
            // station.
            FilterStationBean station = stations.get(stations.size() - 1);
            filterModel.setStationId(station.getSelectStationId());
            filterModel.setStationName(station.getSelectStationName());
        }
        Intent intent = new Intent();
        intent.putExtra(FILTER_RESULT, filterModel);
        // The result is returned only through this path; every other close finishes without one.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Bus errors are dropped so that they never reach the default Rx error handling.
     */
    private static void ignoreObserveError(Throwable it) {
        //Ignore Error Stream
    }

}
