/*
 * Connects the NFC prompt activity to its views. It stores the image, the prompt text and the
 * start button in the activity's fields. Clicks on start and close both go to onViewClicked, which
 * receives the clicked view so it can tell them apart by id. The one-argument constructor uses the
 * window's decor view as the root, so it needs the content view set first. unbind clears the
 * fields and both listeners; a second call throws.
 */
package com.cn.briretix.models.startPatrol.readCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.R;
import com.cn.brisarex.widget.CustomTextView;

/**
 * Binds the NFC prompt views and routes the close and start buttons to onViewClicked.
 */
public class ReadNfcActivity_ViewBinding implements Unbinder {
    private ReadNfcActivity target;
    /**
     * Both button views are held so unbind can detach their listeners.
     */
    private View viewClose;
    private View viewStart;

    public ReadNfcActivity_ViewBinding(ReadNfcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReadNfcActivity_ViewBinding(final ReadNfcActivity target, View source) {
        this.target = target;
        // castView fails with the field name if the view is not of the expected class.
        target.labelImg = Utils.castView(Utils.findRequiredView(source, R.id.label_img, "field 'labelImg'"), R.id.label_img, "field 'labelImg'", ImageView.class);
        target.tvPrompt = Utils.castView(Utils.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'"), R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", CustomTextView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close button has no field of its own; only its click listener is bound.
        viewClose = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReadNfcActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelImg = null;
        target.tvPrompt = null;
        target.btnStart = null;

        viewStart.setOnClickListener(null);
        viewStart = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
