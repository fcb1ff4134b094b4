/*
 * Enum of the three scan methods: NFC, BLE and QR code.
 */
package com.cn.briretix.common;

public enum PatrolScanType {
	NFC(),
	BLE(),
	QrCode();

	PatrolScanType() {
	}
}
