/*
 * Bottom-sheet style prompt dialog built only through its nested Builder, which holds all
 * settings. On each show the Builder copies every setting onto the dialog and then calls
 * initViewData. That method turns empty texts or a null extra view into hidden widgets, and
 * non-empty ones into visible, filled widgets. Both buttons dismiss the dialog first and then run
 * their optional listener. Views are bound in onCreate, so any data applied before the first show
 * takes effect once the dialog is created.
 */
package com.cn.selvenor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.selvenor.R;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.utils.ResourcesUtils;

import com.blankj.utilcode.util.BarUtils;

/**
 * PromptDialog
 */

public class CustomPromptDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bound in initView and null before the dialog's onCreate has run.
     */
    private TextView btnLeft, btnRight, tvTitle, tvContent;
    private LinearLayout custonGroupView;
    private View addView;
    private String promptTitle, promptContext;
    private String leftText;
    private String rightText;
    /**
     * Passed to setCancelable; the dialog's own default is false, while the Builder's default is
     * true.
     */
    private boolean canBackDismiss;
    /**
     * Applied to the content text only when content is non-empty; it stays 0 unless the Builder
     * sets it.
     */
    private int gravity;


    private View.OnClickListener leftOnClickListener;
    private View.OnClickListener rightOnClickListener;

    /**
     * Private, so instances come only from Builder.create.
     */
    private CustomPromptDialog(Context context) {
        super(context);
    }
    private boolean isShowNavBar = false;

    private void initView() {
        btnLeft = (TextView) findViewById(R.id.btn_left);
        btnRight = (TextView) findViewById(R.id.btn_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        custonGroupView = (LinearLayout) findViewById(R.id.custom_add_view);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_bottom_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Window animation and view binding must come before initViewData, which reads the bound
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(com.cn.brisarex.R.style.DialogAnimation);
        initView();
        initViewData();
    }

    /**
     * Values that are null or empty hide their widget and clear its text, so an option cleared
     * between shows does not leave stale text behind.
     */
    public void initViewData() {
        this.setCancelable(canBackDismiss);
        // On the first show, setAllData calls this before onCreate has bound the views. Only
        // cancelability is applied then, and onCreate calls this method again once the views
        // exist.
        if (tvTitle == null) return;
        if (!TextUtils.isEmpty(promptTitle)) {
            tvTitle.setText(promptTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(promptContext)) {
            tvContent.setText(promptContext);
            tvContent.setGravity(gravity);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }

        //left按钮
        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnLeft.setText("");
        }

        //right按钮
        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
        } else {
            btnRight.setVisibility(View.GONE);
            btnRight.setText("");
        }

        // Clearing the container before adding keeps repeated shows from stacking copies of the
        // extra view.
        if (addView != null) {
            custonGroupView.removeAllViews();
            custonGroupView.setVisibility(View.VISIBLE);
            custonGroupView.addView(addView);
        } else {
            custonGroupView.setVisibility(View.GONE);
            custonGroupView.removeAllViews();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Nav bar visibility is reapplied each time the window regains focus, using the value last
        // copied from the Builder.
        if (hasFocus) {
            BarUtils.setNavBarVisibility(getWindow(), isShowNavBar);
        }
    }

    @Override
    public void onClick(View view) {

        // The dialog is dismissed before the listener runs. A listener that opens another dialog
        // therefore does so after this one closes, and a missing listener still closes the dialog.
        if (view.getId() == R.id.btn_left) {
            this.dismiss();
            if (leftOnClickListener == null) return;
            leftOnClickListener.onClick(view);
        } else if (view.getId() == R.id.btn_right) {
            this.dismiss();
            if (rightOnClickListener == null) return;
            rightOnClickListener.onClick(view);
        }
    }

    public void setTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setContent(String promptContext) {
        this.promptContext = promptContext;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setCanBackDismiss(boolean canBackDismiss) {
        this.canBackDismiss = canBackDismiss;
    }

    public void setLeftOnClickListener(View.OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(View.OnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void setAddView(View addView) {
        this.addView = addView;
    }

    public void setShowNavBar(boolean showNavBar) {
        isShowNavBar = showNavBar;
    }

    /**
     * Holds every setting independently of the dialog instance, so one Builder can show the same
     * dialog many times with changed values.
     */
    public static class Builder {
        private Context mContext;
        private CustomPromptDialog dialog;
        /**
         * The defaults are resolved from resources when the Builder is constructed: a default
         * title and a left button label, with no right button and no content.
         */
        private String promptTitle = ResourcesUtils.getString(R.string.title_dialog);
        private String promptContext, leftText = ResourcesUtils.getString(R.string.iKnow), rightText;
        private int gravity = Gravity.LEFT;
        private boolean canBackDismiss = true;
        private View.OnClickListener leftOnClickListener, rightOnClickListener;
        private View mAddView;
        private boolean isShowNavBar = false;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCanBackDismiss(boolean canBackDismiss) {
            this.canBackDismiss = canBackDismiss;
            return this;
        }

        public Builder setTitle(int title) {
            promptTitle = ResourcesUtils.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            promptTitle = title;
            return this;
        }

        public Builder setValue(int title) {
            promptContext = ResourcesUtils.getString(title);
            return this;
        }

        public Builder setValue(String value) {
            promptContext = value;
            return this;
        }


        public Builder setValueGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLeft(int left) {
            leftText = ResourcesUtils.getString(left);
            return this;
        }

        public Builder setLeft(String left) {
            leftText = left;
            return this;
        }

        public Builder setRight(int right) {
            rightText = ResourcesUtils.getString(right);
            return this;
        }

        public Builder setRight(String right) {
            rightText = right;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener listener) {
            this.leftOnClickListener = listener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            this.rightOnClickListener = listener;
            return this;
        }

        public Builder addView(View addView) {
            this.mAddView = addView;
            return this;
        }

        public Builder setShowNavBar(boolean showNavBar) {
            isShowNavBar = showNavBar;
            return this;
        }

        /**
         * Replaces any earlier dialog instance with a fresh one while keeping the Builder's
         * settings.
         */
        public Builder create() {
            dialog = new CustomPromptDialog(mContext);
            return this;
        }

        /**
         * Copies every field, nulls included, so clearing a value on the Builder hides the
         * matching widget on the next show.
         */
        private void setAllData() {
            //You can change dialog all data in here.
            dialog.setTitle(promptTitle);
            dialog.setContent(promptContext);
            dialog.setGravity(gravity);
            dialog.setCanBackDismiss(canBackDismiss);
            dialog.setLeftText(leftText);
            dialog.setLeftOnClickListener(leftOnClickListener);
            dialog.setRightText(rightText);
            dialog.setRightOnClickListener(rightOnClickListener);
            dialog.setAddView(mAddView);
            dialog.setShowNavBar(isShowNavBar);
            dialog.initViewData();
        }


        /**
         * Creates the dialog lazily on first use. Settings are pushed before show, so changes made
         * since the last show appear on the same instance.
         */
        public void show() {
            if (dialog == null)
                create();
            setAllData();
            dialog.show();
        }


        /**
         * Does nothing when no dialog has been created or it is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Restores the same defaults as the field initializers, without touching the current
         * dialog. The reset values reach the screen only on the next show.
         */
        public void resetData() {
            promptTitle = ResourcesUtils.getString(R.string.title_dialog);
            promptContext = null;
            leftText = ResourcesUtils.getString(R.string.iKnow);
            rightText = null;
            gravity = Gravity.LEFT;
            leftOnClickListener = null;
            rightOnClickListener = null;
            mAddView = null;
            isShowNavBar = false;
            canBackDismiss = true;
        }

    }
}
