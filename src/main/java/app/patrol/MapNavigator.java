/*
 * Opens an external map app at a destination. The caller passes the intent type as an int (1 for
 * route) and a NavigationMode, and both are translated into MapUtil's enums before
 * MapUtil.openGaoDe or MapUtil.openBaidu is called.
 */
package app.patrol;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.cn.briretix.utils.MapUtil;

/**
 * Opens the route (type 1) or turn-by-turn navigation (type 2) to a place in the AMap or Baidu
 * app, through MapUtil.
 */
public final class MapNavigator {

    /**
     * Each constant is mapped to MapUtil.MapNavType by name, so renaming or adding one without a
     * matching MapNavType constant makes valueOf throw IllegalArgumentException.
     */
    public enum NavigationMode {
        Walking,
        Riding,
        Driving
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return MapUtil.checkMapAppsIsExist(context, packageName);
    }

    public static void openAmapNavigation(int type, LatLng destination, String destinationName, NavigationMode mode) {
        MapUtil.openGaoDe(intentType(type), destination, destinationName, MapUtil.MapNavType.valueOf(mode.name()));
    }

    /**
     * Unlike the AMap call, Baidu is also given the start point.
     */
    public static void openBaiduNavigation(int type, LatLng source, LatLng destination, String destinationName, NavigationMode mode) {
        MapUtil.openBaidu(intentType(type), source, destination, destinationName, MapUtil.MapNavType.valueOf(mode.name()));
    }

    /**
     * Only 1 selects Route; any other value, such as 0 or 2, falls through to Navigation.
     */
    private static MapUtil.MapIntentType intentType(int type) {
        return type == 1 ? MapUtil.MapIntentType.Route : MapUtil.MapIntentType.Navigation;
    }
}
