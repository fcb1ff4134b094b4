/*
 * Integer codes 0 to 3 for the card kinds RFID, BLE, NFC and QR code; the marker annotation exists
 * only in source.
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardType {

	public final static int RFID = 0;
	public final static int BLE = 1;		//蓝牙Mac
	public final static int NFC = 2;
	public final static int QR_CODE = 3;
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}
