/*
 * Decrypts Base64 text with AES and returns the UTF-8 plaintext. Each public method turns a key
 * string into a SecretKeySpec, Base64-decodes the input, runs a Cipher in decrypt mode and returns
 * null instead of throwing when anything fails.
 */
package com.cn.briretix.utils;

import com.blankj.utilcode.util.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * 解密数据
     */
    public static String Decrypt(String sSrc, String sKey) {
        // Uses AES/ECB/PKCS5Padding; a null key returns null at once, before any cipher work.
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("");
                return null;
            }
            // A key whose character count is not 16 is cut or zero-filled to 16 UTF-8 bytes: "abc"
            // gives its 3 bytes followed by 13 zeros, and a 20-byte key keeps only its first 16.
            byte[] raw = new byte[16];

            // 如果Key不足16位,则用0去补
            if (sKey.length() != 16) {
                byte[] bKey = sKey.getBytes("utf-8");
                int temp = bKey.length;
                for (int i = 0; i < 16; i++) {
                    if(i < temp) {
                        raw[i] = bKey[i];
                    }else {
                        raw[i] = (byte) 0;
                    }
                }
            }else {
                raw = sKey.getBytes("utf-8");
            }

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            byte[] encrypted1 = EncodeUtils.base64Decode(sSrc);//先用base64解码

            // Padding or block-size errors from a wrong key or damaged input end here, printed and
            // returned as null.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * The caller chooses the transformation string; the key comes from getSecretKey.
     */
    public static String decrypt(String text, String key, String algorithm) {
        try {
            // 创建密码器
            Cipher cipher = Cipher.getInstance(algorithm);
            // 初始化
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key));
            byte[] opTxt = cipher.doFinal(EncodeUtils.base64Decode(text));
            return new String(opTxt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取密钥
    private static SecretKeySpec getSecretKey(final String key) {
        //AES加密  密钥的长度是128位的倍数
        int pwdLength = key.getBytes().length;
        // Pads the key's default-charset bytes with zeros up to the next multiple of 16: 5 bytes
        // become 16, 20 become 32, and 16 stay 16.
        int processLength = 0;
        if (pwdLength % 16 != 0) {
            processLength = pwdLength + (16 - pwdLength % 16);
        } else {
            processLength = pwdLength;
        }
        byte[] passWordByte = new byte[processLength];
        System.arraycopy(key.getBytes(), 0, passWordByte, 0, key.getBytes().length);
        return new SecretKeySpec(passWordByte, "AES");
    }
}
