/*
 * Wires a SettingActivity to its layout with ButterKnife. The constructor looks up each required
 * view by resource id and casts it into the activity's fields. It also attaches debouncing click
 * listeners to ten buttons, all of which forward to the activity's single onViewClicked method.
 * The clickable views are kept in this object's own fields so that unbind can detach their
 * listeners after it has cleared the activity's fields. Binding must happen before any use of
 * those fields, and unbind may run only once; a second call throws.
 */
package com.cn.briretix.models.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which also marks this binding
     * as spent.
     */
    private SettingActivity target;
    /**
     * Each viewBtn field keeps the view that received a click listener, so unbind can still reach
     * it after the activity's own field for that view has been nulled.
     */
    private View viewBtnBluetooth;
    private View viewBtnQrCode;
    private View viewBtnNfc;
    private View viewBtnOpenBluetooth;
    private View viewBtnOpenQrCode;
    private View viewBtnOpenNfc;
    private View viewBtnWalk;
    private View viewBtnRide;
    private View viewBtnDrive;
    private View viewBtnBinding;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window; the
     * activity's content must already be set, or the required lookups fail.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * An id missing from source makes findRequiredView throw IllegalStateException naming the
     * quoted field, and a view of the wrong class makes castView throw, so a layout change breaks
     * binding here at construction rather than later.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a click listener.
        View view;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'", TextView.class);
        // The description names both the field and the method because this view feeds both
        // bindings; the text only appears in the error message.
        view = Utils.findRequiredView(source, R.id.btn_bluetooth, "field 'btnBluetooth' and method 'onViewClicked'");
        target.btnBluetooth = Utils.castView(view, R.id.btn_bluetooth, "field 'btnBluetooth'", LinearLayout.class);
        // Kept here because unbind nulls target.btnBluetooth before it clears the listeners.
        viewBtnBluetooth = view;
        // The anonymous listener captures target, so the view holds the activity until unbind
        // removes the listener; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // All ten listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart by the view's id.
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btnQrCode' and method 'onViewClicked'");
        target.btnQrCode = Utils.castView(view, R.id.btn_qr_code, "field 'btnQrCode'", LinearLayout.class);
        viewBtnQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nfc, "field 'btnNfc' and method 'onViewClicked'");
        target.btnNfc = Utils.castView(view, R.id.btn_nfc, "field 'btnNfc'", LinearLayout.class);
        viewBtnNfc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // The open rows are bound as ConstraintLayout, unlike the LinearLayout rows above, so the
        // layout must use that class for these ids or castView throws.
        view = Utils.findRequiredView(source, R.id.btn_open_bluetooth, "field 'btnOpenBluetooth' and method 'onViewClicked'");
        target.btnOpenBluetooth = Utils.castView(view, R.id.btn_open_bluetooth, "field 'btnOpenBluetooth'", ConstraintLayout.class);
        viewBtnOpenBluetooth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_qr_code, "field 'btnOpenQrCode' and method 'onViewClicked'");
        target.btnOpenQrCode = Utils.castView(view, R.id.btn_open_qr_code, "field 'btnOpenQrCode'", ConstraintLayout.class);
        viewBtnOpenQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_nfc, "field 'btnOpenNfc' and method 'onViewClicked'");
        target.btnOpenNfc = Utils.castView(view, R.id.btn_open_nfc, "field 'btnOpenNfc'", ConstraintLayout.class);
        viewBtnOpenNfc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_walk, "field 'btnWalk' and method 'onViewClicked'");
        target.btnWalk = Utils.castView(view, R.id.btn_walk, "field 'btnWalk'", LinearLayout.class);
        viewBtnWalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ride, "field 'btnRide' and method 'onViewClicked'");
        target.btnRide = Utils.castView(view, R.id.btn_ride, "field 'btnRide'", LinearLayout.class);
        viewBtnRide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_drive, "field 'btnDrive' and method 'onViewClicked'");
        target.btnDrive = Utils.castView(view, R.id.btn_drive, "field 'btnDrive'", LinearLayout.class);
        viewBtnDrive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // Fields without a click handler are looked up and cast in a single expression, and no
        // reference to them is kept in this object.
        target.tvWeixin = Utils.castView(Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'"), R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
        // Bound as CustomTextView, but it is still routed to the same onViewClicked.
        target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", CustomTextView.class);
        viewBtnBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.tvBluetoothOpen = Utils.castView(Utils.findRequiredView(source, R.id.tv_bluetooth_open, "field 'tvBluetoothOpen'"), R.id.tv_bluetooth_open, "field 'tvBluetoothOpen'", TextView.class);
        target.tvQrCodeOpen = Utils.castView(Utils.findRequiredView(source, R.id.tv_qr_code_open, "field 'tvQrCodeOpen'"), R.id.tv_qr_code_open, "field 'tvQrCodeOpen'", TextView.class);
        target.tvNfcOpen = Utils.castView(Utils.findRequiredView(source, R.id.tv_nfc_open, "field 'tvNfcOpen'"), R.id.tv_nfc_open, "field 'tvNfcOpen'", TextView.class);
        target.layoutPatrolSetting = Utils.castView(Utils.findRequiredView(source, R.id.layout_patrol_setting, "field 'layoutPatrolSetting'"), R.id.layout_patrol_setting, "field 'layoutPatrolSetting'", ConstraintLayout.class);
        // The query-days and save-hours inputs are only assigned here; this binding sets no text
        // and no listeners on them.
        target.etRecordsQueryDays = Utils.castView(Utils.findRequiredView(source, R.id.et_records_query_days, "field 'etRecordsQueryDays'"), R.id.et_records_query_days, "field 'etRecordsQueryDays'", EditText.class);
        target.etDutiesQueryDays = Utils.castView(Utils.findRequiredView(source, R.id.et_duties_query_days, "field 'etDutiesQueryDays'"), R.id.et_duties_query_days, "field 'etDutiesQueryDays'", EditText.class);
        target.etRecordsFilterSaveHours = Utils.castView(Utils.findRequiredView(source, R.id.et_records_filter_save_hours, "field 'etRecordsFilterSaveHours'"), R.id.et_records_filter_save_hours, "field 'etRecordsFilterSaveHours'", EditText.class);
        target.etDutiesFilterSaveHours = Utils.castView(Utils.findRequiredView(source, R.id.et_duties_filter_save_hours, "field 'etDutiesFilterSaveHours'"), R.id.et_duties_filter_save_hours, "field 'etDutiesFilterSaveHours'", EditText.class);
        // The switches are bound as fields only, and no checked-change listener is attached here.
        target.switchShowFinishDuties = Utils.castView(Utils.findRequiredView(source, R.id.switch_show_finish_duties, "field 'switchShowFinishDuties'"), R.id.switch_show_finish_duties, "field 'switchShowFinishDuties'", SwitchCompat.class);
        target.switchShowNotStartDuties = Utils.castView(Utils.findRequiredView(source, R.id.switch_show_not_start_duties, "field 'switchShowNotStartDuties'"), R.id.switch_show_not_start_duties, "field 'switchShowNotStartDuties'", SwitchCompat.class);
        target.switchOfflinePatrolEnable = Utils.castView(Utils.findRequiredView(source, R.id.switch_offline_patrol_enable, "field 'switchOfflinePatrolEnable'"), R.id.switch_offline_patrol_enable, "field 'switchOfflinePatrolEnable'", SwitchCompat.class);
        target.etOfflinePatrolCacheDays = Utils.castView(Utils.findRequiredView(source, R.id.et_offline_patrol_cache_days, "field 'etOfflinePatrolCacheDays'"), R.id.et_offline_patrol_cache_days, "field 'etOfflinePatrolCacheDays'", EditText.class);
        // Left as a plain View with no cast, so a view of any class at this id is accepted.
        target.groupOfflinePatrolCacheDays = Utils.findRequiredView(source, R.id.group_offline_patrol_cache_days, "field 'groupOfflinePatrolCacheDays'");
    }

    /**
     * Nulls the activity's view fields, then detaches and drops each stored click listener; after
     * this, the activity must not touch any bound view.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // target is null only after an earlier unbind, so a second call fails here instead of
        // reaching the null views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field both marks the binding as spent and drops this object's reference to
        // the activity.
        this.target = null;

        // Works through the local copy of target, because the field was nulled above.
        target.defaultTitleBar = null;
        target.tvLabel = null;
        target.btnBluetooth = null;
        target.btnQrCode = null;
        target.btnNfc = null;
        target.btnOpenBluetooth = null;
        target.btnOpenQrCode = null;
        target.btnOpenNfc = null;
        target.btnWalk = null;
        target.btnRide = null;
        target.btnDrive = null;
        target.tvWeixin = null;
        target.btnBinding = null;
        target.tvBluetoothOpen = null;
        target.tvQrCodeOpen = null;
        target.tvNfcOpen = null;
        target.layoutPatrolSetting = null;
        target.etRecordsQueryDays = null;
        target.etDutiesQueryDays = null;
        target.etRecordsFilterSaveHours = null;
        target.etDutiesFilterSaveHours = null;
        target.switchShowFinishDuties = null;
        target.switchShowNotStartDuties = null;
        target.switchOfflinePatrolEnable = null;
        target.etOfflinePatrolCacheDays = null;
        target.groupOfflinePatrolCacheDays = null;

        // Each listener captures the activity, so views that outlive it would keep it reachable
        // unless the listener is removed here.
        viewBtnBluetooth.setOnClickListener(null);
        viewBtnBluetooth = null;
        viewBtnQrCode.setOnClickListener(null);
        viewBtnQrCode = null;
        viewBtnNfc.setOnClickListener(null);
        viewBtnNfc = null;
        viewBtnOpenBluetooth.setOnClickListener(null);
        viewBtnOpenBluetooth = null;
        viewBtnOpenQrCode.setOnClickListener(null);
        viewBtnOpenQrCode = null;
        viewBtnOpenNfc.setOnClickListener(null);
        viewBtnOpenNfc = null;
        viewBtnWalk.setOnClickListener(null);
        viewBtnWalk = null;
        viewBtnRide.setOnClickListener(null);
        viewBtnRide = null;
        viewBtnDrive.setOnClickListener(null);
        viewBtnDrive = null;
        viewBtnBinding.setOnClickListener(null);
        viewBtnBinding = null;
    }
}
