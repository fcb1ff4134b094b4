package com.cn.briretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.patrol.PreferenceStore;

import com.blankj.utilcode.util.SPUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in on a free loopback port, and waiting for Rx work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and points the app at it through its own server-address setting. */
    public static PatrolServer startServer() throws Exception {
        freshApp();
        PatrolServer server = PatrolServer.start(0);
        PatrolApiUtils.saveBaseUrl(server.url());
        await(() -> server.url().equals(SpKeyUtils.getServerUrl()));
        return server;
    }

    /**
     * Robolectric gives each test a new Application with empty storage, but two libraries keep
     * what they got from the first one: lifecycle's AndroidViewModelFactory (the Application of
     * view models) and blankj SPUtils (the preferences files). Forget both.
     */
    private static void freshApp() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (background Rx threads post back to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen as the system would; closeAll() ends it after the test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens a test opened: Robolectric leaves them running, and their view models
     * would go on receiving app-wide events (RxBus) in the next test.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Types into the views of an activity: id, text, id, text... */
    public static void type(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Text of the app's latest toast (ToastUtils shows it in its own view). */
    public static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    /** Waits for the app to show this toast. */
    public static void awaitToast(String text) {
        try {
            await(() -> text.equals(latestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + latestToast());
        }
    }

    /** Logs in on the login screen with an account and closes it, as a user starting the app. */
    public static void loginAs(String code, String user, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_account_login).performClick();
        type(login, R.id.et_company, code, R.id.et_user, user, R.id.et_pwd, password);
        login.findViewById(R.id.btn_confirm).performClick();
        assertEquals(NavigationActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        closeAll();
    }

    /** What the app's logout does locally; the next test starts with fresh storage. */
    public static void logout() {
        PreferenceStore.clearLastLoginUser();
        freshApp();
    }
}
