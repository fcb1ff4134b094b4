/*
 * Binds the activity's progress bar, WebView and title bar fields from a view tree, and clears
 * them again in unbind.
 */
package com.cn.briretix.models.dataManage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class DataManageWebViewActivity_ViewBinding implements Unbinder {
  private DataManageWebViewActivity target;

  public DataManageWebViewActivity_ViewBinding(DataManageWebViewActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DataManageWebViewActivity_ViewBinding(DataManageWebViewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type throws instead of leaving
    // the field null.
    target.progressbar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'", WebView.class);
    target.defaultTitleBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
  }

  @Override
  public void unbind() {
    DataManageWebViewActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.mWebView = null;
    target.defaultTitleBar = null;
  }
}
