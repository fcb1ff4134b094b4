/*
 * Decrypts a scanned point QR code with AES in two padding modes and returns the point code
 * without its KH prefix, or an empty string.
 */
package com.cn.briretix.utils;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 二维码工具类
 */
public class QrCodeUtils {

    private static final String paw = "FZKHDZ2020FZKHDZ";
    private static final String format1 = "AES/ECB/PKCS5Padding";
    private static final String format2 = "AES/ECB/NoPadding";
    private static final String regex = "^[K][H][0-9a-fA-F]{10}";

    /**
     * 获取点位二维码
     */
    public static String getPatrolQrCode(String data) {
        String text1 = AESUtils.decrypt(data, paw, format1);
        String text2 = AESUtils.decrypt(data, paw, format2);
        // The text must be exactly KH plus 10 hex digits; for example KH0A1B2C3D4E returns
        // 0A1B2C3D4E.
        if (text1 != null && RegexUtils.isMatch(regex, text1.trim())) {
            return text1.replaceAll("KH", "");
        } else if (text2 != null && RegexUtils.isMatch(regex, text2.trim())) {
            return text2.trim().replaceAll("KH", "");
        } else return "";
    }
}
