/*
 * Opens the WeChat authorization screen by sending a SendAuth request with the user-info scope. If
 * the client is not installed, it shows a toast and sends nothing.
 */
package com.cn.briretix.wxapi;

import android.content.Context;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.config.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录: 拉起微信授权, 授权码由 WXEntryActivity 通过 RxBus "WECHAT_LOGIN_CODE" 发出
 */
public class WXUtil {

    public static void toWeChatLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, true);
        // The app id is registered before the install check and before the request is sent.
        api.registerApp(AppConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "patrol_wechat_login";
        api.sendReq(req);
    }
}
