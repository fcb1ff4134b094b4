/*
 * Binds SelectDutyActivity's view fields to views found under a root view and connects the
 * tvNoPlan view to onViewClicked through a debouncing listener. unbind clears every field it set
 * and detaches that listener, so it may be called at most once per binding.
 */
package com.cn.briretix.models.startPatrol.selectDuty;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class SelectDutyActivity_ViewBinding implements Unbinder {
  private SelectDutyActivity target;
  private View viewClicked;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public SelectDutyActivity_ViewBinding(SelectDutyActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the view tree or the view is not of the field's
   * type, so a layout change shows up here at bind time.
   */
  public SelectDutyActivity_ViewBinding(final SelectDutyActivity target, View view) {
    this.target = target;
    target.defaultTitleBar = ((DefaultTitleBar)Utils.castView(Utils.findRequiredView(view, R.id.defaultTitleBar, "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class));
    target.loadingRecycleView = ((LoadingRecycleView)Utils.castView(Utils.findRequiredView(view, R.id.loadingRecycleView, "field 'loadingRecycleView'"), R.id.loadingRecycleView, "field 'loadingRecycleView'", LoadingRecycleView.class));
    target.layoutOfflineRecordUpload = Utils.findRequiredView(view, R.id.layoutOfflineRecordUpload, "field 'layoutOfflineRecordUpload'");
    target.tvOfflineRecord = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvOfflineRecord, "field 'tvOfflineRecord'"), R.id.tvOfflineRecord, "field 'tvOfflineRecord'", TextView.class);
    target.btnOfflineUpload = ((CustomTextView)Utils.castView(Utils.findRequiredView(view, R.id.btnOfflineUpload, "field 'btnOfflineUpload'"), R.id.btnOfflineUpload, "field 'btnOfflineUpload'", CustomTextView.class));
    viewClicked = Utils.findRequiredView(view, R.id.tvNoPlan, "method 'onViewClicked'"); // tvNoPlan
    viewClicked.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  public void unbind() {
    SelectDutyActivity selectDutyActivity = this.target;
    if (selectDutyActivity != null) {
      this.target = null;
      selectDutyActivity.defaultTitleBar = null;
      selectDutyActivity.loadingRecycleView = null;
      selectDutyActivity.layoutOfflineRecordUpload = null;
      selectDutyActivity.tvOfflineRecord = null;
      selectDutyActivity.btnOfflineUpload = null;
      // viewClicked is kept only so its listener can be removed here.
      viewClicked.setOnClickListener(null);
      viewClicked = null;
      return;
    }
    // A second unbind reaches this line because the first one set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
