package com.cn.briretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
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
import com.google.mlkit.common.sdkinternal.MlKitContext;
import org.greenrobot.greendao.AbstractDao;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in on a free loopback port, and waiting for Rx work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A test's backend as a rule: a fresh install and the stand-in server before each test; the
     * screens the test opened closed and the server stopped after it.
     */
    public static final class Backend extends ExternalResource {
        public PatrolServer server;

        @Override
        protected void before() throws Exception {
            // freshInstall runs before startServer; the other way round, it would erase the server
            // address startServer just saved.
            freshInstall();
            server = startServer();
        }

        @Override
        protected void after() {
            closeAll();
            server.stop();
        }
    }

    /** Starts the stand-in server and points the app at it through its own server-address setting. */
    public static PatrolServer startServer() throws Exception {
        // This runs before anything saves: pointAt writes through SPUtils, which must use this
        // test's Application's preferences.
        freshApp();
        phone();
        // Started with 0; the address it listens on comes back from url().
        PatrolServer server = PatrolServer.start(0);
        pointAt(server.url());
        return server;
    }

    /** Points the app at a server through its own server-address setting. */
    public static void pointAt(String url) throws Exception {
        PatrolApiUtils.saveBaseUrl(url);
        // Returns only once the app's own getter reads the address back, so the first request goes
        // to this server.
        await(() -> url.equals(SpKeyUtils.getServerUrl()));
    }

    /** The text of the view with this id in an activity or a view. */
    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * The host's part of a phone, which Robolectric leaves out (the runner does it too): a back and a
     * front camera; the manifest's content providers created at start, as Android does (Robolectric
     * makes them on the first query, so ML Kit's init provider would never run); and a media player
     * that plays any source, as a phone's plays the file; EGL's constants. No frames or pictures.
     */
    public static void phone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Cameras already present mean this ran for the current Application. Returning here also
        // skips the providers and resets below, which already ran.
        if (cameras.getCameraIdList().length > 0) return; // done for this test
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(camera);
            shadow.set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadow.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
            StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
            // preview, analysis and JPEG (the HAL's BLOB) streams
            for (int format : new int[]{ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21}) {
                sizes.addOutputSize(format, new Size(640, 360)).addOutputSize(format, new Size(1280, 720));
            }
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            // Camera ids are the loop index: "0" for back, "1" for front.
            shadowOf(cameras).addCamera(String.valueOf(i), camera);
        }
        // the phone's video encoder, which the camera's video use case asks for
        MediaCodecInfo.CodecProfileLevel avcLevel = new MediaCodecInfo.CodecProfileLevel();
        avcLevel.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        avcLevel.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{avcLevel})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        // ML Kit's context is static, set by the previous test's start: a new process has none
        Field mlKit = MlKitContext.class.getDeclaredField("zzb");
        // Must come before the providers loop, so ML Kit's init provider finds no context and sets
        // one for this Application.
        mlKit.setAccessible(true);
        mlKit.set(null, null);
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider is created with its own ProviderInfo; a provider class missing from
            // the test classpath throws here.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // EGL's "none" handles, which EGL14's native class init sets on a phone: the camera's video crop renders
        // through EGL (Robolectric's EGL14 stand-in)
        for (String none : new String[]{"EGL_NO_CONTEXT", "EGL_NO_DISPLAY", "EGL_NO_SURFACE"}) {
            Field field = EGL14.class.getField(none);
            Constructor<?> handle = field.getType().getDeclaredConstructor(long.class);
            handle.setAccessible(true);
            // Each handle is built through its private long constructor with 0.
            field.set(null, handle.newInstance(0L));
        }
    }

    /**
     * Robolectric gives each test a new Application with empty storage, but two libraries keep
     * what they got from the first one: lifecycle's AndroidViewModelFactory (the Application of
     * view models) and blankj SPUtils (the preferences files). Forget both.
     */
    private static void freshApp() {
        try {
            // Only cached instances are forgotten; the stored values are left to the new
            // Application's empty storage.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed private field fails the test here rather than leaving the old state in
            // place.
            throw new RuntimeException(e);
        }
    }

    /**
     * A fresh install: the app's preferences start empty. (blankj's SPUtils keeps its preferences
     * objects in a static map, which outlives Robolectric's per-test application; so does the
     * local database's session.)
     */
    public static void freshInstall() {
        // clear(true) commits at once, so the next read in this test sees empty preferences.
        SPUtils.getInstance(SpKeyUtils.SP_FILE_DEFAULT_NAME).clear(true);
        // the GreenDAO session is a static singleton too, so its tables are emptied as well
        DaoSession session = GreenDaoUtils.getInstance(ApplicationProvider.getApplicationContext()).getDaoSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) dao.deleteAll();
        // Drops entities cached in the session, so a deleted row is not returned from memory.
        session.clear();
    }

    /** The text of the app's latest toast (ToastUtils shows it in its own layout), or "". */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Expects the app's toast layout; a toast without tvToastContent fails here.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    /** Runs the main looper until the condition holds (background Rx threads post back to it). */
    public static void await(BooleanSupplier condition) {
        // The limit is 15 s in all; at 10 ms per round that is at most about 1500 rounds of
        // idling.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked first, so one that is already true returns without running the
        // looper.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Static, so it outlives a test until closeAll empties it.
     */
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
            // Destroyed screens are skipped; the rest go through pause, stop and destroy in
            // lifecycle order.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Types into the views of an activity: id, text, id, text... */
    public static void type(Activity activity, Object... idsAndTexts) {
        // Arguments come in pairs: type(a, id1, "x", id2, "y") fills two fields, and an odd count
        // throws at the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // Peeks while waiting so the intent is not consumed; the get below consumes it, so each
        // start is returned once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the app to show this toast. */
    public static void awaitToast(String text) {
        try {
            await(() -> text.equals(toastText()));
        } catch (AssertionError e) {
            // Reports the toast that was shown instead, if any.
            throw new AssertionError("toast: " + toastText());
        }
    }

    /**
     * Logs in on the login screen with an account, as a user starting the app, and closes it;
     * returns the intent of the main screen it opens.
     */
    public static Intent loginAs(String code, String user, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_account_login).performClick(); // the screen remembers the last way in
        type(login, R.id.et_company, code, R.id.et_user, user, R.id.et_pwd, password);
        login.findViewById(R.id.btn_confirm).performClick();
        Intent next = nextStarted(login);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // Closes every screen the test opened so far, not only this login screen.
        closeAll();
        return next;
    }

    /** Logs in as loginAs does and starts the main screen. */
    public static ActivityController<NavigationActivity> login(String station, String user, String password) {
        return Robolectric.buildActivity(NavigationActivity.class, loginAs(station, user, password)).setup();
    }

    /** Logs out as the profile tab does, so the next start is not a logged-in one. */
    public static void logout() {
        new UserProfilesVM(ApplicationProvider.getApplicationContext()).logout();
        // Waits for the saved last user to clear, then forgets cached preferences for the next
        // test's Application.
        await(() -> SpKeyUtils.getLastLoginUser() == null);
        freshApp();
    }

    /** Starts, as the system would, the activity the app asked for last (null if none). */
    public static <T extends Activity> T startNext() {
        ActivityController<T> c = startNextController();
        return c == null ? null : c.get();
    }

    /** As startNext, for a test that also drives the started activity's lifecycle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNextController() {
        // Consumes the intent, so a second call gets the next one or null.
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
        // Searches depth-first in child order, so the first shown match wins; contentEquals
        // compares characters and ignores spans.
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
        // The climb below needs the text inside a RecyclerView; elsewhere it runs past the root
        // and fails.
        View v = findText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view and runs what the click posted (ButterKnife's debounce waits for that). */
    public static void click(View v) {
        v.performClick();
        // Runs what the click posted, so its effect is visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until text is shown in the activity, then clicks it. */
    public static void clickText(Activity a, String text) {
        await(() -> findText(a.getWindow().getDecorView(), text) != null);
        click(findText(a.getWindow().getDecorView(), text));
    }
}
