/*
 * Drives the employee query as a manager. It logs in, opens the employee list from the profiles
 * menu, expands a station row and opens one employee. It then checks the detail's phone and
 * station fields, and checks that the code button starts an SMS intent. Each new screen is taken
 * with TestSupport.startNext after the click that launches it.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.employees.EmployeeDetailActivity;
import com.cn.briretix.models.query.employees.EmployeeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void employeesOfTheStationOpenADetailThatTexts() {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_employees));
        EmployeeListActivity list = TestSupport.startNext();
        // The station row is clicked first so that its employees appear as rows of the same list.
        click(row(list, "阳光花园物业"));
        click(row(list, "张三"));
        EmployeeDetailActivity detail = TestSupport.startNext();
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("阳光花园物业", ((TextView) detail.findViewById(R.id.tv_station)).getText().toString());

        click(detail.findViewById(R.id.btn_code));
        // The SMS screen belongs to another app, so the test reads the intent Robolectric recorded
        // as started instead of a screen.
        Intent sms = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
    }
}
