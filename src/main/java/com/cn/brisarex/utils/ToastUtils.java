/*
 * Shows centered custom toasts from the application context in two styles, each with its own
 * lazily inflated layout that is reused across calls. Both styles share one static Toast
 * reference. Each call cancels whatever toast was shown before, of either style, and builds a new
 * one, so rapid calls replace messages rather than queue them. The short and long helpers only
 * choose the duration.
 */
package com.cn.brisarex.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.widget.CustomTextView;

/**
 * func:Toast工具类
 */
public class ToastUtils {

    /**
     * Shared by both styles, so a new info toast also cancels a pending default toast and the
     * reverse.
     */
    private static Toast toast = null;

    /**
     * Inflated once on first use and kept for later calls; only its text changes.
     */
    private static View toastLayoutDefault = null;

    private static View toastLayoutInfo = null;

    /**
     * 默认toast
     */
    public static void showToastDefault(String content, boolean isShortToast) {
        // 加载Toast布局
        if (toastLayoutDefault == null) {
            // Inflated with a null parent, so the root view's layout parameters from the XML are
            // not applied.
            toastLayoutDefault = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_toast_default, null);
        }
        // 初始化布局控件
        CustomTextView tvToastContent = toastLayoutDefault.findViewById(R.id.tvToastContent);
        // 为控件设置属性
        tvToastContent.setText(content);


        // 取消上一次的toast
        if (toast != null) {
            // Cancelling first stops the new toast from waiting behind the previous one.
            toast.cancel();
        }

        toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(isShortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // Centers the toast with zero x and y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayoutDefault);
        toast.show();
    }

    public static void showShort(String content) {
        showToastDefault(content, true);
    }

    public static void showLong(String content) {
        showToastDefault(content, false);
    }

    /**
     * 信息toast
     */
    public static void showToastInfo(String content, boolean isShortToast) {
        // 加载Toast布局
        if (toastLayoutInfo == null) {
            toastLayoutInfo = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_toast_info, null);
        }
        // 初始化布局控件
        CustomTextView tvToastContent = toastLayoutInfo.findViewById(R.id.tvToastContent);
        // 为控件设置属性
        tvToastContent.setText(content);
        // 取消上一次的toast
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(isShortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayoutInfo);
        toast.show();
    }

    public static void showShortInfo(String content) {
        showToastInfo(content, true);
    }

    public static void showLongInfo(String content) {
        showToastInfo(content, false);
    }
}
