/*
 * Status codes compared against ApiResponse.getStatus(); SUCCESS is the only status that
 * ApiResponseCallBack passes to onSuccess.
 */
package com.cn.selvenor.base;

public class RequestCode {
    //用户登录失效,需要重新登陆
    public static final String TO_LOGIN = "TO_LOGIN";
    /**
     * Status the base views report for errors that don't come with a server status, such as
     * network, timeout, HTTP or null-response errors.
     */
    public static final int ERROR = 0;
    //请求成功
    public static final int SUCCESS = 200;
    public static final int STATUS_CODE_AUTH_FAILED = 401;
    public static final int STATUS_QRCODE_LOCATION_MISS = 402;
    //不在规定范围内
    public static final int STATUS_QRCODE_LOCATION_OUTSIDE = 403;
    //编辑时间超时
    public static final int STATUS_DETAIL_EDIT_TIMEOUT = 4001;
    //蓝牙连接时，当前距离较远
    public static final int STATUS_BLE_DISTANCE_LIMITED = 4002;
    public static final int STATUS_UPLOAD_RECORD_TOO_LATE = 4008;
    //重复提交
    public static final int STATUS_UPLOAD_RECORD_REPEAT = 4009;
    //NFC状态未知
    public static final int STATUS_NFC_FORCE_DEVICE_UNKNOWN = 4010;
    //NFC开启强制使用设备
    public static final int STATUS_NFC_FORCE_DEVICE_SUPPORTED = 4011;
    //人脸识别过程无效
    public static final int STATUS_FACE_VERIFICATION_INVALID = 4020;
    //返回null
    public static final String ERROR_CODE_1 = "-101";
}
