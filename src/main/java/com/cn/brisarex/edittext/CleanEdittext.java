/*
 * Adds a tap-to-clear icon in the right compound drawable slot of an edit field, shown only while
 * the field has focus, holds text and showClean allows it. The view registers itself as its own
 * TextWatcher and forwards each event to one outside watcher kept in a single field, updating the
 * icon after forwarding. A touch released inside the icon's area empties the text, and a shake
 * animation can be started on demand.
 */
package com.cn.brisarex.edittext;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.cn.brisarex.R;

public class CleanEdittext extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {

    /**
     * Icon to show; taken from a right drawable given in the layout if present, otherwise the
     * bundled clean icon.
     */
    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange; text changes toggle the icon only while it is true.
     */
    private boolean hasFocus;
    /**
     * The single outside watcher; a second addTextChangedListener call replaces the first.
     */
    private TextWatcher textWatcher;
    private boolean canShowClean = true;

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        //调整 EditText 图标和文字间距
        Resources r = Resources.getSystem();
        // Converts 5 dp to pixels with rounding; e.g. density 3 gives 15.5, truncated to 15.
        int pad = (int) (5 * r.getDisplayMetrics().density + 0.5f);
        this.setCompoundDrawablePadding(pad);
    }

    public CleanEdittext(Context context) {
        this(context, null);
    }

    public CleanEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanEdittext(Context context, AttributeSet attrs, int defStyle) {
        // Whatever defStyle is given, the platform edit text style attribute is what reaches the
        // superclass.
        super(context, attrs, android.R.attr.editTextStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CleanEdittext);
        // showClean defaults to true when the layout does not set it.
        canShowClean = a.getBoolean(R.styleable.CleanEdittext_showClean, true);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.icon_clean);
        }
        // Bounds from the intrinsic size are required because setClearIconVisible uses
        // setCompoundDrawables, which draws with bounds already set.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // Starts hidden; focus or text changes reveal it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        // super is needed: this class's own override only stores the watcher, so passing this
        // through it would never register the view with TextView and no events would arrive.
        super.addTextChangedListener(this);
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // Translates up to 10 px either side of the start; CycleInterpolator runs counts sine
        // cycles over the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Does not register with TextView; events reach this watcher only through this view's own
        // callbacks.
        textWatcher = watcher;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon appears only if there is text and showClean allows it;
            // losing focus hides it.
            setClearIconVisible(getText().length() > 0 && canShowClean);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
        // Skipped while unfocused, so text set on an unfocused field leaves the icon hidden.
        if (hasFocus && canShowClean) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so touches count only then.
        if (getCompoundDrawables()[2] != null && canShowClean) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();
                    // Horizontal hit zone runs from the icon's left edge, widened by the drawable
                    // padding, to the inner edge of the right padding; getTotalPaddingRight
                    // includes the icon width.
                    boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding()))
                            && (x < (getWidth() - getPaddingRight()));
                    Rect rect = mClearDrawable.getBounds();
                    int height = rect.height();
                    int y = (int) event.getY();
                    // Assumes the icon is vertically centred; e.g. height 120 and icon 48 give a
                    // hit band of y strictly between 36 and 84.
                    int distance = (getHeight() - height) / 2;
                    boolean isInnerHeight = (y > distance) && (y < (distance + height));
                    if (isInnerHeight && isInnerWidth) {
                        this.setText("");
                    }
                    break;
            }
        }
        // The event still goes to the superclass so cursor placement and focus keep working after
        // a clear.
        return super.onTouchEvent(event);
    }

    /**
     * Only the flag changes; an icon already shown stays until the next focus or text change,
     * though touches on it stop clearing at once.
     */
    public void setCanShowClean(boolean canShow) {
        canShowClean = canShow;
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

}
