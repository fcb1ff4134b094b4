/*
 * Static helpers that apply a selected flag, a visibility and a background color to a view; a
 * false visibility uses GONE, so the view also gives up its layout space.
 */
package com.cn.briretix.utils;

import android.view.View;

import androidx.core.content.ContextCompat;

public class MvvmBindUtils {
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);

    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public static void setBackgroundResource(View view, Integer resId) {
        // resId is read as a color resource and applied with setBackgroundColor; a null id leaves
        // the background unchanged.
        if (resId != null) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), resId));
        }

    }

}
