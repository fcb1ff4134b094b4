/*
 * Connects BarChartFragment's annotated fields to views in its inflated layout and routes clicks
 * on the two date buttons and the type button to onViewClicked. The constructor looks up each id
 * in source and fails, naming the quoted field, if a view is missing or has the wrong type. unbind
 * reverses this by nulling every field and removing the click listeners, and it may run only once.
 */
package com.cn.briretix.models.query.statistics.chart.bar;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.github.mikephil.charting.charts.BarChart;

public class BarChartFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while non-null, the bindings are active.
   */
  private BarChartFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View btnTimeBeginView;

  private View btnTimeEndView;

  private View btnTypeView;

  public BarChartFragment_ViewBinding(final BarChartFragment target, View source) {
    this.target = target;

    target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
    View view;
    // Uses findRequiredView plus castView instead of findRequiredViewAsType because the raw view
    // is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_time_begin, "field 'btnTimeBegin' and method 'onViewClicked'");
    target.btnTimeBegin = Utils.castView(view, R.id.btn_time_begin, "field 'btnTimeBegin'", ConstraintLayout.class);
    btnTimeBeginView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not open
    // two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_end, "field 'btnTimeEnd' and method 'onViewClicked'");
    target.btnTimeEnd = Utils.castView(view, R.id.btn_time_end, "field 'btnTimeEnd'", ConstraintLayout.class);
    btnTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type, "field 'btnType' and method 'onViewClicked'");
    target.btnType = Utils.castView(view, R.id.btn_type, "field 'btnType'", TextView.class);
    btnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'tvChartTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BarChartFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeBegin = null;
    target.btnTimeBegin = null;
    target.tvTimeEnd = null;
    target.btnTimeEnd = null;
    target.btnType = null;
    target.layoutLoading = null;
    target.barChart = null;
    target.tvEmpty = null;
    target.tvChartTitle = null;

    // The listeners are cleared so the views stop holding the fragment through their click
    // callbacks.
    btnTimeBeginView.setOnClickListener(null);
    btnTimeBeginView = null;
    btnTimeEndView.setOnClickListener(null);
    btnTimeEndView = null;
    btnTypeView.setOnClickListener(null);
    btnTypeView = null;
  }
}
