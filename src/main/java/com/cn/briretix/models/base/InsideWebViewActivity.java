/*
 * Sets up a WebView with JavaScript and DOM storage, loads the URL from the intent, and drives the
 * progress bar and the title bar from the page callbacks. The title bar's back arrow and the
 * system back key both use onBackPressedSupport. onDestroy takes the WebView out of the layout and
 * releases it.
 */
package com.cn.briretix.models.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.briretix.widget.DefaultTitleBar;

/**
 * Shows the page given by the "WEB_URL" extra (profile web menus, banner links) inside the app;
 * the title follows the page, and back goes through the page history first.
 */
public class InsideWebViewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar progressbar;
    private DefaultTitleBar defaultTitleBar;

    @Override
    public BaseViewModel getViewModel() {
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
        mWebView = findViewById(R.id.web_view);
        progressbar = findViewById(R.id.progressbar);
        defaultTitleBar = findViewById(R.id.default_title_bar);
        // The back arrow uses the same page-history logic as the system back key, so it also steps
        // back through pages before it closes the screen.
        defaultTitleBar.setBackListener(v -> onBackPressedSupport());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // With wide viewport and overview mode together, the page is laid out at its declared
        // width and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Links open in this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible below 100: at 60 it shows 60 percent, and at 100 it is
                // hidden.
                progressbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                progressbar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped, so the title bar keeps its previous text instead of
                // going blank.
                if (!TextUtils.isEmpty(title)) defaultTitleBar.setTitleText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    @Override
    public void onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // The view is removed from its parent before it is destroyed, and the field is cleared
            // afterwards, so a later back press fails the null check and just calls finish.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
