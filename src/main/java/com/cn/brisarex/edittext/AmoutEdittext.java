/*
 * Keeps an amount field numeric in two layers: a CashierInputFilter appended to the view's filters
 * vets each keystroke before it lands, and the view's own TextWatcher checks the finished text
 * afterwards. beforeTextChanged snapshots the current text into bValue, and afterTextChanged then
 * keeps the new text, clears the field, or writes bValue back with the cursor at the end. The
 * setters hand limits to the filter through its static fields, so they reach every
 * CashierInputFilter at once.
 */
package com.cn.brisarex.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

public class AmoutEdittext extends AppCompatEditText implements TextWatcher {

    public static final String REGEX_FLOAT = "^[\\-\\+]?[0-9]+(\\.[0-9]+)?$";   //匹配正负浮点数或整数

    /**
     * Upper bound checked in afterTextChanged; it starts at 10000 while the filter's own limit
     * stays 0, meaning unbounded there, until setMaxNum is called.
     */
    private float MAX_VALUE = 10000;
    /**
     * Text as it was just before the latest edit, written by beforeTextChanged and used as the
     * rollback value.
     */
    private String bValue = "";
    private CashierInputFilter inputFilter = new CashierInputFilter();


    public AmoutEdittext(Context context) {
        this(context, null);
        this.addTextChangedListener(this);
    }

    public AmoutEdittext(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AmoutEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addTextChangedListener(this);
        setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(getText().toString())) {
            return;
        }
        String s1 = getText().toString();

        // Text that is not a signed integer or decimal, other than a number still awaiting its
        // decimal digits such as "1.", clears the whole field rather than rolling back.
        if (!Pattern.matches(REGEX_FLOAT, s1)
                && !(s1.endsWith(".") && Pattern.matches(REGEX_FLOAT, s1 + "0"))) {
            setText("");
            return;
        }
        // 纯数字输入时首位不能是0
        if (getInputType() == InputType.TYPE_CLASS_NUMBER && s1.startsWith("0")) {
            // Only when the input type is exactly the plain number class, with no flags added,
            // does a leading zero revert the edit; e.g. typing "0" into an empty field restores
            // "".
            setText(bValue);
            // setText leaves the cursor at the start, so it is moved past the last character; the
            // nested setText also runs this watcher again on the restored text.
            setSelection(getText().toString().length());
            return;
        }

		/*
         * 首位不能是.开头
		 * */
        if (s1.startsWith(".") || s1.startsWith("00")) {
            // "00" passes the float pattern, so it is caught here: typing a second zero after "0"
            // restores "0".
            setText(bValue);
            setSelection(getText().toString().length());
            return;
        }
        // Parsing cannot fail here because the text matched the float pattern or is such a number
        // plus a trailing point; e.g. with the default 10000, typing 1 after "1000" gives 10001
        // and restores "1000".
        if (Float.parseFloat(getText().toString()) > MAX_VALUE) {
            setText(bValue);
            setSelection(getText().toString().length());
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        bValue = this.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Appends the given filters after those already set instead of replacing them, so any earlier
     * filter such as a length limit keeps working; e.g. one existing filter plus one new gives a
     * two-slot array with the old one first.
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


    /**
     * Updates both this view's bound and the static bound in CashierInputFilter, which every
     * filter instance reads, so the latest call wins across all these views.
     */
    public void setMaxNum(float maxNum) {
        this.MAX_VALUE = maxNum;
        if (inputFilter != null) {
            CashierInputFilter.setMaxValue(maxNum);
        }
    }


    /**
     * Sets how many digits may follow the point; like the max value it is static and shared by
     * every filter.
     */
    public void setPointLenght(int lenght) {
        if (inputFilter != null) {
            CashierInputFilter.setPointerLength(lenght);
        }
    }
}
