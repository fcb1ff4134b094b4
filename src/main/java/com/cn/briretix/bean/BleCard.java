package com.cn.briretix.bean;

/**
 * 扫描到的蓝牙卡及其信号强度。
 */
public class BleCard {
    /**
     * Public mutable fields that the constructor fills and that are never checked.
     */
    public String Card;
    public int Rssi;

    public BleCard(String card, int rssi) {
        Card = card;
        Rssi = rssi;
    }
}
