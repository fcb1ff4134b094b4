// Stand-in for the Huawei HMS location SDK (com.huawei.hms.location), which no registry serves:
// hands out a fused client that works on android.location.LocationManager.
package com.huawei.hms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
