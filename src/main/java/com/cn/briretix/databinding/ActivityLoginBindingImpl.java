/*
 * Binds a login screen's views to a LoginVM in both directions. View-model values become texts,
 * checked state and visibility, and edits and clicks go back into the view model. Each watched
 * ObservableField owns one bit in mDirtyFlags, which its onChange method sets when it reports a
 * new value. setLoginVM sets bit 0x8000 and invalidateAll sets 0x10000, and requestRebind leads to
 * executeBindings, which takes the bits, re-reads only the matching fields and updates their
 * views. Clicks reach the two _internalCallback methods by numeric id, and four
 * InverseBindingListener fields copy typed text back into the view model.
 */
package com.cn.briretix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cn.briretix.R;
import com.cn.briretix.models.login.LoginMode;
import com.cn.briretix.models.login.LoginVM;
import com.cn.briretix.utils.MvvmBindUtils;

/**
 * Implements both callback listener interfaces so that the click and long-click listener objects
 * built in the constructor can call back into this binding with their numeric ids.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.cn.briretix.generated.callback.OnClickListener.Listener, com.cn.briretix.generated.callback.OnLongClickListener.Listener {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding expression to its slot (22
     * to 36) in the array that mapBindings fills. Slots 0 to 21 belong to views found through
     * their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_company, 22);
        sViewsWithIds.put(R.id.img_user, 23);
        sViewsWithIds.put(R.id.img_phone, 24);
        sViewsWithIds.put(R.id.img_pwd, 25);
        sViewsWithIds.put(R.id.tv_copyright, 26);
        sViewsWithIds.put(R.id.tv_other_login, 27);
        sViewsWithIds.put(R.id.tv_wechat_login, 28);
        sViewsWithIds.put(R.id.tv_phone_number_login, 29);
        sViewsWithIds.put(R.id.tv_account_login, 30);
        sViewsWithIds.put(R.id.line_other_login_left, 31);
        sViewsWithIds.put(R.id.line_other_login_right, 32);
        sViewsWithIds.put(R.id.line_company, 33);
        sViewsWithIds.put(R.id.line_user, 34);
        sViewsWithIds.put(R.id.line_phone, 35);
        sViewsWithIds.put(R.id.line_pwd, 36);
    }
    /**
     * Listener fields are numbered by name, not by the id they carry; the constructor's arguments
     * decide the sourceId each one sends (for example mCallback9 sends 5, mCallback11 sends 7).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    // Property setters
    @Override
    public void setLoginVM(@Nullable com.cn.briretix.models.login.LoginVM value) {
        // Replacing the view model marks bit 0x8000. Every per-field mask in executeBindings
        // includes 0x8000, so each field is re-read from the new instance, except loginMode, which
        // is not tied to the instance.
        this.mLoginVM = value;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Reports the change under variable id 2, the same id setVariable accepts, so anything
        // observing this binding's properties sees the new view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The 37 passed to mapBindings is the size of the view array, one slot per bound or
     * id-carrying view, indexed 0 to 36.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the views found by mapBindings and hands each to the superclass field of its type
     * by slot index; a slot holding the wrong view type would fail at these casts.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of local observable slots, ids 0 to 14, matching the cases in
        // onFieldChange and the first argument of each updateRegistration call.
        super(bindingComponent, root, 15
            , (android.widget.ImageView) bindings[6]
            , (com.cn.brisarex.widget.CustomTextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cn.brisarex.edittext.FileterEdittext) bindings[11]
            , (com.cn.brisarex.edittext.FileterEdittext) bindings[13]
            , (com.cn.brisarex.edittext.FileterEdittext) bindings[14]
            , (com.cn.brisarex.edittext.FileterEdittext) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[34]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            );
        // Clears the tag each bound view carried so mapBindings could find it, leaving the views'
        // tags free for other uses.
        this.btnAccountLogin.setTag(null);
        this.btnConfirm.setTag(null);
        this.btnPhoneNumberLogin.setTag(null);
        this.btnWechatLogin.setTag(null);
        this.cbOfflineMode.setTag(null);
        this.contentLayout.setTag(null);
        this.etCompany.setTag(null);
        this.etPhone.setTag(null);
        this.etPwd.setTag(null);
        this.etUser.setTag(null);
        this.groupAccountLogin.setTag(null);
        this.groupOtherLogin.setTag(null);
        this.groupPhoneLogin.setTag(null);
        this.groupPhoneVerification.setTag(null);
        this.groupPwd.setTag(null);
        this.groupWechatLogin.setTag(null);
        this.imgCancelBind.setTag(null);
        this.loginLogo.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVerificationCarrier.setTag(null);
        this.tvVerificationPhone.setTag(null);
        this.tvVerificationTips.setTag(null);
        // Tags the root so the binding can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.cn.briretix.generated.callback.OnClickListener(this, 5);
        // Each id given here is the sourceId that _internalCallbackOnClick or
        // _internalCallbackOnLongClick switches on: 1 offline checkbox, 2 logo long click, 3
        // cancel image, 4 wechat, 5 phone number, 6 account, 7 confirm.
        mCallback8 = new com.cn.briretix.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.cn.briretix.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.cn.briretix.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.cn.briretix.generated.callback.OnLongClickListener(this, 2);
        mCallback5 = new com.cn.briretix.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.cn.briretix.generated.callback.OnClickListener(this, 6);
        // Runs last so that every listener field already exists when the first binding pass
        // attaches it to its view.
        invalidateAll();
    }

    /**
     * Requests a full first-time binding, in which every view is refreshed and the one-time
     * listeners are attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10000 is contained in every mask
                // executeBindings tests, so no other pending bit needs to survive.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, from any change or setter until
     * executeBindings has consumed the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 2 so the caller can tell that this layout has no such
     * variable. A non-null value that is not a LoginVM fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setLoginVM((com.cn.briretix.models.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * localFieldId is the slot given to updateRegistration for that field, so each case routes to
     * the handler that knows its dirty bit. Unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginVMShowVerificationTips((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginVMPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoginVMShowAccountLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLoginVMShowOfflineMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLoginVMPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeLoginVMLoginMode((androidx.databinding.ObservableField<com.cn.briretix.models.login.LoginMode>) object, fieldId);
            case 7 :
                return onChangeLoginVMShowPhoneLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeLoginVMIsOfflineMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeLoginVMShowWechatLogin((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeLoginVMCurrentCarrierName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeLoginVMUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeLoginVMStationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeLoginVMConfirmText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeLoginVMShowBack((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports a new value with field id 0; that marks bit 0x1, which
     * executeBindings reads under mask 0x18001 to show or hide tvVerificationTips.
     */
    private boolean onChangeLoginVMShowVerificationTips(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowVerificationTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2 on a new phone number; executeBindings then refreshes etPhone and
     * tvVerificationPhone together under mask 0x18002.
     */
    private boolean onChangeLoginVMPhoneNumber(androidx.databinding.ObservableField<java.lang.String> LoginVMPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 so the next pass re-reads title into tvTitle.
     */
    private boolean onChangeLoginVMTitle(androidx.databinding.ObservableField<java.lang.String> LoginVMTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8. Besides groupAccountLogin's visibility, this bit is part of mask 0x18288, so
     * it also recomputes whether the other-login group shows.
     */
    private boolean onChangeLoginVMShowAccountLogin(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowAccountLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10 so the next pass updates whether the offline checkbox is visible.
     */
    private boolean onChangeLoginVMShowOfflineMode(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowOfflineMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x20 so the next pass writes the stored password into etPwd.
     */
    private boolean onChangeLoginVMPassword(androidx.databinding.ObservableField<java.lang.String> LoginVMPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40, the only bit that drives the loginMode block, which swaps
     * groupPhoneVerification and groupPwd.
     */
    private boolean onChangeLoginVMLoginMode(androidx.databinding.ObservableField<com.cn.briretix.models.login.LoginMode> LoginVMLoginMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x80, which is part of mask 0x18288, so a change to phone login also recomputes
     * the other-login group's visibility.
     */
    private boolean onChangeLoginVMShowPhoneLogin(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowPhoneLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x100 so the next pass resets the checkbox's checked state from isOfflineMode.
     */
    private boolean onChangeLoginVMIsOfflineMode(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMIsOfflineMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x200, the wechat member of mask 0x18288, which controls both groupWechatLogin and
     * the other-login group.
     */
    private boolean onChangeLoginVMShowWechatLogin(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowWechatLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x400 so the next pass writes the carrier name into tvVerificationCarrier.
     */
    private boolean onChangeLoginVMCurrentCarrierName(androidx.databinding.ObservableField<java.lang.String> LoginVMCurrentCarrierName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x800 so the next pass writes username into etUser.
     */
    private boolean onChangeLoginVMUsername(androidx.databinding.ObservableField<java.lang.String> LoginVMUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x1000 so the next pass writes stationCode into etCompany.
     */
    private boolean onChangeLoginVMStationCode(androidx.databinding.ObservableField<java.lang.String> LoginVMStationCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2000 so the next pass writes confirmText onto btnConfirm.
     */
    private boolean onChangeLoginVMConfirmText(androidx.databinding.ObservableField<java.lang.String> LoginVMConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4000, which toggles both imgCancelBind and loginLogo under mask 0x1c000.
     */
    private boolean onChangeLoginVMShowBack(androidx.databinding.ObservableField<java.lang.Boolean> LoginVMShowBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only the view-model fields whose bits are set, re-subscribes to each field it reads,
     * and then writes to the views. Bits 0x1 to 0x4000 stand for the fields, 0x8000 for a new view
     * model and 0x10000 for a full pass. Higher bits are added only to the local copy, to pass
     * branch results down to later steps.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives while views are being
        // updated sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on one read of mLoginVM so that a concurrent setLoginVM cannot switch instances
        // halfway through this pass.
        com.cn.briretix.models.login.LoginVM loginVM = mLoginVM;
        boolean loginVMShowVerificationTipsSafeUnbox = false;
        java.lang.String loginVMPhoneNumberGet = null;
        java.lang.String loginVMTitleGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowAccountLogin = null;
        java.lang.Boolean loginVMShowAccountLoginGet = null;
        boolean loginVMShowAccountLoginSafeUnbox = false;
        boolean loginVMShowOfflineModeSafeUnbox = false;
        java.lang.String loginVMPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowPhoneLogin = null;
        java.lang.Boolean loginVMShowPhoneLoginGet = null;
        boolean loginVMShowPhoneLoginSafeUnbox = false;
        boolean loginVMIsOfflineModeSafeUnbox = false;
        boolean loginVMShowWechatLoginSafeUnbox = false;
        java.lang.String loginVMCurrentCarrierNameGet = null;
        java.lang.String loginVMUsernameGet = null;
        java.lang.String loginVMStationCodeGet = null;
        java.lang.String loginVMConfirmTextGet = null;
        boolean loginVMShowBackSafeUnbox = false;
        int loginLogoVisibility = 0;
        boolean loginModeIsPhoneVerification = false;
        boolean loginModeIsNotPhoneVerification = false;
        boolean showWechatOrAccountLogin = false;
        boolean showOtherLogin = false;

        // 0x1ffbf covers bits 0x1 to 0x10000 except 0x40. loginMode is left out because its block
        // below does not depend on the bound instance.
        if ((dirtyFlags & 0x1ffbfL) != 0) {

                // Each field block uses its own bit plus 0x18000, so it runs when that field
                // changed, the view model was replaced, or a full pass was requested.
                if ((dirtyFlags & 0x18001L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowVerificationTips = null;
                        if (loginVM != null) {
                            // read loginVM.showVerificationTips
                            loginVMShowVerificationTips = loginVM.showVerificationTips;
                        }
                        // Moves slot 0's listener to the current field, or drops it when the view
                        // model is null, so later changes to the old field no longer mark this
                        // binding dirty.
                        updateRegistration(0, loginVMShowVerificationTips);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showVerificationTips.get())
                        loginVMShowVerificationTipsSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowVerificationTips != null ? loginVMShowVerificationTips.get() : null);
                }
                if ((dirtyFlags & 0x18002L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMPhoneNumber = null;
                        if (loginVM != null) {
                            // read loginVM.phoneNumber
                            loginVMPhoneNumber = loginVM.phoneNumber;
                        }
                        updateRegistration(1, loginVMPhoneNumber);

                        if (loginVMPhoneNumber != null) {
                            // read loginVM.phoneNumber.get()
                            loginVMPhoneNumberGet = loginVMPhoneNumber.get();
                        }
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMTitle = null;
                        if (loginVM != null) {
                            // read loginVM.title
                            loginVMTitle = loginVM.title;
                        }
                        updateRegistration(2, loginVMTitle);

                        if (loginVMTitle != null) {
                            // read loginVM.title.get()
                            loginVMTitleGet = loginVMTitle.get();
                        }
                }
                // The field and its value are held in variables declared at the top because the
                // 0x200000 block below may need them again in the same pass.
                if ((dirtyFlags & 0x18008L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.showAccountLogin
                            loginVMShowAccountLogin = loginVM.showAccountLogin;
                        }
                        updateRegistration(3, loginVMShowAccountLogin);

                        if (loginVMShowAccountLogin != null) {
                            // read loginVM.showAccountLogin.get()
                            loginVMShowAccountLoginGet = loginVMShowAccountLogin.get();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showAccountLogin.get())
                        loginVMShowAccountLoginSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowAccountLoginGet);
                }
                if ((dirtyFlags & 0x18010L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowOfflineMode = null;
                        if (loginVM != null) {
                            // read loginVM.showOfflineMode
                            loginVMShowOfflineMode = loginVM.showOfflineMode;
                        }
                        updateRegistration(4, loginVMShowOfflineMode);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showOfflineMode.get())
                        loginVMShowOfflineModeSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowOfflineMode != null ? loginVMShowOfflineMode.get() : null);
                }
                if ((dirtyFlags & 0x18020L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMPassword = null;
                        if (loginVM != null) {
                            // read loginVM.password
                            loginVMPassword = loginVM.password;
                        }
                        updateRegistration(5, loginVMPassword);

                        if (loginVMPassword != null) {
                            // read loginVM.password.get()
                            loginVMPasswordGet = loginVMPassword.get();
                        }
                }
                if ((dirtyFlags & 0x18080L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.showPhoneLogin
                            loginVMShowPhoneLogin = loginVM.showPhoneLogin;
                        }
                        updateRegistration(7, loginVMShowPhoneLogin);

                        if (loginVMShowPhoneLogin != null) {
                            // read loginVM.showPhoneLogin.get()
                            loginVMShowPhoneLoginGet = loginVMShowPhoneLogin.get();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showPhoneLogin.get())
                        loginVMShowPhoneLoginSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowPhoneLoginGet);
                }
                if ((dirtyFlags & 0x18100L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Boolean> loginVMIsOfflineMode = null;
                        if (loginVM != null) {
                            // read loginVM.isOfflineMode
                            loginVMIsOfflineMode = loginVM.isOfflineMode;
                        }
                        updateRegistration(8, loginVMIsOfflineMode);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.isOfflineMode.get())
                        loginVMIsOfflineModeSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMIsOfflineMode != null ? loginVMIsOfflineMode.get() : null);
                }
                // Runs for any change among wechat, account or phone login (mask 0x18288), because
                // all three feed the other-login group's visibility, not just groupWechatLogin.
                if ((dirtyFlags & 0x18288L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowWechatLogin = null;
                        if (loginVM != null) {
                            // read loginVM.showWechatLogin
                            loginVMShowWechatLogin = loginVM.showWechatLogin;
                        }
                        updateRegistration(9, loginVMShowWechatLogin);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showWechatLogin.get())
                        loginVMShowWechatLoginSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowWechatLogin != null ? loginVMShowWechatLogin.get() : null);
                    // Records the wechat result as a branch bit on the local copy: 0x400000 if
                    // true, 0x200000 if false. Only 0x200000 leads to reading showAccountLogin
                    // below.
                    if((dirtyFlags & 0x18288L) != 0) {
                        if(loginVMShowWechatLoginSafeUnbox) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x18400L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMCurrentCarrierName = null;
                        if (loginVM != null) {
                            // read loginVM.currentCarrierName
                            loginVMCurrentCarrierName = loginVM.currentCarrierName;
                        }
                        updateRegistration(10, loginVMCurrentCarrierName);

                        if (loginVMCurrentCarrierName != null) {
                            // read loginVM.currentCarrierName.get()
                            loginVMCurrentCarrierNameGet = loginVMCurrentCarrierName.get();
                        }
                }
                if ((dirtyFlags & 0x18800L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMUsername = null;
                        if (loginVM != null) {
                            // read loginVM.username
                            loginVMUsername = loginVM.username;
                        }
                        updateRegistration(11, loginVMUsername);

                        if (loginVMUsername != null) {
                            // read loginVM.username.get()
                            loginVMUsernameGet = loginVMUsername.get();
                        }
                }
                if ((dirtyFlags & 0x19000L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMStationCode = null;
                        if (loginVM != null) {
                            // read loginVM.stationCode
                            loginVMStationCode = loginVM.stationCode;
                        }
                        updateRegistration(12, loginVMStationCode);

                        if (loginVMStationCode != null) {
                            // read loginVM.stationCode.get()
                            loginVMStationCodeGet = loginVMStationCode.get();
                        }
                }
                if ((dirtyFlags & 0x1a000L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> loginVMConfirmText = null;
                        if (loginVM != null) {
                            // read loginVM.confirmText
                            loginVMConfirmText = loginVM.confirmText;
                        }
                        updateRegistration(13, loginVMConfirmText);

                        if (loginVMConfirmText != null) {
                            // read loginVM.confirmText.get()
                            loginVMConfirmTextGet = loginVMConfirmText.get();
                        }
                }
                // showBack drives two views in opposite ways: imgCancelBind is shown and loginLogo
                // made INVISIBLE when true, and the reverse when false.
                if ((dirtyFlags & 0x1c000L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Boolean> loginVMShowBack = null;
                        if (loginVM != null) {
                            // read loginVM.showBack
                            loginVMShowBack = loginVM.showBack;
                        }
                        updateRegistration(14, loginVMShowBack);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showBack.get())
                        loginVMShowBackSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowBack != null ? loginVMShowBack.get() : null);
                    if((dirtyFlags & 0x1c000L) != 0) {
                        if(loginVMShowBackSafeUnbox) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showBack.get()) ? View.INVISIBLE : View.VISIBLE
                        loginLogoVisibility = (loginVMShowBackSafeUnbox) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                }
        }
        // Mask 0x10040 omits 0x8000, so replacing the view model alone does not refresh the two
        // mode groups; only a loginMode change or a full pass does.
        if ((dirtyFlags & 0x10040L) != 0) {
            // loginMode is read from the class, not from the bound instance
            androidx.databinding.ObservableField<com.cn.briretix.models.login.LoginMode> loginVMLoginMode = com.cn.briretix.models.login.LoginVM.loginMode;
            // Registers slot 6 on the class-level field, so a loginMode change marks this binding
            // dirty whichever instance is bound.
            updateRegistration(6, loginVMLoginMode);

            com.cn.briretix.models.login.LoginMode loginVMLoginModeGet = null;
            // A null mode compares as not PhoneVerification, so groupPwd is shown and
            // groupPhoneVerification hidden; exactly one of the two flags is true.
            if (loginVMLoginMode != null) {
                // read LoginVM.loginMode.get()
                loginVMLoginModeGet = loginVMLoginMode.get();
            }
            // read LoginVM.loginMode.get() != LoginMode.PhoneVerification
            loginModeIsNotPhoneVerification = (loginVMLoginModeGet) != (LoginMode.PhoneVerification);
            // read LoginVM.loginMode.get() == LoginMode.PhoneVerification
            loginModeIsPhoneVerification = (loginVMLoginModeGet) == (LoginMode.PhoneVerification);
        }
        // batch finished
        if ((dirtyFlags & 0x200000L) != 0) {

                    // Reached only when wechat login is false (bit 0x200000), so showAccountLogin
                    // is read just when it can decide the result, as a short-circuited OR.
                    if (loginVM != null) {
                        // read loginVM.showAccountLogin
                        loginVMShowAccountLogin = loginVM.showAccountLogin;
                    }
                updateRegistration(3, loginVMShowAccountLogin);

                if (loginVMShowAccountLogin != null) {
                    // read loginVM.showAccountLogin.get()
                    loginVMShowAccountLoginGet = loginVMShowAccountLogin.get();
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showAccountLogin.get())
                    loginVMShowAccountLoginSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowAccountLoginGet);
        }
        // With wechat false and account false the result is false; with wechat true it is true
        // without using the account value.
        if ((dirtyFlags & 0x18288L) != 0) {

                // read showWechatLogin || showAccountLogin
                showWechatOrAccountLogin = (loginVMShowWechatLoginSafeUnbox) ? (true) : (loginVMShowAccountLoginSafeUnbox);
                // Passes the OR's result down: false sets 0x80000, which makes the next block read
                // showPhoneLogin; true sets 0x100000, and phone login is then not needed.
                if((dirtyFlags & 0x18288L) != 0) {
                    if(showWechatOrAccountLogin) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
        }
        // Evaluates showPhoneLogin only when wechat and account login are both false, completing
        // the three-way OR.
        if ((dirtyFlags & 0x80000L) != 0) {

                    if (loginVM != null) {
                        // read loginVM.showPhoneLogin
                        loginVMShowPhoneLogin = loginVM.showPhoneLogin;
                    }
                updateRegistration(7, loginVMShowPhoneLogin);

                if (loginVMShowPhoneLogin != null) {
                    // read loginVM.showPhoneLogin.get()
                    loginVMShowPhoneLoginGet = loginVMShowPhoneLogin.get();
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(loginVM.showPhoneLogin.get())
                    loginVMShowPhoneLoginSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowPhoneLoginGet);
        }

        // Example: wechat false, account false, phone true gives 0x200000, then 0x80000, then
        // showOtherLogin true, so groupOtherLogin is shown; any single true input makes it true.
        if ((0x18288L & dirtyFlags) != 0) {

                // read showWechatLogin || showAccountLogin || showPhoneLogin
                showOtherLogin = (showWechatOrAccountLogin) ? (true) : (loginVMShowPhoneLoginSafeUnbox);
        }
        // Attaches click, long-click and text listeners only on a full pass. They reach the view
        // model through mLoginVM when fired, so they need no re-attaching after setLoginVM.
        if (((dirtyFlags & 0x10000L) != 0)) {
                this.btnAccountLogin.setOnClickListener(mCallback10);
                this.btnConfirm.setOnClickListener(mCallback11);
                this.btnPhoneNumberLogin.setOnClickListener(mCallback9);
                this.btnWechatLogin.setOnClickListener(mCallback8);
                this.cbOfflineMode.setOnClickListener(mCallback5);
                // Attaches the after-change listener that sends etCompany edits back to
                // stationCode. The before and on-change hooks are passed as null and stay unused.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCompany, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCompanyandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUser, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserandroidTextAttrChanged);
                this.imgCancelBind.setOnClickListener(mCallback7);
                this.loginLogo.setOnLongClickListener(mCallback6);
        }
        // The view-model text is written only if it differs from what the view shows, which stops
        // an inverse-listener write from setting the same text again.
        if (((dirtyFlags & 0x1a000L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnConfirm, loginVMConfirmTextGet);
        }
        // Toggles the checkbox's visibility from showOfflineMode; its checked state is set
        // separately below.
        if (((dirtyFlags & 0x18010L) != 0)) {
                MvvmBindUtils.setVisible(this.cbOfflineMode, loginVMShowOfflineModeSafeUnbox);
        }
        // Sets checked from isOfflineMode. A tap is not written back through a binding; it calls
        // switchOfflineMode, whose change comes back here on the next pass.
        if (((dirtyFlags & 0x18100L) != 0)) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbOfflineMode, loginVMIsOfflineModeSafeUnbox);
        }
        // The company field shows stationCode; edits go back through
        // etCompanyandroidTextAttrChanged.
        if (((dirtyFlags & 0x19000L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCompany, loginVMStationCodeGet);
        }
        // One phone number feeds both the editable field and the read-only verification label, so
        // they always show the same value.
        if (((dirtyFlags & 0x18002L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, loginVMPhoneNumberGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVerificationPhone, loginVMPhoneNumberGet);
        }
        if (((dirtyFlags & 0x18020L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, loginVMPasswordGet);
        }
        if (((dirtyFlags & 0x18800L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUser, loginVMUsernameGet);
        }
        // Uses the account flag read earlier in this pass, either in its own block or in the
        // 0x200000 block.
        if (((dirtyFlags & 0x18008L) != 0)) {
                MvvmBindUtils.setVisible(this.groupAccountLogin, loginVMShowAccountLoginSafeUnbox);
        }
        // Uses the OR of wechat, account and phone login computed above, so the group stays
        // visible while any of them is on.
        if (((dirtyFlags & 0x18288L) != 0)) {
                MvvmBindUtils.setVisible(this.groupOtherLogin, showOtherLogin);
        }
        if (((dirtyFlags & 0x18080L) != 0)) {
                MvvmBindUtils.setVisible(this.groupPhoneLogin, loginVMShowPhoneLoginSafeUnbox);
        }
        // Shows exactly one of the verification and password groups, according to the comparisons
        // made in the loginMode block.
        if (((dirtyFlags & 0x10040L) != 0)) {
                MvvmBindUtils.setVisible(this.groupPhoneVerification, loginModeIsPhoneVerification);
                MvvmBindUtils.setVisible(this.groupPwd, loginModeIsNotPhoneVerification);
        }
        // Checks only wechat's own bit with 0x18000, though the value was read under the wider
        // mask 0x18288, so it is always available here.
        if (((dirtyFlags & 0x18200L) != 0)) {
                MvvmBindUtils.setVisible(this.groupWechatLogin, loginVMShowWechatLoginSafeUnbox);
        }
        // Uses INVISIBLE rather than GONE for the logo, so it keeps its space in the layout while
        // hidden.
        if (((dirtyFlags & 0x1c000L) != 0)) {
                MvvmBindUtils.setVisible(this.imgCancelBind, loginVMShowBackSafeUnbox);
                this.loginLogo.setVisibility(loginLogoVisibility);
        }
        // A null view model or null title writes null, which clears the title text.
        if (((dirtyFlags & 0x18004L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, loginVMTitleGet);
        }
        // Shows the carrier name that goes with the phone verification screen.
        if (((dirtyFlags & 0x18400L) != 0)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVerificationCarrier, loginVMCurrentCarrierNameGet);
        }
        // Hidden whenever the flag is false or unset, since unboxing turns null into false.
        if (((dirtyFlags & 0x18001L) != 0)) {
                MvvmBindUtils.setVisible(this.tvVerificationTips, loginVMShowVerificationTipsSafeUnbox);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginVM
        com.cn.briretix.models.login.LoginVM loginVM = mLoginVM;
        // loginVM.LoginState != null
        boolean loginVMLoginStateJavaLangObjectNull = false;
        // loginVM != null
        boolean loginVMJavaLangObjectNull = false;
        // loginVM.LoginState
        com.cn.briretix.models.login.ILoginState loginVMLoginState = null;

        // sourceId is the id given when each listener was built in the constructor. Id 2 has no
        // case here because it is used only by the long-click listener.
        switch(sourceId) {
            // A tap on the offline checkbox asks the view model to toggle; with no view model
            // bound the tap does nothing.
            case 1: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    loginVM.switchOfflineMode();
                }
                break;
            }
            // Reaches the back action through LoginState, and checks both the view model and its
            // LoginState for null before calling.
            case 3: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    // loginVM.LoginState
                    loginVMLoginState = loginVM.LoginState;
                    // loginVM.LoginState != null
                    loginVMLoginStateJavaLangObjectNull = (loginVMLoginState) != (null);

                    if (loginVMLoginStateJavaLangObjectNull) {

                        loginVMLoginState.onBackClick();
                    }
                }
                break;
            }
            // The wechat button's tap goes to the view model; a null view model ignores it.
            case 4: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    loginVM.onWechatLoginClick();
                }
                break;
            }
            // Switches the screen to phone-number login; any visibility change returns through the
            // view model's observable flags.
            case 5: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    loginVM.toPhoneLoginType();
                }
                break;
            }
            // Switches the screen to account login.
            case 6: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    loginVM.toAccountLoginType();
                }
                break;
            }
            // The confirm button, whose label comes from confirmText, submits through
            // onConfirmClick.
            case 7: {
                // loginVM != null
                loginVMJavaLangObjectNull = (loginVM) != (null);
                if (loginVMJavaLangObjectNull) {

                    loginVM.onConfirmClick();
                }
                break;
            }
        }
    }
    /**
     * Ignores sourceId because the logo's long-click listener (id 2) is the only one that calls
     * this method.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginVM
        com.cn.briretix.models.login.LoginVM loginVM = mLoginVM;
        // loginVM != null
        boolean loginVMJavaLangObjectNull = false;
        // loginVM.onLogoClick()
        boolean loginVMOnLogoClickResult = false;

        // Returns the view model's result so it decides whether the long press is consumed.
        loginVMJavaLangObjectNull = (loginVM) != (null);
        if (loginVMJavaLangObjectNull) {

            loginVMOnLogoClickResult = loginVM.onLogoClick();
            return loginVMOnLogoClickResult;
        }
        // With no view model bound, reports the long press as not handled, so Android treats it as
        // unconsumed.
        return false;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etCompanyandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after etCompany's text changes, reads it as a String and stores it in stationCode.
        // The edit is dropped when the view model or its field is null.
        @Override
        public void onChange() {
            // Inverse of loginVM.stationCode.get()
            //         is loginVM.stationCode.set((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(etCompany);
            // localize variables for thread safety
            // loginVM
            LoginVM loginVM = mLoginVM;
            // loginVM.stationCode != null
            boolean loginVMStationCodeJavaLangObjectNull = false;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.stationCode
            androidx.databinding.ObservableField<java.lang.String> loginVMStationCode = null;

            // Reads mLoginVM once so the null check and the write below use the same instance.
            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                loginVMStationCode = loginVM.stationCode;

                loginVMStationCodeJavaLangObjectNull = (loginVMStationCode) != (null);
                if (loginVMStationCodeJavaLangObjectNull) {

                    // Setting the field marks bit 0x1000. The pass it triggers writes the same
                    // text back to etCompany, which the unchanged-text check skips.
                    loginVM.stationCode.set(((String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Copies etPhone's text into phoneNumber, which marks bit 0x2; the next pass then updates
     * tvVerificationPhone to match what was typed.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.phoneNumber.get()
            //         is loginVM.phoneNumber.set((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // loginVM.phoneNumber != null
            boolean loginVMPhoneNumberJavaLangObjectNull = false;
            // loginVM.phoneNumber
            androidx.databinding.ObservableField<java.lang.String> loginVMPhoneNumber = null;
            // loginVM
            LoginVM loginVM = mLoginVM;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;

            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                loginVMPhoneNumber = loginVM.phoneNumber;

                loginVMPhoneNumberJavaLangObjectNull = (loginVMPhoneNumber) != (null);
                if (loginVMPhoneNumberJavaLangObjectNull) {

                    loginVM.phoneNumber.set(((String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Copies etPwd's text into password when both the view model and the field exist; otherwise
     * the edit is not stored.
     */
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.password.get()
            //         is loginVM.password.set((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // loginVM.password
            androidx.databinding.ObservableField<java.lang.String> loginVMPassword = null;
            // loginVM
            LoginVM loginVM = mLoginVM;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.password != null
            boolean loginVMPasswordJavaLangObjectNull = false;

            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                loginVMPassword = loginVM.password;

                loginVMPasswordJavaLangObjectNull = (loginVMPassword) != (null);
                if (loginVMPasswordJavaLangObjectNull) {

                    loginVM.password.set(((String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Copies etUser's text into username. The resulting pass finds etUser already showing that
     * text and leaves it alone.
     */
    private InverseBindingListener etUserandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.username.get()
            //         is loginVM.username.set((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(etUser);
            // localize variables for thread safety
            // loginVM
            LoginVM loginVM = mLoginVM;
            // loginVM.username
            androidx.databinding.ObservableField<java.lang.String> loginVMUsername = null;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.username != null
            boolean loginVMUsernameJavaLangObjectNull = false;

            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                loginVMUsername = loginVM.username;

                loginVMUsernameJavaLangObjectNull = (loginVMUsername) != (null);
                if (loginVMUsernameJavaLangObjectNull) {

                    loginVM.username.set(((String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
