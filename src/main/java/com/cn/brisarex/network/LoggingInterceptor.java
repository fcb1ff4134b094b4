/*
 * Logs each HTTP exchange to the Android log when CommonConfig.DEBUG is set: the request's method,
 * URL, headers and body, then the response status, elapsed milliseconds and body. Bodies over 300
 * KB, or of image, audio and similar binary media types, are logged only by their content type.
 * Text bodies are copied from okio buffers, and gunzipped when needed, so the stream the caller
 * reads later is left unconsumed.
 */
package com.cn.brisarex.network;

import com.cn.brisarex.base.CommonConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import android.util.Log;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * 日志调试
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Fallback charset when a request body's media type names none; response bodies are always
     * decoded as UTF-8.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long requestContentLength = 0;
        String requestBody = null;
        RequestBody body = request.body();
        if (body != null) {
            requestContentLength = body.contentLength();

            // 1024 * 300 is 307200 bytes, so a 400 KB JSON body (409600) is logged only by type;
            // an untyped body is never read.
            if (body.contentLength() > 1024 * 300
                    || body.contentType() == null
                    || (body.contentType().toString().indexOf("image/") != -1
                    || body.contentType().toString().indexOf("audio/") != -1
                    || body.contentType().toString().indexOf("multipart/form-data") != -1
                    || body.contentType().toString().indexOf("application/vnd.android.package-archive") != -1)) {
                // With no content type, requestBody stays null and prints as "null".
                if (body.contentType() != null) {
                    requestBody = body.contentType().toString();
                }
            } else {
                MediaType contentType = body.contentType();
                Buffer buffer = new Buffer();
                // Writing the body into a separate Buffer leaves the RequestBody itself available
                // to send afterwards.
                body.writeTo(buffer);
                Charset charset = UTF8;
                if (contentType != null) {
                    // Uses the charset parameter of the media type, such as charset=GBK, otherwise
                    // UTF-8.
                    charset = contentType.charset(UTF8);
                }
                requestBody = buffer.readString(charset);
            }
        }

        // Outside debug builds the request goes straight through with no timing or logging.
        if (!CommonConfig.DEBUG) {
            return chain.proceed(request);
        }
        Log.d("LoggingInterceptor", String.format("发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s\ncontentLength:%s", request.method(), request.url(), request.headers(), requestBody, requestContentLength + ""));

        // nanoTime measures only the time spent in the rest of the chain, converted to
        // milliseconds below.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        long time = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        long responseContentLength = 0;
        String responseBody = null;
        ResponseBody responseBodyS = response.body();

        // OkHttp's check is false for HEAD responses and for bodyless status codes, leaving the
        // response body logged as null.
        if (HttpHeaders.hasBody(response)) {
            responseContentLength = responseBodyS.contentLength();
            // Response contentLength is -1 when unknown, so up to 300 KB is peeked to size it; an
            // untyped body is logged as text.
            if (responseBodyS.contentLength() > 1024 * 300
                    || (responseBodyS.contentLength() == -1 && responseBodyS.source().request(1024 * 300 + 1))
                    || (responseBodyS.contentType() != null
                    && (responseBodyS.contentType().toString().indexOf("image/") != -1
                    || responseBodyS.contentType().toString().indexOf("audio/") != -1
                    || responseBodyS.contentType().toString().indexOf("video/") != -1
                    || responseBodyS.contentType().toString().indexOf("application/vnd.android.package-archive") != -1))) {
                // String.valueOf turns a null content type into the text "null" instead of
                // throwing.
                responseBody = String.valueOf(responseBodyS.contentType());
            } else {
                BufferedSource source = responseBodyS.source();
                // Buffers the entire body inside the source without consuming it, so downstream
                // readers still get every byte.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                //解析压缩数据
                Buffer responseClone = buffer;
                if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                    GzipSource gzippedResponseBody = null;
                    try {
                        // Decompresses a clone, because reading the shared buffer directly would
                        // drain the body the caller receives.
                        gzippedResponseBody = new GzipSource(buffer.clone());
                        responseClone = new Buffer();
                        responseClone.writeAll(gzippedResponseBody);
                    } catch (Throwable e) {
                        if (gzippedResponseBody != null) {
                            gzippedResponseBody.close();
                        }
                        throw e;
                    }
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
                // Cloning again keeps readString from consuming the buffer that backs the real
                // response.
                responseBody = responseClone.clone().readString(UTF8);
            }
        }
        if (CommonConfig.DEBUG) {
            Log.d("LoggingInterceptor", String.format("收到响应 %s%s %ss\n请求url：%s\n请求body：%s\n响应body：%s\n响应长度contentLength:%s", response.code(), response.message(), time, response.request().url(), requestBody, responseBody, responseContentLength + ""));
        }
        return response;
    }

}
