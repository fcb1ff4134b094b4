/*
 * Event of type 1 recording a page id, its referrer and an optional duration.
 */
package stat.event;

import android.content.Context;

import com.tencent.wxop.stat.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import jsonutil.JsonUtil;

public final class PageEvent extends StatEvent {
    public String pageId;
    /**
     * Boxed so that null can mean no duration, in which case addFields leaves out du.
     */
    public Long duration;
    public String referer;

    /**
     * The referer argument comes before pageId.
     */
    public PageEvent(Context context, String referer, String pageId, int i, Long duration, e_2 config) {
        super(context, i, config);
        this.referer = referer;
        this.pageId = pageId;
        this.duration = duration;
    }

    @Override
    public final int getEventType() {
        return 1;
    }

    @Override
    public final void addFields(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "pi", this.pageId);
        JsonUtil.putString(json, "rf", this.referer);
        if (this.duration != null) {
            json.put("du", this.duration);
        }
    }
}
