/*
 * Adds signing headers to each request: the user id, the current time in milliseconds, and an
 * upper-case SHA-1 hex digest of id, token and time joined in that order.
 */
package com.cn.briretix.network;

import com.blankj.utilcode.util.EncryptUtils;
import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.briretix.config.AppConfig;

import okhttp3.Request;

/**
 * 带token的拦截器
 */
public class TokenInterceptor extends DefaultInterceptor {

    @Override
    public void builder(Request.Builder headers) {
        // Without stored user info, id and token are empty strings and the signature covers the
        // timestamp alone.
        String userId = AppConfig.getUserInfo() == null ? "" : AppConfig.getUserInfo().getId();
        String timeMillins = System.currentTimeMillis() + "";
        String token = AppConfig.getUserInfo() == null ? "" : AppConfig.getUserInfo().getToken();

        // For id 7, token abc and time 1000 the hashed text is 7abc1000; the fresh timestamp makes
        // each request's signature differ.
        String sha1 = EncryptUtils.encryptSHA1ToString(new String(userId + token + timeMillins));

        headers.addHeader("userId", userId);
        headers.addHeader("timestamp", timeMillins);
        headers.addHeader("signature", sha1.toUpperCase());
    }
}
