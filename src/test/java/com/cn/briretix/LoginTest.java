/*
 * Drives the login screen end to end under Robolectric against a local patrol server that each
 * test starts in setUp and stops in tearDown. Each test opens LoginActivity through TestSupport,
 * fills fields and clicks, then checks the screen the app starts next, the toast shown or the user
 * kept in AppState. The paths covered are account, phone-number, phone-verification, third-party
 * code, offline login, and the server-address screen reached by a long press on the logo. AppState
 * and PreferenceStore carry results between steps, so later steps in a test depend on what earlier
 * logins saved.
 */
package com.cn.briretix;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.awaitToast;
import static com.cn.briretix.TestSupport.toastText;
import static com.cn.briretix.TestSupport.nextStarted;
import static com.cn.briretix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.patrol.PreferenceStore;

import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.login.modifyHost.ModifyHostActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.startPatrol.readCard.ScanQRCodeActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started fresh for each test; tests read its url() to compare with the app's base URL.
     */
    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Activities are closed and the user logged out before the server stops, so nothing left
        // from one test carries into the next.
        TestSupport.closeAll();
        TestSupport.logout();
        server.stop();
    }

    private static LoginActivity openLogin() {
        return TestSupport.open(LoginActivity.class, null);
    }

    /** The screen remembers the last way in, so the user picks account login first. */
    private static void typeAccount(LoginActivity login, String code, String user, String pwd) {
        // The remembered mode could be phone-number login, which hides the company and user
        // fields, so the account button is clicked before typing.
        login.findViewById(R.id.btn_account_login).performClick();
        type(login, R.id.et_company, code, R.id.et_user, user, R.id.et_pwd, pwd);
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        // Consumes the next started intent and compares class names, so each call checks one
        // launch in order.
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void accountLoginOpensTheMainScreen() {
        LoginActivity login = openLogin();
        typeAccount(login, "KH001", "zhangsan", "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        assertOpens(login, NavigationActivity.class);
        assertEquals("zhangsan", AppState.getUser().getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage_emptyFieldShowsThePrompt() {
        LoginActivity login = openLogin();
        typeAccount(login, "KH001", "", "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        // With the user field empty, the app shows a local prompt instead of sending a request;
        // the second attempt reaches the server and shows its error text.
        awaitToast("请输入登录用户");
        type(login, R.id.et_user, "zhangsan", R.id.et_pwd, "wrong");
        login.findViewById(R.id.btn_confirm).performClick();
        awaitToast("用户名或密码错误");
        // Neither failed attempt may have started any screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void phoneNumberLoginOpensTheMainScreen() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_phone_number_login).performClick();
        type(login, R.id.et_phone, "13800000004", R.id.et_pwd, "admin888");
        login.findViewById(R.id.btn_confirm).performClick();
        assertOpens(login, NavigationActivity.class);
        assertEquals("zhaogong", AppState.getUser().getUsername());
    }

    @Test
    public void phoneVerificationOn4004_thenTheVerifiedPhoneLogsInDirectly() {
        LoginActivity login = openLogin();
        typeAccount(login, "KH002", "lisi", "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        // Per the test's name, the server answers this account with code 4004, and the same screen
        // switches to phone verification; polling waits until the phone number reaches the view.
        await(() -> "13800000003".equals(((TextView) login.findViewById(R.id.tv_verification_phone)).getText().toString()));
        assertEquals(login.getString(R.string.login_phone_verification_title), ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("中国移动提供认证服务", ((TextView) login.findViewById(R.id.tv_verification_carrier)).getText().toString());
        // The same confirm button now submits the verification.
        login.findViewById(R.id.btn_confirm).performClick();
        assertOpens(login, NavigationActivity.class);
        assertEquals("lisi", AppState.getUser().getUsername());

        // A fresh login with the same account goes straight to the main screen, because the phone
        // was verified in the first round.
        LoginActivity again = openLogin();
        typeAccount(again, "KH002", "lisi", "123456");
        again.findViewById(R.id.btn_confirm).performClick();
        assertOpens(again, NavigationActivity.class);
    }

    /** The stand-in WeChat answers by starting WXEntryActivity, which hands the code to the login screen. */
    private static void wechatLogin(LoginActivity login) {
        login.findViewById(R.id.btn_wechat_login).performClick();
        // The third-party login starts WXEntryActivity from the application context, so the intent
        // is read from the application's queue, not the activity's.
        Intent wx = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Opening WXEntryActivity with that intent lets it pass the code back to the waiting login
        // screen.
        TestSupport.open(WXEntryActivity.class, wx);
    }

    @Test
    public void unboundWechatGoesToBinding_boundWechatLogsIn() {
        LoginActivity login = openLogin();
        wechatLogin(login);
        // An unbound code puts the login screen into bind mode; the account login that follows
        // binds it.
        await(() -> login.getString(R.string.login_bind_mode_title).equals(((TextView) login.findViewById(R.id.tv_title)).getText().toString()));
        typeAccount(login, "KH001", "zhangsan", "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        assertOpens(login, NavigationActivity.class);
        assertTrue(AppState.getUser().getIsWechatBind());

        // Once bound, the same code logs in without any typing.
        LoginActivity again = openLogin();
        wechatLogin(again);
        assertOpens(again, NavigationActivity.class);
        assertEquals("zhangsan", AppState.getUser().getUsername());
    }

    @Test
    public void offlineLoginFindsUsersSavedOnline_onlyWhenOfflinePatrolIsOn() {
        LoginActivity online = openLogin();
        // The offline checkbox stays hidden until the saved inspection config allows offline
        // patrol.
        assertEquals(View.GONE, online.findViewById(R.id.cb_offline_mode).getVisibility());
        typeAccount(online, "KH001", "zhangsan", "123456");
        online.findViewById(R.id.btn_confirm).performClick();
        assertOpens(online, NavigationActivity.class);
        // The online login saved this config; turning on offline patrol and saving it back makes
        // the next login screen show the checkbox.
        PatrolUserConfigBean config = PreferenceStore.getInspectionConfig();
        config.setOfflinePatrolEnable(true);
        PreferenceStore.saveInspectionConfig(config);

        LoginActivity login = openLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.cb_offline_mode).getVisibility());
        login.findViewById(R.id.cb_offline_mode).performClick();
        // Offline login checks only users saved by earlier online logins, so an unknown user gets
        // the not-exist message.
        typeAccount(login, "KH001", "nobody", "x");
        login.findViewById(R.id.btn_confirm).performClick();
        assertEquals(login.getString(R.string.login_account_not_exist), toastText());
        // Only the user is changed, so the wrong password "x" is still in place and gives the
        // password error.
        type(login, R.id.et_user, "zhangsan");
        login.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码错误", toastText());
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        // An offline login opens the duty picker directly, not the main screen, and records
        // offline mode in both AppState and PreferenceStore.
        assertOpens(login, SelectDutyActivity.class);
        assertTrue(AppState.isOfflineMode);
        assertTrue(PreferenceStore.isLastLoginOffline());

        // Phone-number login also works offline; this number belongs to the same saved user, as
        // the username check below confirms.
        login.findViewById(R.id.btn_phone_number_login).performClick();
        type(login, R.id.et_phone, "13800000002", R.id.et_pwd, "x");
        login.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码错误", toastText());
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        assertOpens(login, SelectDutyActivity.class);
        assertEquals("zhangsan", AppState.getUser().getUsername());
        // Toggles the checkbox back, turning offline mode off as the test ends.
        login.findViewById(R.id.cb_offline_mode).performClick();
    }

    /** Long press on the logo; the screen closes after each save. */
    private static ModifyHostActivity openHost(LoginActivity login) {
        login.findViewById(R.id.login_logo).performLongClick();
        // The long press starts the host screen from the login activity; its intent is consumed
        // here so the next call sees only its own launch.
        Intent intent = nextStarted(login);
        assertEquals(ModifyHostActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.open(ModifyHostActivity.class, intent);
    }

    @Test
    public void longPressOnTheLogoChangesTheServerAddress() {
        LoginActivity login = openLogin();
        ModifyHostActivity host = openHost(login);
        // The field is prefilled with the current base URL, which points at the test server.
        assertEquals(server.url(), ((TextView) host.findViewById(R.id.et_host)).getText().toString());
        host.findViewById(R.id.btn_use_default_host).performClick();
        // Choosing the default host finishes the screen at once and resets the base URL to
        // DefaultBaseUrl.
        assertTrue(host.isFinishing());
        assertEquals(PatrolApiUtils.DefaultBaseUrl, PatrolApiUtils.getBaseUrl());

        host = openHost(login);
        // A malformed address is refused with a toast and the base URL stays unchanged.
        type(host, R.id.et_host, "not a url");
        host.findViewById(R.id.btn_confirm).performClick();
        assertEquals("服务器地址格式不正确", toastText());
        type(host, R.id.et_host, server.url());
        host.findViewById(R.id.btn_confirm).performClick();
        // Polls until the base URL has changed rather than checking it right after the click.
        await(() -> server.url().equals(PatrolApiUtils.getBaseUrl()));

        // Resets to the default first, so the change made by the scan below can be seen.
        openHost(login).findViewById(R.id.btn_use_default_host).performClick();
        host = openHost(login);
        host.findViewById(R.id.btn_scan).performClick();
        Intent scan = nextStarted(host);
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers the scan screen's result as if it returned, carrying the URL under the same
        // SCAN_RESULT_KEY extra that patrol scans use.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT_KEY", server.url()));
        await(() -> server.url().equals(PatrolApiUtils.getBaseUrl()));
    }
}
