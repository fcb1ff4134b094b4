/*
 * Routes LiveData updates to screen-specific static handlers, so one observer class serves many
 * subscriptions. The integer fixed at construction picks which handler receives the observed
 * value. Each case casts both the stored receiver and the incoming value to the types that handler
 * expects. A receiver or value of the wrong type therefore surfaces as a ClassCastException on the
 * first change, not when the observer is registered.
 */
package com.cn.selvenor.base;

import androidx.lifecycle.Observer;

import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.models.navigation.profiles.UserProfilesFragment;
import com.cn.briretix.models.navigation.profiles.UserProfilesVM;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.query.devices.DeviceListActivity;
import com.cn.briretix.models.query.locations.trails.TrailsMapActivity;
import com.cn.briretix.models.query.statistics.chart.pie.PieChartFragment;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.models.startPatrol.DutyFragment;
import com.cn.briretix.models.startPatrol.StartPatrolActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;

import java.util.List;

/**
 * Shared LiveData observer that forwards each change to the handler selected by {@code caseIndex}.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Object passed as the first argument of the chosen handler; it must be an instance of the
     * class that the matching case casts to.
     */
    public final Object target;
    /**
     * Selects the handler branch in onChanged; it is final, so one instance always routes to the
     * same handler.
     */
    public final int caseIndex;

    public ObserverDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Indices 0 to 8 each map to one handler. Returning right after each call keeps the cases
        // from falling through into the next handler.
        switch (caseIndex) {
            case 0:
                BaseActivity.forwardLoading((BaseActivity) target, (String) value);
                return;
            case 1:
                UserProfilesFragment.onVersionStateChanged((UserProfilesFragment) target, (UserProfilesVM.VersionUpdateState) value);

                return;
            case 2:
                PatrolDetailActivity.showRepairState((PatrolDetailActivity) target, (RepairBean) value);

                return;
            case 3:
                DeviceListActivity.onDevicesChanged((DeviceListActivity) target, (List) value);

                return;
            case 4:
                TrailsMapActivity.setEndTimeText((TrailsMapActivity) target, (String) value);

                return;
            case 5:
                PieChartFragment.onStationChanged((PieChartFragment) target, (StationBean) value);

                return;
            case 6:
                SettingActivity.onBindingChanged((SettingActivity) target, (Boolean) value);
                return;
            case 7:
                DutyFragment.onCountDownChanged((DutyFragment) target, (String) value);
                return;

            case 8:
                StartPatrolActivity.onScanQrCodeRequested((StartPatrolActivity) target, (Boolean) value);
                return;
            // Any index outside 0 to 8, including negative values, lands here. For example, 9 or
            // -1 both call the SelectDutyActivity handler with a Boolean.
            default:
                SelectDutyActivity.setUploadLayoutVisible((SelectDutyActivity) target, (Boolean) value);
        }
    }
}
