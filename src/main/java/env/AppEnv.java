/*
 * Both methods pass the scan text to QrCodeUtils.getPatrolQrCode and return its result unchanged,
 * so they give the same output.
 */
package env;

import com.cn.briretix.utils.QrCodeUtils;

/**
 * 扫码结果转卡号：解密巡检点二维码（"KH"+10 位十六进制），不是巡检点二维码时返回空串。
 */
public class AppEnv {

    public static String normalizeCardNo(String scanResult) {
        return QrCodeUtils.getPatrolQrCode(scanResult);
    }

    public static String parseScanResult(String scanResult) {
        return QrCodeUtils.getPatrolQrCode(scanResult);
    }
}
