/*
 * Assigns DutyFragment's list and map fields from a source view and clears them in unbind.
 */
package com.cn.briretix.models.startPatrol;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.briretix.R;
import com.cn.briretix.widget.LoadingRecycleView;

public class DutyFragment_ViewBinding implements Unbinder {
  private DutyFragment target;

  public DutyFragment_ViewBinding(DutyFragment target, View source) {
    this.target = target;

    // Throws if rv_duty is missing or is not a LoadingRecycleView.
    target.rvDuty = Utils.castView(Utils.findRequiredView(source, R.id.rv_duty, "field 'rvDuty'"), R.id.rv_duty, "field 'rvDuty'", LoadingRecycleView.class);
    target.imgMap = Utils.findRequiredView(source, R.id.imgMap, "field 'imgMap'");
  }

  @Override
  public void unbind() {
    DutyFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDuty = null;
    target.imgMap = null;
  }
}
