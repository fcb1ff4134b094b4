/*
 * Base for statistics events. The constructor captures the time, sequence, app version, key, user
 * id, network info, an event index from a counter shared in StatUtil and a static machine id.
 * fillJson writes these common fields and then calls the subclass's addFields. getEventType runs
 * inside the constructor, so it must return a constant that needs no subclass fields.
 */
package stat.event;

import android.content.Context;

import com.tencent.wxop.stat.c;
import com.tencent.wxop.stat.e_2;
import com.tencent.wxop.stat.n_2;

import textutil.StrUtil;

import statutil.BindingAdapters;
import statutil.NetInfo;
import statutil.StatUtil;

import app.camerax.shared.ImageCaptureHelper;
import jsonutil.JsonUtil;
import sync.StatLock;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
    /**
     * Filled in the constructor when StrUtil.isValid rejects it, and set to "0" when the lookup
     * gives an empty value.
     */
    public static String machineId = null;
    public String appKey = null;
    public NetInfo netInfo = null;
    public String userId = null;
    public String appVersion = null;
    public e_2 config = null;
    public Context context;
    public int eventIndex;
    public int sequence;
    public long timestamp;

    public StatEvent(Context context, int i, e_2 config) {
        this.context = context;
        // Seconds since the epoch, not milliseconds.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.sequence = i;
        StatLock lock = c.a;
        synchronized (c.class) {
        }
        this.appVersion = StatUtil.getAppVersion(context);
        synchronized (c.class) {
        }
        this.appKey = null;
        // Only a non-null config supplies the key, and only when that value is not empty.
        if (config != null) {
            this.config = config;
            if (StatUtil.isNotEmpty(this.config.a)) {
                this.appKey = this.config.a;
            }
            StatUtil.isNotEmpty(null);
            if (StatUtil.isNotEmpty(null)) {
                this.appVersion = null;
            }
        }
        this.userId = c.h(context);
        this.netInfo = n_2.a(context).j(context);
        // Events of type 9 skip the counter and keep -1005 as their index.
        i = -1005;
        if (getEventType() != 9) {
            synchronized (StatUtil.class) {
                // the stored index is kept 1000 ahead so it stays unique after a restart
                if (StatUtil.eventIndex > 0) {
                    // For example, at index 3000 the store gets 4000. Past 2147383647 the stored
                    // value wraps to 0.
                    if (StatUtil.eventIndex % 1000 == 0) {
                        try {
                            BindingAdapters.putInt(context, "MTA_EVENT_INDEX", StatUtil.eventIndex < 2147383647 ? StatUtil.eventIndex + 1000 : 0);
                        } catch (Throwable th) {
                            StatUtil.logger.error(th);
                        }
                    }
                } else {
                    // On first use in the process, the stored index is loaded and the store is
                    // pushed 1000 ahead at once.
                    StatUtil.eventIndex = BindingAdapters.getInt(context, "MTA_EVENT_INDEX", 0);
                    BindingAdapters.putInt(context, "MTA_EVENT_INDEX", StatUtil.eventIndex + 1000);
                }
                // Pre-increment, so after loading 5000 the first event gets 5001.
                i = ++StatUtil.eventIndex;
            }
        }
        this.eventIndex = i;
        if (!StrUtil.isValid(machineId)) {
            machineId = c.i(context);
            if (!StatUtil.isNotEmpty(machineId)) {
                machineId = "0";
            }
        }
    }

    public abstract void addFields(JSONObject json) throws JSONException;

    public abstract int getEventType();

    /**
     * fillJson catches its own errors, so a failing addFields still returns the partly filled JSON
     * here. The empty string only covers failures outside fillJson.
     */
    public final String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            fillJson(jsonObject);
            return jsonObject.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Returns false on any exception, and the fields written before the failure stay in the
     * object.
     */
    public final boolean fillJson(JSONObject jSONObject) {
        try {
            JsonUtil.putString(jSONObject, "ky", this.appKey);
            jSONObject.put("et", ImageCaptureHelper.mapEventType(getEventType()));
            if (this.netInfo != null) {
                jSONObject.put("ui", this.netInfo.uid);
                JsonUtil.putString(jSONObject, "mc", this.netInfo.mac);
                int i = this.netInfo.userType;
                jSONObject.put("ut", i);
                // For user type 0, the first-activation flag is read from storage once per process
                // and cleared there when it is 1. Every event in that process then carries ia 1.
                if (i == 0) {
                    Context context = this.context;
                    int firstActivate;
                    synchronized (StatUtil.class) {
                        if (StatUtil.firstActivate == -1) {
                            StatUtil.firstActivate = BindingAdapters.getInt(context, "__MTA_FIRST_ACTIVATE__", 1);
                            if (StatUtil.firstActivate == 1) {
                                BindingAdapters.putInt(context, "__MTA_FIRST_ACTIVATE__", 0);
                            }
                        }
                        firstActivate = StatUtil.firstActivate;
                    }
                    if (firstActivate == 1) {
                        jSONObject.put("ia", 1);
                    }
                }
            }
            JsonUtil.putString(jSONObject, "cui", this.userId);
            // Type 2 events leave out av.
            if (getEventType() != 2) {
                JsonUtil.putString(jSONObject, "av", this.appVersion);
            }
            JsonUtil.putString(jSONObject, "mid", machineId);
            jSONObject.put("cch", "wxop");
            jSONObject.put("idx", this.eventIndex);
            jSONObject.put("si", this.sequence);
            jSONObject.put("ts", this.timestamp);
            jSONObject.put("dts", StatUtil.timeDelta);
            addFields(jSONObject);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

}
