// Stand-in for the Huawei HMS LocationCallback (com.huawei.hms.location), which no registry serves.
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
