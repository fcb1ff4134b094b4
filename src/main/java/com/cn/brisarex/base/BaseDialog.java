/*
 * Base class for dialogs shown as full-width, bottom-anchored sheets with a transparent window
 * background. onCreate sets the title-less window, inflates the subclass layout, binds views with
 * ButterKnife, styles the window and then calls the onInit hook. Binding is released when the
 * dialog leaves the window and restored when it is attached again.
 */
package com.cn.brisarex.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;

public abstract class BaseDialog extends Dialog {

    public Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        onInit();
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * Hook called last in onCreate, after views are bound and the window is configured.
     */
    public void onInit() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when a previous detach has cleared the binding.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field lets the next onAttachedToWindow bind again.
            unbinder = null;
        }
    }
}
