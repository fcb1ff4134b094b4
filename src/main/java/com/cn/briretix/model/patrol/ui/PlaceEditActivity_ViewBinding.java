/*
 * Connects PlaceEditActivity's fields to views looked up by id in a source view, and routes clicks
 * on five views to its onViewClicked through debouncing listeners. The lookups are required, so a
 * layout that lacks any of these ids fails at construction. unbind reverses the work: it nulls the
 * fields and removes the five listeners, and it throws if called a second time.
 */
package com.cn.briretix.model.patrol.ui;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class PlaceEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PlaceEditActivity target;

  /**
   * The five view fields hold the clickable views so unbind can remove their listeners.
   * btn_confirm and btnSelectLocation are held only here, because the activity has no field for
   * them.
   */
  private View view7f09006a;

  private View view7f090259;

  private View view7f090292;

  private View view7f090085;

  private View view7f090075;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public PlaceEditActivity_ViewBinding(PlaceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Plain field lookups come first. Then each clickable view is assigned to its activity field
   * where one exists, kept in its holder here, and given a click listener.
   */
  public PlaceEditActivity_ViewBinding(final PlaceEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view, so a view of another class at that id fails with
    // the quoted field name in the message.
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.spStation = Utils.findRequiredViewAsType(source, R.id.sp_station, "field 'spStation'", Spinner.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", FileterEdittext.class);
    target.etRfid = Utils.findRequiredViewAsType(source, R.id.et_rfid, "field 'etRfid'", FileterEdittext.class);
    target.etBle = Utils.findRequiredViewAsType(source, R.id.et_ble, "field 'etBle'", FileterEdittext.class);
    target.etNfc = Utils.findRequiredViewAsType(source, R.id.et_nfc, "field 'etNfc'", FileterEdittext.class);
    target.etQrCode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etQrCode'", FileterEdittext.class);
    target.etQrCodeDistance = Utils.findRequiredViewAsType(source, R.id.et_qrcode_distance, "field 'etQrCodeDistance'", FileterEdittext.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.etLng, "field 'etLng'", FileterEdittext.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.etLat, "field 'etLat'", FileterEdittext.class);
    view = Utils.findRequiredView(source, R.id.ble_read, "field 'btnBleRead' and method 'onViewClicked'");
    target.btnBleRead = view;
    view7f09006a = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, which
    // then applies its own ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nfc_read, "field 'btnNfcRead' and method 'onViewClicked'");
    target.btnNfcRead = view;
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_read, "field 'btnQrCodeRead' and method 'onViewClicked'");
    target.btnQrCodeRead = view;
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRfid = Utils.findRequiredView(source, R.id.tvRfid, "field 'tvRfid'");
    target.tvBle = Utils.findRequiredView(source, R.id.tvBle, "field 'tvBle'");
    target.tvNfc = Utils.findRequiredView(source, R.id.tvNfc, "field 'tvNfc'");
    target.tvQrCode = Utils.findRequiredView(source, R.id.tvQrCode, "field 'tvQrCode'");
    // The confirm and location views get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectLocation, "method 'onViewClicked'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.spStation = null;
    target.etName = null;
    target.etRfid = null;
    target.etBle = null;
    target.etNfc = null;
    target.etQrCode = null;
    target.etQrCodeDistance = null;
    target.etLng = null;
    target.etLat = null;
    target.btnBleRead = null;
    target.btnNfcRead = null;
    target.btnQrCodeRead = null;
    target.tvRfid = null;
    target.tvBle = null;
    target.tvNfc = null;
    target.tvQrCode = null;

    // Removing the listeners drops their hold on the activity, since each one calls back into the
    // target.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
  }
}
