/*
 * Binds RecordsFragment's rvRecords field to the required rv_records view in the given root, cast
 * to LoadingRecycleView, and clears that field again on unbind.
 */
package com.cn.briretix.models.startPatrol;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.briretix.R;
import com.cn.briretix.widget.LoadingRecycleView;

public class RecordsFragment_ViewBinding implements Unbinder {
  private RecordsFragment target;

  public RecordsFragment_ViewBinding(RecordsFragment target, View source) {
    this.target = target;

    target.rvRecords = Utils.castView(Utils.findRequiredView(source, R.id.rv_records, "field 'rvRecords'"), R.id.rv_records, "field 'rvRecords'", LoadingRecycleView.class);
  }

  @Override
  public void unbind() {
    RecordsFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecords = null;
  }
}
