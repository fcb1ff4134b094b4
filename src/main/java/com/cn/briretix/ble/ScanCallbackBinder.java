package com.cn.briretix.ble;

import blescan.BleScanListener;

public final class ScanCallbackBinder implements BluetoothReceiver.StateListener {
    public final BleScanner owner;
    public final int scanMode;
    public final BleScanListener callback;

    public ScanCallbackBinder(BleScanner owner, int scanMode, BleScanListener callback) {
        this.owner = owner;
        this.scanMode = scanMode;
        this.callback = callback;
    }
}
