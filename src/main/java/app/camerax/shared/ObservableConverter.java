/*
 * Static helpers for string building, logging, option lookup and naming small 1-based codes, plus
 * a singleton RequestConverter that turns a SingleRequest into a StreamSource. The helpers share
 * no state, and each works only on its arguments. The code mappers treat unknown input in two
 * ways. toCodeValue and describeCameraState throw a NullPointerException. The other describe
 * methods return the string "null".
 */
package app.camerax.shared;

import androidx.fragment.app.Fragment;

import com.cn.brisarex.utils.RxUtil;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.firebase.encoders.FieldDescriptor;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.location.common.HMSLocationLog;

import rx.RequestConverter;
import rx.SingleRequest;
import rx.StreamSource;

public final class ObservableConverter implements RequestConverter {
    /**
     * Shared instance; the converter has no fields, so one object can convert every request.
     */
    public static final ObservableConverter INSTANCE = new ObservableConverter();


    /**
     * Builds the given builder with an int property made from n1, then returns a new builder for
     * the field named str, so one call closes one field and opens the next.
     */
    public static FieldDescriptor.Builder withPropertyAndName(int n1, FieldDescriptor.Builder builder, String str) {
        zzfa property = new zzfa();
        property.zza(n1);
        builder.withProperty(property.zzb()).build();
        return FieldDescriptor.builder(str);
    }

    /**
     * capacity only sizes the initial buffer and the text grows past it if needed, e.g. (4, "a",
     * 1, "b", 2) gives "a1b2".
     */
    public static String buildFiveString(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String first, String str) {
        return new StringBuilder(first).append(str).toString();
    }

    /**
     * Changes the caller's builder and returns its full content, including anything appended
     * before this call.
     */
    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Forwards all four values to the logger, then returns a new empty builder for the caller's
     * next message.
     */
    public static StringBuilder delegateLog(levellog.LevelLogger logger, int code, String first, String second, String third) {
        logger.log(code, first, second, third);
        return new StringBuilder();
    }

    public static StringBuilder buildMixed(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder buildThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Appends the exception message to the partial text already in sb and logs the result with the
     * tag and method name.
     */
    public static void logApiException(ApiException e, StringBuilder sb, String tag, String method) {
        sb.append(e.getMessage());
        HMSLocationLog.e(tag, method, sb.toString());
    }

    /**
     * Reads the use-case event callback option, returning null when it is unset.
     */
    public static androidx.camera.core.r_2.a_2 getUseCaseEventCallback(UseCaseEventOptions useCaseEventOptions) {
        return (androidx.camera.core.r_2.a_2) useCaseEventOptions.retrieve(UseCaseEventOptions.OPTION_USE_CASE_EVENT_CALLBACK, null);
    }

    /**
     * Identity mapping for 1 to 7, e.g. 5 gives 5; 0, 8 or any other value throws a
     * NullPointerException.
     */
    public static int toCodeValue(int i) {
        if (i == 1) return 1;
        if (i == 2) return 2;
        if (i == 3) return 3;
        if (i == 4) return 4;
        if (i == 5) return 5;
        if (i == 6) return 6;
        if (i == 7) return 7;
        throw null;
    }

    /**
     * Uses the same eight names as describeInternalState, but input outside 1 to 8 throws instead
     * of returning "null".
     */
    public static String describeCameraState(int i) {
        if (i == 1) return "INITIALIZED";
        if (i == 2) return "PENDING_OPEN";
        if (i == 3) return "OPENING";
        if (i == 4) return "OPENED";
        if (i == 5) return "CLOSING";
        if (i == 6) return "REOPENING";
        if (i == 7) return "RELEASING";
        if (i == 8) return "RELEASED";
        throw null;
    }

    public static String describeSchedulePolicy(int i) {
        if (i == 1) return "INSTANT";
        if (i == 2) return "ONLY_WIFI";
        if (i == 3) return "BATCH";
        if (i == 4) return "APP_LAUNCH";
        if (i == 5) return "DEVELOPER";
        if (i == 6) return "PERIOD";
        if (i == 7) return "ONLY_WIFI_NO_CACHE";
        return "null";
    }

    public static String describeInternalState(int state) {
        if (state == 1) return "INITIALIZED";
        if (state == 2) return "PENDING_OPEN";
        if (state == 3) return "OPENING";
        if (state == 4) return "OPENED";
        if (state == 5) return "CLOSING";
        if (state == 6) return "REOPENING";
        if (state == 7) return "RELEASING";
        if (state == 8) return "RELEASED";
        return "null";
    }

    public static String describeCaptureStatus(int status) {
        if (status == 1) return "UNKNOWN";
        if (status == 2) return "NONE";
        if (status == 3) return "READY";
        if (status == 4) return "FIRED";
        return "null";
    }

    public static String describeImageFormat(int format) {
        if (format == 1) return "PRIV";
        if (format == 2) return "YUV";
        if (format == 3) return "JPEG";
        if (format == 4) return "RAW";
        return "null";
    }

    public static String describeMessageWhat(int what) {
        if (what == 1) return "INITIALIZE";
        if (what == 2) return "SWITCH_TO_SOURCE_SERVICE";
        if (what == 3) return "DECODE_DATA";
        return "null";
    }

    @Override
    public StreamSource convert(SingleRequest singleRequest) {
        return RxUtil.toSource(singleRequest);
    }
}
