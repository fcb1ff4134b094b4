/*
 * Opens an external map app at a destination, either to show a route or to start navigation. It
 * builds a deep-link URI from the chosen MapIntentType and MapNavType and fires it from the
 * application context. openGaoDe uses the destination as given and pins the intent to GAODE_PKG.
 * openBaidu first converts the origin and destination with GPSUtil.gcj02_To_Bd09 and marks the
 * links bd09ll. checkMapAppsIsExist lets callers test for a package such as GAODE_PKG or BAIDU_PKG
 * before choosing a method, and MapNavType.parse turns a stored int back into a travel mode.
 */
package com.cn.briretix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.Utils;

public class MapUtil {
    public static final String GAODE_PKG = "com.autonavi.minimap";
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";

    public enum MapIntentType {
        Route,
        Navigation,
    }

    /**
     * type and navType must be non-null, because a Java switch on a null enum throws
     * NullPointerException.
     */
    public static void openGaoDe(MapIntentType type, LatLng desLatlng, String desName, MapNavType navType) {
        Uri uri = null;
        switch (type) {
            case Route:
                // Route mode t: Walking gives 2, Riding 3 and Driving 0; 3 is also the starting
                // value.
                int t = 3;
                switch (navType) {
                    case Walking:
                        t = 2;
                        break;
                    case Riding:
                        t = 3;
                        break;
                    case Driving:
                        t = 0;
                        break;
                }
                uri = Uri.parse("amapuri://route?" +
                        "sourceApplication=" + "点位导航" +
                        "&dlat=" + desLatlng.latitude +
                        "&dlon=" + desLatlng.longitude +
                        "&dname=" + desName +
                        "&dev=0&t=" + t);
                break;
            case Navigation:
                switch (navType) {
                    case Walking:
                    case Riding:
                        // Walking and Riding both open the ride navigation feature with rideType
                        // elebike; only Driving uses the separate navi link.
                        uri = Uri.parse(String.format("amapuri://openFeature?featureName=OnRideNavi&rideType=elebike&sourceApplication=点位导航&lat=%s&lon=%s&dev=0", desLatlng.latitude, desLatlng.longitude));
                        break;
                    case Driving:
                        uri = Uri.parse(String.format("androidamap://navi?sourceApplication=点位导航&lat=%s&lon=%s&dev=0", desLatlng.latitude, desLatlng.longitude));
                        break;
                }
                break;
        }
        // setPackage restricts the VIEW intent to the app named by GAODE_PKG. NEW_TASK is required
        // because the start comes from the application context, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GAODE_PKG);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }


    public static void openBaidu(MapIntentType intentType, LatLng sourceLatlng, LatLng desLatlng, String desName, MapNavType navType) {
        // Both points are converted up front, but startPoi is read only by the walking and riding
        // navigation links.
        double[] startPoi = GPSUtil.gcj02_To_Bd09(sourceLatlng.latitude, sourceLatlng.longitude);
        double[] endPoi = GPSUtil.gcj02_To_Bd09(desLatlng.latitude, desLatlng.longitude);
        Uri uri = null;
        switch (intentType) {
            case Route:
                String mode = "";
                switch (navType) {
                    case Walking:
                        mode = "walking";
                        break;
                    case Riding:
                        mode = "riding";
                        break;
                    case Driving:
                        mode = "driving";
                        break;
                }
                uri = Uri.parse("baidumap://map/direction?" +
                        "destination=name:" + desName + "|latlng:" + endPoi[0] + "," + endPoi[1] +
                        "&coord_type= bd09ll" +
                        "&mode=" + mode +
                        "&src=andr.khdz.patrol");
                break;
            case Navigation:
                switch (navType) {
                    case Walking:
                    case Riding:
                        // Walking picks walknavi and Riding picks bikenavi, both with origin and
                        // destination; the Driving navi link below carries only the destination.
                        uri = Uri.parse(String.format("baidumap://map/" + (navType == MapNavType.Walking ? "walknavi?origin=%s,%s&destination=%s,%s&coord_type=bd09ll&src=andr.khdz.patrol" : "bikenavi?origin=%s,%s&destination=%s,%s&coord_type=bd09ll&src=andr.khdz.patrol"), startPoi[0], startPoi[1], endPoi[0], endPoi[1]));
                        break;
                    case Driving:
                        uri = Uri.parse(String.format("baidumap://map/navi?" +
                                        "location=%s,%s&coord_type=bd09ll&src=andr.khdz.patrol",
                                endPoi[0], endPoi[1]));
                        break;
                }
                break;
        }
        Intent intent = new Intent();
        intent.setData(uri);
        // NEW_TASK is needed for the same reason as in openGaoDe: the start comes from the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }


    /**
     * 检查地图应用是否安装
     *
     * @param context     上下文
     * @param packagename 包名
     * @return 是否安装
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // Any exception from the lookup, including package not found, is logged and counted as
            // not installed, so this returns false rather than throwing.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Each mode carries a stable int code (Walking 0, Riding 1, Driving 2) that getValue exposes
     * and parse reverses.
     */
    public enum MapNavType {
        Walking(0),
        Riding(1),
        Driving(2);

        private final int value;

        MapNavType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverses getValue with a fallback: 1 gives Riding, 2 gives Driving, and 0 or any other
         * number, such as 7 or -1, gives Walking.
         */
        public static MapNavType parse(int value) {
            switch (value) {
                case 1:
                    return Riding;
                case 2:
                    return Driving;
                default:
                    return Walking;
            }
        }
    }
}
