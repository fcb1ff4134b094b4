/*
 * Adds the signing and identity headers to each request made through the signed Api. The signature
 * is the SHA-1 of the user id, the token and a millisecond timestamp, written as hex and
 * upper-cased. The same timestamp goes out in its own header, so a receiver that holds the token
 * can recompute the signature.
 */
package com.cn.briretix.api;

import app.patrol.PreferenceStore;

import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.briretix.app.AppState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;

public class PatrolApiInterceptor extends DefaultInterceptor {
	@Override
	public void builder(Request.Builder builder) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String userId = AppState.getUserId();
		String signature = "";
		// When there is no user the token part is empty, e.g. "u1" + "" + "123" gives "u1123".
		String signSource = userId + (AppState.getUser() == null ? "" : AppState.getUser().getToken()) + timestamp;
		// SHA-1 digest of the sign source, written as hex
		if (signSource != null && signSource.length() != 0) {
			byte[] bytes = signSource.getBytes();
			byte[] digest = null;
			if (bytes != null && bytes.length > 0) {
				try {
					MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
					sha1.update(bytes);
					digest = sha1.digest();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
			if (digest != null) {
				char[] hexDigits = "0123456789abcdef".toCharArray();
				int length = digest.length;
				if (length > 0) {
					// Uses two hex chars per byte, so a 20-byte SHA-1 digest gives 40 chars.
					char[] hexChars = new char[length << 1];
					int pos = 0;
					for (int index = 0; index < length; index++) {
						int next = pos + 1;
						// The byte is signed, so 0xA3 is -93: -93 >> 4 is -6, and & 0xf turns that
						// into 10, giving 'a', while -93 & 0xf gives 3.
						hexChars[pos] = hexDigits[digest[index] >> 4 & 0xf];
						pos = next + 1;
						hexChars[next] = hexDigits[digest[index] & 0xf];
					}
					// If the digest step failed, signature stays "" and is still sent as an empty
					// header.
					signature = new String(hexChars);
				}
			}
		}
		PreferenceStore.getFaceResult();
		String faceInfo = AppState.getFaceInfo();

		builder.addHeader("userId", userId);
		builder.addHeader("timestamp", timestamp);
		// The hex is built lowercase above and upper-cased only here.
		builder.addHeader("signature", signature.toUpperCase());
		builder.addHeader("faceInfo", faceInfo);
		builder.addHeader("platform", "android");
		builder.addHeader("version", String.valueOf(31));
	}
}
