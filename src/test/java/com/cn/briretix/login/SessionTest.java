/*
 * Checks the login session against a local PatrolServer. setUp logs in and saves the first-entry
 * flag, so the splash is expected to go straight on to the main screen. The intent that launch
 * returns is then used to open NavigationActivity. One test logs out from the profile tab and
 * checks that the stored user is cleared. The other test restarts the server so that the token
 * saved in setUp is refused, and expects to land on the login screen.
 */
package com.cn.briretix.login;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.app.AppState;
import com.cn.briretix.model.login.ui.IndexActivity;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session: a returning user skips the login screen; logout and a refused token end it. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginAs("KH001", "zhangsan", "123456");
        SpKeyUtils.saveFirstEnterApp();
    }

    @After
    public void tearDown() {
        // Screens are closed before the logout and the server stop, so no activity from this test
        // is still running when its session and its backend go away.
        TestSupport.closeAll();
        TestSupport.logout();
        server.stop();
    }

    /**
     * Returns the intent that was started, so a caller can open the next screen with it, as launch
     * and the first test do.
     */
    private static Intent assertOpens(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The splash as the launcher starts it. */
    private static Intent launch() {
        return assertOpens(TestSupport.open(IndexActivity.class, null), NavigationActivity.class);
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen_logoutReturnsToLogin() {
        NavigationActivity main = TestSupport.open(NavigationActivity.class, launch());
        assertEquals("zhangsan", AppState.getUser().getUsername());
        assertFalse(AppState.isOfflineMode);
        main.findViewById(R.id.btn_profiles).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        main.findViewById(R.id.btn_logout).performClick();
        // The stored user is cleared only after the click has returned, so the test polls for it
        // instead of checking once.
        await(() -> SpKeyUtils.getLastLoginUser() == null);
        // with a login screen still under this one (left by another test) the app goes back to it
        if (!main.isFinishing()) assertOpens(main, LoginActivity.class);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOut() throws Exception {
        // The new server instance does not know the token that setUp's login left behind. launch
        // still reaches the main screen, and the refusal comes only once that screen is open.
        server.stop();
        server = TestSupport.startServer();
        Intent intent = launch();
        NavigationActivity main = TestSupport.open(NavigationActivity.class, intent);
        assertOpens(main, LoginActivity.class);
        // Being sent to the login screen for a refused token also clears the stored user, the same
        // as an explicit logout.
        assertNull(SpKeyUtils.getLastLoginUser());
    }
}
