/*
 * Sends one log message to a fixed log server by POST, but only once the static IsEnablePost
 * switch is true. The message, the user's code and id and the platform name go in the query
 * string, and the body is empty. The call runs asynchronously, and its outcome is only written to
 * Logcat.
 */
package com.cn.briretix.api;

import android.net.Uri;
import android.util.Log;

import com.cn.briretix.app.AppState;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ClientLogUploader {
	private static final String URL = "http://203.0.113.10:12500/log";
	/**
	 * Defaults to false, so postLog returns at once until some code sets it.
	 */
	public static boolean IsEnablePost = false;

	public static void postLog(String msg) {
		if (!IsEnablePost) {
			return;
		}
		try {
			OkHttpClient client = new OkHttpClient();

			// The text is URL-encoded here, and appendQueryParameter percent-encodes that result
			// again when it builds the URI.
			String encodeMsg = URLEncoder.encode(msg, "UTF-8");
			// AppState.getUser() must be non-null; a null user throws a NullPointerException that
			// the catch below does not handle.
			String url = Uri.parse(URL).buildUpon().appendQueryParameter("platform", "android")
					.appendQueryParameter("stationCode", AppState.getUser().getUserCode())
					.appendQueryParameter("userId", AppState.getUser().getId())
					.appendQueryParameter("encodeMsg", encodeMsg).build().toString();

			Request request = new Request.Builder().url(url)
					.post(RequestBody.create(null, new byte[0])).build();

			// enqueue returns at once and the callbacks run later on an OkHttp thread, so postLog
			// never reports the result to its caller.
			client.newCall(request).enqueue(new Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						// Reading the body to a string consumes it, which also closes the
						// response.
						response.body().string();
						Log.i("ClientLogUploader", "请求成功: " + msg);
					} else {
						Log.w("ClientLogUploader", new StringBuilder().append("LOG上次失败: ").append(response.code()).toString());
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					Log.w("ClientLogUploader", new StringBuilder().append("LOG上传失败:").append(e.getMessage()).toString());
				}

			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
