/*
 * Connects RoutePlaceListActivity to its layout. It looks up the title bar and the loading list by
 * id into the activity's fields, and it sends taps on the filter button through a debouncing
 * listener to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.cn.briretix.model.patrol.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class RoutePlaceListActivity_ViewBinding implements Unbinder {
  private RoutePlaceListActivity target;

  private View view7f09008b;

  public RoutePlaceListActivity_ViewBinding(RoutePlaceListActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlaceListActivity_ViewBinding(final RoutePlaceListActivity target, View source) {
    this.target = target;

    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onViewClicked'");
    // The filter button is kept so unbind can remove its click listener.
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutePlaceListActivity target = this.target;
    // A second unbind call fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.loadingRv = null;

    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
  }
}
