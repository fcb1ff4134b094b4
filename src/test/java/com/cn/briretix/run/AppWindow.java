/*
 * Runs the app's launcher activity inside a Robolectric sandbox and shows it. Without a display it
 * steps app time and writes a PNG plus a dump of the view tree; otherwise it shows a Swing window
 * that redraws every frame. A stack of Screen records stands for the activity task. Each step runs
 * queued input, advances the main looper, starts the intents the app asked for, answers permission
 * requests by granting them, and finishes screens that are finishing, passing results back to
 * their callers. windows orders the visible window views, and render, pick, back and type all rely
 * on that order. Swing code only enqueues work; the Android views are touched only on the thread
 * that runs step.
 */
package com.cn.briretix.run;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
import static android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cn.briretix.TestSupport;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Boots the manifest's launcher activity in a Robolectric sandbox and shows it. Started by RunApp; not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneGles20.class)
public class AppWindow {
    /**
     * Length of one frame in milliseconds. step advances the main looper by this much app time,
     * and the window loop aims for this much wall time per frame.
     */
    static final int FRAME_MS = 50;
    /**
     * Pushed and peeked at the head. windows reads index 1 as the activity right below the shown
     * one.
     */
    final Deque<Screen> stack = new ArrayDeque<>(); // top first
    /**
     * The AWT thread adds to this queue and the test thread polls it, hence a concurrent queue.
     */
    final Queue<Runnable> input = new ConcurrentLinkedQueue<>(); // from Swing, run on the main thread
    Application app;
    /**
     * Display size in pixels from the display metrics. The rendered image, the PNG and the Swing
     * panel all use this size.
     */
    int screenW, screenH;
    /**
     * Chosen at ACTION_DOWN. The MOVE and UP events of the same gesture go to this window even
     * when they leave its bounds.
     */
    View touchWindow;
    /**
     * Reused as the downTime of every event in the gesture, so views see DOWN, MOVE and UP as a
     * single gesture.
     */
    long downTime;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.phone(); // cameras, the manifest's providers, media info
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher intent there is nothing to start, so the run stops here.
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest of " + app.getPackageName());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
        // Set before the first activity starts, so its windows get the status bar inset.
        statusBar();
        // -1 marks a start with no caller waiting for a result; finish only answers request codes
        // of 0 or more.
        start(launch, -1);
        if (GraphicsEnvironment.isHeadless()) headless(); else window(dm.density);
    }

    // ---- modes

    void headless() throws Exception {
        // seconds() returns 0 unless app.seconds is set, so the default is one second;
        // -Dapp.seconds=3 gives 3000 ms, which is 60 frames of 50 ms.
        long ms = 1000 * Math.max(1, seconds()); // app time: 1 s, or -Dapp.seconds
        // The loop ends early once step reports that no activity is left.
        for (long t = 0; t < ms && step(); t += FRAME_MS) { }
        File png = new File(System.getProperty("app.png", "target/app-screen.png")).getAbsoluteFile();
        // Creates the missing parent directories so that ImageIO can write the file.
        png.getParentFile().mkdirs();
        ImageIO.write(render(), "png", png);
        System.out.println("[RunApp] wrote " + png + " (" + screenW + "x" + screenH + ")");
        // Prints each shown window's title and type, followed by its view tree.
        for (View w : windows()) {
            System.out.println("window \"" + params(w).getTitle() + "\" type " + params(w).type);
            dump(w, "  ");
        }
    }

    void window(float density) throws Exception {
        // The default scale of 1/density shows the screen at its dp size. For example, at density
        // 2 a 720x1280 pixel screen gives a 360x640 panel.
        double scale = Double.parseDouble(System.getProperty("app.scale", String.valueOf(1 / density)));
        long seconds = seconds();
        // Without app.seconds the loop runs until the window closes or no activity is left.
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        // Hands the latest frame from the test thread to Swing's paint method.
        AtomicReference<BufferedImage> shown = new AtomicReference<>();
        AtomicBoolean closed = new AtomicBoolean();
        JPanel panel = new JPanel() {
            @Override protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(shown.get(), 0, 0, getWidth(), getHeight(), null);
            }
        };
        panel.setPreferredSize(new Dimension((int) Math.round(screenW * scale), (int) Math.round(screenH * scale)));
        MouseAdapter mouse = new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) { queueTouch(MotionEvent.ACTION_DOWN, e); }
            @Override public void mouseDragged(MouseEvent e) { queueTouch(MotionEvent.ACTION_MOVE, e); }
            @Override public void mouseReleased(MouseEvent e) { queueTouch(MotionEvent.ACTION_UP, e); }
            void queueTouch(int action, MouseEvent e) {
                // Mouse positions are divided by the scale to get back to screen pixels. At scale
                // 0.5, a press at (100,200) touches (200,400).
                float x = (float) (e.getX() / scale), y = (float) (e.getY() / scale);
                // The action and coordinates are captured now; touch runs later, on the test
                // thread inside step.
                input.add(() -> touch(action, x, y));
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        JFrame frame = new JFrame("app");
        SwingUtilities.invokeAndWait(() -> {
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                // Either event sets the flag, and the frame loop stops at its next check.
                @Override public void windowClosing(java.awt.event.WindowEvent e) { closed.set(true); }
                @Override public void windowClosed(java.awt.event.WindowEvent e) { closed.set(true); }
            });
            frame.addKeyListener(new KeyAdapter() {
                @Override public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) input.add(AppWindow.this::back);
                }
                @Override public void keyTyped(KeyEvent e) {
                    char c = e.getKeyChar();
                    // Character 27 is Escape, which keyPressed already turned into back; keys that
                    // produce no character give CHAR_UNDEFINED.
                    if (c != 27 && c != KeyEvent.CHAR_UNDEFINED) input.add(() -> type(c));
                }
            });
            frame.add(panel);
            // A fixed size keeps the panel matched to the scale that the mouse mapping divides by.
            // A resized panel would stretch the image while the touches stayed mapped with the old
            // scale.
            frame.setResizable(false);
            frame.pack();
            frame.setVisible(true);
        });
        String title = "";
        while (!closed.get() && System.currentTimeMillis() < end && step()) {
            long t0 = System.currentTimeMillis();
            shown.set(render());
            panel.repaint();
            // step just returned true, so the stack has a top. String.valueOf turns a null title
            // into text that equals can compare.
            String t = String.valueOf(top().getTitle());
            // The Swing title is set only when it changes, and on the AWT thread.
            if (!t.equals(title)) SwingUtilities.invokeLater(() -> frame.setTitle(t));
            title = t;
            // Sleeps for the rest of the frame, and for at least 1 ms. A frame that took 30 ms
            // sleeps for 20 ms.
            Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - t0)));
        }
        // Reports which of the loop's three exit conditions ended it.
        System.out.println("[RunApp] " + (closed.get() ? "window closed" : stack.isEmpty() ? "no activity left" : "app.seconds elapsed"));
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * A missing or non-numeric app.seconds gives 0. headless raises 0 to one second, and window
     * treats it as no time limit.
     */
    static long seconds() {
        try {
            return Long.parseLong(System.getProperty("app.seconds", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A phone's 24dp status bar: windows get its top inset (Robolectric's SystemUi, not public in 4.18.1, has none by default). */
    static void statusBar() throws Exception {
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        Field standard = ui.getField("STANDARD_STATUS_BAR");
        Method display = ui.getMethod("systemUiForDefaultDisplay"), set = ui.getMethod("setStatusBarBehavior", standard.getType());
        standard.setAccessible(true);
        display.setAccessible(true);
        set.setAccessible(true);
        // Both the display getter and the constant are static, so each is invoked with a null
        // receiver.
        set.invoke(display.invoke(null), standard.get(null));
    }

    // ---- activity stack

    /** An activity on the stack, with what startActivityForResult needs to answer its caller. */
    record Screen(ActivityController<? extends Activity> controller, Intent request, int requestCode, Activity caller) {
        Activity activity() {
            return controller.get();
        }
    }

    /** One frame: input, main looper, started/finished activities. False when no activity is left. */
    boolean step() {
        // Queued touches and keys run before the looper advances, so their effects are settled
        // within the same frame.
        for (Runnable r; (r = input.poll()) != null; ) r.run();
        // Moves the main looper's clock forward by one frame and runs every task that comes due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Robolectric logs every start in two lists in the same order; the second one has the request code
            ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            // Both lists hold the same Intent object, so an identity match means this start asked
            // for a result. Otherwise -1 marks a plain start.
            start(i, r != null && r.intent == i ? r.requestCode : -1);
        }
        // Iterates over a copy, because finish removes screens from the stack.
        for (Screen sc : new ArrayList<>(stack)) {
            if (sc.activity().isFinishing()) finish(sc);
        }
        return !stack.isEmpty();
    }

    void start(Intent request, int requestCode) {
        // Works on a copy, so setting a class name leaves the request that is kept for the
        // caller's result unchanged.
        Intent i = new Intent(request);
        // A permission request is not shown as a screen; allow answers it in place.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            allow(i, requestCode);
            return;
        }
        if (i.getComponent() == null) { // implicit: only activities of this app's manifest
            ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
            // Intents that resolve to another package, or to nothing at all, are logged and
            // dropped.
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                System.out.println("[RunApp] ignored " + i);
                return;
            }
            i.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[RunApp] no class for " + i);
            return;
        }
        // The old screens are only marked as finishing here. The finish loop later in the same
        // step removes and destroys them.
        if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) stack.forEach(sc -> sc.activity().finish());
        Screen below = stack.peek();
        // The old top is paused before the new activity is created, and stopped only after the new
        // one is set up.
        if (below != null) below.controller().pause();
        // setup takes the new activity through create, start and resume. The screen below becomes
        // the caller that will receive its result.
        stack.push(new Screen(Robolectric.buildActivity(cls, i).setup(), request, requestCode, below == null ? null : below.activity()));
        if (below != null && !translucent(top())) below.controller().stop(); // below a translucent one it stays paused
        System.out.println("[RunApp] started " + cls.getName());
    }

    /**
     * Stands in for the system's permission dialog as a user who taps Allow: grants what the request names and
     * hands the top activity, which asked, the permission controller's result; Activity turns it into
     * onRequestPermissionsResult.
     */
    void allow(Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]); // all PERMISSION_GRANTED
        try {
            Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
            dispatch.setAccessible(true);
            // The request was never pushed, so top() is still the activity that asked for the
            // permissions.
            dispatch.invoke(top(), "@android:requestPermissions:", requestCode, Activity.RESULT_OK, result, "permission");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[RunApp] allowed " + Arrays.toString(names));
    }

    void finish(Screen sc) {
        // Decided before removal, because only the shown screen is still resumed and only its
        // removal uncovers another screen.
        boolean wasTop = sc == stack.peek();
        stack.remove(sc);
        // A lower screen was already paused or stopped when it was covered, so only the top screen
        // is taken down through pause and stop.
        if (wasTop) sc.controller().pause().stop();
        sc.controller().destroy();
        System.out.println("[RunApp] finished " + sc.activity().getClass().getName());
        // Results go back only for starts that carried a request code and only to a caller that is
        // not yet destroyed. receiveResult delivers them to its onActivityResult.
        if (sc.requestCode() >= 0 && sc.caller() != null && !sc.caller().isDestroyed()) {
            ShadowActivity done = shadowOf(sc.activity());
            // The result code and data come from the finished activity's shadow, which keeps what
            // setResult stored.
            shadowOf(sc.caller()).receiveResult(sc.request(), done.getResultCode(), done.getResultIntent());
        }
        // The uncovered screen is restarted and resumed, as when returning to it.
        if (wasTop && !stack.isEmpty()) stack.peek().controller().restart().resume();
    }

    Activity top() {
        // Precondition: the stack is not empty, or peek returns null and this throws.
        return stack.peek().activity();
    }

    // ---- windows

    /**
     * Windows to show, bottom first: the top activity's window, its dialogs and system windows in the order they
     * were added, each popup (sub-window) right above its parent. Lower activities' windows are hidden, but for the
     * one right below a translucent top activity (windowIsTranslucent), with its dialogs.
     */
    List<View> windows() {
        List<View> all = new ArrayList<>();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Detached, hidden and zero-size windows are left out; snapshot could not make a
            // bitmap for a zero size.
            if (w.isAttachedToWindow() && w.getVisibility() == View.VISIBLE && w.getWidth() > 0 && w.getHeight() > 0) all.add(w);
        }
        List<View> ws = new ArrayList<>();
        // Index 1 of a copy of the stack is the activity directly below the top one.
        View under = stack.size() > 1 && translucent(top()) ? new ArrayList<>(stack).get(1).activity().getWindow().getDecorView() : null;
        if (all.contains(under)) ws.add(under);
        for (View w : all) {
            // Dialogs of the lower activity share its window's layout token. Popups are placed by
            // the last loop instead.
            if (under != null && w != under && !isSubWindow(params(w)) && params(w).token == params(under).token) ws.add(w);
        }
        View decor = stack.isEmpty() ? null : top().getWindow().getDecorView();
        if (all.contains(decor)) ws.add(decor);
        IBinder token = decor == null ? null : params(decor).token;
        for (View w : all) {
            WindowManager.LayoutParams lp = params(w);
            // Takes the top activity's own dialogs, plus system windows of any owner.
            if (w != decor && !isSubWindow(lp) && (lp.token == token || lp.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) ws.add(w);
        }
        // Each popup goes right after its parent and after the popups of that parent that are
        // already placed. A popup whose parent is not shown is dropped.
        for (View w : all) {
            if (!isSubWindow(params(w))) continue;
            for (int i = 0; i < ws.size(); i++) {
                if (ws.get(i).getWindowToken() != params(w).token) continue;
                int at = i + 1;
                while (at < ws.size() && params(ws.get(at)).token == params(w).token) at++;
                ws.add(at, w);
                break;
            }
        }
        return ws;
    }

    static boolean translucent(Activity a) {
        TypedArray t = a.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        // An unset attribute counts as opaque. The TypedArray is recycled right after use.
        boolean translucent = t.getBoolean(0, false);
        t.recycle();
        return translucent;
    }

    static boolean isSubWindow(WindowManager.LayoutParams lp) {
        // The range covers every sub-window type: popups, panels and other windows attached to a
        // parent window.
        return lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /**
     * Where v is on the screen. A popup (sub-window) is laid out in its parent window's frame with its gravity and
     * x/y, as on a phone; Robolectric lays it out in the display below the status bar instead.
     */
    static int[] screenPos(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        View w = v.getRootView();
        // Views outside a popup keep Robolectric's own position.
        if (!(w.getLayoutParams() instanceof WindowManager.LayoutParams) || !isSubWindow(params(w))) return at;
        for (View parent : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The parent is the window whose window token equals the popup's layout token.
            if (parent.getWindowToken() != params(w).token) continue;
            // The parent's position is found recursively, so a popup of a popup is placed in its
            // parent's corrected frame.
            int[] p = screenPos(parent), placed = new int[2];
            w.getLocationOnScreen(placed);
            Rect frame = new Rect();
            // Example: TOP|LEFT gravity with x=10 and y=20 over a parent at (0,48) gives a frame
            // at left 10, top 68.
            Gravity.apply(params(w).gravity, w.getWidth(), w.getHeight(), new Rect(p[0], p[1], p[0] + parent.getWidth(), p[1] + parent.getHeight()), params(w).x, params(w).y, frame);
            // The shift from Robolectric's placement to the computed frame is added to v's own
            // position, so the views inside the popup move with it.
            at[0] += frame.left - placed[0];
            at[1] += frame.top - placed[1];
            break;
        }
        return at;
    }

    BufferedImage render() {
        // An RGB image with no alpha starts out black; windows are drawn over it bottom first.
        BufferedImage img = new BufferedImage(screenW, screenH, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (View w : windows()) {
            WindowManager.LayoutParams lp = params(w);
            if ((lp.flags & FLAG_DIM_BEHIND) != 0) {
                // The clamped dimAmount is the alpha of a black fill over everything drawn so far.
                // At 0.6, the lower windows are darkened by 60 percent.
                g.setColor(new java.awt.Color(0f, 0f, 0f, Math.max(0f, Math.min(1f, lp.dimAmount))));
                g.fillRect(0, 0, screenW, screenH);
            }
            int[] at = screenPos(w);
            g.drawImage(snapshot(w), at[0], at[1], null);
        }
        g.dispose();
        return img;
    }

    static BufferedImage snapshot(View v) {
        int w = v.getWidth(), h = v.getHeight();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The view draws into an ARGB bitmap. Its pixel ints then go unchanged into an ARGB
        // BufferedImage.
        v.draw(new Canvas(bm));
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        // The bitmap is recycled on every call, because render takes one snapshot per window per
        // frame.
        bm.recycle();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    // ---- input (main thread)

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
            // The window is chosen only at the DOWN, so the rest of the gesture follows it.
            touchWindow = pick(x, y, now);
        }
        View w = touchWindow;
        // No window, or a window removed during the gesture, receives nothing further.
        if (w == null || !w.isAttachedToWindow()) return;
        int[] at = screenPos(w);
        // Screen coordinates are turned into window coordinates. A touch at (100,300) on a dialog
        // at (40,200) arrives at (60,100).
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x - at[0], y - at[1], 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        w.dispatchTouchEvent(e);
        e.recycle();
        // A tap on a text field gives it the focus, as the view system's touch mode would.
        View field = action == MotionEvent.ACTION_UP ? editTextAt(w, x, y) : null;
        // Focus is requested only on UP, and only when the field does not already have it.
        if (field != null && !field.hasFocus()) field.requestFocus();
    }

    /**
     * Returns the frontmost visible EditText under the point. Children are searched last to first
     * because later children draw on top. A view that misses the point ends the search of its
     * whole branch.
     */
    static View editTextAt(View v, float x, float y) {
        int[] at = screenPos(v);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = editTextAt(g.getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Topmost window under (x,y); a touch-modal window (a dialog) also takes the touches outside it. */
    View pick(float x, float y, long now) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View w = ws.get(i);
            int[] at = screenPos(w);
            // A hit inside the bounds wins at once, searching from the topmost window down.
            if (x >= at[0] && y >= at[1] && x < at[0] + w.getWidth() && y < at[1] + w.getHeight()) return w;
            int flags = params(w).flags;
            if ((flags & FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                // A window that watches outside touches is told about the miss, so a popup can
                // dismiss itself.
                MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
                w.dispatchTouchEvent(e);
                e.recycle();
            }
            // A window with neither flag is touch-modal: it takes the touch that missed it, and
            // lower windows get nothing.
            if ((flags & (FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE)) == 0) return w;
        }
        return null;
    }

    /** Esc: KEYCODE_BACK to the top window (dismisses a dialog, or the activity's onBackPressed). */
    void back() {
        List<View> ws = windows();
        // There must be both a window and an activity, because the last line reads top().
        if (ws.isEmpty() || stack.isEmpty()) return;
        View w = ws.get(ws.size() - 1);
        long now = SystemClock.uptimeMillis();
        boolean down = w.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        boolean up = w.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        // When neither key event is consumed and the target is the top activity's own window, the
        // back press goes to the activity directly.
        if (!down && !up && w == top().getWindow().getDecorView()) top().onBackPressed();
    }

    /** A typed character goes into the focused EditText of the topmost window with a focus. */
    void type(char c) {
        List<View> ws = windows();
        View f = null; // the topmost window holding a focus (text handles are windows of their own)
        // Searches from the topmost window down until some window reports a focused view.
        for (int i = ws.size() - 1; i >= 0 && f == null; i--) f = ws.get(i).findFocus();
        if (!(f instanceof EditText)) {
            System.out.println("[RunApp] no focused EditText for '" + c + "'");
            return;
        }
        EditText et = (EditText) f;
        Editable text = et.getText();
        // The selection ends are ordered low to high and clamped at 0, since a field with no
        // selection can report -1.
        int a = Math.max(0, Math.min(et.getSelectionStart(), et.getSelectionEnd()));
        int b = Math.max(0, Math.max(et.getSelectionStart(), et.getSelectionEnd()));
        if (c == '\b') {
            // Backspace deletes the selection, or the character before the caret. "abc" with the
            // caret at 3 becomes "ab"; at 0 with nothing selected nothing is deleted.
            text.delete(a == b && a > 0 ? a - 1 : a, b);
        } else if (c == '\n' && (et.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
            int action = et.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            // Enter in a single-line field runs its IME action instead; an unspecified action is
            // sent as DONE.
            et.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        } else if (c >= ' ' || c == '\n') {
            // Printable characters, and newlines in multi-line fields, replace the selection.
            // Other control characters are dropped.
            text.replace(a, b, String.valueOf(c));
        }
    }

    // ---- view tree

    static void dump(View v, String indent) {
        // A GONE view is skipped with its whole subtree, while an INVISIBLE one is printed with a
        // marker.
        if (v.getVisibility() == View.GONE) return;
        String name = v.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so their full name is printed instead.
        StringBuilder s = new StringBuilder(indent).append(name.isEmpty() ? v.getClass().getName() : name);
        if (v.getId() != View.NO_ID) {
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // An id that is not a resource is printed in hex.
                s.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // An empty field that has a hint shows the hint, prefixed so it is not mistaken for
            // real text.
            CharSequence t = tv.getText().length() > 0 || tv.getHint() == null ? tv.getText() : "hint: " + tv.getHint();
            // Newlines are escaped so each view stays on one output line.
            s.append(" \"").append(t.toString().replace("\n", "\\n")).append('"');
        }
        // Positions are printed in the same corrected screen coordinates that render and pick use.
        int[] at = screenPos(v);
        s.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) s.append(" (invisible)");
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
