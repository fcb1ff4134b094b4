/*
 * Connects PlaceEditActivity's view fields to the views found under a root view and sends clicks
 * on its five buttons to onViewClicked. The constructor looks up each view by id, checks the type
 * of the typed ones, and fails for any missing id. unbind later nulls those fields and detaches
 * the click listeners, and it may run only once per binding.
 */
package com.cn.briretix.models.query.places.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.R;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.briretix.widget.DefaultTitleBar;

/**
 * Holds the target and the five clickable views so that unbind can clear them later.
 */
public class PlaceEditActivity_ViewBinding implements Unbinder {
  private PlaceEditActivity target;

  /**
   * Kept only for unbind. The save and map buttons have no field on the activity, so these fields
   * are their only references here.
   */
  private View viewBleRead;

  private View viewSelectOnMap;

  private View viewSave;

  private View viewNfcRead;

  private View viewQrCodeRead;

  /**
   * Uses the window's decor view as the root, so every required id must exist somewhere in the
   * activity's window.
   */
  public PlaceEditActivity_ViewBinding(PlaceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaceEditActivity_ViewBinding(final PlaceEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field when the id is absent, and castView
    // then checks that the view has the expected class.
    target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.spStation = Utils.castView(Utils.findRequiredView(source, R.id.sp_station, "field 'spStation'"), R.id.sp_station, "field 'spStation'", Spinner.class);
    target.etName = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'", FileterEdittext.class);
    target.etNote = Utils.castView(Utils.findRequiredView(source, R.id.et_note, "field 'etNote'"), R.id.et_note, "field 'etNote'", FileterEdittext.class);
    target.etRfid = Utils.castView(Utils.findRequiredView(source, R.id.et_rfid, "field 'etRfid'"), R.id.et_rfid, "field 'etRfid'", FileterEdittext.class);
    target.etBle = Utils.castView(Utils.findRequiredView(source, R.id.et_ble, "field 'etBle'"), R.id.et_ble, "field 'etBle'", FileterEdittext.class);
    target.etNfc = Utils.castView(Utils.findRequiredView(source, R.id.et_nfc, "field 'etNfc'"), R.id.et_nfc, "field 'etNfc'", FileterEdittext.class);
    target.etQrCode = Utils.castView(Utils.findRequiredView(source, R.id.et_qrCode, "field 'etQrCode'"), R.id.et_qrCode, "field 'etQrCode'", FileterEdittext.class);
    target.etQrCodeDistance = Utils.castView(Utils.findRequiredView(source, R.id.et_qrCode_distance, "field 'etQrCodeDistance'"), R.id.et_qrCode_distance, "field 'etQrCodeDistance'", FileterEdittext.class);
    target.tvQrcodeDistanceTips = Utils.findRequiredView(source, R.id.tv_qrCode_distance_tips, "field 'tvQrcodeDistanceTips'");
    target.etLng = Utils.castView(Utils.findRequiredView(source, R.id.et_place_lng, "field 'etLng'"), R.id.et_place_lng, "field 'etLng'", FileterEdittext.class);
    target.etLat = Utils.castView(Utils.findRequiredView(source, R.id.et_place_lat, "field 'etLat'"), R.id.et_place_lat, "field 'etLat'", FileterEdittext.class);
    // Each read button is both stored on the activity, for the visibility changes in onCreate, and
    // wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_ble_read, "field 'btnBleRead' and method 'onViewClicked'");
    target.btnBleRead = view;
    viewBleRead = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach
    // onViewClicked, which applies its own ClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nfc_read, "field 'btnNfcRead' and method 'onViewClicked'");
    target.btnNfcRead = view;
    viewNfcRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrCode_read, "field 'btnQrCodeRead' and method 'onViewClicked'");
    target.btnQrCodeRead = view;
    viewQrCodeRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRfid = Utils.findRequiredView(source, R.id.tv_rfid, "field 'tvRfid'");
    target.tvBle = Utils.findRequiredView(source, R.id.tv_ble, "field 'tvBle'");
    target.tvNfc = Utils.findRequiredView(source, R.id.tv_nfc, "field 'tvNfc'");
    target.tvQrCode = Utils.findRequiredView(source, R.id.tv_qrCode, "field 'tvQrCode'");
    target.layoutCheckGPSCardTypes = Utils.findRequiredView(source, R.id.layout_check_gps_cardTypes, "field 'layoutCheckGPSCardTypes'");
    target.cbLimitBLE = Utils.castView(Utils.findRequiredView(source, R.id.cb_limit_ble, "field 'cbLimitBLE'"), R.id.cb_limit_ble, "field 'cbLimitBLE'", CheckBox.class);
    target.cbLimitNFC = Utils.castView(Utils.findRequiredView(source, R.id.cb_limit_nfc, "field 'cbLimitNFC'"), R.id.cb_limit_nfc, "field 'cbLimitNFC'", CheckBox.class);
    // Save and map are bound only to the click method, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_on_map, "method 'onViewClicked'");
    viewSelectOnMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of nulling
   * fields twice.
   */
  @Override
  public void unbind() {
    PlaceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.spStation = null;
    target.etName = null;
    target.etNote = null;
    target.etRfid = null;
    target.etBle = null;
    target.etNfc = null;
    target.etQrCode = null;
    target.etQrCodeDistance = null;
    target.tvQrcodeDistanceTips = null;
    target.etLng = null;
    target.etLat = null;
    target.btnBleRead = null;
    target.btnNfcRead = null;
    target.btnQrCodeRead = null;
    target.tvRfid = null;
    target.tvBle = null;
    target.tvNfc = null;
    target.tvQrCode = null;
    target.layoutCheckGPSCardTypes = null;
    target.cbLimitBLE = null;
    target.cbLimitNFC = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    viewBleRead.setOnClickListener(null);
    viewBleRead = null;
    viewNfcRead.setOnClickListener(null);
    viewNfcRead = null;
    viewQrCodeRead.setOnClickListener(null);
    viewQrCodeRead = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSelectOnMap.setOnClickListener(null);
    viewSelectOnMap = null;
  }
}
