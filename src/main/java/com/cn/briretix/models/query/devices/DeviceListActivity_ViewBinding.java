/*
 * Connects the activity's annotated fields and its click method to views found under a root view.
 * It also clears those links when unbind is called.
 */
package com.cn.briretix.models.query.devices;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.selvenor.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View btnFilterView;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.defaultTitleBar = Utils.castView(Utils.findRequiredView( source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.loadingRv = Utils.castView(Utils.findRequiredView( source, R.id.loading_rv, "field 'loadingRv'"), R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    // findRequiredView throws with this description if the layout lacks the view, so a renamed id
    // fails fast at bind time.
    view = Utils.findRequiredView( source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = view;
    btnFilterView = view;
    // The debouncing listener forwards clicks to onViewClicked and drops clicks that arrive too
    // close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.loadingRv = null;
    target.btnFilter = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
