/*
 * Binds the start-patrol screen's views to a StartPatrolActivityVM. Ten ObservableFields on the
 * view model drive view visibility, text and background, and four clickable layouts send taps back
 * to the view model. A change to a field reaches onFieldChange, which sets that field's bit in
 * mDirtyFlags; setVM sets bit 10 and invalidateAll sets bit 11. The next executeBindings copies
 * and clears those bits under the lock, re-reads only the fields whose bit (or the VM or all bit)
 * is set, re-registers listeners on them, and writes the results to the views. Click callbacks
 * created in the constructor carry ids 1 to 4, and _internalCallbackOnClick maps each id to a view
 * model action.
 */
package com.cn.briretix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.briretix.R;

/**
 * Implements the callback Listener so that the four OnClickListener objects created in the
 * constructor hand every click back to _internalCallbackOnClick with their own numeric id.
 */
public class ActivityStartPatrolBindingImpl extends ActivityStartPatrolBinding implements com.cn.briretix.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * sub-bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 14 to 27 for views that are looked up by id. Slots 0 to 13
     * hold the views that carry binding expressions, and the constructor clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number put here must match the index the private constructor reads from
        // bindings. For example, slot 20 becomes the MyViewPager and slot 14 the DefaultTitleBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.default_title_bar, 14);
        sViewsWithIds.put(R.id.lineTitleBarBottom, 15);
        sViewsWithIds.put(R.id.layoutTab, 16);
        sViewsWithIds.put(R.id.tabPlans, 17);
        sViewsWithIds.put(R.id.tabRecords, 18);
        sViewsWithIds.put(R.id.tvTabRecords, 19);
        sViewsWithIds.put(R.id.fragmentPager, 20);
        sViewsWithIds.put(R.id.imgUnableToPatrolWarning, 21);
        sViewsWithIds.put(R.id.imgUnableToPatrolWarningJump, 22);
        sViewsWithIds.put(R.id.lineButtonsTop, 23);
        sViewsWithIds.put(R.id.layoutButtons, 24);
        sViewsWithIds.put(R.id.tvNfc, 25);
        sViewsWithIds.put(R.id.tvBle, 26);
        sViewsWithIds.put(R.id.tvScan, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The TextView in slot 1. executeBindings sets its text to the records count and shows it only
     * when the count is positive.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The four click callbacks are created once in the constructor and never replaced. The ids map
     * as follows: 1 is the unable-to-patrol warning, 2 is NFC, 3 is BLE and 4 is QR code scanning.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view tree and fills an array of 28 slots, 0 through 27, using the
     * tagged views and sViewsWithIds.
     */
    public ActivityStartPatrolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed to the superclass is the number of observable field slots, matching
     * localFieldId 0 to 9 in onFieldChange and in the updateRegistration calls.
     */
    private ActivityStartPatrolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.cn.briretix.widget.DefaultTitleBar) bindings[14]
            , (com.cn.brisarex.widget.MyViewPager) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on the views that had binding expressions, so those tags are not taken
        // for data later.
        this.imgBleOff.setTag(null);
        this.imgBleOn.setTag(null);
        this.imgNfcOff.setTag(null);
        this.imgNfcOn.setTag(null);
        this.imgScanOff.setTag(null);
        this.imgScanOn.setTag(null);
        this.layoutBle.setTag(null);
        this.layoutNfc.setTag(null);
        this.layoutScan.setTag(null);
        this.layoutUnableToPatrolWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvReadCardToast.setTag(null);
        this.tvUnableToPatrolText.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.cn.briretix.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.cn.briretix.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.cn.briretix.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.cn.briretix.generated.callback.OnClickListener(this, 3);
        // Queues a first full bind. Without it the click listeners would never be attached and the
        // views would keep their layout defaults until some field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x800 is contained in every mask that
                // executeBindings tests (0xc01, 0xd00, 0xe00 and the others), so this single bit
                // alone makes every block run.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the VM bit 0x400 or the all bit 0x800, means a pending rebind.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the only one this layout declares. Any other id returns false so the
        // caller can tell the variable was not applied.
        boolean variableSet = true;
        if (1 == variableId) {
            // The cast throws ClassCastException if the object for id 1 is not a
            // StartPatrolActivityVM. A null value passes through and unbinds the fields.
            setVM((com.cn.briretix.models.startPatrol.StartPatrolActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVM(@Nullable com.cn.briretix.models.startPatrol.StartPatrolActivityVM VM) {
        // The field is stored before the dirty bit is set, so a rebind triggered by another thread
        // already sees the new view model.
        this.mVM = VM;
        synchronized(this) {
            // Bit 0x400 is part of every 0xc.. mask in executeBindings, so replacing the VM
            // re-reads all ten fields and moves their listener registrations to the new VM's
            // fields.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that property id 1 (the VM variable) changed, then
        // queues the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each slot casts
        // the object back to its ObservableField type and sets that field's dirty bit. For
        // example, slot 3 is recordsCount and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeVMShowBLE((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVMShowNFC((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVMShowQrCode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVMRecordsCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVMUnablePatrolWarningText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVMUnablePatrolWarningVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVMReadCardPromptColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVMReadCardPromptText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVMCurrentScanType((androidx.databinding.ObservableField<com.cn.briretix.common.PatrolScanType>) object, fieldId);
            case 9 :
                return onChangeVMReadCardPromptVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, meaning no rebind is needed.
        return false;
    }
    private boolean onChangeVMShowBLE(androidx.databinding.ObservableField<java.lang.Boolean> VMShowBLE, int fieldId) {
        // fieldId 0 signals a change of the whole field value, which is how an ObservableField
        // reports set(). Any other fieldId is ignored and returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is picked up only by the 0xc01 mask, so only layoutBle's visibility
                    // is recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMShowNFC(androidx.databinding.ObservableField<java.lang.Boolean> VMShowNFC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is matched only by the 0xc02 mask and refreshes layoutNfc's
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMShowQrCode(androidx.databinding.ObservableField<java.lang.Boolean> VMShowQrCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is matched only by 0xc04 and refreshes layoutScan's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMRecordsCount(androidx.databinding.ObservableField<java.lang.Integer> VMRecordsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 is matched by 0xc08, which updates both the visibility and the text
                    // of mboundView1.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMUnablePatrolWarningText(androidx.databinding.ObservableField<java.lang.String> VMUnablePatrolWarningText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 is matched by 0xc10 and resets the text of tvUnableToPatrolText.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMUnablePatrolWarningVisible(androidx.databinding.ObservableField<java.lang.Boolean> VMUnablePatrolWarningVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 is matched by 0xc20 and toggles layoutUnableToPatrolWarning.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMReadCardPromptColor(androidx.databinding.ObservableField<java.lang.Integer> VMReadCardPromptColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 is matched by 0xc40 and resets tvReadCardToast's background
                    // resource.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMReadCardPromptText(androidx.databinding.ObservableField<java.lang.String> VMReadCardPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 is matched by 0xc80 and resets tvReadCardToast's text.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMCurrentScanType(androidx.databinding.ObservableField<com.cn.briretix.common.PatrolScanType> VMCurrentScanType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 is matched by 0xd00, which recomputes all six scan-type on/off
                    // image visibilities together.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMReadCardPromptVisible(androidx.databinding.ObservableField<java.lang.Boolean> VMReadCardPromptVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 is matched by 0xe00 and toggles tvReadCardToast's visibility.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A field change arriving during this pass
        // then sets fresh bits and causes another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are kept for any block that does not run. Its matching view update is
        // skipped by the same mask, so a stale default is never written to a view.
        java.lang.Boolean vMShowBLEGet = false;
        java.lang.Boolean vMShowNFCGet = false;
        java.lang.Boolean vMShowQrCodeGet = false;
        java.lang.Boolean vMReadCardPromptVisibleGet = false;
        java.lang.Integer vMRecordsCountGet = null;
        com.cn.briretix.common.PatrolScanType vMCurrentScanTypeGet = null;
        java.lang.Boolean vMUnablePatrolWarningVisibleGet = false;
        java.lang.String vMUnablePatrolWarningTextGet = null;
        java.lang.String vMReadCardPromptTextGet = null;
        java.lang.Integer vMReadCardPromptColorGet = null;
        // mVM is read once, so the whole pass uses one view model even if setVM runs on another
        // thread meanwhile.
        com.cn.briretix.models.startPatrol.StartPatrolActivityVM vM = mVM;
        androidx.databinding.ObservableField<java.lang.Boolean> vMShowBLE = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vMShowNFC = null;
        boolean vMCurrentScanTypeNfCNfCBoolean = false;
        androidx.databinding.ObservableField<com.cn.briretix.common.PatrolScanType> vMCurrentScanType = null;
        androidx.databinding.ObservableField<java.lang.Integer> vMRecordsCount = null;
        androidx.databinding.ObservableField<java.lang.String> vMReadCardPromptText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vMUnablePatrolWarningVisible = null;
        boolean vMCurrentScanTypeBleBleBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vMReadCardPromptVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vMReadCardPromptColor = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vMShowQrCode = null;
        androidx.databinding.ObservableField<java.lang.String> vMUnablePatrolWarningText = null;
        boolean vMCurrentScanTypeGetBle = false;
        boolean vMCurrentScanTypeGetNfc = false;
        boolean vMCurrentScanTypeGetQrCode = false;
        boolean vMCurrentScanTypeQrCodeBoolean = false;
        java.lang.String vMRecordsCountGetIntToString = null;
        boolean vMRecordsCountGetIntBoolean = false;

        // 0xfff covers all twelve flag bits. With nothing dirty the whole read phase is skipped.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask is one field bit plus 0xc00 (VM and all). For example, if only
            // recordsCount changed, the flags are 0x8; then 0x8 & 0xc01 is 0 and this block is
            // skipped, while 0x8 & 0xc08 is 0x8 and that block runs.
            if ((dirtyFlags & 0xc01L) != 0) {
                    // read VM.showBLE.get()
                    vMShowBLE = (vM != null) ? vM.showBLE : null;

                    // Moves the change listener for slot 0 to the current field object. If the VM
                    // was replaced or set to null, the old field is released and the new one, if
                    // any, is observed.
                    updateRegistration(0, vMShowBLE);
                    // A null VM or field yields null here. safeUnbox then turns null into false,
                    // so the layout is hidden rather than throwing on unboxing.
                    vMShowBLEGet = (vMShowBLE != null) ? vMShowBLE.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.showBLE.get())
                    boolean VMShowBLEGetbox = androidx.databinding.ViewDataBinding.safeUnbox(vMShowBLEGet);
                vMShowBLEGet = VMShowBLEGetbox;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    // read VM.showNFC.get()
                    vMShowNFC = (vM != null) ? vM.showNFC : null;

                    updateRegistration(1, vMShowNFC);
                    // Same pattern for slot 1: null becomes false after safeUnbox.
                    vMShowNFCGet = (vMShowNFC != null) ? vMShowNFC.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.showNFC.get())
                    boolean vMShowNFCGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vMShowNFCGet);
                vMShowNFCGet = vMShowNFCGetBoolean;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    // read VM.showQrCode.get()
                    vMShowQrCode = (vM != null) ? vM.showQrCode : null;

                    updateRegistration(2, vMShowQrCode);
                    // Same pattern for slot 2: a missing showQrCode hides layoutScan.
                    vMShowQrCodeGet = (vMShowQrCode != null) ? vMShowQrCode.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.showQrCode.get())
                    boolean VMShowQrCodeGetbox = androidx.databinding.ViewDataBinding.safeUnbox(vMShowQrCodeGet);
                vMShowQrCodeGet = VMShowQrCodeGetbox;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    // read VM.recordsCount.get()
                    vMRecordsCount = (vM != null) ? vM.recordsCount : null;

                    updateRegistration(3, vMRecordsCount);
                    // safeUnbox turns a null count into 0, which makes the visibility test false,
                    // while toString on null leaves the text null. For example, a count of 3 gives
                    // the text "3" and visible true, and 0 gives "0" but hidden.
                    vMRecordsCountGet = (vMRecordsCount != null) ? vMRecordsCount.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.recordsCount.get())
                    int VMRecordsCountGetbox = androidx.databinding.ViewDataBinding.safeUnbox(vMRecordsCountGet);
                    // read VM.recordsCount.get().toString()
                    java.lang.String vMRecordsCountGetToString = (vMRecordsCountGet != null) ? vMRecordsCountGet.toString() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.recordsCount.get()) > 0
                    boolean vMRecordsCountGetboxInt0 = VMRecordsCountGetbox > 0;

                // The results are copied out to the outer variables used by the 0xc08 view update
                // below.
                vMRecordsCountGetIntToString = vMRecordsCountGetToString;
                vMRecordsCountGetIntBoolean = vMRecordsCountGetboxInt0;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    // read VM.unablePatrolWarningText.get()
                    vMUnablePatrolWarningText = (vM != null) ? vM.unablePatrolWarningText : null;

                    updateRegistration(4, vMUnablePatrolWarningText);
                    // The raw String, possibly null, is passed straight to setText.
                    vMUnablePatrolWarningTextGet = (vMUnablePatrolWarningText != null) ? vMUnablePatrolWarningText.get() : null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    // read VM.unablePatrolWarningVisible.get()
                    vMUnablePatrolWarningVisible = (vM != null) ? vM.unablePatrolWarningVisible : null;

                    updateRegistration(5, vMUnablePatrolWarningVisible);
                    // A null warning-visible value is unboxed to false, hiding the warning layout.
                    vMUnablePatrolWarningVisibleGet = (vMUnablePatrolWarningVisible != null) ? vMUnablePatrolWarningVisible.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.unablePatrolWarningVisible.get())
                    boolean VMUnablePatrolWarningVisibleGetbox = androidx.databinding.ViewDataBinding.safeUnbox(vMUnablePatrolWarningVisibleGet);
                vMUnablePatrolWarningVisibleGet = VMUnablePatrolWarningVisibleGetbox;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    // read VM.readCardPromptColor.get()
                    vMReadCardPromptColor = (vM != null) ? vM.readCardPromptColor : null;

                    updateRegistration(6, vMReadCardPromptColor);
                    // The Integer can be null when the VM or field is missing. It is passed as is
                    // to MvvmBindUtils.setBackgroundResource.
                    vMReadCardPromptColorGet = (vMReadCardPromptColor != null) ? vMReadCardPromptColor.get() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    // read VM.readCardPromptText.get()
                    vMReadCardPromptText = (vM != null) ? vM.readCardPromptText : null;

                    updateRegistration(7, vMReadCardPromptText);
                    // The raw prompt text, possibly null, goes to tvReadCardToast.
                    vMReadCardPromptTextGet = (vMReadCardPromptText != null) ? vMReadCardPromptText.get() : null;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                    // read VM.currentScanType.get()
                    vMCurrentScanType = (vM != null) ? vM.currentScanType : null;

                    updateRegistration(8, vMCurrentScanType);
                    // Six comparisons against the enum constants drive the on/off image pairs.
                    // With NFC current, only imgNfcOn and the BLE and QR off images are visible.
                    // With a null type every == is false and every != is true, so all three off
                    // images show.
                    vMCurrentScanTypeGet = (vMCurrentScanType != null) ? vMCurrentScanType.get() : null;


                    // read VM.currentScanType.get() != QrCode
                    boolean vMCurrentScanTypeGetQrCodeVMCurrentScanTypeQrCode = vMCurrentScanTypeGet != com.cn.briretix.common.PatrolScanType.QrCode;
                    // read VM.currentScanType.get() == NFC
                    boolean vMCurrentScanTypeNfCNfC = vMCurrentScanTypeGet == com.cn.briretix.common.PatrolScanType.NFC;
                    // read VM.currentScanType.get() != BLE
                    boolean vMCurrentScanTypeBleBle = vMCurrentScanTypeGet != com.cn.briretix.common.PatrolScanType.BLE;
                    // read VM.currentScanType.get() == BLE
                    boolean vMCurrentScanTypeGetBleVMCurrentScanTypeBle = vMCurrentScanTypeGet == com.cn.briretix.common.PatrolScanType.BLE;
                    // read VM.currentScanType.get() != NFC
                    boolean vMCurrentScanTypeNfCNfCBoolean1 = vMCurrentScanTypeGet != com.cn.briretix.common.PatrolScanType.NFC;
                    // read VM.currentScanType.get() == QrCode
                    boolean vMCurrentScanTypeGetNfCVMCurrentScanTypeQrCode = vMCurrentScanTypeGet == com.cn.briretix.common.PatrolScanType.QrCode;

                // The variable names do not match their contents. vMCurrentScanTypeGetNfc holds
                // the != NFC result, vMCurrentScanTypeGetQrCode holds != QrCode, and
                // vMCurrentScanTypeQrCodeBoolean holds == QrCode. Check the assignments before
                // editing the setVisible calls.
                vMCurrentScanTypeNfCNfCBoolean = vMCurrentScanTypeNfCNfC;
                vMCurrentScanTypeBleBleBoolean = vMCurrentScanTypeBleBle;
                vMCurrentScanTypeGetBle = vMCurrentScanTypeGetBleVMCurrentScanTypeBle;
                vMCurrentScanTypeGetNfc = vMCurrentScanTypeNfCNfCBoolean1;
                vMCurrentScanTypeGetQrCode = vMCurrentScanTypeGetQrCodeVMCurrentScanTypeQrCode;
                vMCurrentScanTypeQrCodeBoolean = vMCurrentScanTypeGetNfCVMCurrentScanTypeQrCode;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                    // read VM.readCardPromptVisible.get()
                    vMReadCardPromptVisible = (vM != null) ? vM.readCardPromptVisible : null;

                    updateRegistration(9, vMReadCardPromptVisible);
                    // A null prompt-visible value unboxes to false, hiding the toast text view.
                    vMReadCardPromptVisibleGet = (vMReadCardPromptVisible != null) ? vMReadCardPromptVisible.get() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(VM.readCardPromptVisible.get())
                    boolean VMReadCardPromptVisibleGetbox = androidx.databinding.ViewDataBinding.safeUnbox(vMReadCardPromptVisibleGet);
                vMReadCardPromptVisibleGet = VMReadCardPromptVisibleGetbox;
            }
        }
        // The write phase tests the same masks as the read phase, so each view is touched only
        // when its source value was re-read in this pass.
        if ((dirtyFlags & 0xd00L) != 0) {

            // For each of BLE, NFC and QR code, the off image shows when the current type differs
            // and the on image shows when it matches, so exactly one of each pair is visible once
            // a type is set.
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgBleOff, vMCurrentScanTypeBleBleBoolean);
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgBleOn, vMCurrentScanTypeGetBle);
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgNfcOff, vMCurrentScanTypeGetNfc);
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgNfcOn, vMCurrentScanTypeNfCNfCBoolean);
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgScanOff, vMCurrentScanTypeGetQrCode);
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.imgScanOn, vMCurrentScanTypeQrCodeBoolean);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.layoutBle, vMShowBLEGet);
        }
        // Click listeners are attached only on a full invalidation, not on setVM. This is enough
        // because each callback reads mVM at click time rather than holding the view model.
        if ((dirtyFlags & 0x800L) != 0) {

            // layoutBle gets callback 3, layoutNfc callback 2, layoutScan callback 4 and the
            // warning layout callback 1. These ids must stay in step with the switch in
            // _internalCallbackOnClick.
            this.layoutBle.setOnClickListener(mCallback3);
            this.layoutNfc.setOnClickListener(mCallback2);
            this.layoutScan.setOnClickListener(mCallback4);
            this.layoutUnableToPatrolWarning.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.layoutNfc, vMShowNFCGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.layoutScan, vMShowQrCodeGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.layoutUnableToPatrolWarning, vMUnablePatrolWarningVisibleGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Visibility and text are set together from the same count read, so they cannot
            // disagree within one pass.
            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.mboundView1, vMRecordsCountGetIntBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vMRecordsCountGetIntToString);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Bit 0x40 alone updates the background, so a colour change does not reset the toast's
            // text or visibility.
            com.cn.briretix.utils.MvvmBindUtils.setBackgroundResource(this.tvReadCardToast, vMReadCardPromptColorGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            com.cn.briretix.utils.MvvmBindUtils.setVisible(this.tvReadCardToast, vMReadCardPromptVisibleGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReadCardToast, vMReadCardPromptTextGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnableToPatrolText, vMUnablePatrolWarningTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Ids outside 1 to 4
        // fall through the switch and do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // VM
                com.cn.briretix.models.startPatrol.StartPatrolActivityVM vM = mVM;
                // VM != null

                boolean vMJavaLangObjectNull = false;



                // A tap before setVM, or after the VM was set to null, is silently dropped instead
                // of throwing.
                vMJavaLangObjectNull = (vM) != (null);
                if (vMJavaLangObjectNull) {
                    vM.onUnablePatrolWarningClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // VM
                com.cn.briretix.models.startPatrol.StartPatrolActivityVM vM = mVM;
                // VM != null

                boolean vMJavaLangObjectNull = false;



                // The NFC layout's tap asks the VM to switch scanning to NFC. The scan images then
                // follow through currentScanType only if the VM updates that field.
                vMJavaLangObjectNull = (vM) != (null);
                if (vMJavaLangObjectNull) {
                    vM.onScanClick(com.cn.briretix.common.PatrolScanType.NFC);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // VM
                com.cn.briretix.models.startPatrol.StartPatrolActivityVM vM = mVM;
                // VM != null

                boolean vMJavaLangObjectNull = false;



                // The BLE layout passes PatrolScanType.BLE to the same onScanClick entry point.
                vMJavaLangObjectNull = (vM) != (null);
                if (vMJavaLangObjectNull) {
                    vM.onScanClick(com.cn.briretix.common.PatrolScanType.BLE);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // VM
                com.cn.briretix.models.startPatrol.StartPatrolActivityVM vM = mVM;
                // VM != null

                boolean vMJavaLangObjectNull = false;



                // The scan layout passes PatrolScanType.QrCode, so all three scan buttons share
                // one VM method that differs only by its argument.
                vMJavaLangObjectNull = (vM) != (null);
                if (vMJavaLangObjectNull) {
                    vM.onScanClick(com.cn.briretix.common.PatrolScanType.QrCode);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VM.showBLE
        flag 1 (0x2L): VM.showNFC
        flag 2 (0x4L): VM.showQrCode
        flag 3 (0x8L): VM.recordsCount
        flag 4 (0x10L): VM.unablePatrolWarningText
        flag 5 (0x20L): VM.unablePatrolWarningVisible
        flag 6 (0x40L): VM.readCardPromptColor
        flag 7 (0x80L): VM.readCardPromptText
        flag 8 (0x100L): VM.currentScanType
        flag 9 (0x200L): VM.readCardPromptVisible
        flag 10 (0x400L): VM
        flag 11 (0x800L): null
    flag mapping end*/
}
