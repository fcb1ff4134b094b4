package com.cn.briretix.model.statistics.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.adapter.FmAdapter;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.R;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.model.statistics.viewmodel.ChartVM;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the bar and pie chart fragments and owns the station list and selected station that both
 * fragments read through the shared ChartVM.
 */
public class ChartActivity extends BaseActivity<ChartVM> {
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.btn_bart_chart)
    ConstraintLayout btnBartChart;
    @BindView(R.id.btn_pie_chart)
    ConstraintLayout btnPieChart;
    @BindView(R.id.view_pager_chart)
    MyViewPager viewPagerChart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    protected ChartVM getViewModel() {
        return new ViewModelProvider(this).get(ChartVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);

        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both fragments are added at once with index 0 shown, matching the bar button being
        // selected below.
        loadMultipleRootFragment(R.id.fm_chart, 0,
                new BarChartFragment(), new PieChartFragment());


        btnBartChart.setSelected(true);
        ObserveSelectStation();
        // The observer is registered before the stations are requested, so the first selected
        // station updates the name label.
        mViewModel.requestStation();
    }

    /**
     * Builds a ViewPager-based alternative to the fragment container and keeps the tab buttons in
     * step with the page.
     */
    private void addTabAndPage() {
        List<Fragment> fmList = new ArrayList<>();

        fmList.add(new BarChartFragment());
        fmList.add(new PieChartFragment());

        FmAdapter adapter = new FmAdapter(getSupportFragmentManager(), fmList);

        viewPagerChart.setAdapter(adapter);
        viewPagerChart.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    btnBartChart.setSelected(true);
                    btnPieChart.setSelected(false);
                } else {
                    btnBartChart.setSelected(false);
                    btnPieChart.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        btnBartChart.setSelected(true);
    }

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
                // Tapping the already selected tab does nothing, avoiding a needless show/hide.
                if (!btnBartChart.isSelected()) {
                    btnBartChart.setSelected(true);
                    btnPieChart.setSelected(false);
                    showHideFragment(findFragment(BarChartFragment.class));
                }
                break;
            case R.id.btn_pie_chart:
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
                // The station is looked up by its display name, so two stations with the same name
                // resolve to the same entry.
                StationBean stationBean = mViewModel.getStation(mViewModel.getAllStationName().get(position));
                // The value is set only when the station id changes, so choosing the current
                // station again does not trigger a fragment reload.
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
