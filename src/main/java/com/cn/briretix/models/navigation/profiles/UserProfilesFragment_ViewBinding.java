/*
 * Links UserProfilesFragment to its inflated layout and is the only place its click listeners are
 * attached. The constructor looks up each required view by id, assigns six of them to the
 * fragment's fields and attaches a debouncing listener to sixteen clickable views, all forwarding
 * to onViewClicked. It keeps its own references to those sixteen views so unbind can detach the
 * listeners. Calls must run in order: construct once, then call unbind at most once.
 */
package com.cn.briretix.models.navigation.profiles;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;

public class UserProfilesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private UserProfilesFragment target;

  /**
   * Held only so unbind can remove this view's listener; the fragment gets its own menuPlaces
   * field separately.
   */
  private View viewMenuPlaces;

  private View viewMenuDataManage;

  private View viewMenuNotices;

  private View viewMenuPatrolHistory;

  private View viewMenuAttendance;

  private View viewMenuStatisticsForm;

  private View viewMenuChart;

  private View viewMenuEmployees;

  private View viewMenuPassword;

  private View viewMenuFeedback;

  private View viewMenuUrlA;

  private View viewMenuUrlC;

  private View viewBtnSettings;

  private View viewMenuUrlB;

  private View viewBtnUpdate;

  private View viewBtnLogout;

  public UserProfilesFragment_ViewBinding(final UserProfilesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView checks that the view is a TextView before it is assigned.
    target.tvAddress = Utils.castView(Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUnRead = Utils.castView(Utils.findRequiredView(source, R.id.tv_unread, "field 'tvUnRead'"), R.id.tv_unread, "field 'tvUnRead'", TextView.class);
    // menu_places is both a field and a click source, so it is assigned to the fragment and also
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.menu_places, "field 'menuPlaces' and method 'onViewClicked'");
    target.menuPlaces = view;
    viewMenuPlaces = view;
    // Butterknife's debouncing listener ignores further clicks on any debouncing listener until a
    // re-enable step posted by the first click has run, so a quick double tap opens one screen,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_data_manage, "field 'menuDataManage' and method 'onViewClicked'");
    target.menuDataManage = view;
    viewMenuDataManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNewVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_new_version, "field 'tvNewVersion'"), R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    // Views from here on are only click sources; the fragment has no field for them and reaches
    // them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.menu_notices, "method 'onViewClicked'");
    viewMenuNotices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_patrol_history, "method 'onViewClicked'");
    viewMenuPatrolHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_attendance, "method 'onViewClicked'");
    viewMenuAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_statistics_form, "method 'onViewClicked'");
    viewMenuStatisticsForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_chart, "method 'onViewClicked'");
    viewMenuChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_employees, "method 'onViewClicked'");
    viewMenuEmployees = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_password, "method 'onViewClicked'");
    viewMenuPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "method 'onViewClicked'");
    viewMenuFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_url_a, "method 'onViewClicked'");
    viewMenuUrlA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_url_c, "method 'onViewClicked'");
    viewMenuUrlC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClicked'");
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_url_b, "method 'onViewClicked'");
    viewMenuUrlB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Sixteen clickable views are wired in total, one for each case in onViewClicked's switch.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfilesFragment target = this.target;
    // A second unbind throws instead of failing silently, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's six view fields so the fragment no longer holds the destroyed view
    // hierarchy.
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvUnRead = null;
    target.menuPlaces = null;
    target.menuDataManage = null;
    target.tvNewVersion = null;

    // Each listener holds the fragment through target, so removing it from every view breaks that
    // link before the references are dropped.
    viewMenuPlaces.setOnClickListener(null);
    viewMenuPlaces = null;
    viewMenuDataManage.setOnClickListener(null);
    viewMenuDataManage = null;
    viewMenuNotices.setOnClickListener(null);
    viewMenuNotices = null;
    viewMenuPatrolHistory.setOnClickListener(null);
    viewMenuPatrolHistory = null;
    viewMenuAttendance.setOnClickListener(null);
    viewMenuAttendance = null;
    viewMenuStatisticsForm.setOnClickListener(null);
    viewMenuStatisticsForm = null;
    viewMenuChart.setOnClickListener(null);
    viewMenuChart = null;
    viewMenuEmployees.setOnClickListener(null);
    viewMenuEmployees = null;
    viewMenuPassword.setOnClickListener(null);
    viewMenuPassword = null;
    viewMenuFeedback.setOnClickListener(null);
    viewMenuFeedback = null;
    viewMenuUrlA.setOnClickListener(null);
    viewMenuUrlA = null;
    viewMenuUrlC.setOnClickListener(null);
    viewMenuUrlC = null;
    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;
    viewMenuUrlB.setOnClickListener(null);
    viewMenuUrlB = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
