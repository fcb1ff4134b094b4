/*
 * Builds Retrofit API proxies that return RxJava 2 Observables and convert bodies with scalar and
 * FastJson converters. Either the caller supplies a ready OkHttpClient, or one is made with
 * 30-second timeouts, the caller's interceptor and request logging.
 */
package com.cn.brisarex.network;

import com.cn.brisarex.converter.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {

    /**
     * Each call makes a new OkHttpClient and Retrofit, so APIs created this way share no
     * connection pool.
     */
    public static <T> T createApi(String baseUrl, Class<T> clazz, Interceptor canshuInterceptor) {
        return initRetrofit(baseUrl, canshuInterceptor).create(clazz);
    }

    /**
     * The given client is used unchanged, so no logging interceptor is added.
     */
    public static <T> T createApi(String baseUrl, Class<T> clazz, OkHttpClient okHttp) {
        return initRetrofit(baseUrl, okHttp).create(clazz);
    }

    private static OkHttpClient initOkHttp(Interceptor canshuInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // 参数拦截器
        builder.addInterceptor(canshuInterceptor);
        // As a network interceptor the logger sees every actual request, including redirects and
        // headers OkHttp adds.
        builder.addNetworkInterceptor(new LoggingInterceptor());
        return builder.build();
    }

    private static Retrofit initRetrofit(String baseUrl, Interceptor canshuInterceptor) {
        return initRetrofit(baseUrl, initOkHttp(canshuInterceptor));
    }

    private static Retrofit initRetrofit(String baseUrl, OkHttpClient okHttp) {
        Retrofit.Builder builder = new Retrofit.Builder();
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        // Retrofit asks converters in order, so String and primitive types go to the scalar
        // converter and everything else to FastJson.
        builder.baseUrl(baseUrl)
                .client(okHttp)
                .addCallAdapterFactory(adapterFactory)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create());
        return builder.build();
    }
}
