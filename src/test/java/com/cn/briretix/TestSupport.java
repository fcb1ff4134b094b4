package com.cn.briretix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.greendao.utils.GreenDaoUtils;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.navigation.profiles.UserProfilesVM;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.lorvolix.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in on a free loopback port, and waiting for Rx work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and points the app at it through its own server-address setting. */
    public static PatrolServer startServer() throws Exception {
        PatrolServer server = PatrolServer.start(0);
        PatrolApiUtils.saveBaseUrl(server.url());
        await(() -> server.url().equals(SpKeyUtils.getServerUrl()));
        return server;
    }

    /**
     * A fresh install: the app's preferences start empty. (blankj's SPUtils keeps its preferences
     * objects in a static map, which outlives Robolectric's per-test application; so does the
     * local database's session.)
     */
    public static void freshInstall() {
        SPUtils.getInstance(SpKeyUtils.SP_FILE_DEFAULT_NAME).clear(true);
        // the GreenDAO session is a static singleton too, so its tables are emptied as well
        DaoSession session = GreenDaoUtils.getInstance(ApplicationProvider.getApplicationContext()).getDaoSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) dao.deleteAll();
        session.clear();
    }

    /** The text of the app's latest toast (ToastUtils shows it in its own layout), or "". */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tvToastContent)).getText().toString();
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

    /**
     * Logs in through the login screen and starts the main screen it opens; the login screen,
     * which finishes itself, is then taken down as the system would.
     */
    public static ActivityController<NavigationActivity> login(String station, String user, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_company)).setText(station);
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        shadowOf(login).clearNextStartedActivities();
        ActivityController<NavigationActivity> main = Robolectric.buildActivity(NavigationActivity.class, next).setup();
        controller.pause().stop().destroy();
        return main;
    }

    /** Logs out as the profile tab does, so the next start is not a logged-in one. */
    public static void logout() {
        new UserProfilesVM(ApplicationProvider.getApplicationContext()).logout();
        await(() -> SpKeyUtils.getLastLoginUser() == null);
    }

    /** Starts, as the system would, the activity the app asked for last (null if none). */
    public static <T extends Activity> T startNext() {
        ActivityController<T> c = startNextController();
        return c == null ? null : c.get();
    }

    /** As startNext, for a test that also drives the started activity's lifecycle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNextController() {
        Intent i = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        if (i == null) return null;
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows text, once it is shown. */
    public static View row(Activity a, String text) {
        await(() -> findText(a.getWindow().getDecorView(), text) != null);
        View v = findText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view and runs what the click posted (ButterKnife's debounce waits for that). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until text is shown in the activity, then clicks it. */
    public static void clickText(Activity a, String text) {
        await(() -> findText(a.getWindow().getDecorView(), text) != null);
        click(findText(a.getWindow().getDecorView(), text));
    }
}
