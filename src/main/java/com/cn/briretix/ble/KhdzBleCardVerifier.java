/*
 * Reads fixed offsets of a raw BLE scan record. Bytes 5 to 9 hold a marker, byte 8 marks the
 * low-power variant, and bytes 10 to 14 hold the card id.
 */
package com.cn.briretix.ble;

import com.blankj.utilcode.util.ConvertUtils;

class KhdzBleCardVerifier {

    static public boolean isKhdzBleCard(byte[] scanRecord) {
        if (scanRecord != null && scanRecord.length >= 10) {
            // Two markers are accepted: the bytes spell "KHST:" or "KHSS9". The one with 'S' at
            // byte 8 is the one isLowPower reports.
            return 'K' == (((int) scanRecord[5]) & 0xFF) &&
                    'H' == (((int) scanRecord[6])&0xFF) &&
                    'S' == (((int) scanRecord[7])&0xFF) &&
                    ('T' == (((int) scanRecord[8])&0xFF) && ':' == (((int) scanRecord[9])&0xFF) || 'S' == (((int) scanRecord[8])&0xFF) && '9' == (((int) scanRecord[9])&0xFF));
        }
        return false;
    }

    static public boolean isLowPower(byte[] scanRecord) {
        // There is no null or length check here, so pass a record that already satisfied
        // isKhdzBleCard.
        return (scanRecord[8]&0xFF) == 'S';
    }

    static public boolean isBroadcastCardMatch(String macCard, byte[] scanRecord) {
        if (scanRecord.length < 16) {
            return false;
        } else {
            // The id is stored in reverse order. Bytes 01 02 03 04 05 at offsets 10 to 14 become
            // "0504030201".
            byte[] cardBytes = new byte[]{scanRecord[14], scanRecord[13], scanRecord[12], scanRecord[11], scanRecord[10]};
            String broadcastCard = ConvertUtils.bytes2HexString(cardBytes);
            // Upper-casing both sides makes the hex comparison case-insensitive.
            return macCard.toUpperCase().equals(broadcastCard.toUpperCase());
        }
    }
}
