/*
 * Builds the title bar in code inside a FrameLayout: a 48dp back icon at the start, a single-line
 * title in the centre, and a text menu at the end. It then applies the titleText and menuText
 * attributes. Click handling is attached only through setBackListener and setMenuListener, so the
 * back icon does nothing until a caller sets one.
 */
package com.cn.briretix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.briretix.R;

/**
 * Title bar: back button on the left, title in the middle, an optional text menu on the right
 * (hidden while its text is empty). The title and menu text can also come from app:titleText and
 * app:menuText.
 */
public class DefaultTitleBar extends FrameLayout {
    private final ImageView btnBack;
    private final TextView tvTitle;
    private final TextView tvMenu;

    public DefaultTitleBar(Context context) {
        this(context, null);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
        setMinimumHeight(dp(48));
        btnBack = new ImageView(context);
        btnBack.setImageResource(R.drawable.title_bar_back);
        btnBack.setScaleType(ImageView.ScaleType.CENTER);
        // Each child is placed by its own gravity in the FrameLayout. The title therefore centres
        // on the bar's full width, not on the space between the icon and the menu.
        addView(btnBack, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(getResources().getColor(R.color.text_color_c1));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvMenu = new TextView(context);
        tvMenu.setTextColor(getResources().getColor(R.color.main_blue));
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setPadding(dp(12), 0, dp(12), 0);
        addView(tvMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultTitleBar);
        // A missing attribute gives null, which leaves the title empty and hides the menu.
        setTitleText(a.getString(R.styleable.DefaultTitleBar_titleText));
        setMenuText(a.getString(R.styleable.DefaultTitleBar_menuText));
        a.recycle();
    }

    /**
     * Converts dp to whole pixels by truncation; e.g. at density 2.75, 48dp is 132px and 12dp is
     * 33px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleText(int titleRes) {
        tvTitle.setText(titleRes);
    }

    public void setMenuText(String text) {
        tvMenu.setText(text);
        // GONE rather than INVISIBLE, so an empty menu takes no space and receives no clicks.
        tvMenu.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setBackListener(View.OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    public void setMenuListener(View.OnClickListener listener) {
        tvMenu.setOnClickListener(listener);
    }
}
