/*
 * Drives the profile tab of the main screen against a local PatrolServer that is started before
 * each test. openProfile logs in as the given user and switches to the profile tab. click clicks a
 * view and then idles the main looper, so posted work has run before the assertions. The first
 * test checks admin's header, unread badge and the screen that each menu entry starts. The second
 * checks the three outcomes of the password dialog for a patroller. The third checks an update
 * download and then its install, started both by the download's broadcast and by tapping update
 * again.
 */
package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.base.InsideWebViewActivity;
import com.cn.briretix.models.dataManage.DataManageWebViewActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.navigation.records.PatrolRecordsFragment;
import com.cn.briretix.models.query.attendances.AttendanceResultActivity;
import com.cn.briretix.models.query.employees.EmployeeListActivity;
import com.cn.briretix.models.query.notifications.NoticeListActivity;
import com.cn.briretix.models.query.places.PlaceListActivity;
import com.cn.briretix.models.query.statistics.chart.ChartActivity;
import com.cn.briretix.models.query.statistics.form.StatisticsFormActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.models.settings.feedback.PostFeedbackActivity;
import com.cn.briretix.models.settings.update.UpdateDialog;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.widget.PasswordInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    private PatrolServer server;
    /**
     * Set by openProfile. Each test has to call openProfile before click, which dereferences this
     * field.
     */
    private NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    private void openProfile(String user, String password) {
        nav = TestSupport.login("KH001", user, password).get();
        click(R.id.btn_profiles);
    }

    private void click(int id) {
        nav.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsUserStationAndUnreadBadge_andEachMenuItemOpensItsScreen() {
        openProfile("admin", "admin123");
        TextView unread = nav.findViewById(R.id.tv_unread);
        TestSupport.await(() -> unread.getVisibility() == View.VISIBLE);
        // The badge becomes visible only after its count has loaded. The local server gives admin
        // a count of 2.
        assertEquals("2", unread.getText().toString());
        assertEquals("王经理", ((TextView) nav.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("KH001 阳光花园物业", ((TextView) nav.findViewById(R.id.tv_address)).getText().toString());

        // Each pair holds a view id and the activity that clicking it starts. The three link
        // entries all open the in-app web view.
        Object[][] menu = {
                {R.id.menu_places, PlaceListActivity.class}, {R.id.menu_employees, EmployeeListActivity.class},
                {R.id.menu_attendance, AttendanceResultActivity.class}, {R.id.menu_statistics_form, StatisticsFormActivity.class},
                {R.id.menu_chart, ChartActivity.class}, {R.id.menu_notices, NoticeListActivity.class},
                {R.id.menu_data_manage, DataManageWebViewActivity.class}, {R.id.menu_feedback, PostFeedbackActivity.class},
                {R.id.menu_url_a, InsideWebViewActivity.class}, {R.id.menu_url_b, InsideWebViewActivity.class},
                {R.id.menu_url_c, InsideWebViewActivity.class}};
        for (Object[] item : menu) {
            click((Integer) item[0]);
            // Because each click's intent is popped right after that click, every entry is checked
            // only against the start it caused itself.
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        }
        click(R.id.btn_settings);
        // Settings is started for a result, so it sits in Robolectric's separate for-result queue
        // and carries request code 295.
        ShadowActivity.IntentForResult settings = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(295, settings.requestCode);

        // Patrol history starts no screen. It switches the main screen to the records tab and
        // selects that tab's button.
        click(R.id.menu_patrol_history);
        assertTrue(nav.findFragment(PatrolRecordsFragment.class).isVisible());
        assertTrue(nav.findViewById(R.id.btn_records).isSelected());
    }

    @Test
    public void changePassword_mismatchCaughtLocally_wrongOldShowsServerMessage_thenChanges() {
        openProfile("zhangsan", "123456");
        assertEquals("a patroller has no places entry", View.GONE, nav.findViewById(R.id.menu_places).getVisibility());
        click(R.id.menu_password);
        // The dialog that the password entry just opened is the latest one Robolectric has
        // recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.btn_submit);

        // The new password "abcdef" and the repeat "abcdeg" differ, so the toast shows at once,
        // with no call to the server and no wait.
        type(dialog, "123456", "abcdef", "abcdeg");
        submit.performClick();
        assertEquals("两次输入的密码不一致", TestSupport.toastText());

        type(dialog, "654321", "abcdef", "abcdef");
        submit.performClick();
        // The old password 654321 is wrong. The server's message comes back asynchronously as a
        // toast, so the test waits for it, and the dialog stays open for another try.
        TestSupport.await(() -> "原密码错误".equals(TestSupport.toastText()));
        assertTrue(dialog.isShowing());

        type(dialog, "123456", "abcdef", "abcdef");
        submit.performClick();
        // The dialog closes only when the change succeeds, so its closing marks when the server's
        // answer has been handled.
        TestSupport.await(() -> !dialog.isShowing());
        assertEquals("密码修改成功", TestSupport.toastText());
        TestSupport.logout();
        TestSupport.login("KH001", "zhangsan", "abcdef"); // the new password signs in
    }

    @Test
    public void updateDownloadsTheNewVersion_thenStartsItsInstall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openProfile("zhangsan", "123456");
        TextView hint = nav.findViewById(R.id.tv_new_version);
        // The new-version hint is filled in asynchronously after the tab opens, so update is
        // tapped only once the hint shows.
        TestSupport.await(() -> "发现新版本".contentEquals(hint.getText()));
        click(R.id.btn_update);
        ((UpdateDialog) ShadowDialog.getLatestDialog()).btnUpdate.performClick();
        TestSupport.await(() -> "新版本已下载，点击安装".contentEquals(hint.getText()));
        assertInstalls(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the download's broadcast
        // Once the file has been downloaded, a second tap on update leads to the same install
        // intent.
        click(R.id.btn_update);
        assertInstalls(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void assertInstalls(Intent install) {
        // The install is a view intent for an Android package archive, pointing at
        // patrol-1.3.2.apk through a file-provider content URI under the cache path.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.cn.briretix.utilcode.fileprovider/cache_path/patrol-1.3.2.apk", install.getData().toString());
    }

    private static void type(AlertDialog dialog, String old, String fresh, String again) {
        // ids and values are matched by index, in the order old, new and repeated password.
        int[] ids = {R.id.et_old_password, R.id.et_new_password, R.id.et_again_password};
        String[] values = {old, fresh, again};
        for (int i = 0; i < ids.length; i++) {
            ((PasswordInputView) dialog.findViewById(ids[i])).getPasswordEditText().setText(values[i]);
        }
    }
}
