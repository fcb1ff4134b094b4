/*
 * Lets fragments hand error display and the prompt dialog to their host activity.
 */
package com.cn.selvenor.base;

import com.cn.selvenor.dialog.CustomPromptDialog;

public interface IBaseView {
    void showErrorDialog(int statusCode, String msg);
    CustomPromptDialog.Builder initPromptDialog();
    void closePromptDialog();
}
