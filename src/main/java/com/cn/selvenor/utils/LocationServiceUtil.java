/*
 * Requests the LOCATION permission group and runs location only once it is granted. Each fix goes
 * to the caller's listener, and the latest non-null fix is cached in the static CurrentLocation.
 * On each grant the old LocationService is destroyed and a fresh one is built, switched to
 * single-shot when isOne, and started. In single-shot mode the service is torn down after the
 * first callback. On denial the internal listener is unregistered and the service is destroyed.
 */
package com.cn.selvenor.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class LocationServiceUtil {

    private LocationService locationService;
    private AMapLocationListener aMapLocationListener;

    /**
     * Shared by every instance and holds the last non-null fix from any of them. It stays null
     * until the first fix arrives.
     */
    public static AMapLocation CurrentLocation;

    private boolean isOne;

    private PermissionUtils.FullCallback callback;

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null results still reach the caller's listener but do not overwrite the cached fix.
            if (aMapLocation != null) {
                CurrentLocation = aMapLocation;
            }
            if (aMapLocationListener != null) {
                aMapLocationListener.onLocationChanged(aMapLocation);
            }
            // Teardown follows the first callback even when that result is null.
            if (isOne) {
                locationService.unregisterListener(locationListener);
                locationService.onDestroy();
            }
        }
    };

    public LocationServiceUtil() {
        // This service only serves stop and destroy calls until a grant replaces it.
        this.locationService = new LocationService();
    }

    public void startLocation(AMapLocationListener listener, boolean isOne) {
        startLocation(listener, isOne, null);
    }

    public void startLocation(AMapLocationListener listener, boolean isOne, PermissionUtils.FullCallback callback) {
        // These are stored before the request because fullCallback reads them when the result
        // arrives. A second call overwrites them.
        this.aMapLocationListener = listener;
        this.isOne = isOne;
        this.callback = callback;
        PermissionUtils.permission("LOCATION")
                .callback(fullCallback)
                .request();
    }


    private final PermissionUtils.FullCallback fullCallback = new PermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> permissionsGranted) {
            // The caller's callback runs before the new service is created and started.
            if (callback != null)
                callback.onGranted(permissionsGranted);
            if (locationService != null)
                locationService.onDestroy();
            // Rebuilding on every grant keeps repeated startLocation calls from leaving an earlier
            // client running.
            locationService = new LocationService();
            if (isOne) {
                // Swaps in the single-shot option, replacing the continuous defaults applied by
                // the constructor.
                locationService.setLocationOption(locationService.getOneLocationClientOption());
            }
            locationService.registerListener(locationListener);
            locationService.start();
        }

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            if (callback != null)
                callback.onDenied(permissionsDeniedForever, permissionsDenied);
            if (locationService != null) {
                locationService.unregisterListener(locationListener);
                locationService.onDestroy();
            }
        }
    };

    public void stopLocation() {
        if (locationService != null)
            locationService.stop();
    }

    public void destroy() {
        // Clearing these first stops any further fixes or permission results from reaching the
        // caller.
        aMapLocationListener = null;
        callback = null;
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            // The client is stopped before onDestroy releases it.
            stopLocation();
            locationService.onDestroy();
        }
    }

}
