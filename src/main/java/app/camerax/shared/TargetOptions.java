/*
 * Declares option keys for a target name and a target class, and a lookup method that resolves
 * strings.
 */
package app.camerax.shared;

import camera.ConfigKey;
import camera.ReadableOptions;

public interface TargetOptions<T> extends ReadableOptions {

    String lookup(String str);

    ConfigKey OPTION_TARGET_NAME = new ConfigKey<>("camerax.core.target.name", String.class, null);
    ConfigKey OPTION_TARGET_CLASS = new ConfigKey<>("camerax.core.target.class", Class.class, null);
}
