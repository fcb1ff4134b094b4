package com.cn.briretix.models.base.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the filter dialog's views by resource id and routes every click on its headers and buttons
 * to FilterDialog.onViewClicked.
 */
public class FilterDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() call therefore throws.
   */
  private FilterDialog target;

  /**
   * The clickable views are kept here so unbind() can detach their listeners.
   */
  private View stationFilterHeaderClick;

  private View routeFilterHeaderClick;

  private View userFilterHeaderClick;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every field bound here must
    // exist in the inflated view.
    target.layoutTime = Utils.castView(Utils.findRequiredView(source, 2131296830, "field 'layoutTime'"), 2131296830, "field 'layoutTime'", ConstraintLayout.class);
    target.tvBeginTime = Utils.castView(Utils.findRequiredView(source, 2131297218, "field 'tvBeginTime'"), 2131297218, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.castView(Utils.findRequiredView(source, 2131297228, "field 'tvEndTime'"), 2131297228, "field 'tvEndTime'", TextView.class);
    target.layoutStation = Utils.castView(Utils.findRequiredView(source, 2131296828, "field 'layoutStation'"), 2131296828, "field 'layoutStation'", ConstraintLayout.class);
    // The header is both stored on the dialog and given a listener, so it appears in both unbind()
    // lists.
    view = Utils.findRequiredView(source, 2131297141, "field 'stationFilterHeader' and method 'onViewClicked'");
    target.stationFilterHeader = view;
    stationFilterHeaderClick = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked sees one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgStationIndicator = Utils.castView(Utils.findRequiredView(source, 2131296685, "field 'imgStationIndicator'"), 2131296685, "field 'imgStationIndicator'", ImageView.class);
    target.rvStation = Utils.castView(Utils.findRequiredView(source, 2131297068, "field 'rvStation'"), 2131297068, "field 'rvStation'", RecyclerView.class);
    target.layoutRoute = Utils.castView(Utils.findRequiredView(source, 2131296827, "field 'layoutRoute'"), 2131296827, "field 'layoutRoute'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, 2131297048, "field 'routeFilterHeader' and method 'onViewClicked'");
    target.routeFilterHeader = view;
    routeFilterHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRouteFilterState = Utils.castView(Utils.findRequiredView(source, 2131297266, "field 'tvRouteFilterState'"), 2131297266, "field 'tvRouteFilterState'", TextView.class);
    target.imgRouteIndicator = Utils.castView(Utils.findRequiredView(source, 2131296682, "field 'imgRouteIndicator'"), 2131296682, "field 'imgRouteIndicator'", ImageView.class);
    target.rvRoute = Utils.castView(Utils.findRequiredView(source, 2131297067, "field 'rvRoute'"), 2131297067, "field 'rvRoute'", RecyclerView.class);
    target.layoutUser = Utils.castView(Utils.findRequiredView(source, 2131296831, "field 'layoutUser'"), 2131296831, "field 'layoutUser'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, 2131297395, "field 'userFilterHeader' and method 'onViewClicked'");
    target.userFilterHeader = view;
    userFilterHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserFilterState = Utils.castView(Utils.findRequiredView(source, 2131297282, "field 'tvUserFilterState'"), 2131297282, "field 'tvUserFilterState'", TextView.class);
    target.imgUserIndicator = Utils.castView(Utils.findRequiredView(source, 2131296689, "field 'imgUserIndicator'"), 2131296689, "field 'imgUserIndicator'", ImageView.class);
    target.rvUser = Utils.castView(Utils.findRequiredView(source, 2131297069, "field 'rvUser'"), 2131297069, "field 'rvUser'", RecyclerView.class);
    // These views only get a click listener and no dialog field. onViewClicked must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, 2131296396, "method 'onViewClicked'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296395, "method 'onViewClicked'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296388, "method 'onViewClicked'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296394, "method 'onViewClicked'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296789, "method 'onViewClicked'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Uses the window's decor view as the root, so the dialog's content must already be set before
   * binding.
   */
  public FilterDialog_ViewBinding(FilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    FilterDialog target = this.target;
    // Guards against a double unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTime = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.layoutStation = null;
    target.stationFilterHeader = null;
    target.imgStationIndicator = null;
    target.rvStation = null;
    target.layoutRoute = null;
    target.routeFilterHeader = null;
    target.tvRouteFilterState = null;
    target.imgRouteIndicator = null;
    target.rvRoute = null;
    target.layoutUser = null;
    target.userFilterHeader = null;
    target.tvUserFilterState = null;
    target.imgUserIndicator = null;
    target.rvUser = null;

    // Detaching the listeners drops their captured reference to the dialog.
    stationFilterHeaderClick.setOnClickListener(null);
    stationFilterHeaderClick = null;
    routeFilterHeaderClick.setOnClickListener(null);
    routeFilterHeaderClick = null;
    userFilterHeaderClick.setOnClickListener(null);
    userFilterHeaderClick = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
  }
}
