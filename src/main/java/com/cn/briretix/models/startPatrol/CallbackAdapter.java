/*
 * Routes four callback interfaces to static methods on the startPatrol classes, passing the stored
 * target first. Each instance serves only one of them, because every method casts the target to a
 * different type.
 */
package com.cn.briretix.models.startPatrol;

import android.content.Intent;

import functions.Action;
import functions.Consumer;
import listener.OnRefreshListener;
import refresh.RefreshLayout;
import app.patrol.ActivityResultFragment;

public final class CallbackAdapter implements Action, OnRefreshListener, ActivityResultFragment.ResultCallback, Consumer {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The emitted value is cast to Long, so a non-Long item throws ClassCastException before
        // the view model is reached.
        StartPatrolActivityVM.runStartCountDownTick((StartPatrolActivityVM) this.target, (Long) obj);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // The request code, result code and Intent are passed through unchanged.
        StartPatrolActivity.onQrCodeResult((StartPatrolActivity) this.target, i, i2, intent);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        RecordsFragment.onRefresh((RecordsFragment) this.target, refreshLayout);
    }

    @Override
    public final void run() {
        StartPatrolActivity.PermissionCallback.showCameraPermissionDialog((StartPatrolActivity.PermissionCallback) this.target);
    }
}
