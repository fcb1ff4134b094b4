/*
 * Wraps a scanned BluetoothDevice together with the values of its latest scan result, which are
 * set after construction.
 */
package com.cn.briretix.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备。
 */
public class BleDevice {
    /**
     * Must not be null, since getMac calls it without a check.
     */
    private final BluetoothDevice device;
    private int Rssi;
    private byte[] ScanRecord;
    private long TimestampNanos;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public int getRssi() {
        return Rssi;
    }

    public void setRssi(int rssi) {
        Rssi = rssi;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this bean.
     */
    public byte[] getScanRecord() {
        return ScanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        ScanRecord = scanRecord;
    }

    public long getTimestampNanos() {
        return TimestampNanos;
    }

    public void setTimestampNanos(long timestampNanos) {
        TimestampNanos = timestampNanos;
    }
}
