/*
 * Holds the server base URL and two lazily built Api instances that use it: one with the signing
 * interceptor and one with the default interceptor. getBaseUrl reads the stored URL or falls back
 * to the default. saveBaseUrl checks a new URL by calling getSystemTime against it. Only when that
 * call succeeds does it store the URL and clear both cached instances, so the next getter rebuilds
 * them.
 */
package com.cn.briretix.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.patrol.PreferenceStore;

import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.brisarex.network.RetrofitHelper;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;

import java.net.MalformedURLException;
import java.net.URL;

import com.blankj.utilcode.util.SPUtils;

public class PatrolApiUtils {
	public static final boolean CanModifyBaseUrl = true;
	public static final String DefaultBaseUrl = "https://server.example";

	public static Api signedApi;
	public static Api anonymousApi;
	/**
	 * Holds the last value returned by getBaseUrl and is refreshed on each call.
	 */
	public static String baseUrl;

	public static String getBaseUrl() {
		String url = SPUtils.getInstance("default_sp").getString("SERVER_URL", "");
		if (TextUtils.isEmpty(url)) {
			url = DefaultBaseUrl;
		}
		baseUrl = url;
		return url;
	}

	private static void showBaseUrlError(Throwable error) throws Exception {
		ToastUtils.showLong(new StringBuilder().append("服务器验证失败:").append(error.getMessage()).toString());
	}

	public static Api getAnonymousApi() {
		// Built once and then reused; only a reset of the field to null, as saveBaseUrl does,
		// makes the next call pick up a changed URL.
		if (anonymousApi == null) {
			anonymousApi = RetrofitHelper.createApi(getBaseUrl(), Api.class, new DefaultInterceptor());
		}
		return anonymousApi;
	}

	public static Api getSignedApi() {
		if (signedApi == null) {
			signedApi = RetrofitHelper.createApi(getBaseUrl(), Api.class, new PatrolApiInterceptor());
		}
		return signedApi;
	}

	private static void applyBaseUrl(String baseUrl, ApiResponse response) throws Exception {
		PreferenceStore.saveServerUrl(baseUrl);
		signedApi = null;
		anonymousApi = null;
	}

	@SuppressLint("CheckResult")
	public static void saveBaseUrl(String baseUrl) throws Exception {
		try {
			if (TextUtils.isEmpty(baseUrl)) {
				// An empty URL skips the check and goes straight to the store, and then both
				// cached instances are cleared.
				PreferenceStore.saveServerUrl(baseUrl);
				signedApi = null;
				anonymousApi = null;
				return;
			}

			new URL(baseUrl);// 合法性验证

			// A separate instance is built against the candidate URL, so the check leaves the
			// cached instances untouched.
			Api api = RetrofitHelper.createApi(baseUrl, Api.class, new PatrolApiInterceptor());
			// Runs asynchronously, so saveBaseUrl returns before the check ends; on error only a
			// toast is shown and nothing is stored.
			api.getSystemTime().compose(RxUtil.rxSchedulerHelper())
					.subscribe(response -> applyBaseUrl(baseUrl, response), error -> showBaseUrlError(error));
		} catch (MalformedURLException e) {
			// Only a malformed URL reaches the caller as an exception; a server that cannot be
			// reached is reported through the toast.
			throw new Exception("服务器地址格式不正确");
		}
	}
}
