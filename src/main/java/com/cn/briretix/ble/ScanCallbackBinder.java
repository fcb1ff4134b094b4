/*
 * Restarts or stops a BleScanner's scan on Bluetooth adapter state broadcasts, reusing the scan
 * mode and callback it was built with. It reads the owner's stopped flag so that a scanner shut
 * down by stop() stays off.
 */
package com.cn.briretix.ble;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

public final class ScanCallbackBinder implements BluetoothReceiver.StateListener {
    public final BleScanner owner;
    /**
     * Holds the raw value passed to startScan, still offset by one, because startScan subtracts it
     * again.
     */
    public final int scanMode;
    public final IScanBleCardCallback callback;

    public ScanCallbackBinder(BleScanner owner, int scanMode, IScanBleCardCallback callback) {
        this.owner = owner;
        this.scanMode = scanMode;
        this.callback = callback;
    }

    /**
     * 蓝牙打开后（未被 stop 时）重新开始扫描，关闭时停止扫描
     */
    @Override
    public void onStateChanged(int state) {
        // Exceptions are logged, not rethrown, since this runs from a broadcast; if a scan is
        // already running, startScan just returns false.
        if (state == BluetoothAdapter.STATE_ON) {
            if (!owner.stopped) {
                try {
                    owner.startScan(scanMode, callback);
                } catch (Exception e) {
                    Log.e("BleScanner", "蓝牙打开后开始扫描失败:" + e.getMessage());
                }
            }
        } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
            // stopped is left unchanged here, so a later STATE_ON starts scanning again.
            owner.stopScan();
        }
    }
}
