/*
 * Shows a two-slice pie chart for one patroller, with attendance and absence percentages for a
 * date range at a station. The station comes from the activity-scoped ChartVM; each new station,
 * and each begin or end day from the picker, shows the loading layer and calls requestCount with
 * the two date texts. PieChartVM's selected-patroller LiveData drives the view: it hides the
 * loading layer once a request was made, writes the name on the type button, and redraws both
 * slices. The type button opens a popup of all patroller names; picking a different one asks the
 * view model to select that patroller.
 */
package com.cn.briretix.models.query.statistics.chart.pie;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseFragment;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.count.PatrollerCountBean;
import com.cn.briretix.models.base.DateTimeSelectorUtils;
import com.cn.briretix.models.query.statistics.chart.ChartVM;
import com.cn.briretix.utils.TimeUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 扇形图: one patroller's attendance and absence share within a chosen date range and station.
 */
public class PieChartFragment extends BaseFragment<PieChartVM> {
    @BindView(R.id.tv_time_begin)
    public TextView tvTimeBegin;
    @BindView(R.id.btn_time_begin)
    public ConstraintLayout btnTimeBegin;
    @BindView(R.id.tv_time_end)
    public TextView tvTimeEnd;
    @BindView(R.id.btn_time_end)
    public ConstraintLayout btnTimeEnd;
    @BindView(R.id.btn_type)
    public TextView btnType;
    @BindView(R.id.layout_loading)
    public ConstraintLayout layoutLoading;
    @BindView(R.id.pie_chart)
    public PieChart pieChart;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    /**
     * Assigned in getViewModel and first read in onInit, so it relies on getViewModel running
     * before onInit.
     */
    private ChartVM chartVM;

    @Override
    protected PieChartVM getViewModel() {
        // ChartVM is scoped to the activity, so the station chosen there is shared with this
        // fragment.
        chartVM = new ViewModelProvider(requireActivity()).get(ChartVM.class);
        // Scoped to this fragment, so the counts and the selected patroller are not shared with
        // other fragments.
        return new ViewModelProvider(this).get(PieChartVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pie_chart;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The default range runs from the first day of the month to today; requests read these
        // texts back as their date bounds.
        tvTimeBegin.setText(TimeUtil.getFirstDayOfMonth());
        tvTimeEnd.setText(TimeUtil.getTodayOfMonth());
        initChart();
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment lives on.
        chartVM.getSelectStationLiveData().observe(getViewLifecycleOwner(), station -> onStationChanged(this, station));
        observeSelectPatroller();
    }

    /**
     * A null station is ignored, so no request runs until a station is chosen.
     */
    public static void onStationChanged(PieChartFragment fragment, StationBean stationBean) {
        if (stationBean != null) {
            fragment.layoutLoading.setVisibility(View.VISIBLE);
            fragment.mViewModel.setStationBean(stationBean);
            // The request reads the begin and end dates from whatever the two text fields show at
            // this moment.
            fragment.requestCount();
        }
    }

    private void requestCount() {
        mViewModel.requestCount(tvTimeBegin.getText().toString(), tvTimeEnd.getText().toString());
    }

    private void observeSelectPatroller() {
        mViewModel.getSelectPatrolCountLiveData().observe(getViewLifecycleOwner(), patrollerCountBean -> {
            // The loading layer stays visible if no request has been made yet, for example when
            // the selection changes before any station is set.
            layoutLoading.setVisibility(mViewModel.isRequested() ? View.GONE : View.VISIBLE);
            // A null selection shows the empty text but leaves the last chart drawn.
            if (patrollerCountBean != null) {
                btnType.setText(patrollerCountBean.getPatrollerName());
                initChartView(patrollerCountBean);
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initChartView(PatrollerCountBean patrollerCountBean) {
        // Relies on initChart having installed PieData with exactly one data set; onInit runs
        // initChart before the observers are attached.
        PieDataSet dataSet = (PieDataSet) pieChart.getData().getDataSetByIndex(0);
        List<PieEntry> values = new ArrayList<>();
        // The order of the two entries matches the order of the colours set in initChart.
        values.add(new PieEntry(new BigDecimal(patrollerCountBean.getPatrolPercent()).floatValue(), "出勤率"));
        values.add(new PieEntry(new BigDecimal(patrollerCountBean.getMissPercent()).floatValue(), "缺勤率"));
        // The two slices take their colours in order: first attendance, then absence.
        dataSet.setValues(values);
        // All three calls are needed: the data recomputes its totals, the chart recomputes its
        // layout, and invalidate redraws; without them the old slices stay on screen.
        pieChart.getData().notifyDataChanged();
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
    }

    private void initChart() {
        pieChart.setBackgroundColor(ResourcesUtils.getColor(R.color.back_color));
        pieChart.setNoDataText("暂时没有统计数据");
        pieChart.setNoDataTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
        // MPAndroidChart measures angles clockwise from the 3 o'clock position, so 270 starts the
        // first slice at the top.
        pieChart.setRotationAngle(270);
        pieChart.setDrawCenterText(false);
        // A hole radius of 0 fills the whole circle.
        pieChart.setHoleRadius(0);
        pieChart.setHoleColor(ResourcesUtils.getColor(R.color.transparent));
        // A radius of 0 removes the translucent ring around the hole as well.
        pieChart.setTransparentCircleRadius(0);
        pieChart.setRotationEnabled(false);
        pieChart.setDescription(null);
        pieChart.getLegend().setEnabled(false);

        // The set starts empty and is filled in later by initChartView.
        PieDataSet pieDataSet = new PieDataSet(new ArrayList<>(), "");
        // Colours are applied to slices by index: the first goes to attendance, and the second, a
        // fixed colour parsed from a hex string, goes to absence.
        List<Integer> colors = new ArrayList<>();
        colors.add(ResourcesUtils.getColor(R.color.main_blue_1));
        colors.add(Color.parseColor("#c9c9c9"));
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(0);
        // How far, in dp, a tapped slice moves outward.
        pieDataSet.setSelectionShift(15);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value is printed as the raw float, so 87.5 appears as "87.5%".
                return value + "%";
            }
        });
        pieData.setValueTextSize(15);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    private void showTypePopup() {
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        // The popup shows the view model's name list; the click handler indexes into that same
        // list, so it must not change while the popup is open.
        mListPop.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_text, mViewModel.getAllPatrollerName()));
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(btnType);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mViewModel.getAllPatrollerName().get(position);
                // Choosing the patroller already shown does nothing.
                PatrollerCountBean current = mViewModel.getSelectPatrolCountLiveData().getValue();
                // A null current means no patroller is selected yet, so any choice triggers a
                // selection.
                if (current == null || !current.getPatrollerName().equals(name)) {
                    mViewModel.selectPatrollerCount(name);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    @OnClick({R.id.btn_time_begin, R.id.btn_time_end, R.id.btn_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_time_begin:
                // 选择开始时间.
                btnTimeBegin.setSelected(true);
                btnTimeEnd.setSelected(false);
                selectTime(true);
                break;
            case R.id.btn_time_end:
                // 选择结束时间.
                btnTimeEnd.setSelected(true);
                btnTimeBegin.setSelected(false);
                selectTime(false);
                break;
            case R.id.btn_type:
                // 选择巡护员.
                showTypePopup();
                break;
        }
    }

    /**
     * Both texts are parsed back into milliseconds in the TimeUtil.YEAR_MONTH_DAY format, so they
     * must stay in that format.
     */
    private void selectTime(boolean isBegin) {
        // The picker keeps the begin day at or before the end day.
        DateTimeSelectorUtils.showDateSelector(getContext(), isBegin,
                TimeUtils.string2Millis(tvTimeBegin.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY),
                TimeUtils.string2Millis(tvTimeEnd.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY),
                365, millis -> applySelectedTime(this, isBegin, millis));
    }

    /**
     * Writes the picked day into the begin or end field and reloads the counts.
     */
    public static void applySelectedTime(PieChartFragment fragment, boolean isBegin, long millis) {
        (isBegin ? fragment.tvTimeBegin : fragment.tvTimeEnd).setText(TimeUtils.millis2String(millis, TimeUtil.YEAR_MONTH_DAY));
        // Every picked day triggers a new request, using the other bound exactly as it currently
        // reads.
        fragment.layoutLoading.setVisibility(View.VISIBLE);
        fragment.requestCount();
    }
}
