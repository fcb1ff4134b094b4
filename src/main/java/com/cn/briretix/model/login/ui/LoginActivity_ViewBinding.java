/*
 * Connects LoginActivity's fields and click handler to its layout and undoes both on unbind. Four
 * fields are looked up by id and type; btnWeixinLogin and btnRadio are both fields and click
 * targets, while btn_login and the two labels are click targets only. Every click target routes to
 * onViewClicked, which switches on the view id. Each clicked view is kept in its own field so
 * unbind can remove its listener later.
 */
package com.cn.briretix.model.login.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.briretix.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other view fields below serve
   * the same role.
   */
  private View view7f0900c9;

  private View view7f0900aa;

  private View view7f090096;

  private View view7f0901cb;

  private View view7f0901cc;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", FileterEdittext.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", FileterEdittext.class);
    target.etPaw = Utils.findRequiredViewAsType(source, R.id.et_paw, "field 'etPaw'", FileterEdittext.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
    // findRequiredView throws if the id is missing, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.btn_weixin_login, "field 'btnWeixinLogin' and method 'onViewClicked'");
    target.btnWeixinLogin = Utils.castView(view, R.id.btn_weixin_login, "field 'btnWeixinLogin'", ImageView.class);
    view7f0900c9 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_radio, "field 'btnRadio' and method 'onViewClicked'");
    target.btnRadio = Utils.castView(view, R.id.btn_radio, "field 'btnRadio'", ImageView.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_text_1, "method 'onViewClicked'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_text_2, "method 'onViewClicked'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompany = null;
    target.etUser = null;
    target.etPaw = null;
    target.contentLayout = null;
    target.btnWeixinLogin = null;
    target.btnRadio = null;

    // Listeners are cleared before the references are dropped, so after unbinding the views no
    // longer call into the activity.
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
  }
}
