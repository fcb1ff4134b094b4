/*
 * Hosts a two-page statistics screen, with a route form page and a patroller form page, switched
 * either by swiping the pager or by tapping one of two tab buttons. The pager's page-change
 * listener is where both tab buttons get their selected state after a page change, so taps only
 * move the pager and rely on that callback to update the tabs. The back button in the title bar
 * closes the activity.
 */
package com.cn.briretix.models.query.statistics.form;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.adapter.FragmentAdapter;
import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.models.query.statistics.form.patroller.PatrollerFormFragment;
import com.cn.briretix.models.query.statistics.form.route.RouteFormFragment;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFormActivity extends BaseActivity<StatisticsFormsVM> {
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(com.cn.briretix.R.id.btnStatisticsRoute)
    public ConstraintLayout btnStatisticsRoute;
    @BindView(com.cn.briretix.R.id.btnStatisticsPatroller)
    public ConstraintLayout btnStatisticsPatroller;
    @BindView(com.cn.briretix.R.id.viewPagerStatistics)
    public MyViewPager viewPagerStatistics;

    @Override
    public int getLayoutId() {
        return com.cn.briretix.R.layout.activity_statistics_forms;
    }

    @Override
    public StatisticsFormsVM getViewModel() {
        // Scoped to this activity, so repeated calls return the same instance for as long as the
        // activity lives.
        return new ViewModelProvider(this).get(StatisticsFormsVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addTabAndPage();
    }

    private void addTabAndPage() {
        // Page order here fixes the indices used elsewhere: 0 is the route form and 1 the
        // patroller form, matching setCurrentItem(0) and setCurrentItem(1) in onViewClicked.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RouteFormFragment());
        fragmentList.add(new PatrollerFormFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPagerStatistics.setAdapter(fragmentAdapter);
        viewPagerStatistics.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 selects the patroller tab, which holds because only two
                // pages are added.
                if (position == 0) {
                    btnStatisticsRoute.setSelected(true);
                    btnStatisticsPatroller.setSelected(false);
                } else {
                    btnStatisticsRoute.setSelected(false);
                    btnStatisticsPatroller.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The route tab is marked by hand because the pager opens on page 0 without a page change,
        // so onPageSelected does not run for the first page.
        btnStatisticsRoute.setSelected(true);
    }

    @OnClick({com.cn.briretix.R.id.btnStatisticsRoute, com.cn.briretix.R.id.btnStatisticsPatroller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cn.briretix.R.id.btnStatisticsRoute:
                // Tapping the tab that is already selected does nothing; otherwise the page switch
                // reaches onPageSelected, which updates both tabs.
                if (btnStatisticsRoute.isSelected()) return;
                viewPagerStatistics.setCurrentItem(0);
                break;
            case com.cn.briretix.R.id.btnStatisticsPatroller:
                if (btnStatisticsPatroller.isSelected()) return;
                viewPagerStatistics.setCurrentItem(1);
                break;
        }
    }
}
