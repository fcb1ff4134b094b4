package com.cn.briretix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.patrol.PreferenceStore;

import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in on a free loopback port, and waiting for Rx work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and points the app at it through its own server-address setting. */
    public static PatrolServer startServer() throws Exception {
        forgetOldApplication();
        PatrolServer server = PatrolServer.start(0);
        PatrolApiUtils.saveBaseUrl(server.url());
        await(() -> server.url().equals(SpKeyUtils.getServerUrl()));
        return server;
    }

    /**
     * Robolectric gives each test a new Application, but lifecycle's AndroidViewModelFactory keeps
     * the first one it was given: forget it, so that view models get this test's application.
     */
    private static void forgetOldApplication() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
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

    /** What the app's logout does locally, so the next test starts without a saved user. */
    public static void logout() {
        PreferenceStore.clearLastLoginUser();
    }
}
