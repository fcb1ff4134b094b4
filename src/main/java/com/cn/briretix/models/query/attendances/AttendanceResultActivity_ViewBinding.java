/*
 * Binds AttendanceResultActivity's seven view fields from a root view. Clicks on five of them go
 * to the single onViewClicked(View) handler, which tells them apart by view ID. Each clickable
 * view gets its own DebouncingOnClickListener and is also kept in a private field, so unbind can
 * detach the listener later. unbind nulls the activity's fields and the listeners, and throws if
 * it is called twice.
 */
package com.cn.briretix.models.query.attendances;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class AttendanceResultActivity_ViewBinding implements Unbinder {
  private AttendanceResultActivity target;

  private View btnUnPatrolView;

  private View btnHasPatrolView;

  private View btnFilterView;

  private View filterOverlayView;

  private View ivOptionView;

  public AttendanceResultActivity_ViewBinding(AttendanceResultActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceResultActivity_ViewBinding(final AttendanceResultActivity target, View source) {
    this.target = target;

    View view;
    // The title bar and the list are only looked up and type-checked; they get no click listener
    // here.
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_un_patrol, "field 'btnUnPatrol' and method 'onViewClicked'");
    target.btnUnPatrol = Utils.castView(view, R.id.btn_un_patrol, "field 'btnUnPatrol'", ImageView.class);
    btnUnPatrolView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks. It passes the clicked
    // view as p0, which onViewClicked switches on by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_has_patrol, "field 'btnHasPatrol' and method 'onViewClicked'");
    target.btnHasPatrol = Utils.castView(view, R.id.btn_has_patrol, "field 'btnHasPatrol'", ImageView.class);
    btnHasPatrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageView.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterOverlay, "field 'filterOverlay' and method 'onViewClicked'");
    // filterOverlay and ivOption are plain View fields, so no cast is needed, unlike the ImageView
    // buttons.
    target.filterOverlay = view;
    filterOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOption, "field 'ivOption' and method 'onViewClicked'");
    target.ivOption = view;
    ivOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, while the private view references stay set because
    // they are still needed to drop the listeners.
    target.defaultTitleBar = null;
    target.loadingRv = null;
    target.btnUnPatrol = null;
    target.btnHasPatrol = null;
    target.btnFilter = null;
    target.filterOverlay = null;
    target.ivOption = null;

    // Removing each listener stops clicks from reaching onViewClicked on an activity whose view
    // fields are now null.
    btnUnPatrolView.setOnClickListener(null);
    btnUnPatrolView = null;
    btnHasPatrolView.setOnClickListener(null);
    btnHasPatrolView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    filterOverlayView.setOnClickListener(null);
    filterOverlayView = null;
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
  }
}
