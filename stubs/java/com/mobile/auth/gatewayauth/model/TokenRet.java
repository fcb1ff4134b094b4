// Stand-in for the carrier one-tap auth SDK (Aliyun number auth, com.mobile.auth.gatewayauth),
// which no registry serves: the result the SDK hands over as JSON.
package com.mobile.auth.gatewayauth.model;

/**
 * Holds only code, msg and token; the SDK's TokenRet also has fromJson and more fields.
 */
public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TokenRet{code='" + code + "', msg='" + msg + "', token='" + token + "'}";
    }
}
