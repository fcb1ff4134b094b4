package com.cn.brisarex.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parameter interceptor for requests that need no extra headers: passes the request on unchanged.
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Subclasses edit a copy of the request here, before it is sent on.
        builder(builder);
        return chain.proceed(builder.build());
    }

    /**
     * Hook for subclasses to add headers to every request; the default adds none.
     */
    public void builder(Request.Builder builder) {
    }
}
