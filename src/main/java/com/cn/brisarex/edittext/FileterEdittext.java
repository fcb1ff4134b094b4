/*
 * A clearable field from CleanEdittext that also stacks an EmojeInputFilter onto its input filters
 * when built.
 */
package com.cn.brisarex.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

public class FileterEdittext extends CleanEdittext {

    public FileterEdittext(Context context) {
        this(context, null);
    }

    public FileterEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileterEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.editTextStyle);
        // Because setFilters appends, this filter goes after any already installed.
        setFilters(new InputFilter[]{new EmojeInputFilter()});
    }

    /**
     * Appends rather than replaces, so later setFilters calls keep the EmojeInputFilter in place.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] oldFilters = getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + filters.length];
        for (int i = 0; i < oldFilters.length; i++) {
            newFilters[i] = oldFilters[i]; //旧的过滤器规则
        }
        for (int i = oldFilters.length; i < oldFilters.length + filters.length; i++) {
            newFilters[i] = filters[i - oldFilters.length]; //自定义的过滤器规则
        }
        super.setFilters(newFilters);
    }
}
