/*
 * Holds typed references to the views of the activity_start_patrol layout and a bindable
 * StartPatrolActivityVM. Instances are created by inflating that layout or by wrapping a view
 * already built from it. All inflate and bind overloads end in ViewDataBinding's inflateInternal
 * or bind, and they pass DataBindingUtil's default component when the caller supplies none. The
 * model is exposed through getVM, while setVM is left abstract for a concrete subclass.
 */
package com.cn.briretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.R;
import com.cn.briretix.models.startPatrol.StartPatrolActivityVM;
import com.cn.briretix.widget.DefaultTitleBar;

public abstract class ActivityStartPatrolBinding extends ViewDataBinding {
  /**
   * View references are final and set once in the constructor, so the same instances live for the
   * whole life of the binding.
   */
  @NonNull
  public final DefaultTitleBar defaultTitleBar;

  @NonNull
  public final MyViewPager fragmentPager;

  /**
   * On/off image pairs per channel; this class only stores them and changes no visibility itself.
   */
  @NonNull
  public final ImageView imgBleOff;

  @NonNull
  public final ImageView imgBleOn;

  @NonNull
  public final ImageView imgNfcOff;

  @NonNull
  public final ImageView imgNfcOn;

  @NonNull
  public final ImageView imgScanOff;

  @NonNull
  public final ImageView imgScanOn;

  @NonNull
  public final ImageView imgUnableToPatrolWarning;

  @NonNull
  public final ImageView imgUnableToPatrolWarningJump;

  @NonNull
  public final ConstraintLayout layoutBle;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ConstraintLayout layoutNfc;

  @NonNull
  public final ConstraintLayout layoutScan;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ConstraintLayout layoutUnableToPatrolWarning;

  @NonNull
  public final View lineButtonsTop;

  @NonNull
  public final View lineTitleBarBottom;

  @NonNull
  public final ConstraintLayout tabPlans;

  @NonNull
  public final ConstraintLayout tabRecords;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvNfc;

  @NonNull
  public final TextView tvReadCardToast;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvTabRecords;

  @NonNull
  public final TextView tvUnableToPatrolText;

  @Bindable
  protected StartPatrolActivityVM mVM;

  protected ActivityStartPatrolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultTitleBar defaultTitleBar, MyViewPager fragmentPager, ImageView imgBleOff,
      ImageView imgBleOn, ImageView imgNfcOff, ImageView imgNfcOn, ImageView imgScanOff,
      ImageView imgScanOn, ImageView imgUnableToPatrolWarning,
      ImageView imgUnableToPatrolWarningJump, ConstraintLayout layoutBle,
      LinearLayout layoutButtons, ConstraintLayout layoutNfc, ConstraintLayout layoutScan,
      LinearLayout layoutTab, ConstraintLayout layoutUnableToPatrolWarning, View lineButtonsTop,
      View lineTitleBarBottom, ConstraintLayout tabPlans, ConstraintLayout tabRecords,
      TextView tvBle, TextView tvNfc, TextView tvReadCardToast, TextView tvScan,
      TextView tvTabRecords, TextView tvUnableToPatrolText) {
    // The base class records the root view and component, and sizes its observable-listener
    // tracking from the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultTitleBar = defaultTitleBar;
    this.fragmentPager = fragmentPager;
    this.imgBleOff = imgBleOff;
    this.imgBleOn = imgBleOn;
    this.imgNfcOff = imgNfcOff;
    this.imgNfcOn = imgNfcOn;
    this.imgScanOff = imgScanOff;
    this.imgScanOn = imgScanOn;
    this.imgUnableToPatrolWarning = imgUnableToPatrolWarning;
    this.imgUnableToPatrolWarningJump = imgUnableToPatrolWarningJump;
    this.layoutBle = layoutBle;
    this.layoutButtons = layoutButtons;
    this.layoutNfc = layoutNfc;
    this.layoutScan = layoutScan;
    this.layoutTab = layoutTab;
    this.layoutUnableToPatrolWarning = layoutUnableToPatrolWarning;
    this.lineButtonsTop = lineButtonsTop;
    this.lineTitleBarBottom = lineTitleBarBottom;
    this.tabPlans = tabPlans;
    this.tabRecords = tabRecords;
    this.tvBle = tvBle;
    this.tvNfc = tvNfc;
    this.tvReadCardToast = tvReadCardToast;
    this.tvScan = tvScan;
    this.tvTabRecords = tvTabRecords;
    this.tvUnableToPatrolText = tvUnableToPatrolText;
  }

  /**
   * Abstract, so a concrete subclass decides how assigning the model refreshes the views; null is
   * accepted per the annotation.
   */
  public abstract void setVM(@Nullable StartPatrolActivityVM vM);

  /**
   * Returns the current mVM, null if no model has been assigned yet.
   */
  @Nullable
  public StartPatrolActivityVM getVM() {
    return mVM;
  }

  /**
   * Delegates with the default component; root supplies layout params, and attachToRoot controls
   * whether the new tree is added to it.
   */
  @NonNull
  public static ActivityStartPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_start_patrol through the base helper, typed so the result needs no cast.
    return ViewDataBinding.<ActivityStartPatrolBinding>inflateInternal(inflater, R.layout.activity_start_patrol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false leave the inflated view unattached and without parent layout params, so
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityStartPatrolBinding>inflateInternal(inflater, R.layout.activity_start_patrol, null, false, component);
  }

  /**
   * For a view already inflated from activity_start_patrol; nothing new is inflated.
   */
  public static ActivityStartPatrolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartPatrolBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, hence the cast to this class.
    return (ActivityStartPatrolBinding)bind(component, view, R.layout.activity_start_patrol);
  }
}
