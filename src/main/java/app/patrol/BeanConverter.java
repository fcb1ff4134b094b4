/*
 * Two stateless static adapters that forward to OfflinePlanUtils: one turns a server route into
 * its database row, the other turns a stored place row back into the bean the screens use.
 */
package app.patrol;

import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.RouteBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.greendao.bean.DbRouteBean;
import com.cn.briretix.utils.OfflinePlanUtils;

/**
 * Conversions between server beans and database beans, as done by OfflinePlanUtils.
 */
public final class BeanConverter {

    /**
     * Hands the route straight to OfflinePlanUtils and adds no null check of its own.
     */
    public static DbRouteBean toDbRoute(RouteBean route) {
        return OfflinePlanUtils.route2DbRoute(route);
    }

    public static PlacesBean toPlaceBean(DbPlaceBean dbPlace) {
        return OfflinePlanUtils.dbPlace2Place(dbPlace);
    }
}
