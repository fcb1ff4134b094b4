/*
 * Builds a horizontal row in code: a password EditText followed by a 36dp eye ImageView, taking
 * only android:hint from the XML attributes. Tapping the eye flips its selected state and switches
 * the field between masked and visible password input. Callers reach the typed text through
 * getPasswordEditText.
 */
package com.cn.briretix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.briretix.R;

/**
 * Password field with an eye button that shows or hides the typed text; the hint comes from
 * android:hint.
 */
public class PasswordInputView extends LinearLayout {
    private final EditText passwordEditText;
    private final ImageView btnToggle;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        passwordEditText = new EditText(context);
        // The text class combined with the password variation masks the typed characters until the
        // eye is tapped.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setSingleLine(true);
        passwordEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Only the hint attribute is requested, so index 0 is the hint. A layout without a hint
        // gives null, and the field shows no hint. Recycling returns the array to the pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        passwordEditText.setHint(a.getString(0));
        a.recycle();
        // Width 0 with weight 1 makes the field take all the width left after the fixed-size
        // button.
        addView(passwordEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnToggle = new ImageView(context);
        btnToggle.setImageResource(R.drawable.password_eye);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        btnToggle.setScaleType(ImageView.ScaleType.CENTER);
        addView(btnToggle, new LayoutParams(size, size));
        btnToggle.setOnClickListener(v -> {
            // The view's selected state is the only record of whether the text is visible; true
            // means visible.
            v.setSelected(!v.isSelected());
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | (v.isSelected()
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // After the input type changes, the cursor is put back at the end of the text so
            // typing continues where it left off.
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
    }

    public EditText getPasswordEditText() {
        return passwordEditText;
    }
}
