// Stand-in for the carrier one-tap auth SDK (Aliyun number auth, com.mobile.auth.gatewayauth),
// which no registry serves: the callback that receives the TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
