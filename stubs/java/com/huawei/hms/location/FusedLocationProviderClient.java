// Stand-in for the Huawei HMS FusedLocationProviderClient (com.huawei.hms.location), which no
// registry serves: fixes come from android.location.LocationManager (GPS and network providers).
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            removeLocationUpdates(callback);
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            boolean started = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Unlike the HMS client, the request's priority is ignored: each enabled GPS
                    // or network provider gets the interval and no minimum distance.
                    locationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
                    started = true;
                }
            }
            if (!started) {
                return Task.forException(new IllegalStateException("no location provider enabled"));
            }
            listeners.put(callback, listener);
            // The task is already finished when it is returned, so listeners added to it run at
            // once, whereas the HMS client completes its task later.
            return Task.forResult(null);
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Task.forResult(null);
    }
}
