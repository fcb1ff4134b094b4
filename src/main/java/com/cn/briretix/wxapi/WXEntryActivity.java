/*
 * Receives callbacks from the WeChat app through the OpenSDK. It forwards the code of a successful
 * authorization with RxBusUtils.wechatLogin and closes itself after every request or response, so
 * it never stays on screen.
 */
package com.cn.briretix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.RxBusUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调界面: 授权成功后把授权码发给登录界面(或设置界面的微信绑定), 然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);
        // handleIntent returns false for an intent that is not a valid SDK callback, and the
        // activity then closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback when the running activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-login responses send nothing, so subscribers simply get no
        // code.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBusUtils.wechatLogin(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
