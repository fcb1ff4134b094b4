/*
 * Hosts a web page whose address comes from a signed API call, and lets that page read cards
 * through NFC, BLE or QR scanning. onCreate builds the NFC and BLE helpers and the bridge, hides
 * the title bar, then fetches the URL. Only a non-empty URL leads initWebView to set up the
 * WebView, expose the bridge as NativeBridge and load the page. Every card result, including NFC
 * intents arriving in onNewIntent, ends in WebJsBridge.onReadCard, which runs
 * window.onReadCardResult on the UI thread. Back presses ask the page's window.canExit first, and
 * onDestroy tears the WebView down and nulls the field the other callbacks check.
 */
package com.cn.briretix.models.dataManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.patrol.IntentNavigator;
import app.patrol.NfcHelper;

import butterknife.BindView;

import com.cn.briretix.common.CardType;
import com.cn.selvenor.R;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.DataManagePageDto;
import com.cn.briretix.ble.BleScanner;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import env.AppEnv;

/**
 * 内业管理 Web 页面
 */
public class DataManageWebViewActivity extends BaseActivity {

    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;

    private String webUrl;
    private NfcHelper nfcUtils;
    private BleScanner bleScanner;
    private WebJsBridge jsBridge;
    private boolean isLoading = true;

    private boolean loadError = false;


    @Override
    public BaseViewModel getViewModel() {
        // No view model is used; all state lives in this activity's fields.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        // Must run before fetchDataManageUrl, because initWebView registers jsBridge and would
        // register null otherwise.
        initial();
        initTitleBar();
        fetchDataManageUrl();
    }

    /**
     * 通过后台接口返回的 URL 初始化 WebView
     */
    private void fetchDataManageUrl() {
        isLoading = true;
        loadError = false;
        // RxLife ties the subscription to this activity's lifecycle, so a response that arrives
        // after the screen is gone is not delivered to these callbacks.
        PatrolApiUtils.getSignedApi().getDataManagePageUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<DataManagePageDto>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        isLoading = false;
                        loadError = true;
                        String msg = throwable.getMessage();
                        // A throwable without a message still produces a toast instead of an empty
                        // one.
                        if (TextUtils.isEmpty(msg)) msg = "未知错误";
                        showErrorAndBack(msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<DataManagePageDto> response) {
                        isLoading = false;
                        // A null response, a null content or an empty url all close the screen, so
                        // initWebView only ever sees a usable address.
                        if (response == null || response.getContent() == null || TextUtils.isEmpty(response.getContent().getUrl())) {
                            showErrorAndBack("获取页面地址失败");
                        } else {
                            webUrl = response.getContent().getUrl();
                            initWebView();
                        }
                    }
                });
    }

    private void showErrorAndBack(String msg) {
        try {
            // 尝试把 msg 转为 ApiResponse 并提取 message
            if (!TextUtils.isEmpty(msg) && msg.trim().startsWith("{")) {
                ApiResponse resp = JSON.parseObject(msg, ApiResponse.class);
                if (resp != null && !TextUtils.isEmpty(resp.getMessage())) {
                    msg = resp.getMessage();
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the raw message is still shown below.
            Log.w("DataManageWebView", "Failed to parse ApiResponse: " + e.getMessage());
        }
        ToastUtils.showShort(msg);
        // The screen always closes after the toast, whether or not the message was parsed.
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // onDestroy nulls mWebView, so a back press at that point falls back to the default
        // handling.
        if (mWebView == null) {
            super.onBackPressedSupport();
            return;
        }
        // 调用网页中的函数判断是否可以退出
        mWebView.evaluateJavascript("window.canExit !== undefined ? window.canExit : null", value -> {
            Log.i("DataManageWebView", "canExit from web: " + value);
            // 返回值为 JSON 编码，去掉字符串两端的引号
            String canExit = value != null ? value.replace("\"", "") : null;

            // Exit is the default: a page that never sets canExit can always be left. Only a value
            // such as false keeps the user inside the web page.
            if ("true".equals(canExit) || "null".equals(canExit)) {
                // 网页允许退出或未定义 canExit => Activity 退出
                Log.i("DataManageWebView", "Web allows exit, finishing activity");
                finish();
            } else {
                // 网页不允许退出 => 执行 WebView 内部返回
                Log.i("DataManageWebView", "Web prevents exit, try webview back");
                if (mWebView.canGoBack()) {
                    // With no web history left, the page's optional handleNativeBack hook is
                    // called; if the page does not define it, the back press does nothing.
                    mWebView.goBack();
                } else {
                    // WebView 无历史记录，执行兜底逻辑
                    mWebView.evaluateJavascript("window.handleNativeBack?.()", null);
                }
            }
        });
    }




    // 初始化标题栏
    private void initTitleBar() {
        defaultTitleBar.setVisibility(View.GONE);
    }

    // 初始化 WebView
    private void initWebView() {
        // Guards direct calls; the fetch path already rejects an empty URL.
        if (TextUtils.isEmpty(webUrl)) return;

        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);



        // Remote debugging of the page's contents is switched on only in debug builds.
        if (CommonConfig.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.mWebView.setWebChromeClient(new MyChromeWebClient());
        // The bridge is registered before loadUrl so the first page load already sees
        // window.NativeBridge.
        this.mWebView.addJavascriptInterface(jsBridge, "NativeBridge");
        this.mWebView.loadUrl(webUrl);
    }

    // 处理 NFC 读卡
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results that are empty, equal to the "ReadNfcCardError" marker or shorter than 8
        // characters are reported to the page as an invalid card.
        String tagId = NfcHelper.readCardId(intent);
        if (TextUtils.isEmpty(tagId) || tagId.equals("ReadNfcCardError") || tagId.length() < 8) {
            jsBridge.onReadCard(ResourcesUtils.getString(R.string.invalid_card), null, 0);
            return;
        }
        // Ids longer than 10 characters are cut to their first 10: a 14-character id such as
        // 04A1B2C3D4E5F6 becomes 04A1B2C3D4, while an 8-character id passes unchanged.
        String cardNo = tagId.length() > 10 ? tagId.substring(0, 10) : tagId;
        jsBridge.onReadCard(null, cardNo, CardType.NFC);
    }

    // 初始化 NFC、蓝牙等工具
    private void initial() {
        this.nfcUtils = new NfcHelper(this);
        this.bleScanner = new BleScanner(this);
        // The bridge captures mWebView as it stands now, so views must already be bound when
        // initial runs.
        this.jsBridge = new WebJsBridge(mWebView, nfcUtils, bleScanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            this.mWebView.onPause();
        }
        if (nfcUtils != null){
            // NFC and BLE reading stop while the screen is not in front. onResume restarts only
            // NFC; BLE scanning resumes only when the page calls startBleRead again.
            nfcUtils.stopReading();
        }
        if (bleScanner != null){
            bleScanner.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            this.mWebView.onResume();
        }
        if (nfcUtils != null){
            nfcUtils.startReading();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mWebView != null) {
            // The page is replaced by a blank document before its history and cache are cleared.
            this.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.mWebView.clearHistory();
            this.mWebView.clearCache(true);
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            this.mWebView.destroy();
            this.mWebView = null;
        }
        super.onDestroy();
    }

    // 自定义 WebChromeClient
    public class MyChromeWebClient extends WebChromeClient {
        private MyChromeWebClient() {}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress events can still arrive while the activity is closing or after onDestroy
            // has nulled mWebView; both cases are ignored.
            if (isFinishing()) return;
            if (mWebView == null) return;
            if (newProgress < 100) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            } else if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 动态更新标题
            if (!TextUtils.isEmpty(title)) defaultTitleBar.setTitleText(title);
        }
    }

    // JS 与 Native 异步回调桥
    public class WebJsBridge {

        private final WebView webView;
        private final NfcHelper nfcUtils;
        private final BleScanner bleScanner;

        public WebJsBridge(WebView webView, NfcHelper nfcUtils, BleScanner bleScanner) {
            this.webView = webView;
            this.nfcUtils = nfcUtils;
            this.bleScanner = bleScanner;
        }

        // 通用方法：向前端回调
        public void onReadCard(String errMsg, String cardNo, int type) {
            // An error message always wins: with errMsg set, cardNo and type are ignored and the
            // page receives an empty card number with type 0. Status texts such as "NFC 读卡已启动" go
            // through the success branch as a card number with type 0.
            String js;
            if (errMsg != null) {
                // 读卡失败
                js = String.format("window.onReadCardResult('%s', '%s', %d);", escapeJs(errMsg), "", 0);
            } else {
                // 读卡成功：type 1=BLE, 2=NFC, 3=二维码
                js = String.format("window.onReadCardResult(null, '%s', %d); ", escapeJs(cardNo), type);
            }

            String finalJs = js;
            // JavascriptInterface methods run off the main thread, and evaluateJavascript must run
            // on the UI thread, so the call is posted to the view.
            mWebView.post(() -> mWebView.evaluateJavascript(finalJs, null));
        }

        // 转义后再拼入单引号 JS 字符串，防止内容被当作脚本执行
        private String escapeJs(String value) {
            if (value == null) return null;
            // Backslashes are doubled first so the backslashes added by the later replacements are
            // not doubled again; for example it's becomes it\'s. U+2028 and U+2029 are escaped
            // because they can end a JavaScript string literal.
            return value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        }

        // BLE 读卡
        @JavascriptInterface
        public void startBleRead() {
            Log.i("BLE", "Web 调用: startBleRead");
            try {
                bleScanner.startScan(3, (cardNo, isLowPower, rssi, distance, isAvailable) -> {
                    // Card numbers shorter than 10 characters are dropped silently; longer ones
                    // are cut to 10, so ABCDEFGHIJKL is sent as ABCDEFGHIJ.
                    if (cardNo != null && cardNo.length() >= 10) {
                        onReadCard(null, cardNo.substring(0, 10), CardType.BLE);
                    }
                });
            } catch (Exception e) {
                // If reporting the error itself throws, a second attempt sends that exception's
                // message with type 0.
                try {
                    onReadCard(TextUtils.isEmpty(e.getMessage()) ? "启动BLE读卡失败" : e.getMessage(), null, 1);
                } catch (Exception ignored) {
                    String err = ignored.getMessage();
                    onReadCard(TextUtils.isEmpty(err) ? "启动BLE读卡失败" : err, "", 0);
                }
            }
        }

        @JavascriptInterface
        public void stopBleRead() {
            Log.i("BLE", "Web 调用: stopBleRead");
            try {
                bleScanner.stop();
                onReadCard(null, "BLE 读卡已停止", 0);
            } catch (Exception e) {
                String err = e.getMessage();
                onReadCard(TextUtils.isEmpty(err) ? "停止BLE读卡失败" : err, "", 0);
            }
        }

        // NFC 读卡
        @JavascriptInterface
        public void startNfcRead() {
            Log.i("NFC", "Web 调用: startNfcRead");
            try {
                // When the check returns false, reading is not started and the page gets an error.
                if (!nfcUtils.showNfcStatusToast()) {
                    onReadCard("NFC 设备未就绪", "", 0);
                    return;
                }
                nfcUtils.startReading();
                onReadCard(null, "NFC 读卡已启动", 0);
            } catch (Exception e) {
                String err = e.getMessage();
                onReadCard(TextUtils.isEmpty(err) ? "启动读卡失败" : err, "", 0);
            }
        }

        @JavascriptInterface
        public void stopNfcRead() {
            Log.i("NFC", "Web 调用: stopNfcRead");
            try {
                nfcUtils.stopReading();
                onReadCard(null, "NFC 读卡已停止", 0);
            } catch (Exception e) {
                String err = e.getMessage();
                onReadCard(TextUtils.isEmpty(err) ? "停止读卡失败" : err, "", 0);
            }
        }

        // 二维码扫描
        @JavascriptInterface
        public void startScanQrCode() {
            Log.i("QRCode", "Web 调用: startScanQrCode");
            // Opening the scanner screen is moved onto the UI thread because this method is called
            // from the JavaScript bridge thread.
            runOnUiThread(() -> {
                try {
                    IntentNavigator.openScanQRCode(DataManageWebViewActivity.this, (requestCode, resultCode, data) -> {
                        // Only a successful result for SCAN_REQUEST_CODE is handled; a cancelled
                        // scan sends nothing to the page.
                        if (resultCode == Activity.RESULT_OK && requestCode == JumpUtils.SCAN_REQUEST_CODE) {
                            String code = data.getStringExtra("SCAN_RESULT_KEY");
                            // The scanned text is normalized first; an empty result is reported to
                            // the page as an invalid QR code.
                            code = AppEnv.normalizeCardNo(code);
                            Log.w("QrCode", "二维码卡号" + code);
                            if (TextUtils.isEmpty(code)) {
                                onReadCard(ResourcesUtils.getString(R.string.invalid_qr_code), null, CardType.QR_CODE);
                            } else {
                                onReadCard(null, code, CardType.QR_CODE);
                            }
                        }
                    });
                } catch (Exception e) {
                    String err = e.getMessage();
                    onReadCard(TextUtils.isEmpty(err) ? "启动扫码失败" : err, "", 0);
                }
            });
        }
    }
}
