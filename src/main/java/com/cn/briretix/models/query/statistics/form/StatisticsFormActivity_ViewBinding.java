/*
 * Wires StatisticsFormActivity's annotated fields and click handler to its views. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it in the
 * activity, and routes clicks on the two tab buttons to onViewClicked. The tab views are also kept
 * here so unbind can detach their listeners; unbind may run only once, after which the activity's
 * bound fields are null.
 */
package com.cn.briretix.models.query.statistics.form;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class StatisticsFormActivity_ViewBinding implements Unbinder {
  private StatisticsFormActivity target;

  private View btnStatisticsRouteView;

  private View btnStatisticsPatrollerView;

  @UiThread
  public StatisticsFormActivity_ViewBinding(StatisticsFormActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsFormActivity_ViewBinding(final StatisticsFormActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field if the id is absent, so a layout
    // missing any of these views fails during binding rather than later with a null.
    target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btnStatisticsRoute, "field 'btnStatisticsRoute' and method 'onViewClicked'");
    target.btnStatisticsRoute = Utils.castView(view, R.id.btnStatisticsRoute, "field 'btnStatisticsRoute'", ConstraintLayout.class);
    btnStatisticsRouteView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, and both tabs share
    // that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStatisticsPatroller, "field 'btnStatisticsPatroller' and method 'onViewClicked'");
    target.btnStatisticsPatroller = Utils.castView(view, R.id.btnStatisticsPatroller, "field 'btnStatisticsPatroller'", ConstraintLayout.class);
    btnStatisticsPatrollerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPagerStatistics = Utils.castView(Utils.findRequiredView(source, R.id.viewPagerStatistics, "field 'viewPagerStatistics'"), R.id.viewPagerStatistics, "field 'viewPagerStatistics'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFormActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.btnStatisticsRoute = null;
    target.btnStatisticsPatroller = null;
    target.viewPagerStatistics = null;

    // Listeners are removed so the retained button views no longer call into the activity.
    btnStatisticsRouteView.setOnClickListener(null);
    btnStatisticsRouteView = null;
    btnStatisticsPatrollerView.setOnClickListener(null);
    btnStatisticsPatrollerView = null;
  }
}
