/*
 * Holds typed references to the views of the activity_login layout and a bindable LoginVM, and
 * creates instances by inflating that layout or by wrapping a view already inflated from it. Every
 * factory method funnels into ViewDataBinding: inflateInternal for a new view tree, or bind for an
 * existing one. When no component is given, DataBindingUtil's default component is passed. The
 * constructor receives each view already resolved and stores it in a final field, so callers reach
 * views directly instead of looking them up by id. The model is read through getLoginVM, while
 * storing it is left to a concrete subclass's setLoginVM.
 */
package com.cn.briretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.models.login.LoginVM;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAccountLogin;

  @NonNull
  public final CustomTextView btnConfirm;

  @NonNull
  public final ImageView btnPhoneNumberLogin;

  @NonNull
  public final ImageView btnWechatLogin;

  @NonNull
  public final CheckBox cbOfflineMode;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FileterEdittext etCompany;

  @NonNull
  public final FileterEdittext etPhone;

  @NonNull
  public final FileterEdittext etPwd;

  @NonNull
  public final FileterEdittext etUser;

  /**
   * ConstraintLayout Group references; changing a group's visibility applies it to every view that
   * group lists in the layout, so whole blocks of the screen can be shown or hidden with one call.
   */
  @NonNull
  public final Group groupAccountLogin;

  @NonNull
  public final Group groupOtherLogin;

  @NonNull
  public final Group groupPhoneLogin;

  @NonNull
  public final Group groupPhoneVerification;

  @NonNull
  public final Group groupPwd;

  @NonNull
  public final Group groupWechatLogin;

  @NonNull
  public final ImageView imgCancelBind;

  @NonNull
  public final ImageView imgCompany;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgPwd;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final View lineCompany;

  @NonNull
  public final View lineOtherLoginLeft;

  @NonNull
  public final View lineOtherLoginRight;

  @NonNull
  public final View linePhone;

  @NonNull
  public final View linePwd;

  @NonNull
  public final View lineUser;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPhoneNumberLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerificationCarrier;

  @NonNull
  public final TextView tvVerificationPhone;

  @NonNull
  public final TextView tvVerificationTips;

  @NonNull
  public final TextView tvWechatLogin;

  @Bindable
  protected LoginVM mLoginVM;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAccountLogin, CustomTextView btnConfirm, ImageView btnPhoneNumberLogin,
      ImageView btnWechatLogin, CheckBox cbOfflineMode, ConstraintLayout contentLayout,
      FileterEdittext etCompany, FileterEdittext etPhone, FileterEdittext etPwd,
      FileterEdittext etUser, Group groupAccountLogin, Group groupOtherLogin, Group groupPhoneLogin,
      Group groupPhoneVerification, Group groupPwd, Group groupWechatLogin, ImageView imgCancelBind,
      ImageView imgCompany, ImageView imgPhone, ImageView imgPwd, ImageView imgUser,
      View lineCompany, View lineOtherLoginLeft, View lineOtherLoginRight, View linePhone,
      View linePwd, View lineUser, ImageView loginLogo, TextView tvAccountLogin,
      TextView tvCopyright, TextView tvOtherLogin, TextView tvPhoneNumberLogin, TextView tvTitle,
      TextView tvVerificationCarrier, TextView tvVerificationPhone, TextView tvVerificationTips,
      TextView tvWechatLogin) {
    // The base class keeps the root view and component, and the local field count tells it how
    // many observable fields it must be able to listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountLogin = btnAccountLogin;
    this.btnConfirm = btnConfirm;
    this.btnPhoneNumberLogin = btnPhoneNumberLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.cbOfflineMode = cbOfflineMode;
    this.contentLayout = contentLayout;
    this.etCompany = etCompany;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etUser = etUser;
    this.groupAccountLogin = groupAccountLogin;
    this.groupOtherLogin = groupOtherLogin;
    this.groupPhoneLogin = groupPhoneLogin;
    this.groupPhoneVerification = groupPhoneVerification;
    this.groupPwd = groupPwd;
    this.groupWechatLogin = groupWechatLogin;
    this.imgCancelBind = imgCancelBind;
    this.imgCompany = imgCompany;
    this.imgPhone = imgPhone;
    this.imgPwd = imgPwd;
    this.imgUser = imgUser;
    this.lineCompany = lineCompany;
    this.lineOtherLoginLeft = lineOtherLoginLeft;
    this.lineOtherLoginRight = lineOtherLoginRight;
    this.linePhone = linePhone;
    this.linePwd = linePwd;
    this.lineUser = lineUser;
    this.loginLogo = loginLogo;
    this.tvAccountLogin = tvAccountLogin;
    this.tvCopyright = tvCopyright;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPhoneNumberLogin = tvPhoneNumberLogin;
    this.tvTitle = tvTitle;
    this.tvVerificationCarrier = tvVerificationCarrier;
    this.tvVerificationPhone = tvVerificationPhone;
    this.tvVerificationTips = tvVerificationTips;
    this.tvWechatLogin = tvWechatLogin;
  }

  /**
   * Abstract, so a concrete subclass defines how storing a new model updates the bound views; the
   * annotation permits null.
   */
  public abstract void setLoginVM(@Nullable LoginVM loginVM);

  /**
   * Returns whatever mLoginVM currently holds, which is null before any model has been stored.
   */
  @Nullable
  public LoginVM getLoginVM() {
    return mLoginVM;
  }

  /**
   * Inflates activity_login using root for layout parameters; with attachToRoot true the new tree
   * is also added to root. For example, inflate(inflater, parent, false) gives a view sized by
   * parent's layout params but not yet added to it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so no cast is needed here, unlike in bind.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated root gets no parent layout params and
    // is attached to nothing, so the caller must place it, e.g. via setContentView.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_login rather than creating a new one.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding for the given layout id, so the result is narrowed
    // with a cast to this class.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
