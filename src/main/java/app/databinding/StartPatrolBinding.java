/*
 * Keeps the start-patrol screen's views in step with a StartPatrolActivityVM, and sends taps on
 * its four layouts back to that view model. Ten observable view-model properties each own one bit
 * of mDirtyFlags, 0x1 through 0x200. Bit 0x400 marks a new view model and 0x800 marks the first
 * pass. i records a property change by setting its bit, f reports whether any bit is pending, and
 * d reads the set bits, re-reads only the affected properties and pushes them into the views. The
 * constructor and setViewModel both set bits before calling k.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.j_2;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.common.PatrolScanType;
import com.cn.briretix.models.startPatrol.StartPatrolActivityVM;
import com.cn.briretix.widget.DefaultTitleBar;

import mb.BindingAdapters;
import z4.ClickListener;

/**
 * Implements ClickListener.ClickHandler so the four callbacks below can reach onClick. The view
 * fields and mViewModel it works with are inherited, since none of them is declared here.
 */
public final class StartPatrolBinding extends StartPatrolActivityBinding implements ClickListener.ClickHandler {
    /**
     * Maps view ids to slots 14 through 27 of the array built by bindViews. The slot numbers are
     * the indices the private constructor casts from.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds one bit per pending update: 0x1–0x200 for the ten observed properties, in the same
     * order as the cases of i, then 0x400 for a new view model and 0x800 for the initial pass. The
     * -1 set here is replaced by 0x800 in the constructor. Every access in this class happens
     * under the lock on this.
     */
    public long mDirtyFlags = -1L;
    /**
     * Taken from slot 1 instead of being passed to the superclass. d shows it only when the record
     * count is above zero.
     */
    public final TextView recordsCountText;
    /**
     * These tap callbacks are created with ids 1–4, and onClick switches on those ids. Id 1 is
     * attached to layoutFooter, 2 to layoutMiddle, 3 to layoutTop and 4 to layoutBottom.
     */
    public final ClickListener mCallback2;
    public final ClickListener mCallback1;
    public final ClickListener mCallback4;
    public final ClickListener mCallback3;

    static {
        // Fourteen ids go to slots 14–27 in the order listed. Slots 0–13 are not named in this
        // map.
        sViewsWithIds.put(2131296530, 14);
        sViewsWithIds.put(2131296846, 15);
        sViewsWithIds.put(2131296813, 16);
        sViewsWithIds.put(2131297152, 17);
        sViewsWithIds.put(2131297153, 18);
        sViewsWithIds.put(2131297276, 19);
        sViewsWithIds.put(2131296622, 20);
        sViewsWithIds.put(2131296686, 21);
        sViewsWithIds.put(2131296687, 22);
        sViewsWithIds.put(2131296839, 23);
        sViewsWithIds.put(2131296784, 24);
        sViewsWithIds.put(2131297240, 25);
        sViewsWithIds.put(2131297219, 26);
        sViewsWithIds.put(2131297270, 27);
    }

    /**
     * Delegates so the view array can be built before the super call. Java requires that call to
     * be the first statement, so the array cannot be computed inside the constructor that makes
     * it.
     */
    public StartPatrolBinding(View root) {
        this(root, bindViews(root));
    }

    /**
     * Each cast must match the type of the view held in its slot, or a ClassCastException is
     * thrown here. Slot 0 is the root ConstraintLayout and slot 1 the records count text.
     */
    private StartPatrolBinding(View root, Object[] bindings) {
        super(root, (DefaultTitleBar) bindings[14], (MyViewPager) bindings[20],
                (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[6],
                (ImageView) bindings[7], (ImageView) bindings[12], (ImageView) bindings[13],
                (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[3], (View) bindings[23], (View) bindings[15],
                (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[18],
                (TextView) bindings[2], (TextView) bindings[4]);
        this.bleIcon.setTag(null);
        this.bleSelectedIcon.setTag(null);
        this.nfcIcon.setTag(null);
        this.nfcSelectedIcon.setTag(null);
        this.qrCodeIcon.setTag(null);
        this.qrCodeSelectedIcon.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutMiddle.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutFooter.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recordsCountText = (TextView) bindings[1];
        this.recordsCountText.setTag(null);
        this.titleText.setTag(null);
        this.tipText.setTag(null);
        // Stores this binding on the root view under a fixed integer tag key. This happens after
        // every view field has been assigned.
        root.setTag(2131296523, this);
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 3);
        // Replaces the -1 from the field initializer with only the initial-pass bit. Every mask
        // tested in d includes 0x800, so the first pass refreshes every property and attaches the
        // click listeners.
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        k();
    }

    /**
     * Allocates 28 slots, one past the highest slot (27) named in sViewsWithIds. It hands the
     * root, the array and the map to ViewDataBinding.h, then returns the same array.
     */
    private static Object[] bindViews(View root) {
        Object[] bindings = new Object[28];
        ViewDataBinding.h(root, bindings, sViewsWithIds, true);
        return bindings;
    }

    /**
     * Routes a property index to its change handler. Indices 0–9 match the first argument of each
     * n call in d, and any other index returns false without touching the flags. Each handler sets
     * its bit only when the bit argument is 0, and returns whether it did.
     */
    @Override
    public final boolean i(int index, Object obj, int bit) {
        switch (index) {
            case 0: {
                return onChangeViewModelShowBLE((j_2) obj, bit);
            }
            case 1: {
                return onChangeViewModelShowNFC((j_2) obj, bit);
            }
            case 2: {
                return onChangeViewModelShowQrCode((j_2) obj, bit);
            }
            case 3: {
                return onChangeViewModelRecordsCount((j_2) obj, bit);
            }
            case 4: {
                return onChangeViewModelUnablePatrolWarningText((j_2) obj, bit);
            }
            case 5: {
                return onChangeViewModelUnablePatrolWarningVisible((j_2) obj, bit);
            }
            case 6: {
                return onChangeViewModelReadCardPromptColor((j_2) obj, bit);
            }
            case 7: {
                return onChangeViewModelReadCardPromptText((j_2) obj, bit);
            }
            case 8: {
                return onChangeViewModelCurrentScanType((j_2) obj, bit);
            }
            case 9: {
                return onChangeViewModelReadCardPromptVisible((j_2) obj, bit);
            }
        }
        return false;
    }
    /**
     * Index 0 (showBLE) owns bit 0x1. Setting it makes the next d refresh layoutTop's visibility.
     */
    private boolean onChangeViewModelShowBLE(j_2 ViewModelShowBLE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        // The OR makes repeated changes before a pass collapse into a single
                        // refresh, since the bit is simply set again.
                        mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 1 (showNFC) owns bit 0x2, which drives layoutMiddle's visibility.
     */
    private boolean onChangeViewModelShowNFC(j_2 ViewModelShowNFC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 2 (showQrCode) owns bit 0x4, which drives layoutBottom's visibility.
     */
    private boolean onChangeViewModelShowQrCode(j_2 ViewModelShowQrCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 3 (recordsCount) owns bit 0x8, which drives both the text and the visibility of
     * recordsCountText.
     */
    private boolean onChangeViewModelRecordsCount(j_2 ViewModelRecordsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 4 owns bit 0x10, which drives the text of tipText.
     */
    private boolean onChangeViewModelUnablePatrolWarningText(j_2 ViewModelUnablePatrolWarningText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 5 owns bit 0x20, which drives layoutFooter's visibility.
     */
    private boolean onChangeViewModelUnablePatrolWarningVisible(j_2 ViewModelUnablePatrolWarningVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 6 owns bit 0x40, which drives titleText's background color.
     */
    private boolean onChangeViewModelReadCardPromptColor(j_2 ViewModelReadCardPromptColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 7 owns bit 0x80, which drives titleText's text.
     */
    private boolean onChangeViewModelReadCardPromptText(j_2 ViewModelReadCardPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 8 (currentScanType) owns bit 0x100, which decides which of the six scan icons are
     * shown.
     */
    private boolean onChangeViewModelCurrentScanType(j_2 ViewModelCurrentScanType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    /**
     * Index 9 owns bit 0x200, which drives titleText's visibility.
     */
    private boolean onChangeViewModelReadCardPromptVisible(j_2 ViewModelReadCardPromptVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags inside one lock. A change that arrives while the views are
     * being updated then sets a fresh bit for the next pass instead of being wiped. Each property
     * is re-read when its own bit, 0x400 or 0x800 is set: for showBLE the mask 0xc01 is 0x800 |
     * 0x400 | 0x1.
     */
    @Override
    public final void d() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowBLEGetValue = false;
        j_2 viewModelShowBLE = null;
        boolean viewModelShowQrCodeGetValue = false;
        j_2 viewModelShowNFC = null;
        j_2 viewModelShowQrCode = null;
        PatrolScanType viewModelCurrentScanTypeGetValue = null;
        Integer viewModelRecordsCountGetValue = null;
        j_2 viewModelUnablePatrolWarningText = null;
        String viewModelUnablePatrolWarningTextGetValue = null;
        j_2 viewModelUnablePatrolWarningVisible = null;
        j_2 viewModelCurrentScanType = null;
        boolean viewModelShowNFCGetValue = false;
        j_2 viewModelReadCardPromptVisible = null;
        j_2 viewModelRecordsCount = null;
        Integer viewModelReadCardPromptColorGetValue = null;
        boolean viewModelReadCardPromptVisibleGetValue = false;
        j_2 viewModelReadCardPromptColor = null;
        j_2 viewModelReadCardPromptText = null;
        String viewModelReadCardPromptTextGetValue = null;
        String viewModelRecordsCountToString = null;
        // Reads the view model once, so the whole pass works with a single reference. With a null
        // view model every observable local stays null and is passed to n as null. The Integer,
        // String and PatrolScanType values then stay null.
        StartPatrolActivityVM viewModel = mViewModel;
        boolean viewModelUnablePatrolWarningVisibleGetValue = false;

        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeNotQrCode = false;
        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeQrCode = false;
        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeNotNFC = false;
        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeNFC = false;
        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeNotBLE = false;
        boolean viewModelCurrentScanTypeViewModelCurrentScanTypeBLE = false;
        boolean hasRecords = false;

        // 0xfff covers all twelve bits, so the reads below are skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0xfffL) != 0) {
                if ((dirtyFlags & 0xc01L) != 0) {
                        if (viewModel != null) {
                            viewModelShowBLE = viewModel.showBLE;
                        }
                        // Passes the same index that i uses for showBLE, and does so even when the
                        // observable is null.
                        n(0, viewModelShowBLE);

                        // A null observable yields null here instead of a dereference of .b.
                        viewModelShowBLEGetValue = ViewDataBinding.l(viewModelShowBLE != null ? (Boolean) viewModelShowBLE.b : null);
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                        if (viewModel != null) {
                            viewModelShowNFC = viewModel.showNFC;
                        }
                        n(1, viewModelShowNFC);

                        viewModelShowNFCGetValue = ViewDataBinding.l(viewModelShowNFC != null ? (Boolean) viewModelShowNFC.b : null);
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                        if (viewModel != null) {
                            viewModelShowQrCode = viewModel.showQrCode;
                        }
                        n(2, viewModelShowQrCode);

                        viewModelShowQrCodeGetValue = ViewDataBinding.l(viewModelShowQrCode != null ? (Boolean) viewModelShowQrCode.b : null);
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                        if (viewModel != null) {
                            viewModelRecordsCount = viewModel.recordsCount;
                        }
                        n(3, viewModelRecordsCount);

                        if (viewModelRecordsCount != null) {
                            viewModelRecordsCountGetValue = (Integer) viewModelRecordsCount.b;
                        }

                        // A null count counts as 0 for the visibility test but leaves the display
                        // string null. Count 3 gives "3" with hasRecords true, count 0 gives "0"
                        // with hasRecords false, and a null count gives null text with hasRecords
                        // false.
                        int recordsCountJavaLangObjectNull = 0;
                        if (viewModelRecordsCountGetValue == null) {
                            recordsCountJavaLangObjectNull = 0;
                        } else {
                            recordsCountJavaLangObjectNull = viewModelRecordsCountGetValue;
                        }

                        if (viewModelRecordsCountGetValue != null) {
                            viewModelRecordsCountToString = viewModelRecordsCountGetValue.toString();
                        }

                    hasRecords = recordsCountJavaLangObjectNull > 0;
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                        if (viewModel != null) {
                            viewModelUnablePatrolWarningText = viewModel.unablePatrolWarningText;
                        }
                        n(4, viewModelUnablePatrolWarningText);

                        if (viewModelUnablePatrolWarningText != null) {
                            viewModelUnablePatrolWarningTextGetValue = (String) viewModelUnablePatrolWarningText.b;
                        }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                        if (viewModel != null) {
                            viewModelUnablePatrolWarningVisible = viewModel.unablePatrolWarningVisible;
                        }
                        n(5, viewModelUnablePatrolWarningVisible);

                        viewModelUnablePatrolWarningVisibleGetValue = ViewDataBinding.l(viewModelUnablePatrolWarningVisible != null ? (Boolean) viewModelUnablePatrolWarningVisible.b : null);
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                        if (viewModel != null) {
                            viewModelReadCardPromptColor = viewModel.readCardPromptColor;
                        }
                        n(6, viewModelReadCardPromptColor);

                        if (viewModelReadCardPromptColor != null) {
                            viewModelReadCardPromptColorGetValue = (Integer) viewModelReadCardPromptColor.b;
                        }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                        if (viewModel != null) {
                            viewModelReadCardPromptText = viewModel.readCardPromptText;
                        }
                        n(7, viewModelReadCardPromptText);

                        if (viewModelReadCardPromptText != null) {
                            viewModelReadCardPromptTextGetValue = (String) viewModelReadCardPromptText.b;
                        }
                }
                // Mask 0xd00 is 0x800 | 0x400 | 0x100, and all six flags below come from one
                // value. For BLE only bleSelectedIcon, nfcIcon and qrCodeIcon end up shown. For a
                // null scan type every "Not" flag is true, so all three plain icons show and no
                // selected icon does.
                if ((dirtyFlags & 0xd00L) != 0) {
                        if (viewModel != null) {
                            viewModelCurrentScanType = viewModel.currentScanType;
                        }
                        n(8, viewModelCurrentScanType);

                        if (viewModelCurrentScanType != null) {
                            viewModelCurrentScanTypeGetValue = (PatrolScanType) viewModelCurrentScanType.b;
                        }

                        viewModelCurrentScanTypeViewModelCurrentScanTypeNotQrCode = viewModelCurrentScanTypeGetValue != PatrolScanType.QrCode;
                        viewModelCurrentScanTypeViewModelCurrentScanTypeNFC = viewModelCurrentScanTypeGetValue == PatrolScanType.NFC;
                        viewModelCurrentScanTypeViewModelCurrentScanTypeNotBLE = viewModelCurrentScanTypeGetValue != PatrolScanType.BLE;
                        viewModelCurrentScanTypeViewModelCurrentScanTypeBLE = viewModelCurrentScanTypeGetValue == PatrolScanType.BLE;
                        viewModelCurrentScanTypeViewModelCurrentScanTypeNotNFC = viewModelCurrentScanTypeGetValue != PatrolScanType.NFC;
                        viewModelCurrentScanTypeViewModelCurrentScanTypeQrCode = viewModelCurrentScanTypeGetValue == PatrolScanType.QrCode;
                }
                // Mask 0xe00 is 0x800 | 0x400 | 0x200.
                if ((dirtyFlags & 0xe00L) != 0) {
                        if (viewModel != null) {
                            viewModelReadCardPromptVisible = viewModel.readCardPromptVisible;
                        }
                        n(9, viewModelReadCardPromptVisible);

                        viewModelReadCardPromptVisibleGetValue = ViewDataBinding.l(viewModelReadCardPromptVisible != null ? (Boolean) viewModelReadCardPromptVisible.b : null);
                }
        }

        if ((dirtyFlags & 0xd00L) != 0) {
            // each scan type has a plain icon and a selected icon; only one of the pair is shown
            BindingAdapters.setVisible(this.bleIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeNotBLE);
            BindingAdapters.setVisible(this.bleSelectedIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeBLE);
            BindingAdapters.setVisible(this.nfcIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeNotNFC);
            BindingAdapters.setVisible(this.nfcSelectedIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeNFC);
            BindingAdapters.setVisible(this.qrCodeIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeNotQrCode);
            BindingAdapters.setVisible(this.qrCodeSelectedIcon, viewModelCurrentScanTypeViewModelCurrentScanTypeQrCode);
        }
        // Each view update is gated by the same mask as the read that produced its value. A view
        // whose bit is clear is left untouched, so an unrelated change never resets it with a
        // local's default.
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.setVisible(this.layoutTop, viewModelShowBLEGetValue);
        }
        // Only the initial-pass bit attaches listeners. setViewModel sets 0x400, not 0x800, so the
        // same callback objects stay attached, and onClick reads mViewModel only when a tap
        // arrives.
        if ((dirtyFlags & 0x800L) != 0) {
            this.layoutTop.setOnClickListener(mCallback3);
            this.layoutMiddle.setOnClickListener(mCallback2);
            this.layoutBottom.setOnClickListener(mCallback4);
            this.layoutFooter.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            BindingAdapters.setVisible(this.layoutMiddle, viewModelShowNFCGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            BindingAdapters.setVisible(this.layoutBottom, viewModelShowQrCodeGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            BindingAdapters.setVisible(this.layoutFooter, viewModelUnablePatrolWarningVisibleGetValue);
        }
        // Visibility and text both come from the same count. A count of 0 still sets the text "0"
        // on the hidden view.
        if ((dirtyFlags & 0xc08L) != 0) {
            BindingAdapters.setVisible(this.recordsCountText, hasRecords);
            p1.c.b(this.recordsCountText, viewModelRecordsCountToString);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // A null color skips the call and leaves titleText's previous background in place. A
            // non-null value is resolved through the view's own context before it is applied.
            if(viewModelReadCardPromptColorGetValue != null) {
                this.titleText.setBackgroundColor(x0.a_2.getColor(this.titleText.getContext(), viewModelReadCardPromptColorGetValue));
            }
        }
        // titleText is shared by three properties, each updated on its own: background from 0x40,
        // visibility from 0x200 and text from 0x80.
        if ((dirtyFlags & 0xe00L) != 0) {
            BindingAdapters.setVisible(this.titleText, viewModelReadCardPromptVisibleGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            p1.c.b(this.titleText, viewModelReadCardPromptTextGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            p1.c.b(this.tipText, viewModelUnablePatrolWarningTextGetValue);
        }
    }
    /**
     * Sets bit 0x400, so the next d re-reads every observable from the new view model and calls n
     * again for each index. A null view model is accepted; after that, every property reads as
     * absent and clicks do nothing.
     */
    @Override
    public final void setViewModel(StartPatrolActivityVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // tell registered property-change callbacks that the view model changed
        androidx.databinding.c callbacks;
        // Copies the field under the lock but notifies outside it, so a callback that re-enters
        // this binding does not run while the lock is held.
        synchronized(this) {
            callbacks = a;
        }
        if (callbacks != null) {
            callbacks.b(this, 1);
        }
        k();
    }

    /**
     * Each id maps to one view-model call: 1 the warning footer, 2 NFC, 3 BLE and 4 QR code. The
     * local copy keeps the null check and the call on the same reference. With no view model the
     * tap is dropped, and any other id does nothing.
     */
    @Override
    public final void onClick(int sourceId) {
        switch(sourceId) {
            case 1: {
                StartPatrolActivityVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onUnablePatrolWarningClick();
                }
                break;
            }
            case 2: {
                StartPatrolActivityVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onScanClick(PatrolScanType.NFC);
                }
                break;
            }
            case 3: {
                StartPatrolActivityVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onScanClick(PatrolScanType.BLE);
                }
                break;
            }
            case 4: {
                StartPatrolActivityVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onScanClick(PatrolScanType.QrCode);
                }
                break;
            }
        }
    }
    /**
     * Reports whether any bit is pending, without clearing it. Right after construction it returns
     * true until d runs, because of the 0x800 bit.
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
}
