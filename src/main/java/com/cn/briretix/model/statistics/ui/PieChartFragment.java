/*
 * Draws a two-slice pie of one patroller's attendance and absence percentages for a date range and
 * a station. The station comes from ChartVM, which is scoped to the hosting activity and so shared
 * with it. The dates are held as text in the begin and end views, and the patroller is picked from
 * a popup list supplied by PieChartVM. A station change or an accepted date pick sends
 * requestCount with the current range. The selected PatrollerCountBean is then observed and
 * updates the patroller button, the empty text and the chart, whose data set is built once in
 * initChart and only refilled afterwards.
 */
package com.cn.briretix.model.statistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.cn.briretix.bean.count.PatrollerCountBean;
import com.cn.briretix.model.statistics.viewmodel.ChartVM;
import com.cn.briretix.model.statistics.viewmodel.PieChartVM;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.JumpUtils;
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
 * 扇形图.
 */
public class PieChartFragment extends BaseFragment<PieChartVM> {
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
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Activity-scoped view model that observeStation reads the selected station from.
     */
    private ChartVM chartVM;

    @Override
    protected PieChartVM getViewModel() {
        // Assigned as a side effect here, so getViewModel must run before onInit, which subscribes
        // to this object.
        chartVM = new ViewModelProvider(getActivity()).get(ChartVM.class);
        return new ViewModelProvider(this).get(PieChartVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pie_chart;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The range text also serves as state: every request and every date check reads it back
        // from these two views.
        tvTimeBegin.setText(TimeUtil.getFirstDayOfMonth());
        tvTimeEnd.setText(TimeUtil.getTodayOfMonth());
        // initChart must run before any result arrives, because initChartView casts and refills
        // data set 0 of the chart data created there.
        initChart();
        observeStation();
        observeSelectStation();
    }

    private void observeStation() {
        chartVM.getSelectStationLiveData().observe(this, new Observer<StationBean>() {
            @Override
            public void onChanged(StationBean stationBean) {
                // Null stations are ignored, so no request is sent until the activity publishes a
                // selection.
                if (stationBean != null) {
                    layoutLoading.setVisibility(View.VISIBLE);
                    mViewModel.setStationBean(stationBean);
                    mViewModel.requestCount(tvTimeBegin.getText().toString(), tvTimeEnd.getText().toString());
                }
            }
        });
    }

    private void observeSelectStation() {
        mViewModel.getSelectPatrolCountLiveData().observe(this, new Observer<PatrollerCountBean>() {
            @Override
            public void onChanged(PatrollerCountBean patrollerCountBean) {
                // The overlay hides when isRequest() is true and otherwise stays visible, whether
                // or not a bean arrived.
                layoutLoading.setVisibility(mViewModel.isRequest() ? View.GONE : View.VISIBLE);
                if (patrollerCountBean != null) {
                    btnType.setText(patrollerCountBean.getPatrollerName());
                    initChartView(patrollerCountBean);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    // On null the chart is not cleared; only the empty text is made visible.
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initChartView(PatrollerCountBean patrollerCountBean) {
        // Reuses the data set built in initChart instead of creating a new PieData, so its
        // colours, formatter and text settings carry over.
        PieDataSet dataSet = (PieDataSet) pieChart.getData().getDataSetByIndex(0);
        List<PieEntry> values = new ArrayList<>();
        // Entry order matters because the first entry takes the first colour of the set and the
        // second entry the second. Both percentages pass through BigDecimal to float, so values of
        // 87.5 and 12.5 give slices labelled 87.5% and 12.5%.
        values.add(new PieEntry(new BigDecimal(patrollerCountBean.getPatrolPercent()).floatValue(), "出勤率"));
        values.add(new PieEntry(new BigDecimal(patrollerCountBean.getMissPercent()).floatValue(), "缺勤率"));
        dataSet.setValues(values);
        // After setValues, first the data and then the chart must recompute their ranges, and
        // invalidate then triggers the redraw.
        pieChart.getData().notifyDataChanged();
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
    }

    private void initChart() {
        // 设置背景颜色.
        pieChart.setBackgroundColor(ResourcesUtils.getColor(R.color.back_color));
        // 设置无数据时的文字.
        pieChart.setNoDataText("暂时没有统计数据");
        pieChart.setNoDataTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
        // 设置初始化旋转角度
        pieChart.setRotationAngle(270);
        // 不显示中间文字
        pieChart.setDrawCenterText(false);
        // 设置中心孔半径
        pieChart.setHoleRadius(0);
        // Together with hole radius 0 above and transparent circle radius 0 below, this draws a
        // solid pie with no inner ring.
        pieChart.setHoleColor(ResourcesUtils.getColor(R.color.transparent));
        // 设置半透明圆环的半径,0为透明
        pieChart.setTransparentCircleRadius(0);
        // Touch rotation is off, so the 270-degree start stays fixed.
        pieChart.setRotationEnabled(false);
        // 设置描述.
        pieChart.setDescription(null);
        // 隐藏说明.
        pieChart.getLegend().setEnabled(false);

        // Empty placeholder set that initChartView later fills with the two entries.
        PieDataSet pieDataSet = new PieDataSet(new ArrayList<>(), "");
        List<Integer> colors = new ArrayList<>();
        colors.add(ResourcesUtils.getColor(R.color.main_blue_1));
        colors.add(Color.parseColor("#c9c9c9"));
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(0);
        // A tapped slice is pushed outward by 15 to mark the selection.
        pieDataSet.setSelectionShift(15);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Concatenating a float always prints a decimal part, so 50 shows as 50.0%.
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
        // The popup lists the names returned by getAllPatrollerName() at the moment it opens.
        mListPop.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_text, mViewModel.getAllPatrollerName()));
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(btnType);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is looked up again by the clicked position, so the list must keep the
                // same order while the popup is open.
                String name = mViewModel.getAllPatrollerName().get(position);
                // selectPatrollerCount runs only when nothing is selected yet or the name differs.
                // For example, with A shown, tapping A again just closes the popup.
                if (mViewModel.getSelectPatrolCountLiveData().getValue()
                        == null || !mViewModel.getSelectPatrolCountLiveData().getValue().getPatrollerName().equals(name)) {
                    // 选择巡护员.
                    mViewModel.selectPatrollerCount(name);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    @OnClick({R.id.btn_time_begin, R.id.btn_time_end, R.id.btn_type})
    public void onViewClicked(View view) {
        // The three clickable views share one handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_time_begin:
                // 选择开始时间.
                selectBegin();
                break;
            case R.id.btn_time_end:
                // 选择结束时间.
                selectEnd();
                break;
            case R.id.btn_type:
                // 选择巡护员.
                showTypePopup();
                break;
        }
    }

    private void selectBegin() {
        // The selected flags record which end of the range the dialog result belongs to.
        // toSelectTime's callback reads these flags, not its own argument.
        btnTimeBegin.setSelected(true);
        btnTimeEnd.setSelected(false);
        toSelectTime(tvTimeBegin);
    }

    private void selectEnd() {
        btnTimeEnd.setSelected(true);
        btnTimeBegin.setSelected(false);
        toSelectTime(tvTimeEnd);
    }

    private void toSelectTime(TextView editText) {
        // The dialog starts at the date shown in the field being edited, parsed to millis with the
        // YEAR_MONTH_DAY pattern.
        JumpUtils.toTimeDialog(getActivity(), new CallBackFragment.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String time = data.getExtras().getString("SELECT_TIME");
                    if (btnTimeBegin.isSelected() && !TextUtils.isEmpty(time)) {
                        // Both texts are compared as millis in YEAR_MONTH_DAY. A begin date later
                        // than the current end is rejected with a toast and leaves everything
                        // unchanged, while the same day as the end is accepted.
                        if (TimeUtils.string2Millis(time, TimeUtil.YEAR_MONTH_DAY)
                                > TimeUtils.string2Millis(tvTimeEnd.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY)) {
                            showToast(ResourcesUtils.getString(R.string.time_select_error));
                        } else {
                            tvTimeBegin.setText(time);
                            layoutLoading.setVisibility(View.VISIBLE);
                            // Both bounds are read back from the views, so the request includes
                            // the value just set.
                            mViewModel.requestCount(tvTimeBegin.getText().toString(), tvTimeEnd.getText().toString());
                        }
                    } else if (btnTimeEnd.isSelected() && !TextUtils.isEmpty(time)) {
                        // Mirror check for the end date: a date earlier than the begin is rejected
                        // and the same day is accepted.
                        if (TimeUtils.string2Millis(time, TimeUtil.YEAR_MONTH_DAY)
                                < TimeUtils.string2Millis(tvTimeBegin.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY)) {
                            showToast(ResourcesUtils.getString(R.string.time_select_error));
                        } else {
                            tvTimeEnd.setText(time);
                            layoutLoading.setVisibility(View.VISIBLE);
                            mViewModel.requestCount(tvTimeBegin.getText().toString(), tvTimeEnd.getText().toString());
                        }
                    }
                }
            }
        }, TimeUtils.string2Millis(editText.getText().toString().trim(), TimeUtil.YEAR_MONTH_DAY));
    }
}
