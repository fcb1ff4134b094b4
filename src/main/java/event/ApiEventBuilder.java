/*
 * Collects details of an API call as string parameters, and each setter returns the builder so
 * calls can be chained.
 */
package event;

import java.util.LinkedHashMap;

public abstract class ApiEventBuilder implements AnalyticsEvent {
    /**
     * Insertion order is kept, and setting a key again replaces its value.
     */
    public LinkedHashMap<String, String> params;
    public long startTime;

    public ApiEventBuilder() {

        params = new LinkedHashMap<>();
    }

    public final ApiEventBuilder setApiName(String apiName){
        params.put("apiName",apiName);
        return this;
    }

    public final ApiEventBuilder start(){
        // startTime uses the monotonic clock and is not put into params. Only the wall-clock call
        // time is stored there.
        startTime = System.nanoTime();
        params.put("callTime",String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public final ApiEventBuilder setErrorMsg(String errorMsg){
        params.put("errorMsg",errorMsg);
        return this;
    }

    public final ApiEventBuilder setStatusCode(int statusCode){
        params.put("statusCode",String.valueOf(statusCode));
        return this;
    }



}
