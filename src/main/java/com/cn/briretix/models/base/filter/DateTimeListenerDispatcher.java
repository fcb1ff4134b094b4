/*
 * Sends a picked date-time to either a FilterDialog or a PieChartFragment in a single callback
 * object, passing along the stored flag and the selected time.
 */
package com.cn.briretix.models.base.filter;

import com.cn.briretix.models.base.DateTimeSelectorUtils;
import com.cn.briretix.models.query.statistics.chart.pie.PieChartFragment;

public final class DateTimeListenerDispatcher implements DateTimeSelectorUtils.OnDateTimeSelectedListener {
  // 0 dispatches to a FilterDialog, anything else to a PieChartFragment
  public final int kind;

  public final Object target;

  /**
   * Passed through unchanged to applySelectedTime, and the receiver decides what it means.
   */
  public final boolean flag;

  public DateTimeListenerDispatcher(Object obj, boolean z, int i2) {
    kind = i2;
    target = obj;
    flag = z;
  }

  @Override
  public final void onDateTimeSelected(long j2) {
    switch (kind) {
      case 0:
        FilterDialog.applySelectedTime((FilterDialog) target, flag, j2);
        return;
      default:
        PieChartFragment.applySelectedTime((PieChartFragment) target, flag, j2);
        return;
    }
  }
}
