package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs in the Robolectric sandbox; the Backend rule is set up again for each test, so the rows
 * below come from a fresh backend every time.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void dutiesOfTheLastDaysOpenIntoTheirPlaces() {
        // Logs in as the manager of station KH001; every row name checked below belongs to that
        // station's data.
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_attendance));
        Activity result = TestSupport.startNext();
        // today's first duty of the southern route starts at 00:00, so it is listed at any hour
        View duty = row(result, "南区日常巡更路线");
        assertEquals("阳光花园物业", ((TextView) duty.findViewById(R.id.tv_station_name)).getText().toString());
        // Tapping a duty row expands it in place.
        click(duty);
        // its places are inserted below it: scrolled to the top, as many as the screen holds show
        ((RecyclerView) duty.getParent()).scrollBy(0, duty.getTop());
        row(result, "地下车库入口");
    }
}
