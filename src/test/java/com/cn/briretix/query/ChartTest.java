/*
 * Logs in as admin, opens the chart screen from the profile tab and waits for the station name to
 * show. It then waits for the bar chart's first data set to hold one entry for each day of the
 * month so far. Finally it switches to the pie chart and waits for the first patroller's name to
 * appear anywhere in the window.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.findText;

import android.app.Activity;
import android.widget.TextView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void barsPerDayOfTheMonth_thenThePieOfTheFirstPatroller() {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_chart));
        Activity chart = TestSupport.startNext();
        // The station name is checked before the bars, because the bar data is read only after the
        // screen's loaded data has appeared.
        await(() -> "阳光花园物业".contentEquals(((TextView) chart.findViewById(R.id.tv_station_name)).getText()));
        BarChart bars = chart.findViewById(R.id.bar_chart);
        // Taken from the test's own clock. On the 15th of a month, for example, the bar set must
        // hold 15 entries.
        int days = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        await(() -> bars.getData().getDataSetByIndex(0).getEntryCount() == days);

        click(chart.findViewById(R.id.btn_pie_chart));
        // The name is searched for across the whole decor view, so the check does not depend on
        // which pie view draws it.
        await(() -> findText(chart.getWindow().getDecorView(), "张三") != null);
    }
}
