/*
 * Connects PostFeedbackActivity's three view fields and its commit button to views found under a
 * root view, and undoes that in unbind. Construction must happen before the activity touches those
 * fields.
 */
package com.cn.briretix.models.settings.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class PostFeedbackActivity_ViewBinding implements Unbinder {
  private PostFeedbackActivity target;

  private View onViewClickedView;

  /**
   * Uses the window's decor view as the root, so views are searched across the whole activity
   * layout.
   */
  public PostFeedbackActivity_ViewBinding(PostFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostFeedbackActivity_ViewBinding(final PostFeedbackActivity target, View source) {
    this.target = target;

    // findRequiredView throws if no view has this id, and castView throws if the view is not a
    // DefaultTitleBar.
    target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.etTitle = Utils.castView(Utils.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.castView(Utils.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'", EditText.class);
    onViewClickedView = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // then forwards the view to onViewClicked.
    onViewClickedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PostFeedbackActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.etTitle = null;
    target.etContent = null;

    // Removing the listener drops its reference to the activity held through the button.
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
