/*
 * Checks under Robolectric that choices made on the settings screen are there on its next opening:
 * two switches, the Bluetooth button's selected state and the query-days field. It also checks
 * that leaving the screen returns RESULT_OK with the extra that reports a change to offline
 * patrol.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.settings.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Clicks the settings button and builds the activity from the intent that the click started;
     * the profile tab must already be showing.
     */
    private static SettingActivity open(NavigationActivity nav) {
        click(nav.findViewById(R.id.btn_settings));
        return TestSupport.startNext();
    }

    @Test
    public void switchesAndFieldsAreKeptForTheNextVisit() {
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        click(nav.findViewById(R.id.btn_profiles));
        SettingActivity settings = open(nav);
        SwitchCompat offline = settings.findViewById(R.id.switch_offline_patrol_enable);
        // Off for a fresh login, so the click below turns it on.
        assertFalse(offline.isChecked());
        click(offline);
        SwitchCompat finished = settings.findViewById(R.id.switch_show_finish_duties);
        // The expected state is the inverse of what the switch shows now, so the test does not
        // rely on its default.
        boolean showFinished = !finished.isChecked();
        click(finished);
        click(settings.findViewById(R.id.btn_bluetooth));
        ((EditText) settings.findViewById(R.id.et_duties_query_days)).setText("5");
        // finish is what sets the result code and intent checked next.
        settings.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra(SettingActivity.SETTING_UPDATE_OFFLINE_PATROL, false));

        // A new activity instance, so everything asserted below was read back from stored
        // settings.
        SettingActivity again = open(nav);
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_offline_patrol_enable)).isChecked());
        assertEquals(showFinished, ((SwitchCompat) again.findViewById(R.id.switch_show_finish_duties)).isChecked());
        assertTrue(again.findViewById(R.id.btn_bluetooth).isSelected());
        EditText days = again.findViewById(R.id.et_duties_query_days);
        assertEquals("5", days.getText().toString());
        days.setText("3"); // the new number in place of the old one
        assertEquals("3", days.getText().toString());
    }
}
