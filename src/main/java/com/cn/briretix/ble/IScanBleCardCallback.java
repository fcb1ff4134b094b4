/*
 * Callback interface receiving a scanned card's MAC, power, signal, distance and availability.
 */
package com.cn.briretix.ble;

public interface IScanBleCardCallback {

    void onScanBleCard(String macCard, boolean isLowPower,int rssi,double distance,boolean isAvailable);
}
