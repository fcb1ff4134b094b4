/*
 * Shows a draggable bar chart of counts for the selected station over a date range, with a type
 * switch between two statistics. The station comes from the activity-shared ChartVM, while this
 * fragment's own BarChartVM holds the request and its results. A station change or a newly picked
 * date calls requestCount, which shows the loading overlay and sends the two date texts to
 * BarChartVM. When its count LiveData fires, the overlay and empty label are updated, and
 * initChartView refills the chart's single data set. The type button's text doubles as state: the
 * y-axis suffix and initData both read it.
 */
package com.cn.briretix.models.query.statistics.chart.bar;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseFragment;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.count.DateCountBean;
import com.cn.briretix.models.base.DateTimeSelectorUtils;
import com.cn.briretix.models.query.statistics.chart.ChartVM;
import com.cn.briretix.utils.TimeUtil;
import com.cn.briretix.utils.XYMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BarChartFragment extends BaseFragment<BarChartVM> implements OnChartValueSelectedListener {
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.btn_time_begin)
    ConstraintLayout btnTimeBegin;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.btn_time_end)
    ConstraintLayout btnTimeEnd;
    @BindView(R.id.btn_type)
    TextView btnType;
    @BindView(R.id.layout_loading)
    ConstraintLayout layoutLoading;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_chart_title)
    TextView tvChartTitle;

    /**
     * A single rectangle is reused for getBarBounds, so selecting a bar does not allocate.
     */
    private final RectF onValueSelectedRectF = new RectF();
    /**
     * Assigned in getViewModel, before onInit runs observeSelectStation, which needs it set.
     */
    private ChartVM chartVM;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bar_chart;
    }

    @Override
    protected BarChartVM getViewModel() {
        chartVM = new ViewModelProvider(getActivity()).get(ChartVM.class);
        return new ViewModelProvider(this).get(BarChartVM.class);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Defaults to type_1 and a range from the first day of this month to today. These texts
        // are exactly what requestCount sends.
        btnType.setText(ResourcesUtils.getString(R.string.type_1));
        tvChartTitle.setText(ResourcesUtils.getString(R.string.type_1));
        tvTimeBegin.setText(TimeUtil.getFirstDayOfMonth());
        tvTimeEnd.setText(TimeUtil.getTodayOfMonth());

        // Must run before the observers: initChartView casts getData() to BarData and reads data
        // set 0, which exists only once initBarChart has installed the empty set.
        initBarChart();

        observeSelectStation();
        observeAllCount();
    }

    private void initBarChart() {
        barChart.setBackgroundColor(ResourcesUtils.getColor(R.color.back_color));
        barChart.setNoDataText("暂时没有统计数据");
        barChart.setNoDataTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
        barChart.setOnChartValueSelectedListener(this);

        barChart.setDragEnabled(true);
        // Together with setVisibleXRangeMaximum(7) in initChartView, this keeps at most seven bars
        // in view, and dragging scrolls through the rest.
        barChart.setMaxVisibleValueCount(7);
        barChart.setDrawValueAboveBar(true);

        // disable scaling of both axis simultaneously
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        barChart.setDescription(null);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.getLegend().setEnabled(false);
        // The y range is recomputed for the visible window while the chart is scrolled.
        barChart.setAutoScaleMinMaxEnabled(true);
        barChart.setMarker(new XYMarkerView(getContext()));

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // The axis value is truncated to an index into getAllCount(). An entry spanning more than
        // one day (end minus begin above 86,400,000 ms) is labelled with its begin month as
        // yyyy-MM, so a 30-day entry (2,592,000,000 ms) shows a month. Otherwise the entry's own
        // date string is used.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int floatIndex = (int) value;
                if (floatIndex < mViewModel.getAllCount().size()) {
                    DateCountBean countBean = mViewModel.getAllCount().get(floatIndex);
                    long between = TimeUtils.string2Millis(countBean.getEnd())
                            - TimeUtils.string2Millis(countBean.getBegin());
                    if (between > 1000 * 60 * 60 * 24) {
                        return TimeUtils.millis2String(TimeUtils.string2Millis(countBean.getBegin()),
                                new SimpleDateFormat("yyyy-MM"));
                    } else {
                        return countBean.getDateString();
                    }
                }
                // Indexes past the end of the list fall back to the library's default numeric
                // label.
                return super.getFormattedValue(value);
            }
        });

        barChart.getAxisRight().setEnabled(false);

        YAxis axisLeft = barChart.getAxisLeft();
        // Pinning the minimum to 0 keeps bars starting from the baseline even with autoscaling on.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The suffix depends on the current type text: "%" for type_1, the other unit
                // string otherwise. The float is printed as-is, so 12 becomes "12.0%".
                return value + (btnType.getText().toString().equals(ResourcesUtils.getString(R.string.type_1)) ? "%" : "次");
            }
        });

        // One empty data set is created here and refilled in place later; initChartView always
        // looks it up at index 0.
        BarDataSet set1 = new BarDataSet(new ArrayList<>(), "");
        set1.setColor(ResourcesUtils.getColor(R.color.main_blue));
        BarData data = new BarData(set1);
        data.setValueTextSize(10f);
        data.setValueTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
        data.setDrawValues(true);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Null stations are ignored, so the last chart stays up. Each non-null station is stored in
     * BarChartVM and triggers a request with the current date texts.
     */
    private void observeSelectStation() {
        chartVM.getSelectStationLiveData().observe(getViewLifecycleOwner(), new Observer<StationBean>() {
            @Override
            public void onChanged(StationBean stationBean) {
                if (stationBean != null) {
                    mViewModel.setStationBean(stationBean);
                    requestCount();
                }
            }
        });
    }

    /**
     * The overlay is shown before the request; observeAllCount hides it once isRequested reports
     * true.
     */
    private void requestCount() {
        layoutLoading.setVisibility(View.VISIBLE);
        mViewModel.requestCount(tvTimeBegin.getText().toString(), tvTimeEnd.getText().toString());
    }

    private void observeAllCount() {
        mViewModel.getAllDateCountLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<DateCountBean>>() {
            @Override
            public void onChanged(ArrayList<DateCountBean> dateCountBeans) {
                // The loading overlay is hidden once the view model reports a request made.
                layoutLoading.setVisibility(mViewModel.isRequested() ? View.GONE : View.VISIBLE);
                // An empty result shows the empty label over the emptied chart.
                if (dateCountBeans.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                // The chart is refilled even for an empty list, so old bars are removed.
                initChartView();
            }
        });
    }

    /**
     * Marks which date button is active before the picker opens.
     */
    private void selectBegin() {
        btnTimeBegin.setSelected(true);
        btnTimeEnd.setSelected(false);
        selectTime(true);
    }

    private void selectEnd() {
        btnTimeEnd.setSelected(true);
        btnTimeBegin.setSelected(false);
        selectTime(false);
    }

    /**
     * isBegin chooses which text receives the pick. Both current texts are parsed with
     * YEAR_MONTH_DAY and handed to the selector, and the picked day is written back in that same
     * format so later parses and requests can read it.
     */
    private void selectTime(boolean isBegin) {
        // The picker keeps the begin day at or before the end day.
        DateTimeSelectorUtils.showDateSelector(getContext(), isBegin,
                TimeUtils.string2Millis(tvTimeBegin.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY),
                TimeUtils.string2Millis(tvTimeEnd.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY),
                365, millis -> {
                    (isBegin ? tvTimeBegin : tvTimeEnd).setText(TimeUtils.millis2String(millis, TimeUtil.YEAR_MONTH_DAY));
                    // Every date change triggers a fresh request for the current station.
                    requestCount();
                });
    }

    /**
     * Offers the entries of type_array. Position 1 selects type_2 and any other position selects
     * type_1, so the array order must match. Switching only re-renders the already loaded counts
     * and sends no new request.
     */
    private void showTypePopup() {
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(new ArrayAdapter<>(getContext(),
                R.layout.item_text, ResourcesUtils.getStringList(R.array.type_array)));
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(btnType);
        mListPop.setModal(true);

        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    btnType.setText(ResourcesUtils.getString(R.string.type_2));
                    tvChartTitle.setText(ResourcesUtils.getString(R.string.type_2));
                    initChartView();
                } else {
                    btnType.setText(ResourcesUtils.getString(R.string.type_1));
                    tvChartTitle.setText(ResourcesUtils.getString(R.string.type_1));
                    initChartView();
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    /**
     * initData fills the shared data set from the loaded counts according to the type text.
     * notifyDataChanged on the data then recomputes its min/max, and notifyDataSetChanged on the
     * chart recomputes the axes. The visible range is set after this because it depends on the new
     * x range.
     */
    private void initChartView() {
        mViewModel.initData((BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0), btnType.getText().toString());
        ((BarData) barChart.getData()).notifyDataChanged();
        barChart.notifyDataSetChanged();
        barChart.setVisibleXRangeMaximum(7);
        barChart.invalidate();
    }

    @OnClick({R.id.btn_time_begin, R.id.btn_time_end, R.id.btn_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_time_begin:
                selectBegin();
                break;
            case R.id.btn_time_end:
                selectEnd();
                break;
            case R.id.btn_type:
                showTypePopup();
                break;
        }
    }

    /**
     * Computes the tapped bar's bounds into the reused rectangle and its pixel position, then
     * returns the pooled MPPointF to the library.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = onValueSelectedRectF;
        barChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = barChart.getPosition(e, YAxis.AxisDependency.LEFT);
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }
}
