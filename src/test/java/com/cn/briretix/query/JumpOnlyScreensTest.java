/*
 * Each test logs in as the manager before it runs, then calls one JumpUtils entry and takes the
 * started activity with TestSupport.startNext. List screens are checked by expanding a station or
 * route row and reading a field of one of its child rows. Map screens are checked by waiting on
 * their view model's data. The trail test also drives the start-time dialog to pick yesterday's
 * date.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.row;
import static com.cn.briretix.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.query.locations.latest.LatestLocationActivity;
import com.cn.briretix.models.query.locations.trails.TrailsMapActivity;
import com.cn.briretix.utils.JumpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Screens that only a JumpUtils method opens (no menu leads to them), as the manager sees them. */
@RunWith(RobolectricTestRunner.class)
public class JumpOnlyScreensTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void login() {
        // The returned controller is not kept, because each test starts its screen through
        // JumpUtils instead of the navigation menus.
        TestSupport.login("KH001", "admin", "admin123");
    }

    @Test
    public void devicesByStation() {
        JumpUtils.toDeviceAct();
        Activity list = TestSupport.startNext();
        click(row(list, "阳光花园北区"));
        assertEquals("电量: 41%", text(row(list, "北区值班手机"), R.id.tv_battery));
    }

    @Test
    public void routesWithTheirPlaces() {
        JumpUtils.toRoutePlaceList();
        Activity list = TestSupport.startNext();
        // The route row's label ends with a number in parentheses, so the lookup matches the full
        // label.
        click(row(list, "南区日常巡更路线 (4)"));
        assertEquals("0A0B0C0D03", text(row(list, "配电房"), R.id.tvPlaceCardNumber));
    }

    @Test
    public void latestLocationOfEachPatroller() {
        JumpUtils.toLatestLocations();
        LatestLocationActivity map = TestSupport.startNext();
        // The locations arrive asynchronously, so the test waits until the view model holds
        // exactly one entry before it reads index 0.
        await(() -> map.mViewModel.getAllLocation().size() == 1);
        assertEquals("阳光花园物业", map.tvStationName.getText().toString());
        assertEquals("张三", map.mViewModel.getAllLocation().get(0).getUser().getName());
    }

    @Test
    public void trailOfAPatrollerFromYesterday() {
        JumpUtils.toTrails();
        TrailsMapActivity map = TestSupport.startNext();
        // The station name is filled in after loading, so the test waits for it before it opens
        // the time picker.
        await(() -> "阳光花园物业".contentEquals(map.tvStationName.getText()));
        click(map.btnTimeBegin);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // This reaches the DatePicker by position: it is the first child of the first child of the
        // dialog's custom view. A change to that layout breaks these casts.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        DatePicker date = (DatePicker) wheels.getChildAt(0);
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted. Only then does the test
        // wait for the two trail points.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> map.mViewModel.getAllLatlng().size() == 2);
        assertEquals("张三", map.btnPatroller.getText().toString());
    }
}
