/*
 * Runs the statistics screen: a station header, a bar/pie toggle, and two chart fragments that
 * share one container and one activity-scoped ChartVM. onCreate adds both fragments with the bar
 * button preselected, starts observing the selected-station LiveData, then asks the view model to
 * load stations. Picking a station in the popup writes to that same LiveData. That refreshes the
 * header here, and the bar fragment, which fetches ChartVM from this activity, reacts by
 * requesting new counts. Each toggle button's selected state tracks which fragment is visible.
 */
package com.cn.briretix.models.query.statistics.chart;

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

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.models.query.statistics.chart.bar.BarChartFragment;
import com.cn.briretix.models.query.statistics.chart.pie.PieChartFragment;
import com.cn.briretix.widget.DefaultTitleBar;

public class ChartActivity extends BaseActivity<ChartVM> {
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.btn_bart_chart)
    ConstraintLayout btnBartChart;
    @BindView(R.id.btn_pie_chart)
    ConstraintLayout btnPieChart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    protected ChartVM getViewModel() {
        // The provider is scoped to this activity, so a fragment calling
        // ViewModelProvider(getActivity()) receives this same ChartVM instance and sees the same
        // selected station.
        return new ViewModelProvider(this).get(ChartVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);

        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both fragments are placed into fm_chart together; the bar button is marked selected just
        // below so the toggle starts on the bar chart.
        loadMultipleRootFragment(R.id.fm_chart, 0,
                new BarChartFragment(), new PieChartFragment());


        btnBartChart.setSelected(true);
        ObserveSelectStation();
        mViewModel.requestStation();
    }

    /**
     * A null station clears the header to an empty string, so a stale name is not left showing.
     */
    private void ObserveSelectStation() {
        mViewModel.getSelectStationLiveData().observe(this, new Observer<StationBean>() {
            @Override
            public void onChanged(StationBean stationBean) {
                if (stationBean != null) {
                    tvStationName.setText(stationBean.getName());
                } else {
                    tvStationName.setText("");
                }
            }
        });
    }

    @OnClick({R.id.btn_bart_chart, R.id.btn_pie_chart, R.id.layout_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bart_chart:
                // Clicking the button that is already selected does nothing, which avoids a
                // redundant fragment swap.
                if (!btnBartChart.isSelected()) {
                    btnBartChart.setSelected(true);
                    btnPieChart.setSelected(false);
                    showHideFragment(findFragment(BarChartFragment.class));
                }
                break;
            case R.id.btn_pie_chart:
                // Mirrors the bar case: both selected flags flip together, so exactly one button
                // reads as active.
                if (!btnPieChart.isSelected()) {
                    btnBartChart.setSelected(false);
                    btnPieChart.setSelected(true);
                    showHideFragment(findFragment(PieChartFragment.class));
                }
                break;
            case R.id.layout_station:
                showTypePopup();
                break;

        }
    }

    /**
     * Lists the station names from the view model in a modal popup anchored under the station
     * name, with a fixed dp_110 width.
     */
    private void showTypePopup() {
        final ListPopupWindow mListPop = new ListPopupWindow(this);
        mListPop.setAdapter(new ArrayAdapter<>(
                this, R.layout.item_text, mViewModel.getAllStationName()));
        //宽高
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_110));
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //锚点视图
        mListPop.setAnchorView(tvStationName);
        //设置是否是模式
        mListPop.setModal(true);

        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The clicked position indexes the same name list the adapter was built from, and
                // that name is mapped back to a StationBean. This relies on getAllStationName
                // returning the same order both times.
                StationBean stationBean = mViewModel.getStation(mViewModel.getAllStationName().get(position));
                // A station is written only when its id differs from the current one, so picking
                // the current station again does not fire observers or refetch chart data. When
                // nothing is selected yet, any pick is written.
                if (mViewModel.getSelectStationLiveData().getValue() != null) {
                    if (!stationBean.getStationId().equals(mViewModel.getSelectStationLiveData().getValue().getStationId())) {
                        mViewModel.getSelectStationLiveData().setValue(stationBean);
                    }
                } else {
                    mViewModel.getSelectStationLiveData().setValue(stationBean);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }
}
