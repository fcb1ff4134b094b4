/*
 * Used as the mapping function when a stream turns an offline plan's places into patrol results.
 * Every place gets the same duty begin and end, parsed from the plan detail. The patrolled flag
 * comes from a linear search of the local records the mapper was built with.
 */
package app.patrol;

import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.PatrolResultBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.utils.DateTimeUtils;

import java.util.List;
import java.util.function.Function;

/**
 * Builds the patrol result of one place of an offline plan: the plan's time window (to the
 * minute) and whether a local record of the place exists.
 */
public final class PlaceResultMapper implements Function<PlacesBean, PatrolResultBean> {
    /**
     * Shared by every apply call; the mapper keeps no other state.
     */
    private final DbOfflinePlanDetailBean planDetail;
    private final List<DbPatrolRecordBean> localRecords;

    public PlaceResultMapper(DbOfflinePlanDetailBean planDetail, List<DbPatrolRecordBean> localRecords) {
        this.planDetail = planDetail;
        this.localRecords = localRecords;
    }

    /**
     * Returns a new bean on each call and changes neither the place nor the records.
     */
    @Override
    public PatrolResultBean apply(PlacesBean place) {
        PatrolResultBean result = new PatrolResultBean();
        result.setPlaceId(place.getId());
        result.setPlaceName(place.getName());
        // The plan times are parsed again for every place, so a plan with 20 places parses each
        // time 20 times.
        result.setDutyBegin(new DateTimeModel(planDetail.getPlanBegin(), DateTimeUtils.YEAR_TO_MINUTE).getDateTime());
        result.setDutyEnd(new DateTimeModel(planDetail.getPlanEnd(), DateTimeUtils.YEAR_TO_MINUTE).getDateTime());
        // A place counts as patrolled when any record has an equal place id, so each call walks
        // the whole list. An empty list gives false, and a place with a null id throws
        // NullPointerException.
        result.setIsPatroled(localRecords.stream().anyMatch(record -> place.getId().equals(record.getPlaceId())));
        return result;
    }
}
