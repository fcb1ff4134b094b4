/*
 * Builds full links to static server pages by appending fixed paths to the current base URL, which
 * is re-read on every call.
 */
package com.cn.briretix.api;

public final class PatrolApiUrls {
	public static String getAboutUsUrl() {
		return PatrolApiUtils.getBaseUrl() + "/api/v2/static/aboutUs";
	}

	public static String getTutorialUrl() {
		return PatrolApiUtils.getBaseUrl() + "/api/v2/static/tutorial";
	}

	public static String getPrivacyPolicyUrl() {
		return PatrolApiUtils.getBaseUrl() + "/api/v2/static?file=PrivacyPolicy.html";
	}
}
