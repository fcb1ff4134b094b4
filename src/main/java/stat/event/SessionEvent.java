/*
 * Event of type 9 that adds no fields of its own and uses a static config also used by ErrorEvent.
 */
package stat.event;

import android.content.Context;

import com.tencent.wxop.stat.c;
import com.tencent.wxop.stat.e_2;

import org.json.JSONObject;

import sync.StatLock;

public final class SessionEvent extends StatEvent {
    public static final e_2 defaultConfig = new e_2();

    static {
        defaultConfig.a = "YOUR_APP_KEY";
    }

    public SessionEvent(Context context) {
        // The sequence is always 0. Because the type is 9, the base constructor gives eventIndex
        // -1005 and leaves the stored counter alone.
        super(context, 0, defaultConfig);
    }

    @Override
    public final int getEventType() {
        return 9;
    }

    @Override
    public final void addFields(JSONObject json) {
        StatLock lock = c.a;
        synchronized (c.class) {
        }
    }
}
