/*
 * Shared dialog click listeners that hold no state, so the two constants can be reused across
 * dialogs. onClick forwards the dialog and the pressed button to one of two static handlers.
 */
package com.cn.briretix.models.startPatrol;

import android.content.DialogInterface;

public final class ClickDispatcher implements DialogInterface.OnClickListener {
    public static final ClickDispatcher FIRST = new ClickDispatcher(0);
    public static final ClickDispatcher SECOND = new ClickDispatcher(1);
    // selects which click handler onClick() runs
    public final int mode;

    public ClickDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                StartPatrolActivity.PermissionCallback.ignoreDialogClick(dialogInterface, i);
                return;
            // Any mode other than 0, not just 1, lands here.
            default:
                StartPatrolActivity.ignoreDialogClick(dialogInterface, i);
                return;
        }
    }
}
