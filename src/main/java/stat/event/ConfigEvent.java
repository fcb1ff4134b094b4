/*
 * Event of type 2 that carries an optional user type and config object. It flags when more than a
 * day has passed since the stored check time, then lets the sender append its own fields.
 */
package stat.event;

import android.content.Context;

import com.tencent.wxop.stat.e_2;

import statutil.BindingAdapters;
import statutil.EventSender;
import statutil.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigEvent extends StatEvent {
    public JSONObject config2 = null;
    public EventSender sender;

    @Override
    public final int getEventType() {
        return 2;
    }

    @Override
    public final void addFields(JSONObject json) throws JSONException {
        if (this.netInfo != null) {
            json.put("ut", this.netInfo.userType);
        }
        if (this.config2 != null) {
            json.put("cfg", this.config2);
        }
        Context context = this.context;
        // While lastCheckTime is negative, it is read from storage and cached in the field shared
        // through StatUtil.
        if (StatUtil.lastCheckTime < 0) {
            StatUtil.lastCheckTime = BindingAdapters.getLong(context, "mta.qq.com.checktime");
        }
        // more than a day since the last check
        boolean z = Math.abs(System.currentTimeMillis() - StatUtil.lastCheckTime) > 86400000;
        if (z) {
            json.put("ncts", 1);
        }
        this.sender.writeTo(json, null);
    }

    public ConfigEvent(Context context, int i, JSONObject jSONObject, e_2 config) {
        super(context, i, config);
        this.sender = new EventSender(context);
        this.config2 = jSONObject;
    }
}
