package com.cn.briretix.models.query.statistics.chart;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

/**
 * Binds the activity's views and click handlers, and clears them on unbind.
 */
public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  private View btnBartChartView;

  private View btnPieChartView;

  private View layoutStationView;

  public ChartActivity_ViewBinding(ChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChartActivity_ViewBinding(final ChartActivity target, View source) {
    this.target = target;

    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bart_chart, "field 'btnBartChart' and method 'onViewClicked'");
    target.btnBartChart = Utils.castView(view, R.id.btn_bart_chart, "field 'btnBartChart'", ConstraintLayout.class);
    btnBartChartView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.btnBartChart = null;
    target.btnPieChart = null;
    target.tvStationName = null;

    btnBartChartView.setOnClickListener(null);
    btnBartChartView = null;
    btnPieChartView.setOnClickListener(null);
    btnPieChartView = null;
    layoutStationView.setOnClickListener(null);
    layoutStationView = null;
  }
}
