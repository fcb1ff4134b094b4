/*
 * Drops every advertisement that is not an inspection card. For each card it reports the id, the
 * low-power flag, the RSSI, a distance estimated from the RSSI, and whether the broadcast matches
 * the card.
 */
package com.cn.briretix.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * 只处理巡检蓝牙卡的广播：卡号为 MAC 地址后 5 段，交给 IScanBleCardCallback。
 */
public final class BleScanCallback extends ScanCallback {
    private final BleScanner owner;
    private final IScanBleCardCallback callback;

    public BleScanCallback(BleScanner owner, IScanBleCardCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // A result with no scan record gives null here instead of throwing, and that null goes to
        // the verifier unchanged.
        byte[] scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        if (!KhdzBleCardVerifier.isKhdzBleCard(scanRecord)) {
            return;
        }
        String card = BleScanner.toHexAddress(owner, result.getDevice());
        int rssi = result.getRssi();
        callback.onScanBleCard(card, KhdzBleCardVerifier.isLowPower(scanRecord), rssi,
                BleScanner.rssiToDistance(owner, rssi), KhdzBleCardVerifier.isBroadcastCardMatch(card, scanRecord));
    }
}
