/*
 * Decides whether analytics reporting must be suppressed, based on the device maker, the ROM
 * region and a secure system setting. Checks run in a fixed order and the first match decides. The
 * last value read from the setting is kept in a static field that every instance shares.
 */
package app.analytics.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import binding.BindingAdapters;

import java.util.Locale;

import logging.LogSink;

public final class OobeState {
    /**
     * When false, the check always allows reporting.
     */
    public boolean enabled = true;
    public final LogSink logSink;
    /**
     * -1 means not read yet, and no code path treats -1 as blocked.
     */
    public static int hwAnalyticsState = -1;

    static final String BI_CHECKER_TAG = "BIChecker";

    /**
     * hw_app_analytics_state ON
     */
    static final int OOBE_FOLLOW_NEW_PRIVACY_POLICY_ON = 1;

    private static final String HW_APP_ANALYTICS_STATE = "hw_app_analytics_state";

    public OobeState(LogSink logSink) {
        this.logSink = logSink;
    }

    /**
     * Returns true when event reporting must be skipped.
     */
    boolean isReportBlocked(Context context) {
        if (!enabled) {
            logSink.log(BI_CHECKER_TAG, "oobe check is off, report is on");
            return false;
        }
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            logSink.log(BI_CHECKER_TAG, "not huawei device, report is on");
            return false;
        }
        // Without a context the setting cannot be read, so reporting is blocked.
        if (context == null) {
            return true;
        }
        if (isChinaRom()) {
            // The setting is not read here, so this uses the last stored value. With the initial
            // -1, -1 == 0 is false and reporting is allowed.
            return hwAnalyticsState == 0;
        }
        logSink.log(BI_CHECKER_TAG, "not ChinaROM");
        try {
            // Throws SettingNotFoundException when the key is absent. That case is handled as
            // blocked.
            hwAnalyticsState = Settings.Secure.getInt(context.getContentResolver(), HW_APP_ANALYTICS_STATE);
            logSink.log(BI_CHECKER_TAG, "hw_app_analytics_state value is " + hwAnalyticsState);
        } catch (Settings.SettingNotFoundException e) {
            logSink.log(BI_CHECKER_TAG, "Get OOBE failed");
            return true;
        }
        // Only the value 1 allows reporting. For example, 0 or 2 returns true.
        return hwAnalyticsState != OOBE_FOLLOW_NEW_PRIVACY_POLICY_ON;
    }

    // Region property first, then the locale property, then the default locale's country.
    private static boolean isChinaRom() {
        String region = BindingAdapters.getSystemProperty("ro.product.locale.region");
        if (!TextUtils.isEmpty(region)) {
            return "cn".equalsIgnoreCase(region);
        }
        String locale = BindingAdapters.getSystemProperty("ro.product.locale");
        if (!TextUtils.isEmpty(locale)) {
            // This is a substring test, so "zh-CN" lowercases to "zh-cn" and counts as China.
            return locale.toLowerCase(Locale.US).contains("cn");
        }
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return "cn".equalsIgnoreCase(country);
    }
}
