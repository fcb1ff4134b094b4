/*
 * Sends one View click to one of two static PatrolDetailActivity handlers, chosen by the int type
 * fixed when the listener is built: type 0 submits a repair request.
 */
package com.cn.briretix.models.patrolDetail;

import android.view.View;

public final class PatrolDetailClickListener implements View.OnClickListener {

    public final int type;
    public final PatrolDetailActivity activity;

    public PatrolDetailClickListener(PatrolDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any type other than 0, not just 1, falls through to the check-result upload.
        switch (this.type) {
            case 0:
                PatrolDetailActivity.onRepairRequestSubmit(this.activity, view);
                return;
            default:
                PatrolDetailActivity.onUploadCheckResultsClick(this.activity, view);
                return;
        }
    }
}
