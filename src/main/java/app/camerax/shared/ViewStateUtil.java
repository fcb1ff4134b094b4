/*
 * Static helpers that convert View visibility into a 1-based internal state and apply such a state
 * back to a View. Other helpers read typed image and executor options with defaults, and some glue
 * strings together and log them. Internal states are 1 removed, 2 visible, 3 gone and 4 invisible,
 * as describeVisibility names them. toInternalVisibility and getEffectiveVisibility produce these
 * states, and setViewVisibility consumes them. Option getters cast whatever retrieve returns, so a
 * stored value of another type fails with a ClassCastException.
 */
package app.camerax.shared;

import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.u_2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.firebase.encoders.FieldDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import camera.ImageConfigOptions;

public final class ViewStateUtil {
    /**
     * Maps View.VISIBLE (0) to 2, INVISIBLE (4) to 4 and GONE (8) to 3; any other value throws
     * IllegalArgumentException.
     */
    public static int toInternalVisibility(int visibility) {
        if (visibility == 0) return 2;
        if (visibility == 4) return 4;
        if (visibility == 8) return 3;
        throw new IllegalArgumentException(androidx.activity.n_2.f("Unknown visibility ", visibility));
    }

    /**
     * Appends both strings to the caller's builder and resolves the whole text, including anything
     * already in sb, to an int.
     */
    public static int appendAndFormat(StringBuilder sb, String str, String str2, ids.IdRegistry.Resolver resolver) {
        sb.append(str);
        sb.append(str2);
        return resolver.resolve(sb.toString());
    }

    /**
     * Wraps n1 as an int property on the builder and returns the finished descriptor.
     */
    public static FieldDescriptor withIntProperty(int n1, FieldDescriptor.Builder builder) {
        zzfa some = new zzfa();
        some.zza(n1);
        return builder.withProperty(some.zzb()).build();
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String appendToString(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeToString(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Keys are autoboxed to Integer, and a repeated key keeps only the later value, e.g. key1
     * equal to key3 leaves value3.
     */
    public static void putFourEntries(int key1, HashMap map, String value1, int key2, String value2, int key3, String value3, int key4, String value4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * The message joins sb's existing text before logging, and a null message logs as "null".
     */
    public static void logException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        applog.AppLog.error(tag, sb.toString());
    }

    public static void appendIntAndStrings(StringBuilder sb, int value, String str, String str2) {
        sb.append(value);
        sb.append(str);
        sb.append(str2);
    }

    public static void logThrowable(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        cn.jiguang.ap.d_2.f(tag, sb.toString());
    }

    public static void appendBoolAndStrings(boolean z, StringBuilder sb, String str, String str2) {
        sb.append(String.valueOf(z));
        sb.append(str);
        sb.append(str2);
    }

    public static String describeWorkRequestAction(int i) {
        if (i == 1) return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        if (i == 2) return "DROP_WORK_REQUEST";
        return "null";
    }

    public static String describeVideoQuality(int quality) {
        if (quality == 1) return "VGA";
        if (quality == 2) return "PREVIEW";
        if (quality == 3) return "RECORD";
        if (quality == 4) return "MAXIMUM";
        if (quality == 5) return "NOT_SUPPORT";
        return "null";
    }

    /**
     * Unboxes the stored Integer, returning -1 when the option is unset.
     */
    public static int getOptionalInt(ImageConfigOptions imageConfigOptions) {
        return (Integer) imageConfigOptions.retrieve(ImageConfigOptions.OPTIONAL_INT, -1);
    }

    /**
     * Returns the configured background executor, or the given fallback when none is stored.
     */
    public static Executor getExecutor(ExecutorConfig executorConfig, Executor executor) {
        return (Executor) executorConfig.retrieve(ExecutorConfig.OPTION_BACKGROUND_EXECUTOR, executor);
    }

    public static Size getResolutionOption(ImageConfigOptions imageConfigOptions) {
        return (Size) imageConfigOptions.retrieve(ImageConfigOptions.RESOLUTION, null);
    }

    public static Size getDefaultResolution(ImageConfigOptions imageConfigOptions) {
        return (Size) imageConfigOptions.retrieve(ImageConfigOptions.DEFAULT_RESOLUTION, null);
    }

    public static List getSupportedResolutions(ImageConfigOptions imageConfigOptions) {
        return (List) imageConfigOptions.retrieve(ImageConfigOptions.SUPPORTED_RESOLUTIONS, null);
    }

    /**
     * require has no default, unlike retrieve, so an absent value is not replaced; the result is
     * unboxed.
     */
    public static int requireInt(ImageConfigOptions imageConfigOptions) {
        return (Integer) imageConfigOptions.require(ImageConfigOptions.REQUIRED_INT);
    }

    public static Size getMaxSize(ImageConfigOptions imageConfigOptions) {
        return (Size) imageConfigOptions.retrieve(ImageConfigOptions.MAX_SIZE, null);
    }

    public static int getIntOrZero(ImageConfigOptions imageConfigOptions) {
        return (Integer) imageConfigOptions.retrieve(ImageConfigOptions.ZERO_DEFAULT_INT, 0);
    }

    /**
     * Tests the same key that requireInt reads, so callers can check presence before calling it.
     */
    public static boolean hasOption(ImageConfigOptions imageConfigOptions) {
        return imageConfigOptions.has(ImageConfigOptions.REQUIRED_INT);
    }

    /**
     * n is a 1-based internal state: 1 detaches the view from its parent, 2 sets VISIBLE, 3 GONE
     * and 4 INVISIBLE. Each step logs at verbose level when u_2.P(2) is true. 0 throws a
     * NullPointerException, and other values do nothing.
     */
    public static final void setViewVisibility(int n, View view) {
        if (n == 0) {
            throw null;
        }
        // Shifting to 0-based makes REMOVED the first branch, e.g. n = 3 gives n2 = 2, which sets
        // GONE.
        int n2 = n - 1;
        if (n2 == 0) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // A view with no parent is already detached, so removal is skipped.
            if (viewGroup != null) {
                if (u_2.P(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
            }
        } else {
            if (n2 == 1) {
                if (u_2.P(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(0);
                return;
            }
            if (n2 == 2) {
                if (u_2.P(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(8);
                return;
            }
            if (n2 != 3) {
                return;
            }
            if (u_2.P(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(4);
        }
    }

    /**
     * A fully transparent VISIBLE view reports 4 (INVISIBLE) because it shows nothing. E.g. alpha
     * 0 with visibility 0 gives 4, while alpha 0.5 gives 2.
     */
    public static int getEffectiveVisibility(View view) {
        return (view.getAlpha() == 0.0f && view.getVisibility() == 0) ? 4 : toInternalVisibility(view.getVisibility());
    }

    /**
     * States 1 to 3 return false, and 4 and 5 return true; any other value throws a
     * NullPointerException.
     */
    public static boolean isCompleteState(int n) {
        if (n == 1) {
            return false;
        } else if (n == 2) {
            return false;
        } else if (n == 3) {
            return false;
        } else if (n == 4) {
            return true;
        } else if (n == 5) {
            return true;
        } else {
            throw null;
        }
    }

    /**
     * Multiplies before dividing, and integer division truncates toward zero. E.g. (7, 3, 2, 1)
     * gives 21 / 2 = 10, plus 1 is 11. The product can exceed int range before the division, and
     * divisor 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    public static String describeVisibility(int state) {
        if (state == 1) return "REMOVED";
        if (state == 2) return "VISIBLE";
        if (state == 3) return "GONE";
        if (state == 4) return "INVISIBLE";
        return "null";
    }
}
