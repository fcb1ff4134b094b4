/*
 * Maps list elements for stream pipelines, with the mapping chosen by kind: kind 0 turns a
 * NewStationBean into its display name through FilterStationAdapter.getStationDisplayName, and any
 * other kind converts a DbPatrolRecordBean with PatrolRecordUtils.dbRecordToRecord.
 */
package com.cn.briretix.models.base.filter;

import com.cn.briretix.bean.NewStationBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.utils.PatrolRecordUtils;

import java.util.function.Function;

public final class BeanMappingFunction implements Function {
  /**
   * Shared kind-0 instance, used by FilterStationAdapter.showPopup to build the popup's list of
   * names.
   */
  public static final BeanMappingFunction STATION_NAME_MAPPER = new BeanMappingFunction(0);

  public static final BeanMappingFunction RECORD_MAPPER = new BeanMappingFunction(1);

  public final int kind;

  public BeanMappingFunction(int i) {
    this.kind = i;
  }

  @Override
  public final Function andThen(Function function) {
    switch (this.kind) {
      default:
        return Function.super.andThen(function);
      case 0:
        return Function.super.andThen(function);
    }
  }

  @Override
  public final Function compose(Function function) {
    switch (this.kind) {
      default:
        return Function.super.compose(function);
      case 0:
        return Function.super.compose(function);
    }
  }

  @Override
  public final Object apply(Object obj) {
    // Because the type is raw, passing the wrong element type only fails here, as a
    // ClassCastException from the cast.
    switch (this.kind) {
      case 0:
        return FilterStationAdapter.getStationDisplayName((NewStationBean) obj);
      default:
        return PatrolRecordUtils.dbRecordToRecord((DbPatrolRecordBean) obj);
    }
  }
}
