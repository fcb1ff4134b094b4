/*
 * Declares the option key for a use-case event callback and an accessor that returns it.
 */
package app.camerax.shared;

import androidx.camera.core.r_2;

import camera.ConfigKey;
import camera.ReadableOptions;

public interface UseCaseEventOptions extends ReadableOptions {


    r_2.a_2 getCallback();

    ConfigKey OPTION_USE_CASE_EVENT_CALLBACK = new ConfigKey<>("camerax.core.useCaseEventCallback", r_2.a_2.class, null);
}
