/*
 * Sends named analytics events through a HiAnalytics instance that is built for one collect URL,
 * but only when an OobeState check lets them through. The constructor checks the URL, then creates
 * the OobeState and the instance, so reportEvent has both. Every problem while reporting is logged
 * and dropped, never thrown to the caller.
 */
package app.analytics.report;

import app.camerax.shared.ImageCaptureHelper;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

import config.ConfigException;

import event.AnalyticsEvent;
import event.ApiEventBuilder;

import logging.LogSink;

import reporting.EventType;

public final class HaReporter {
    public final LogSink logSink;
    public HiAnalyticsInstance analyticsInstance;
    public final OobeState oobeState;

    /**
     * Throws ConfigException for a null or empty URL, before any field is set.
     */
    public HaReporter(Context context, String hiAnalyticsUrl, LogSink logSink)
            throws ConfigException {
        if (TextUtils.isEmpty(hiAnalyticsUrl)) {

            throw new ConfigException();
        }
        this.logSink = logSink;

        String initLog = ImageCaptureHelper.concat("hiAnalyticsUrl is ", hiAnalyticsUrl);
        logSink.log("HaReporter", initLog);

        // Created before initInstance because reportEvent consults it on every call.
        this.oobeState = new OobeState(logSink);

        this.initInstance(hiAnalyticsUrl, context);
    }

    public final void reportEvent(Context context, AnalyticsEvent event) {
        // The builder's result is stored as is, so this guards against a null instance.
        if (this.analyticsInstance == null) {
            logSink.log("HaReporter", "onEvent null == analyticsInstance" );
            return;
        }

        // Checked on each call, so a changed device setting takes effect for the next event.
        if (oobeState.isReportBlocked(context)) {
            logSink.log( "HaReporter", "onEvent isEnabledUserExperience is false");
            return;
        }

        try {
            // Events that are not ApiEventBuilder instances throw ClassCastException here, which
            // is caught below.
            this.analyticsInstance.onEvent(
                    EventType.fromCode(2),
                    event.getName(),
                    ((ApiEventBuilder) event).params);
            logSink.log( "HaReporter", "onEvent success");
        } catch (Exception e) {
            logSink.w(
                    "HaReporter",
                    "onEvent fail : " + e.getMessage());
            return;
        }
    }

    /**
     * One config object serves as both the maintenance and the operation config, with UUID
     * collection turned off.
     */
    public final void initInstance(String hiAnalyticsUrl, Context context) {
        HiAnalyticsConfig config =
                new HiAnalyticsConfig.Builder()
                        .setCollectURL(hiAnalyticsUrl)
                        .setEnableUUID(false)
                        .build();

        this.analyticsInstance =
                new HiAnalyticsInstance.Builder(context)
                        .setMaintConf(config)
                        .setOperConf(config)
                        .refresh("UCS_CREDENTIAL");
        analyticsInstance.setAppid("com.huawei.wisesecurity.common");
    }
}
