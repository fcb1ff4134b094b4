/*
 * Holds a hide flag and a select flag for each of three patrol check-in methods: NFC, Bluetooth
 * and scan. Bluetooth starts selected. selectNfc, selectBluetooth and selectScan set their own
 * flag and clear the other two, so they keep exactly one method selected. The plain setters change
 * only one flag, so calling them can leave zero or several methods selected. None of these methods
 * reads or changes the hide flags, which are set separately.
 */
package com.cn.briretix.bean;

/**
 * 描述：巡更选择方式实体类
 */
public class PatrolModeBean {
    private boolean nfcHide;
    private boolean nfcSelect;

    private boolean bluetoothHide;
    private boolean bluetoothSelect = true;

    private boolean scanHide;
    private boolean scanSelect;


    public boolean isNfcHide() {
        return nfcHide;
    }

    public void setNfcHide(boolean nfcHide) {
        this.nfcHide = nfcHide;
    }

    public boolean isNfcSelect() {
        return nfcSelect;
    }

    public void setNfcSelect(boolean nfcSelect) {
        this.nfcSelect = nfcSelect;
    }

    public boolean isBluetoothHide() {
        return bluetoothHide;
    }

    public void setBluetoothHide(boolean bluetoothHide) {
        this.bluetoothHide = bluetoothHide;
    }

    public boolean isBluetoothSelect() {
        return bluetoothSelect;
    }

    public void setBluetoothSelect(boolean bluetoothSelect) {
        this.bluetoothSelect = bluetoothSelect;
    }

    public boolean isScanHide() {
        return scanHide;
    }

    public void setScanHide(boolean scanHide) {
        this.scanHide = scanHide;
    }

    public boolean isScanSelect() {
        return scanSelect;
    }

    public void setScanSelect(boolean scanSelect) {
        this.scanSelect = scanSelect;
    }

    /**
     * Exclusive selection: after this call only nfcSelect is true. The hide flags are untouched,
     * even if nfcHide is set.
     */
    public void selectNfc() {
        nfcSelect = true;
        bluetoothSelect = false;
        scanSelect = false;
    }

    public void selectBluetooth() {
        nfcSelect = false;
        bluetoothSelect = true;
        scanSelect = false;
    }

    public void selectScan () {
        nfcSelect = false;
        bluetoothSelect = false;
        scanSelect = true;
    }
}
