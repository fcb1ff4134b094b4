/*
 * Opens the statistics form from the profiles menu as the manager. It looks up a place row and a
 * route row in the default table. It then taps the patroller button and looks up a patroller's
 * row. The rows are checked only through the row lookups; there are no assertions.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.row;

import android.app.Activity;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFormTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void routeAndPatrollerTablesOfThisMonth() {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_statistics_form));
        Activity form = TestSupport.startNext();
        row(form, "1号楼大堂");
        row(form, "南区日常巡更路线");
        click(form.findViewById(R.id.btnStatisticsPatroller));
        row(form, "张三");
    }
}
