package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.model.login.ui.IndexActivity;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.server.PatrolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
// instrumentedPackages gives this class its own sandbox: blankj's foreground count, which activities
// left open by other test classes would keep up, starts from zero as in a fresh process
@Config(shadows = PushTest.DeviceTask.class, instrumentedPackages = "com.blankj.utilcode.util")
public class PushTest {

    /** Activities run in task 7, as on a device (Robolectric's task id is always 0). */
    @Implements(Activity.class)
    public static class DeviceTask extends ShadowActivity {
        @Implementation
        protected int getTaskId() {
            // Any fixed nonzero id. It lets the test see that the main screen records its task.
            return 7;
        }
    }

    /**
     * The extra as the push SDK delivers it. notice_id becomes the detail screen's NOTICE_ID.
     */
    private static final String NOTICE = "{\"notice_id\":\"2\"}";
    private PatrolServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aliasFollowsTheSession_andANoticeTapOpensItsDetailOrTheSplash() throws Exception {
        server = TestSupport.startServer();
        ActivityController<NavigationActivity> main = TestSupport.login("KH001", "zhangsan", "123456");
        NavigationActivity nav = main.get();
        // The alias is set asynchronously after login.
        TestSupport.await(() -> "1002".equals(JPushInterface.getAlias()));

        tap(NOTICE);
        assertNoticeOpened(nav);
        tap("{\"type\":\"1\"}");
        // A payload without notice_id starts nothing.
        assertNull(shadowOf(nav).getNextStartedActivity());
        // in the background, the main screen's task is brought forward first
        main.pause().stop();
        // Once its only activity is stopped, the app counts as in the background.
        assertFalse(AppUtils.isAppForeground());
        assertEquals(7, NavigationActivity.taskId);
        tap(NOTICE);
        assertNoticeOpened(nav);
        main.restart().resume();

        nav.findViewById(R.id.btn_profiles).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewById(R.id.btn_logout).performClick();
        // Logout clears the push alias asynchronously.
        TestSupport.await(() -> JPushInterface.getAlias() == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());

        // the app no longer running (its last activity gone): the tap starts it from the splash
        main.pause().stop().destroy();
        tap(NOTICE);
        // No activity remains, so the splash is started from the application context.
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push SDK's broadcast for a tapped notification, as it sends it to the app. */
    private void tap(String extra) {
        // The category and package restrict the broadcast to this app's receiver, as the SDK sends
        // it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Delivers the broadcast and runs whatever the receiver posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertNoticeOpened(NavigationActivity nav) {
        Intent detail = shadowOf(nav).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("NOTICE_ID"));
    }
}
