/*
 * Connects ChartActivity's fields to views in its layout and sends clicks on the bar-chart button,
 * the pie-chart button and the station row to the activity's onViewClicked(View). Each clickable
 * view is also held here so unbind can detach its listener. unbind also clears the activity's
 * fields and this object's reference to it.
 */
package com.cn.briretix.models.query.statistics.chart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class ChartActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means unbinding has already happened.
   */
  private ChartActivity target;

  private View btnBartChartView;

  private View btnPieChartView;

  /**
   * Held only so its listener can be detached, since the station row has no field on the activity.
   */
  private View layoutStationView;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartActivity_ViewBinding(final ChartActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing, so a
    // layout without any one of these ids cannot bind.
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bart_chart, "field 'btnBartChart' and method 'onViewClicked'");
    target.btnBartChart = Utils.castView(view, R.id.btn_bart_chart, "field 'btnBartChart'", ConstraintLayout.class);
    btnBartChartView = view;
    // The debouncing listener drops repeat clicks until a reset posted to the main thread has run,
    // so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pie_chart, "field 'btnPieChart' and method 'onViewClicked'");
    target.btnPieChart = Utils.castView(view, R.id.btn_pie_chart, "field 'btnPieChart'", ConstraintLayout.class);
    btnPieChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_station, "method 'onViewClicked'");
    layoutStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChartActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.btnBartChart = null;
    target.btnPieChart = null;
    target.tvStationName = null;

    // Detaching the listeners stops clicks on these views from reaching the activity after
    // unbinding.
    btnBartChartView.setOnClickListener(null);
    btnBartChartView = null;
    btnPieChartView.setOnClickListener(null);
    btnPieChartView = null;
    layoutStationView.setOnClickListener(null);
    layoutStationView = null;
  }
}
