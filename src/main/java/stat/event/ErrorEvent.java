/*
 * Event of type 3 holding a throwable's printed stack trace and an error type. Types 2 and 3 also
 * get the sender's fields for the stored thread.
 */
package stat.event;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import jsonutil.JsonUtil;

import statutil.EventSender;

public final class ErrorEvent extends StatEvent {
    public String errorStack;
    public int errorType;
    public Thread thread = null;

    /**
     * Uses the shared session config and error type 99.
     */
    public ErrorEvent(Context context, int i, Throwable e) {
        super(context, i, SessionEvent.defaultConfig);
        setError(99, e);
    }

    /**
     * Error type 2 with no config, and the thread is kept so addFields can pass it to the sender.
     */
    public ErrorEvent(Context context, int i, Throwable e, Thread thread) {
        super(context, i, null);
        setError(2, e);
        this.thread = thread;
    }

    @Override
    public final int getEventType() {
        return 3;
    }

    @Override
    public final void addFields(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "er", errorStack);
        json.put("ea", errorType);
        if (errorType == 2 || errorType == 3) {
            new EventSender(context).writeTo(json, thread);
        }
    }

    /**
     * A null throwable changes nothing, so errorStack stays null and errorType stays 0.
     */
    public final void setError(int type, Throwable e) {
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            errorStack = sw.toString();
            errorType = type;
            pw.close();
        }
    }

}
