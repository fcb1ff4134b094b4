/*
 * Declares the configuration key under which a background Executor is stored and read.
 */
package app.camerax.shared;

import java.util.concurrent.Executor;

import camera.ConfigKey;
import camera.ReadableOptions;

public interface ExecutorConfig extends ReadableOptions {


    ConfigKey OPTION_BACKGROUND_EXECUTOR = new ConfigKey<>("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
