package com.cn.briretix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;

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
     * objects in a static map, which outlives Robolectric's per-test application.)
     */
    public static void freshInstall() {
        SPUtils.getInstance(SpKeyUtils.SP_FILE_DEFAULT_NAME).clear(true);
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
}
