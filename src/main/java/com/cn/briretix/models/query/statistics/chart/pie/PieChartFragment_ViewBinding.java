/*
 * Connects PieChartFragment's fields to views under a given root: the begin and end date labels
 * and buttons, the patroller button, the loading overlay, the pie chart and the empty text. Clicks
 * on the begin button, the end button and the patroller button all go to the fragment's
 * onViewClicked(View). unbind reverses this by nulling the fragment's fields, detaching the three
 * listeners and dropping its own reference. unbind can run only once.
 */
package com.cn.briretix.models.query.statistics.chart.pie;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.github.mikephil.charting.charts.PieChart;

public class PieChartFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind, which checks it to catch a repeat call.
   */
  private PieChartFragment target;

  /**
   * Click views are kept apart from the fragment's fields, so their listeners can still be removed
   * after those fields are nulled.
   */
  private View btnTimeBeginView;

  private View btnTimeEndView;

  private View btnTypeView;

  @UiThread
  public PieChartFragment_ViewBinding(final PieChartFragment target, View source) {
    this.target = target;

    target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_time_begin, "field 'btnTimeBegin' and method 'onViewClicked'");
    // One lookup serves both the field and the click listener, and castView checks that the view
    // is a ConstraintLayout.
    target.btnTimeBegin = Utils.castView(view, R.id.btn_time_begin, "field 'btnTimeBegin'", ConstraintLayout.class);
    btnTimeBeginView = view;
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
    // Bound as a TextView, so btn_type in the layout must be a TextView or a subclass of it.
    target.btnType = Utils.castView(view, R.id.btn_type, "field 'btnType'", TextView.class);
    btnTypeView = view;
    // Debounced like the other two, so repeated taps before the reset runs reach onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are bound by type only and get no listener.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PieChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees null and
    // throws.
    this.target = null;

    target.tvTimeBegin = null;
    target.btnTimeBegin = null;
    target.tvTimeEnd = null;
    target.btnTimeEnd = null;
    target.btnType = null;
    target.layoutLoading = null;
    target.pieChart = null;
    target.tvEmpty = null;

    // Once the listeners are cleared, clicks on these views no longer reach the fragment.
    btnTimeBeginView.setOnClickListener(null);
    btnTimeBeginView = null;
    btnTimeEndView.setOnClickListener(null);
    btnTimeEndView = null;
    btnTypeView.setOnClickListener(null);
    btnTypeView = null;
  }
}
