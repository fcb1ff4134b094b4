/*
 * Binds the views of a PatrolDetailMatterActivity1 screen to the activity's fields and sends
 * clicks on eight of them to the activity's single onViewClicked method, then undoes both in
 * unbind. The one-argument constructor passes the window's decor view to the two-argument one,
 * which does every lookup in a fixed order against that root. Views that take clicks are also held
 * in the private view fields so unbind can later detach their listeners. Construct this once the
 * activity's layout is set, and call unbind at most once, because a second call throws
 * IllegalStateException.
 */
package com.cn.briretix.model.patrol.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.RecordButton;

public class PatrolDetailMatterActivity1_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and nulled by unbind, and that null is
     * what makes a second unbind call fail.
     */
    private PatrolDetailMatterActivity1 target;

    /**
     * This field and the seven view fields below each keep one clickable view found in the
     * constructor, only so unbind can clear its click listener. None of them is read anywhere else
     * in this class.
     */
    private View view7f090332;

    private View view7f0902f8;

    private View view7f090154;

    private View view7f090059;

    private View view7f090153;

    private View view7f09035a;

    private View view7f090082;

    private View view7f09007b;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window. The content view must already be set, or the required lookups fail.
     */
    public PatrolDetailMatterActivity1_ViewBinding(PatrolDetailMatterActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws an exception naming the field
     * when the id is missing or the type doesn't match. Binding therefore stops at the first bad
     * view, and the fields assigned before it stay set.
     */
    public PatrolDetailMatterActivity1_ViewBinding(final PatrolDetailMatterActivity1 target, View source) {
        this.target = target;

        // Reused holder for each clickable view, which is needed both for the field assignment and
        // for attaching the listener.
        View view;
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.guideline1 = Utils.findRequiredViewAsType(source, R.id.guideline1, "field 'guideline1'", Guideline.class);
        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
        target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvIsRepairs = Utils.findRequiredViewAsType(source, R.id.tv_is_repairs, "field 'tvIsRepairs'", TextView.class);
        // Clickable views are found as a plain View first and then cast, because the same View is
        // also stored in view7f090332 and given the listener. The description names both the field
        // and the method, so a missing id is reported for both.
        view = Utils.findRequiredView(source, R.id.tv_repairs_statue, "field 'tvRepairsStatue' and method 'onViewClicked'");
        target.tvRepairsStatue = Utils.castView(view, R.id.tv_repairs_statue, "field 'tvRepairsStatue'", CustomTextView.class);
        view7f090332 = view;
        // Every listener in this constructor passes the clicked view to target.onViewClicked, so
        // that method must tell the eight sources apart, for example by p0.getId().
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgRepairOpen = Utils.findRequiredViewAsType(source, R.id.img_repair_open, "field 'imgRepairOpen'", ImageView.class);
        target.layoutBaseHead = Utils.findRequiredViewAsType(source, R.id.layout_base_head, "field 'layoutBaseHead'", ConstraintLayout.class);
        target.labelRepairs = Utils.findRequiredViewAsType(source, R.id.label_repairs, "field 'labelRepairs'", TextView.class);
        target.editRepairsContent = Utils.findRequiredViewAsType(source, R.id.edit_repairs_content, "field 'editRepairsContent'", EditText.class);
        target.layoutRepairs = Utils.findRequiredViewAsType(source, R.id.layout_repairs, "field 'layoutRepairs'", ConstraintLayout.class);
        target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
        target.labelDispose = Utils.findRequiredViewAsType(source, R.id.label_dispose, "field 'labelDispose'", TextView.class);
        target.tvDisposePeople = Utils.findRequiredViewAsType(source, R.id.tv_dispose_people, "field 'tvDisposePeople'", TextView.class);
        target.labelDisposeResult = Utils.findRequiredViewAsType(source, R.id.label_dispose_result, "field 'labelDisposeResult'", TextView.class);
        // Second clickable view, kept in view7f0902f8. Like all the others, it reaches the shared
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_dispose_statue, "field 'tvDisposeStatue' and method 'onViewClicked'");
        target.tvDisposeStatue = Utils.castView(view, R.id.tv_dispose_statue, "field 'tvDisposeStatue'", CustomTextView.class);
        view7f0902f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgDisposeOpen = Utils.findRequiredViewAsType(source, R.id.img_dispose_open, "field 'imgDisposeOpen'", ImageView.class);
        target.editDisposeContent = Utils.findRequiredViewAsType(source, R.id.edit_dispose_content, "field 'editDisposeContent'", EditText.class);
        // imgDispose is cast to RoundImageView, so the layout must declare that widget type at
        // this id or castView throws.
        view = Utils.findRequiredView(source, R.id.img_dispose, "field 'imgDispose' and method 'onViewClicked'");
        target.imgDispose = Utils.castView(view, R.id.img_dispose, "field 'imgDispose'", RoundImageView.class);
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutDispose = Utils.findRequiredViewAsType(source, R.id.layout_dispose, "field 'layoutDispose'", ConstraintLayout.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.editDetailContent = Utils.findRequiredViewAsType(source, R.id.edit_detail_content, "field 'editDetailContent'", EditText.class);
        // audioDetailContent, imgDetailContent and videoDetailContent below are each clickable
        // ImageViews with their own view field, so each click reaches onViewClicked with its own
        // view.
        view = Utils.findRequiredView(source, R.id.audio_detail_content, "field 'audioDetailContent' and method 'onViewClicked'");
        target.audioDetailContent = Utils.castView(view, R.id.audio_detail_content, "field 'audioDetailContent'", ImageView.class);
        view7f090059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btnRecorder gets no listener here, so any touch handling it has must come from
        // RecordButton itself or from the activity.
        target.btnRecorder = Utils.findRequiredViewAsType(source, R.id.btn_recorder, "field 'btnRecorder'", RecordButton.class);
        target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_detail_content, "field 'imgDetailContent' and method 'onViewClicked'");
        target.imgDetailContent = Utils.castView(view, R.id.img_detail_content, "field 'imgDetailContent'", ImageView.class);
        view7f090153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // line1 stays a plain View with no cast, so any widget type at this id is accepted.
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        view = Utils.findRequiredView(source, R.id.video_detail_content, "field 'videoDetailContent' and method 'onViewClicked'");
        target.videoDetailContent = Utils.castView(view, R.id.video_detail_content, "field 'videoDetailContent'", ImageView.class);
        view7f09035a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.labelVideo = Utils.findRequiredViewAsType(source, R.id.label_video, "field 'labelVideo'", ImageView.class);
        // btnFlashlight and btnConfirm are the last two clickable views, kept in view7f090082 and
        // view7f09007b.
        view = Utils.findRequiredView(source, R.id.btn_flashlight, "field 'btnFlashlight' and method 'onViewClicked'");
        target.btnFlashlight = Utils.castView(view, R.id.btn_flashlight, "field 'btnFlashlight'", ImageView.class);
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    }

    /**
     * Clears the target reference before anything else, so a repeated call throws instead of
     * running twice. It then nulls every bound field on the activity so the activity no longer
     * points at its views.
     */
    @Override
    public void unbind() {
        PatrolDetailMatterActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.guideline1 = null;
        target.tvPlaceName = null;
        target.tvRoute = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvIsRepairs = null;
        target.tvRepairsStatue = null;
        target.imgRepairOpen = null;
        target.layoutBaseHead = null;
        target.labelRepairs = null;
        target.editRepairsContent = null;
        target.layoutRepairs = null;
        target.guideline2 = null;
        target.labelDispose = null;
        target.tvDisposePeople = null;
        target.labelDisposeResult = null;
        target.tvDisposeStatue = null;
        target.imgDisposeOpen = null;
        target.editDisposeContent = null;
        target.imgDispose = null;
        target.layoutDispose = null;
        target.rvData = null;
        target.editDetailContent = null;
        target.audioDetailContent = null;
        target.btnRecorder = null;
        target.tvAudioTime = null;
        target.imgDetailContent = null;
        target.line1 = null;
        target.videoDetailContent = null;
        target.labelVideo = null;
        target.btnFlashlight = null;
        target.btnConfirm = null;
        target.layoutLoading = null;

        // Removing each listener drops the anonymous callbacks, which capture target, from the
        // views. Each view field is then nulled as well.
        view7f090332.setOnClickListener(null);
        view7f090332 = null;
        view7f0902f8.setOnClickListener(null);
        view7f0902f8 = null;
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f090153.setOnClickListener(null);
        view7f090153 = null;
        view7f09035a.setOnClickListener(null);
        view7f09035a = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
    }
}
