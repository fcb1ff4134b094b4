/*
 * Adapts BLE scan results and pull-to-refresh events onto one target: scan results go with all
 * five values to BleScanState.invokeBleScanCallback, and refreshes go to
 * DutyFragment.onRefreshRequested.
 */
package com.cn.briretix.models.startPatrol;

import ble.ScanCallback;
import listener.OnRefreshListener;
import refresh.RefreshLayout;

public final class BleScanCallback implements ScanCallback, OnRefreshListener {
    /**
     * Only the callback that matches the target's runtime type may fire; the other cast throws
     * ClassCastException.
     */
    public final Object target;

    public BleScanCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onScanResult(String str, boolean z, int i, double d, boolean z2) {
        StartPatrolActivityVM.BleScanState.invokeBleScanCallback((StartPatrolActivityVM.BleScanState) this.target, str, z, i, d, z2);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        DutyFragment.onRefreshRequested((DutyFragment) this.target, refreshLayout);
    }
}
