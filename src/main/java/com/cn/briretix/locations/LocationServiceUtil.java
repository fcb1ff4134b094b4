/*
 * Gets device positions through the Huawei fused location client, bound to one Activity that is
 * used for permission prompts and the settings dialog. startLocationOnce and startLocations each
 * wrap the caller's listener in a LocationCallback and pass it to requestLocationUpdates. That
 * method first cancels the callback registered before, so each instance has one request active at
 * a time. Each fix is run through CoordinateConverter, saved in the static CurrentLocation and
 * passed on; the one-shot variant unregisters after its first fix. When permissions are missing,
 * the host Activity must forward the result to onRequestPermissionsResult so the stored callback
 * is registered again.
 */
package com.cn.briretix.locations;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cn.briretix.api.ClientLogUploader;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;

import geo.CoordinateConverter;

public class LocationServiceUtil {

    private FusedLocationProviderClient fusedLocationProviderClient;
    private static final String LOG_TAG = "LocationService";
    /**
     * Matched in onRequestPermissionsResult to recognise this class's permission prompt.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x2CE;
    private Activity mActivity;
    /**
     * Latest converted fix from either start method, shared across all instances; null until the
     * first fix arrives.
     */
    public static Location CurrentLocation;

    public LocationServiceUtil(Activity activity) {
        mActivity = activity;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * Callback now registered, or the one waiting for permission. stopLocation removes it and a
     * permission grant registers it again.
     */
    private LocationCallback curLocationCallback;

    public boolean startLocationOnce(final LocationOnceCallback callback) {
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location lastLocation = locationResult.getLastLocation();
                // A result without a last location is ignored, and the one-shot callback stays
                // registered until a usable fix arrives.
                if (lastLocation == null) {
                    return;
                }
                Log.w(LOG_TAG, "获取到定位:" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + " " + lastLocation);

                //坐标转换
                double[] lnglat = CoordinateConverter.convert(lastLocation.getLongitude(), lastLocation.getLatitude());
                // convert returns longitude at index 0 and latitude at index 1. They are written
                // back into the Location, so CurrentLocation holds the converted values.
                lastLocation.setLongitude(lnglat[0]);
                lastLocation.setLatitude(lnglat[1]);
                CurrentLocation = lastLocation;
                callback.onGetLocation(lastLocation.getLongitude(), lastLocation.getLatitude());

                // Unregisters curLocationCallback, which is this callback unless another request
                // replaced it in the meantime.
                stopLocation();
            }
        };
        return requestLocationUpdates(locationCallback);
    }

    public boolean startLocations(final LocationChangedCallback callback) {
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation == null) {
                    return;
                }
                Log.w(LOG_TAG, "获取到定位:" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + " " + lastLocation);
                // Unlike the one-shot path, every continuous fix is also posted through
                // ClientLogUploader.
                ClientLogUploader.postLog("获取到定位:" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + " " + lastLocation);

                //坐标转换
                double[] lnglat = CoordinateConverter.convert(lastLocation.getLongitude(), lastLocation.getLatitude());
                lastLocation.setLongitude(lnglat[0]);
                lastLocation.setLatitude(lnglat[1]);

                CurrentLocation = lastLocation;
                // locationType is always 0 here; speed, provider and accuracy come straight from
                // the fix.
                callback.onLocationChanged(lastLocation.getLongitude(), lastLocation.getLatitude(),
                        lastLocation.getSpeed(), lastLocation.getProvider(), 0, lastLocation.getAccuracy());
            }
        };
        return requestLocationUpdates(locationCallback);
    }

    private static void logListenFailed(Exception e) {
        Log.w(LOG_TAG, "开始监听位置失败:" + e.toString());
        ClientLogUploader.postLog("开始监听位置失败:" + e);
    }

    private static void logListenStarted(LocationRequest locationRequest, Void aVoid) {
        Log.w(LOG_TAG, "开始监听位置成功:" + locationRequest.getPriority());
        ClientLogUploader.postLog("开始监听位置成功:" + locationRequest.getPriority());
    }

    private static void logStopSucceeded(Void aVoid) {
        Log.w(LOG_TAG, "停止监听位置成功");
    }

    private static void logStopFailed(Exception e) {
        Log.w(LOG_TAG, "停止监听位置失败:" + e.toString());

    }


    public boolean requestLocationUpdates(LocationCallback callback) {
        // Cancelling first keeps one registration per instance. The new callback is saved before
        // the checks so a later permission grant can retry it.
        stopLocation();
        curLocationCallback = callback;
        Log.w(LOG_TAG, "当前回调为:" +curLocationCallback);
        // False means nothing was registered: a permission prompt or the GPS dialog was shown, or
        // the callback was null.
        if (!requestPermissions()) {
            return false;
        }
        if (!checkMobileLocationEnable()) {
            return false;
        }
        if (curLocationCallback == null) {
            ClientLogUploader.postLog("回调为空");
            Log.w(LOG_TAG, "回调为空:");
            return false;
        }
        LocationRequest mLocationRequest = new LocationRequest();
        // Updates every 10 000 ms at high accuracy, delivered on the main thread.
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        Task<Void> requestLocationUpdatesTask = fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, curLocationCallback, Looper.getMainLooper());
        requestLocationUpdatesTask.addOnSuccessListener((v) -> {
            LocationServiceUtil.logListenStarted(mLocationRequest, v);
        });
        requestLocationUpdatesTask.addOnFailureListener(LocationServiceUtil::logListenFailed);
        // True only means the request was submitted; whether listening started is logged later by
        // the task listeners.
        ClientLogUploader.postLog("requestLocationUpdates 调用成功");
        return true;
    }

    public void destroy() {
        stopLocation();
        // Unregisters first, then drops the client; later calls that reach the client find it
        // null.
        fusedLocationProviderClient = null;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Only the first grant result is checked, which is fine location in the order
            // requestPermissions uses. On a grant the stored callback is requested again, which
            // repeats every check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates(curLocationCallback);
            } else {
                Log.w(LOG_TAG, "权限被拒绝,无法执行定位操作");
            }
        }
    }

    /**
     * Both fine and coarse location must be granted. Otherwise the system prompt is started and
     * false is returned at once, before the user answers.
     */
    public boolean requestPermissions() {
        int fineLocation = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);

        int coarseLocation = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED) {
            Log.i(LOG_TAG, "已有位置权限");
            ClientLogUploader.postLog("已有位置权限");
            return true;

        } else {
            Log.i(LOG_TAG, "没有位置权限,开始申请");
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE_PERMISSIONS);
            return false;
        }
    }

    public boolean checkMobileLocationEnable() {
        LocationManager locationManager = (LocationManager) this.mActivity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the GPS provider is checked, so network location alone counts as disabled.
            boolean isMobilePositionEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isMobilePositionEnable) {
                return true;
            } else {
                Log.w(LOG_TAG, "手机位置服务未开启");
                // The positive button opens the system location settings; false is returned
                // without waiting for the user.
                new AlertDialog.Builder(this.mActivity)
                        .setTitle("手机定位服务未开启")
                        .setMessage("应用需要使用定位服务，请在设置中开启位置服务。")
                        .setPositiveButton("去开启", (dialogInterface, i) -> {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            this.mActivity.startActivity(intent);
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).create().show();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void stopLocation() {
        // Does nothing before a callback has been registered. Removal is asynchronous, its outcome
        // is only logged, and the field keeps its value afterwards.
        if(curLocationCallback == null){
            return;
        }
        Task<Void> voidTask = fusedLocationProviderClient.removeLocationUpdates(curLocationCallback);
        voidTask.addOnSuccessListener(LocationServiceUtil::logStopSucceeded);
        voidTask.addOnFailureListener(LocationServiceUtil::logStopFailed);
    }
}
