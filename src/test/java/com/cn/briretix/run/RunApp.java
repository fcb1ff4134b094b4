package com.cn.briretix.run;

import java.awt.GraphicsEnvironment;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app for a user, outside Surefire: {@code mvn -q test-compile exec:exec@run-app}.
 * With a display: a Swing window until it is closed (-Dapp.seconds=N: at most N s; -Dapp.scale=F: size).
 * Headless (no DISPLAY, or -Djava.awt.headless=true): runs the app for 1 s (or N s) of app time, writes
 * target/app-screen.png (-Dapp.png=FILE) and prints the view tree of every window.
 */
public final class RunApp {
    public static void main(String[] args) {
        // RobolectricTestRunner sets java.awt.headless=true in its static init: ask AWT first, it keeps the answer.
        boolean headless = GraphicsEnvironment.isHeadless();
        // As Surefire's argLine: use the android-all jar as is, instrumented at load time.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Dialogs get their measured size and gravity (centered) instead of the full screen.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        System.out.println("[RunApp] " + (headless ? "headless: PNG + view tree" : "window on DISPLAY=" + System.getenv("DISPLAY")));
        // Runs AppWindow in this JVM, so the properties set above are in place before
        // Robolectric's runner loads.
        Result r = new JUnitCore().run(AppWindow.class);
        // JUnitCore.run with no listener prints nothing, so failures would go unseen without this.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        // Exits 1 if any test failed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
