/*
 * Passes analytics events to one HaReporter that is created the first time an event arrives and is
 * then shared by every instance. All creation and reporting runs under a class-wide lock. The
 * always-report policy also switches off the reporter's OOBE check before the event is sent.
 */
package credential;

import android.content.Context;

import com.amap.api.mapcore.util.u7_2;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

import app.analytics.report.HaReporter;
import reporting.BaseReporter;
import reporting.ReportPolicy;
import event.AnalyticsEvent;
import config.ConfigException;

public final class HaEventReporter extends BaseReporter implements HACapability {

    /**
     * Static, so the first instance to report fixes the context and app id for all later callers.
     */
    public static HaReporter reporter;

    public HaEventReporter(CredentialConfig config, ReportPolicy policy) {
        super(config.getAppId(), policy);
    }

    @Override
    public final void onEvent(Context context, String category, AnalyticsEvent event) {
        // Locking on the class object makes sure only one reporter is created, even across
        // instances.
        synchronized (HaEventReporter.class) {
            if (reporter == null) {
                try {
                    reporter = new HaReporter(context, appId, new LogSinkImpl());
                } catch (ConfigException exception) {
                    // The event is dropped, and the next call tries to create the reporter again.
                    u7_2.d("BaseReporter", "HaReporter instance exception: {0}", exception.getMessage());
                }
            }
            if (reporter != null) {
                // The flag is set on the shared reporter and nothing here sets it back.
                if (ReportPolicy.REPORT_ALWAYS == policy) {
                    u7_2.g("BaseReporter", "set OobeCheckOff.");
                    // Always-report policy disables the OOBE check.
                    reporter.options.oobeCheck = false;
                }
                reporter.reportEvent(context, event);
            }
        }
    }

}
