/*
 * Int codes for card kinds, RFID 0, BLE 1, NFC 2 and QR code 3, plus an annotation kept only in
 * source.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义卡类型
 */
public class CardType {
    public static final int
            RFID = 0,     // RFID
            BLE   = 1,     // 蓝牙
            NFC  = 2,     // NFC
            QR_CODE = 3;   // 二维码

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
