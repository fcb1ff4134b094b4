/*
 * Contract for loading indicators, short and long toasts, and teardown checks.
 */
package com.cn.brisarex.base;

public interface ILoadingView {

    boolean isShowLoading();

    void showLoading();

    void showLoading(String msg);

    void closeLoading();

    boolean checkDestroy();

    void showToast(String msg);

    void showLongToast(String msg);

}
