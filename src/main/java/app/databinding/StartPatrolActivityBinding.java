/*
 * Declares the view fields and view-model slot for a patrol-start screen binding, and leaves
 * setViewModel to a subclass. The constructor takes the root view and each child view and stores
 * them in final fields, so each view reference is fixed once the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.briretix.models.startPatrol.StartPatrolActivityVM;
import com.cn.briretix.widget.DefaultTitleBar;

public abstract class StartPatrolActivityBinding extends ViewDataBinding {
  // variables
  public StartPatrolActivityVM viewModel;
  // views
  public final ImageView cancelBtn;
  public final ImageView finishBtn;
  public final ConstraintLayout footerRoot;
  public final ConstraintLayout footerRoot2;
  public final ConstraintLayout footerRoot3;
  public final ConstraintLayout footerRoot4;
  public final ConstraintLayout headerRoot;
  public final ImageView pauseBtn;
  public final ImageView resumeBtn;
  public final ConstraintLayout root;
  public final ImageView startBtn;
  public final ImageView stopBtn;
  public final TextView tipTextView;
  public final DefaultTitleBar titleBar;
  public final TextView titleTextView;
  public final View topBlock;
  public final View topBlock2;
  public final MyViewPager viewPager;
  /**
   * Parameters come in a different order from the field declarations, with titleBar and viewPager
   * first and the two TextViews last, so a caller must pass views in this parameter order.
   */
  public StartPatrolActivityBinding(@NonNull View view
      ,@NonNull DefaultTitleBar titleBar, @NonNull MyViewPager viewPager, @NonNull ImageView cancelBtn
      , @NonNull ImageView finishBtn, @NonNull ImageView pauseBtn, @NonNull ImageView resumeBtn
      , @NonNull ImageView startBtn, @NonNull ImageView stopBtn, @NonNull ConstraintLayout footerRoot
      , @NonNull ConstraintLayout footerRoot2, @NonNull ConstraintLayout footerRoot3
      , @NonNull ConstraintLayout footerRoot4
      , @NonNull View topBlock, @NonNull View topBlock2, @NonNull ConstraintLayout headerRoot
      , @NonNull ConstraintLayout root, @NonNull TextView titleTextView, @NonNull TextView tipTextView) {
    super(view, 10);
    this.cancelBtn = cancelBtn;
    this.finishBtn = finishBtn;
    this.footerRoot = footerRoot;
    this.footerRoot2 = footerRoot2;
    this.footerRoot3 = footerRoot3;
    this.footerRoot4 = footerRoot4;
    this.headerRoot = headerRoot;
    this.pauseBtn = pauseBtn;
    this.resumeBtn = resumeBtn;
    this.root = root;
    this.startBtn = startBtn;
    this.stopBtn = stopBtn;
    this.tipTextView = tipTextView;
    this.titleBar = titleBar;
    this.titleTextView = titleTextView;
    this.topBlock = topBlock;
    this.topBlock2 = topBlock2;
    this.viewPager = viewPager;
  }
  /**
   * Subclasses decide how a new view model is stored and applied; the public viewModel field holds
   * it for them.
   */
  public abstract void setViewModel(@Nullable StartPatrolActivityVM viewModel);
}
