/*
 * Binds a FilterDialog's layout views into its fields and wires up click handling in Butter
 * Knife's binding style. The constructor looks up each required view by id in the source view,
 * casts it and stores it on the dialog. For clickable views it attaches a
 * DebouncingOnClickListener that forwards the clicked view to the dialog's onViewClicked. Views
 * that get listeners are also kept in this object's own fields so unbind can detach them later.
 * unbind may run only once: it clears the dialog's view fields and every listener, and a second
 * call throws.
 */
package com.cn.briretix.models.base.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cn.briretix.R;

public class FilterDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FilterDialog target;

  /**
   * This field and the View fields below exist only so unbind can remove the click listeners
   * attached here; the three header views are also stored on the dialog.
   */
  private View stationFilterHeaderClick;

  private View routeFilterHeaderClick;

  private View userFilterHeaderClick;

  /**
   * The reset, confirm, begin-time, end-time and outside views are held only here, because the
   * dialog keeps no fields for them and only needs their clicks.
   */
  private View btnFilterResetView;

  private View btnFilterConfirmView;

  private View btnFilterBeginTimeView;

  private View btnFilterEndTimeView;

  private View layoutFilterOutsideView;

  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field if the id is absent from the
    // layout, and castView throws if the view has a different type. So a layout change that drops
    // any of these ids fails at bind time rather than later.
    target.layoutTime = Utils.castView(Utils.findRequiredView(source, R.id.layoutTime, "field 'layoutTime'"), R.id.layoutTime, "field 'layoutTime'", ConstraintLayout.class);
    target.tvBeginTime = Utils.castView(Utils.findRequiredView(source, R.id.tvBeginTime, "field 'tvBeginTime'"), R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.castView(Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'"), R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.layoutStation = Utils.castView(Utils.findRequiredView(source, R.id.layoutStation, "field 'layoutStation'"), R.id.layoutStation, "field 'layoutStation'", ConstraintLayout.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.stationFilterHeader, "field 'stationFilterHeader' and method 'onViewClicked'");
    target.stationFilterHeader = view;
    stationFilterHeaderClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // double tap reaches onViewClicked only once; the anonymous class also holds the dialog, which
    // is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same handler with itself as the argument, so the
        // handler must tell the sources apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.imgStationIndicator = Utils.castView(Utils.findRequiredView(source, R.id.imgStationIndicator, "field 'imgStationIndicator'"), R.id.imgStationIndicator, "field 'imgStationIndicator'", ImageView.class);
    target.rvStation = Utils.castView(Utils.findRequiredView(source, R.id.rvStation, "field 'rvStation'"), R.id.rvStation, "field 'rvStation'", RecyclerView.class);
    target.layoutRoute = Utils.castView(Utils.findRequiredView(source, R.id.layoutRoute, "field 'layoutRoute'"), R.id.layoutRoute, "field 'layoutRoute'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.routeFilterHeader, "field 'routeFilterHeader' and method 'onViewClicked'");
    target.routeFilterHeader = view;
    routeFilterHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRouteFilterState = Utils.castView(Utils.findRequiredView(source, R.id.tvRouteFilterState, "field 'tvRouteFilterState'"), R.id.tvRouteFilterState, "field 'tvRouteFilterState'", TextView.class);
    target.imgRouteIndicator = Utils.castView(Utils.findRequiredView(source, R.id.imgRouteIndicator, "field 'imgRouteIndicator'"), R.id.imgRouteIndicator, "field 'imgRouteIndicator'", ImageView.class);
    target.rvRoute = Utils.castView(Utils.findRequiredView(source, R.id.rvRoute, "field 'rvRoute'"), R.id.rvRoute, "field 'rvRoute'", RecyclerView.class);
    target.layoutUser = Utils.castView(Utils.findRequiredView(source, R.id.layoutUser, "field 'layoutUser'"), R.id.layoutUser, "field 'layoutUser'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.userFilterHeader, "field 'userFilterHeader' and method 'onViewClicked'");
    target.userFilterHeader = view;
    userFilterHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserFilterState = Utils.castView(Utils.findRequiredView(source, R.id.tvUserFilterState, "field 'tvUserFilterState'"), R.id.tvUserFilterState, "field 'tvUserFilterState'", TextView.class);
    target.imgUserIndicator = Utils.castView(Utils.findRequiredView(source, R.id.imgUserIndicator, "field 'imgUserIndicator'"), R.id.imgUserIndicator, "field 'imgUserIndicator'", ImageView.class);
    target.rvUser = Utils.castView(Utils.findRequiredView(source, R.id.rvUser, "field 'rvUser'"), R.id.rvUser, "field 'rvUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnFilterReset, "method 'onViewClicked'");
    btnFilterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilterConfirm, "method 'onViewClicked'");
    btnFilterConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilterBeginTime, "method 'onViewClicked'");
    btnFilterBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilterEndTime, "method 'onViewClicked'");
    btnFilterEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFilterOutside, "method 'onViewClicked'");
    layoutFilterOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must already
   * be set or the required lookups throw.
   */
  public FilterDialog_ViewBinding(FilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    FilterDialog target = this.target;
    // Guards against a second unbind, since this.target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields lets those views be collected even if the dialog object
    // lives on.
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

    // Each listener captures the dialog, so detaching it here breaks the reference from view to
    // dialog; the field is then nulled so this binding no longer holds the view.
    stationFilterHeaderClick.setOnClickListener(null);
    stationFilterHeaderClick = null;
    routeFilterHeaderClick.setOnClickListener(null);
    routeFilterHeaderClick = null;
    userFilterHeaderClick.setOnClickListener(null);
    userFilterHeaderClick = null;
    btnFilterResetView.setOnClickListener(null);
    btnFilterResetView = null;
    btnFilterConfirmView.setOnClickListener(null);
    btnFilterConfirmView = null;
    btnFilterBeginTimeView.setOnClickListener(null);
    btnFilterBeginTimeView = null;
    btnFilterEndTimeView.setOnClickListener(null);
    btnFilterEndTimeView = null;
    layoutFilterOutsideView.setOnClickListener(null);
    layoutFilterOutsideView = null;
  }
}
