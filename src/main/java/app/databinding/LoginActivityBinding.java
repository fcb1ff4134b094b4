/*
 * Connects a login screen layout to a LoginVM: it collects the layout's views into the fields of
 * LoginBinding, pushes view-model values into text, visibility and checked state, and sends edits
 * and clicks back to the view model. Pending changes live in mDirtyFlags, with one bit per
 * observed value plus bits for a new view model and for the first pass. The handlers reached
 * through i set those bits, and d reads and clears them in one locked step, then updates only the
 * views whose masks match. Four text-watcher callbacks copy input text into view-model fields, and
 * click listeners route by a numeric id into onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.h_2;
import androidx.databinding.j_2;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.models.login.ILoginState;
import com.cn.briretix.models.login.LoginMode;
import com.cn.briretix.models.login.LoginVM;

import adapters.BindingUtils;
import callback.ClickListener;
import callback.LongClickListener;
import util.BindingAdapters;

public final class LoginActivityBinding extends LoginBinding implements ClickListener.ClickHandler, LongClickListener.LongClickHandler {
  /**
   * Maps layout view ids to slots in the array built by mapBindings; this table fills slots 22
   * through 37, and the constructor reads slots 32 to 37 from that range.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.huawei.wisesecurity.ucs.credential.R.id_2.content_layout, 22);
    sViewsWithIds.put(2131296694, 23);
    sViewsWithIds.put(2131296717, 24);
    sViewsWithIds.put(2131296708, 25);
    sViewsWithIds.put(2131296710, 26);
    sViewsWithIds.put(2131297297, 27);
    sViewsWithIds.put(2131297338, 28);
    sViewsWithIds.put(2131297380, 29);
    sViewsWithIds.put(2131297349, 30);
    sViewsWithIds.put(2131297287, 31);
    sViewsWithIds.put(2131296850, 32);
    sViewsWithIds.put(2131296851, 33);
    sViewsWithIds.put(2131296847, 34);
    sViewsWithIds.put(2131296857, 35);
    sViewsWithIds.put(2131296853, 36);
    sViewsWithIds.put(2131296854, 37);
  }

  /**
   * Copies the current text of phoneInput into viewModel.stationCode through that field's d, and
   * does nothing when the view model or its stationCode is null. It is attached to phoneInput in
   * the first pass of d, and d writes stationCode back into phoneInput, so the two stay paired in
   * both directions.
   */
  public h_2 stationCodeCallback = new h_2() {
    @Override
    public final void a() {
      String stationCodeValue = BindingUtils.getText(LoginActivityBinding.this.phoneInput);
      // viewModel
      LoginVM viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.stationCode
      j_2<String> viewModelStationCode = null;
      // viewModel.stationCode != null
      boolean viewModelStationCodeJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelStationCode = viewModel.stationCode;

        viewModelStationCodeJavaLangObjectNull = (viewModelStationCode) != (null);
        if (viewModelStationCodeJavaLangObjectNull) {

          viewModelStationCode.d(stationCodeValue);
        }
      }
    }
  };
  /**
   * Follows the stationCodeCallback pattern, but reads passwordInput and feeds
   * viewModel.phoneNumber; d sends phoneNumber back to passwordInput and also to phoneDisplay,
   * which has no reverse path.
   */
  public h_2 phoneNumberCallback = new h_2() {
    @Override
    public final void a() {
      String phoneInputPasswordInputGetText = BindingUtils.getText(LoginActivityBinding.this.passwordInput);
      // viewModel
      LoginVM viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.phoneNumber
      j_2<String> viewModelPhoneNumber = null;
      // viewModel.phoneNumber != null
      boolean viewModelPhoneNumberJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPhoneNumber = viewModel.phoneNumber;

        viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
        if (viewModelPhoneNumberJavaLangObjectNull) {

          viewModelPhoneNumber.d(phoneInputPasswordInputGetText);
        }
      }
    }
  };
  /**
   * Reads captchaInput and feeds viewModel.password, skipping when either reference is null; d
   * pushes password back into captchaInput.
   */
  public h_2 passwordCallback = new h_2() {
    @Override
    public final void a() {
      String passwordInputCaptchaInputGetText = BindingUtils.getText(LoginActivityBinding.this.captchaInput);
      // viewModel
      LoginVM viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.password
      j_2<String> viewModelPassword = null;
      // viewModel.password != null
      boolean viewModelPasswordJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPassword = viewModel.password;

        viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
        if (viewModelPasswordJavaLangObjectNull) {

          viewModelPassword.d(passwordInputCaptchaInputGetText);
        }
      }
    }
  };
  /**
   * Reads inviteCodeInput and feeds viewModel.username, skipping when either reference is null; d
   * pushes username back into inviteCodeInput.
   */
  public h_2 usernameCallback = new h_2() {
    @Override
    public final void a() {
      String captchaInputInviteCodeInputGetText = BindingUtils.getText(LoginActivityBinding.this.inviteCodeInput);
      // viewModel
      LoginVM viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.username
      j_2<String> viewModelUsername = null;
      // viewModel.username != null
      boolean viewModelUsernameJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelUsername = viewModel.username;

        viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
        if (viewModelUsernameJavaLangObjectNull) {

          viewModelUsername.d(captchaInputInviteCodeInputGetText);
        }
      }
    }
  };
  // bits 0-14: observed fields, 0x8000: view model, 0x10000: initial binding
  public long mDirtyFlags = -1L;
  // click callbacks
  public final ClickListener phoneLoginCallback;
  public final ClickListener wechatLoginCallback;
  public final ClickListener backCallback;
  public final ClickListener confirmCallback;
  /**
   * Unlike the click listeners, it is built with no numeric id; the first pass of d sets it as the
   * long-click listener of clearIcon.
   */
  public final LongClickListener offlineModeLongClickListener;
  public final ClickListener offlineModeCallback;
  public final ClickListener accountLoginCallback;

  /**
   * Builds the binding from an inflated root view, first collecting its views into an array with
   * mapBindings.
   */
  public LoginActivityBinding(@NonNull View root) {
    this(root, mapBindings(root));
  }
  /**
   * Casts each array slot to the view type LoginBinding expects at that position, so these slot
   * numbers must agree with sViewsWithIds and the layout; a non-null view of the wrong type throws
   * ClassCastException during construction.
   */
  private LoginActivityBinding(@NonNull View root, Object[] bindings) {
    super(root, (ImageView) bindings[6], (CustomTextView) bindings[15], (ImageView) bindings[5]
        , (ImageView) bindings[4], (CheckBox) bindings[1], (FileterEdittext) bindings[11]
        , (FileterEdittext) bindings[13], (FileterEdittext) bindings[14]
        , (FileterEdittext) bindings[12], (Group) bindings[16], (Group) bindings[20]
        , (Group) bindings[17], (Group) bindings[21], (Group) bindings[18]
        , (Group) bindings[19], (ImageView) bindings[3], (View) bindings[34]
        , (View) bindings[32], (View) bindings[33], (View) bindings[36]
        , (View) bindings[37], (View) bindings[35], (ImageView) bindings[2]
        , (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]
        , (TextView) bindings[10]);
    // Every bound view, and the ScrollView in slot 0, has its plain tag reset to null.
    this.logoImage.setTag(null);
    this.titleText.setTag(null);
    this.closeButton.setTag(null);
    this.passwordToggle.setTag(null);
    this.rememberCheckBox.setTag(null);
    this.phoneInput.setTag(null);
    this.passwordInput.setTag(null);
    this.captchaInput.setTag(null);
    this.inviteCodeInput.setTag(null);
    this.phoneGroup.setTag(null);
    this.passwordGroup.setTag(null);
    this.captchaGroup.setTag(null);
    this.inviteCodeGroup.setTag(null);
    this.agreementGroup.setTag(null);
    this.thirdPartyGroup.setTag(null);
    this.helpIcon.setTag(null);
    this.clearIcon.setTag(null);
    ((ScrollView) bindings[0]).setTag(null);
    this.submitText.setTag(null);
    this.sendCodeText.setTag(null);
    this.phoneDisplay.setTag(null);
    this.registerText.setTag(null);
    // Stores this binding on the root view under a keyed tag, which is kept apart from the plain
    // tags cleared above.
    root.setTag(2131296523, this);
    // Each click listener gets this binding and a number that matches a case in onClick, for
    // example 5 leads to toPhoneLoginType; they are made once here and attached to views only in
    // the first pass of d.
    this.phoneLoginCallback = new ClickListener(this, 5);
    this.wechatLoginCallback = new ClickListener(this, 4);
    this.backCallback = new ClickListener(this, 3);
    this.confirmCallback = new ClickListener(this, 7);
    this.offlineModeLongClickListener = new LongClickListener(this);
    this.offlineModeCallback = new ClickListener(this, 1);
    this.accountLoginCallback = new ClickListener(this, 6);
    // Replaces the field's initial -1 with only the first-pass bit before k is called, so the
    // first run of d attaches listeners and reads every value through the 0x10000 bit that each
    // view-updating mask contains.
    synchronized(this) {
      mDirtyFlags = 0x10000L;
    }
    k();
  }
  /**
   * Allocates 38 slots, one for each index from 0 to 37 used by the constructor and sViewsWithIds,
   * and passes them with the id table to ViewDataBinding.h.
   */
  private static Object[] mapBindings(View root) {
    Object[] bindings = new Object[38];
    ViewDataBinding.h(root, bindings, sViewsWithIds, true);
    return bindings;
  }

  /**
   * Takes a snapshot of mDirtyFlags and clears it under the lock, so bits set by change handlers
   * during this pass are kept for the next pass and not lost. Each observed value is read only
   * when its bit, the view-model bit 0x8000 or the first-pass bit 0x10000 is set, and each view is
   * written only under that same mask. Bits above 0x10000 exist only in the local copy:
   * 0x20000/0x40000 record showBack false/true, 0x80000/0x100000 the wechat-or-account result,
   * 0x200000/0x400000 showWechatLogin false/true.
   */
  @Override
  public final void d() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    LoginVM viewModel = this.viewModel;
    String viewModelConfirmTextGet;
    boolean showOfflineMode;
    boolean isOfflineMode;
    Boolean viewModelShowAccountLoginGetValue;
    String viewModelPasswordGet;
    Boolean viewModelShowPhoneLoginGetValue;
    String viewModelStationCodeGet;
    String viewModelPhoneNumberGet;
    String viewModelUsernameGet;
    boolean showVerificationTips;
    String viewModelCurrentCarrierNameGet;
    String viewModelTitleGet;
    int clearIconVisibility;
    j_2 viewModelShowAccountLogin;
    boolean showBack;
    boolean showAccountLogin;
    j_2 viewModelShowPhoneLogin;
    boolean showPhoneLogin;
    boolean showWechatLogin;
    // 0x1ffbf covers bits 0 to 16 except 0x40; loginMode is left out because it comes from a
    // static field of LoginVM and not from the view model, and it is handled after this block.
    if ((dirtyFlags & 0x1ffbfL) != 0L) {
      // Example: a change to showVerificationTips sets bit 0x1, so 0x18001 matches and only this
      // value is read again, while a new view model (0x8000) matches every mask in this block.
      if ((dirtyFlags & 0x18001L) != 0L) {
        // read viewModel.showVerificationTips
        j_2 viewModelShowVerificationTips = viewModel != null ? viewModel.showVerificationTips : null;
        // Local id 0 given to n here is the same id that i sends to the handler setting bit 0x1;
        // each read below pairs its id with its bit in the same way.
        n(0, viewModelShowVerificationTips);
        showVerificationTips = ViewDataBinding.l(viewModelShowVerificationTips != null ? (Boolean) viewModelShowVerificationTips.b : null);
      } else {
        showVerificationTips = false;
      }
      if ((dirtyFlags & 0x18002L) != 0L) {
        // read viewModel.phoneNumber
        j_2 viewModelPhoneNumber = viewModel != null ? viewModel.phoneNumber : null;
        n(1, viewModelPhoneNumber);
        viewModelPhoneNumberGet = viewModelPhoneNumber != null ? (String) viewModelPhoneNumber.b : null;
      } else {
        viewModelPhoneNumberGet = null;
      }
      if ((dirtyFlags & 0x18004L) != 0L) {
        // read viewModel.title
        j_2 viewModelTitle = viewModel != null ? viewModel.title : null;
        n(2, viewModelTitle);
        viewModelTitleGet = viewModelTitle != null ? (String) viewModelTitle.b : null;
      } else {
        viewModelTitleGet = null;
      }
      // Keeps both the field and its raw Boolean, because the later read under bit 0x200000 falls
      // back on them.
      if ((dirtyFlags & 0x18008L) != 0L) {
        // read viewModel.showAccountLogin
        viewModelShowAccountLogin = viewModel != null ? viewModel.showAccountLogin : null;
        n(3, viewModelShowAccountLogin);
        viewModelShowAccountLoginGetValue = viewModelShowAccountLogin != null ? (Boolean) viewModelShowAccountLogin.b : null;
        showAccountLogin = ViewDataBinding.l(viewModelShowAccountLoginGetValue);
      } else {
        viewModelShowAccountLogin = null;
        viewModelShowAccountLoginGetValue = null;
        showAccountLogin = false;
      }
      if ((dirtyFlags & 0x18010L) != 0L) {
        // read viewModel.showOfflineMode
        j_2 viewModelShowOfflineMode = viewModel != null ? viewModel.showOfflineMode : null;
        n(4, viewModelShowOfflineMode);
        showOfflineMode = ViewDataBinding.l(viewModelShowOfflineMode != null ? (Boolean) viewModelShowOfflineMode.b : null);
      } else {
        showOfflineMode = false;
      }
      if ((dirtyFlags & 0x18020L) != 0L) {
        // read viewModel.password
        j_2 viewModelPassword = viewModel != null ? viewModel.password : null;
        n(5, viewModelPassword);
        viewModelPasswordGet = viewModelPassword != null ? (String) viewModelPassword.b : null;
      } else {
        viewModelPasswordGet = null;
      }
      // Keeps both the field and its raw Boolean for the later read under bit 0x80000.
      if ((dirtyFlags & 0x18080L) != 0L) {
        // read viewModel.showPhoneLogin
        viewModelShowPhoneLogin = viewModel != null ? viewModel.showPhoneLogin : null;
        n(7, viewModelShowPhoneLogin);
        viewModelShowPhoneLoginGetValue = viewModelShowPhoneLogin != null ? (Boolean) viewModelShowPhoneLogin.b : null;
        showPhoneLogin = ViewDataBinding.l(viewModelShowPhoneLoginGetValue);
      } else {
        viewModelShowPhoneLoginGetValue = null;
        viewModelShowPhoneLogin = null;
        showPhoneLogin = false;
      }
      if ((dirtyFlags & 0x18100L) != 0L) {
        // read viewModel.isOfflineMode
        j_2 viewModelIsOfflineMode = viewModel != null ? viewModel.isOfflineMode : null;
        n(8, viewModelIsOfflineMode);
        isOfflineMode = ViewDataBinding.l(viewModelIsOfflineMode != null ? (Boolean) viewModelIsOfflineMode.b : null);
      } else {
        isOfflineMode = false;
      }
      // 0x18288 joins the bits of showWechatLogin (0x200), showPhoneLogin (0x80) and
      // showAccountLogin (0x8), because passwordGroup depends on all three, so a change to any of
      // them makes this block read showWechatLogin again.
      if ((dirtyFlags & 0x18288L) != 0L) {
        // read viewModel.showWechatLogin
        j_2 viewModelShowWechatLogin = viewModel != null ? viewModel.showWechatLogin : null;
        n(9, viewModelShowWechatLogin);
        showWechatLogin = ViewDataBinding.l(viewModelShowWechatLogin != null ? (Boolean) viewModelShowWechatLogin.b : null);
        // The result is kept as a local bit: false sets 0x200000, which runs the showAccountLogin
        // read further down, and true sets 0x400000 and skips it, like a short-circuit or.
        if ((dirtyFlags & 0x18288L) != 0L) {
          if (showWechatLogin) {
            dirtyFlags |= 0x400000L;
          }
          else {
            dirtyFlags |= 0x200000L;
          }
        }
      } else {
        showWechatLogin = false;
      }
      if ((dirtyFlags & 0x18400L) != 0L) {
        // read viewModel.currentCarrierName
        j_2 viewModelCurrentCarrierName = viewModel != null ? viewModel.currentCarrierName : null;
        n(10, viewModelCurrentCarrierName);
        viewModelCurrentCarrierNameGet = viewModelCurrentCarrierName != null ? (String) viewModelCurrentCarrierName.b : null;
      } else {
        viewModelCurrentCarrierNameGet = null;
      }
      if ((dirtyFlags & 0x18800L) != 0L) {
        // read viewModel.username
        j_2 viewModelUsername = viewModel != null ? viewModel.username : null;
        n(11, viewModelUsername);
        viewModelUsernameGet = viewModelUsername != null ? (String) viewModelUsername.b : null;
      } else {
        viewModelUsernameGet = null;
      }
      if ((dirtyFlags & 0x19000L) != 0L) {
        // read viewModel.stationCode
        j_2 viewModelStationCode = viewModel != null ? viewModel.stationCode : null;
        n(12, viewModelStationCode);
        viewModelStationCodeGet = viewModelStationCode != null ? (String) viewModelStationCode.b : null;
      } else {
        viewModelStationCodeGet = null;
      }
      if ((dirtyFlags & 0x1a000L) != 0L) {
        // read viewModel.confirmText
        j_2 viewModelConfirmText = viewModel != null ? viewModel.confirmText : null;
        n(13, viewModelConfirmText);
        viewModelConfirmTextGet = viewModelConfirmText != null ? (String) viewModelConfirmText.b : null;
      } else {
        viewModelConfirmTextGet = null;
      }
      // showBack drives two views in opposite ways: when true, helpIcon is shown and clearIcon
      // becomes INVISIBLE; when false, clearIcon is VISIBLE.
      if ((dirtyFlags & 0x1c000L) != 0L) {
        // read viewModel.showBack
        j_2 viewModelShowBack = viewModel != null ? viewModel.showBack : null;
        n(14, viewModelShowBack);
        showBack = ViewDataBinding.l(viewModelShowBack != null ? (Boolean) viewModelShowBack.b : null);
        if ((dirtyFlags & 0x1c000L) != 0L) {
          if (showBack) {
            dirtyFlags |= 0x40000L;
          }
          else {
            dirtyFlags |= 0x20000L;
          }
        }
        clearIconVisibility = showBack ? View.INVISIBLE : View.VISIBLE;
      } else {
        showBack = false;
        // 0 equals View.VISIBLE, but clearIcon only receives this value when 0x1c000 matched, and
        // then the branch above set it.
        clearIconVisibility = 0;
      }
    } else {
      // No view-model value or first-pass bit is pending, so the locals take defaults; every view
      // write below uses a mask that cannot match in this case.
      showWechatLogin = false;
      showBack = false;
      viewModelConfirmTextGet = null;
      isOfflineMode = false;
      viewModelStationCodeGet = null;
      viewModelUsernameGet = null;
      viewModelCurrentCarrierNameGet = null;
      clearIconVisibility = 0;
      viewModelTitleGet = null;
      viewModelPasswordGet = null;
      viewModelPhoneNumberGet = null;
      showOfflineMode = false;
      viewModelShowPhoneLoginGetValue = null;
      viewModelShowAccountLogin = null;
      viewModelShowAccountLoginGetValue = null;
      showAccountLogin = false;
      viewModelShowPhoneLogin = null;
      showVerificationTips = false;
      showPhoneLogin = false;
    }
    boolean notPhoneVerification;
    boolean isPhoneVerification;
    // Only the first pass or bit 0x40 reads loginMode, and a new view model does not. Both
    // booleans come from one comparison with LoginMode.PhoneVerification, so exactly one is true
    // when this runs; a null loginMode or value counts as not PhoneVerification.
    if ((dirtyFlags & 0x10040L) != 0L) {
      // read LoginVM.loginMode
      j_2 loginMode = LoginVM.loginMode;
      n(6, loginMode);
      LoginMode loginModeGet = loginMode != null ? (LoginMode) loginMode.b : null;
      notPhoneVerification = loginModeGet != LoginMode.PhoneVerification;
      isPhoneVerification = loginModeGet == LoginMode.PhoneVerification;
    } else {
      isPhoneVerification = false;
      notPhoneVerification = false;
    }
    // Runs only when showWechatLogin came out false. With a null view model the field read
    // earlier, or null, is reused, and a null field falls back to the raw Boolean read earlier.
    if ((dirtyFlags & 0x200000L) != 0L) {
      if (viewModel != null) {
        // read viewModel.showAccountLogin
        viewModelShowAccountLogin = viewModel.showAccountLogin;
      }
      n(3, viewModelShowAccountLogin);
      showAccountLogin = ViewDataBinding.l(viewModelShowAccountLogin != null ? (Boolean) viewModelShowAccountLogin.b : viewModelShowAccountLoginGetValue);
    }

    boolean wechatOrAccountLogin;
    // Example: showWechatLogin false and showAccountLogin true give true and set 0x100000, so
    // showPhoneLogin is not read again; both false set 0x80000 and the block below reads it.
    if ((dirtyFlags & 0x18288L) != 0L) {
      wechatOrAccountLogin = showWechatLogin || showAccountLogin;
      if ((dirtyFlags & 0x18288L) != 0L) {
        if (wechatOrAccountLogin) {
          dirtyFlags |= 0x100000L;
        }
        else {
          dirtyFlags |= 0x80000L;
        }
      }
    } else {
      wechatOrAccountLogin = false;
    }
    // Runs only when neither wechat nor account login is shown, with the same reuse and fallback
    // rules as the showAccountLogin read above.
    if ((dirtyFlags & 0x80000L) != 0L) {
      if (viewModel != null) {
        // read viewModel.showPhoneLogin
        viewModelShowPhoneLogin = viewModel.showPhoneLogin;
      }
      n(7, viewModelShowPhoneLogin);
      showPhoneLogin = ViewDataBinding.l(viewModelShowPhoneLogin != null ? (Boolean) viewModelShowPhoneLogin.b : viewModelShowPhoneLoginGetValue);
    }

    boolean passwordGroupVisible;
    // passwordGroup is visible when any of the three login options is shown, and hidden when all
    // three are false.
    if ((dirtyFlags & 0x18288L) != 0L) {
      passwordGroupVisible = wechatOrAccountLogin || showPhoneLogin;
    } else {
      passwordGroupVisible = false;
    }

    // Listeners and text watchers are attached only in the first pass and never again. Views and
    // callbacks pair by the constructor ids, so closeButton carries id 5 and calls
    // toPhoneLoginType, and titleText carries id 7 and calls onConfirmClick.
    if ((dirtyFlags & 0x10000L) != 0L) {
      this.logoImage.setOnClickListener(this.accountLoginCallback);
      this.titleText.setOnClickListener(this.confirmCallback);
      this.closeButton.setOnClickListener(this.phoneLoginCallback);
      this.passwordToggle.setOnClickListener(this.wechatLoginCallback);
      this.rememberCheckBox.setOnClickListener(this.offlineModeCallback);
      BindingUtils.setTextWatcher(this.phoneInput, (h_2)stationCodeCallback);
      BindingUtils.setTextWatcher(this.passwordInput, (h_2)phoneNumberCallback);
      BindingUtils.setTextWatcher(this.captchaInput, (h_2)passwordCallback);
      BindingUtils.setTextWatcher(this.inviteCodeInput, (h_2)usernameCallback);
      this.helpIcon.setOnClickListener(this.backCallback);
      this.clearIcon.setOnLongClickListener(this.offlineModeLongClickListener);
    }
    if ((dirtyFlags & 0x1a000L) != 0) {
      BindingUtils.setText(this.titleText, viewModelConfirmTextGet);
    }
    if ((dirtyFlags & 0x18010L) != 0) {
      BindingAdapters.setVisible(this.rememberCheckBox, showOfflineMode);
    }
    // setChecked is called only when the box differs from isOfflineMode, so a box already in that
    // state is left untouched.
    if ((dirtyFlags & 0x18100L) != 0) {
      CompoundButton offlineModeBox = this.rememberCheckBox;
      if (offlineModeBox.isChecked() != isOfflineMode) {
        offlineModeBox.setChecked(isOfflineMode);
      }
    }
    if ((dirtyFlags & 0x19000L) != 0) {
      BindingUtils.setText(this.phoneInput, viewModelStationCodeGet);
    }
    // phoneNumber goes to two views, the editable passwordInput and phoneDisplay.
    if ((dirtyFlags & 0x18002L) != 0) {
      BindingUtils.setText(this.passwordInput, viewModelPhoneNumberGet);
      BindingUtils.setText(this.phoneDisplay, viewModelPhoneNumberGet);
    }
    if ((dirtyFlags & 0x18020L) != 0) {
      BindingUtils.setText(this.captchaInput, viewModelPasswordGet);
    }
    if ((dirtyFlags & 0x18800L) != 0) {
      BindingUtils.setText(this.inviteCodeInput, viewModelUsernameGet);
    }
    if ((dirtyFlags & 0x18008L) != 0) {
      BindingAdapters.setVisible(this.phoneGroup, showAccountLogin);
    }
    if ((dirtyFlags & 0x18288L) != 0) {
      BindingAdapters.setVisible(this.passwordGroup, passwordGroupVisible);
    }
    if ((dirtyFlags & 0x18080L) != 0) {
      BindingAdapters.setVisible(this.captchaGroup, showPhoneLogin);
    }
    // inviteCodeGroup and agreementGroup never show together after this runs, because their flags
    // are opposites.
    if ((dirtyFlags & 0x10040L) != 0) {
      BindingAdapters.setVisible(this.inviteCodeGroup, isPhoneVerification);
      BindingAdapters.setVisible(this.agreementGroup, notPhoneVerification);
    }
    // thirdPartyGroup depends only on showWechatLogin, so it uses the narrower mask 0x18200 and
    // not 0x18288.
    if ((dirtyFlags & 0x18200L) != 0) {
      BindingAdapters.setVisible(this.thirdPartyGroup, showWechatLogin);
    }
    if ((dirtyFlags & 0x1c000L) != 0) {
      BindingAdapters.setVisible(this.helpIcon, showBack);
      this.clearIcon.setVisibility(clearIconVisibility);
    }
    if ((dirtyFlags & 0x18004L) != 0) {
      BindingUtils.setText(this.submitText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x18400L) != 0) {
      BindingUtils.setText(this.sendCodeText, viewModelCurrentCarrierNameGet);
    }
    if ((dirtyFlags & 0x18001L) != 0) {
      BindingAdapters.setVisible(this.registerText, showVerificationTips);
    }
  }
  /**
   * Reports whether any dirty bit, including the first-pass bit, is still pending, reading the
   * flags under the same lock that d and the change handlers use.
   */
  @Override
  public final boolean f() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /**
   * Dispatches a change by local id 0 to 14, the same ids passed to n in d, to the handler that
   * sets that id's bit; an unknown id returns false and leaves the flags alone.
   */
  @Override
  public final boolean i(
      int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0:
        return onChangeViewModelShowVerificationTips((j_2) object, fieldId);
        case 1:
        return onChangeViewModelPhoneNumber((j_2) object, fieldId);
        case 2:
        return onChangeViewModelTitle((j_2) object, fieldId);
        case 3:
        return onChangeViewModelShowAccountLogin((j_2) object, fieldId);
        case 4:
        return onChangeViewModelShowOfflineMode((j_2) object, fieldId);
        case 5:
        return onChangeViewModelPassword((j_2) object, fieldId);
        case 6:
        return onChangeLoginMode((j_2) object, fieldId);
        case 7:
        return onChangeViewModelShowPhoneLogin((j_2) object, fieldId);
        case 8:
        return onChangeViewModelIsOfflineMode((j_2) object, fieldId);
        case 9:
        return onChangeViewModelShowWechatLogin((j_2) object, fieldId);
        case 10:
        return onChangeViewModelCurrentCarrierName((j_2) object, fieldId);
        case 11:
        return onChangeViewModelUsername((j_2) object, fieldId);
        case 12:
        return onChangeViewModelStationCode((j_2) object, fieldId);
        case 13:
        return onChangeViewModelConfirmText((j_2) object, fieldId);
        case 14:
        return onChangeViewModelShowBack((j_2) object, fieldId);
    }
    return false;
  }
  /**
   * Stores the new view model and sets 0x8000, which is in every view-model mask of d, so the next
   * pass reads all fourteen view-model values again; loginMode is not among them. The inherited
   * field a is read under the lock and called outside it, and k is called last, after the flag is
   * set.
   */
  @Override
  public final void setViewModel(@Nullable LoginVM viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8000L;
    }
    androidx.databinding.c callbacks;
    synchronized(this) {
      callbacks = a;
    }
    if (callbacks != null) {
      callbacks.b(this, 2);
    }
    k();
  }
  /**
   * Each handler here sets only its own field's bit and returns true, and does so only when
   * fieldId is 0; any other fieldId is ignored and returns false.
   */
  private boolean onChangeViewModelShowVerificationTips(j_2 viewModelShowVerificationTips, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelPhoneNumber(j_2 viewModelPhoneNumber, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelTitle(j_2 viewModelTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelShowAccountLogin(j_2 viewModelShowAccountLogin, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelShowOfflineMode(j_2 viewModelShowOfflineMode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelPassword(j_2 viewModelPassword, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x40 is tested only by mask 0x10040 in d, so a loginMode change updates inviteCodeGroup
   * and agreementGroup alone.
   */
  private boolean onChangeLoginMode(j_2 loginMode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelShowPhoneLogin(j_2 viewModelShowPhoneLogin, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelIsOfflineMode(j_2 viewModelIsOfflineMode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x200 is part of both 0x18288 and 0x18200, so this change refreshes passwordGroup and
   * thirdPartyGroup.
   */
  private boolean onChangeViewModelShowWechatLogin(j_2 viewModelShowWechatLogin, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x200L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelCurrentCarrierName(j_2 viewModelCurrentCarrierName, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x400L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelUsername(j_2 viewModelUsername, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x800L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelStationCode(j_2 viewModelStationCode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1000L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelConfirmText(j_2 viewModelConfirmText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2000L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4000 feeds mask 0x1c000, which updates helpIcon and clearIcon together.
   */
  private boolean onChangeViewModelShowBack(j_2 viewModelShowBack, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4000L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Routes a click by the id its ClickListener was built with. Each case reads the view model at
   * click time and does nothing when it is null, and an id with no case, such as 2, does nothing.
   */
  @Override
  public final void onClick(int sourceId) {
    switch(sourceId) {
      case 1: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.switchOfflineMode();
        }
        break;
      }
      // Id 3 goes to the view model's LoginState and not to the view model, so it also needs that
      // state to be non-null.
      case 3: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        if (viewModel != null) {
          // viewModel.LoginState
          ILoginState loginState = viewModel.LoginState;
          // loginState != null
          boolean loginStateJavaLangObjectNull = (loginState) != (null);
          if (loginStateJavaLangObjectNull) {

            loginState.onBackClick();
          }
        }
        break;
      }
      case 4: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.onWechatLoginClick();
        }
        break;
      }
      case 5: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.toPhoneLoginType();
        }
        break;
      }
      case 6: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.toAccountLoginType();
        }
        break;
      }
      case 7: {
        // viewModel
        LoginVM viewModel = LoginActivityBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.onConfirmClick();
        }
        break;
      }
    }
  }
}
