/*
 * Routes a view click to one of several handlers picked by an integer id fixed at construction,
 * casting the stored target object to the type that handler expects.
 */
package com.cn.briretix.models.navigation.profiles;

import android.app.AlertDialog;
import android.view.View;

import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.query.places.PlaceListActivity;
import com.cn.briretix.models.startPatrol.readCard.ScanQRCodeActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int calldispatchId;
    public final Object target;

    /**
     * The id and the target must match: for example, id 1 needs a RepairBean and id 2 needs a
     * PlaceListActivity. A mismatch only fails with a ClassCastException when the view is clicked.
     */
    public ClickDispatcher(Object obj, int dispatchId) {
        this.calldispatchId = dispatchId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.calldispatchId) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1:
                PatrolDetailActivity.openRepairAttachment((RepairBean) this.target, view);
                return;
            case 2:
                PlaceListActivity.onAddClick((PlaceListActivity) this.target, view);
                return;
            case 3:
                ScanQRCodeActivity.onCloseClicked((ScanQRCodeActivity) this.target, view);
                return;
            // Every id other than 0 to 3, including negative ones, falls through to the duty
            // upload handler, so the target must then be a SelectDutyActivity.
            default:
                SelectDutyActivity.onUploadClicked((SelectDutyActivity) this.target, view);
                return;
        }
    }
}
