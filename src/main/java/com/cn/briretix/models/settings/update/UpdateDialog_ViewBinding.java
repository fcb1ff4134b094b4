/*
 * Finds the update dialog's views in the given source view, assigns them to the UpdateDialog's
 * fields, and routes clicks on both buttons to its onViewClicked through debouncing listeners.
 * unbind reverses this by nulling those fields and removing the listeners, and it may run only
 * once.
 */
package com.cn.briretix.models.settings.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;

/**
 * Binds the update dialog's two texts and two buttons; both buttons go to onViewClicked.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * The button views are kept here so unbind can still detach their listeners after the target's
   * fields are cleared.
   */
  private View viewBtnUpdate;

  private View viewBtnCancelUpdate;

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw with the quoted description when an id is absent from the
    // layout, so a layout mismatch fails as soon as the dialog binds.
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", CustomTextView.class);
    viewBtnUpdate = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelUpdate, "field 'btnCancelUpdate' and method 'onViewClicked'");
    target.btnCancelUpdate = Utils.castView(view, R.id.btnCancelUpdate, "field 'btnCancelUpdate'", TextView.class);
    viewBtnCancelUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewVersion = null;
    target.tvUpdateContent = null;
    target.btnUpdate = null;
    target.btnCancelUpdate = null;

    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnCancelUpdate.setOnClickListener(null);
    viewBtnCancelUpdate = null;
  }
}
