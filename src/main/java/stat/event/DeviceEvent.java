/*
 * Event of type 8 reporting the operator, channel name and carrier.
 */
package stat.event;

import android.content.Context;

import com.tencent.wxop.stat.f_2;

import statutil.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

import jsonutil.JsonUtil;

public final class DeviceEvent extends StatEvent {
    /**
     * Filled only while it is null, then shared by every instance.
     */
    public static String operator;
    public String channelName;
    public String carrier;

    public DeviceEvent(Context context, int i) {
        super(context, i, null);
        this.channelName = null;
        this.carrier = null;
        this.channelName = f_2.a(context).c_3;
        if (operator == null) {
            operator = StatUtil.getOperator(context);
        }
    }

    @Override
    public final int getEventType() {
        return 8;
    }

    @Override
    public final void addFields(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "op", operator);
        JsonUtil.putString(json, "cn", this.channelName);
        // JSONObject.put with a null value removes the key, so sp is left out while carrier is
        // null.
        json.put("sp", this.carrier);
    }
}
