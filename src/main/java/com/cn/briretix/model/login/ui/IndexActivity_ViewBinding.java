/*
 * Binds IndexActivity's image and video views from a source view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as source, and findRequiredViewAsType
 * fails if either id is missing or has the wrong type.
 */
package com.cn.briretix.model.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.briretix.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.imgIndex = Utils.findRequiredViewAsType(source, R.id.img_index, "field 'imgIndex'", ImageView.class);
    target.videoIndex = Utils.findRequiredViewAsType(source, R.id.video_index, "field 'videoIndex'", VideoView.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIndex = null;
    target.videoIndex = null;
  }
}
