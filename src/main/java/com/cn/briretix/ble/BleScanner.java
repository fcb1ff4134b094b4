/*
 * Runs an Android Bluetooth LE scan. startScan checks location permission and, from API 27, the
 * GPS provider, then gets the adapter and scanner and starts a BleScanCallback; if Bluetooth is
 * off it launches the system enable request. A BluetoothReceiver wrapped around a
 * ScanCallbackBinder is registered once and restarts or stops the scan as the adapter turns on or
 * off. scanning guards against a double start, while stopped, which stop() sets, keeps the
 * receiver from restarting after a final stop. Two static helpers turn a device address into a
 * compact hex id and an RSSI value into a distance figure.
 */
package com.cn.briretix.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BleScanner {
    /**
     * Non-null only while registered; startScan registers it and stop() unregisters it.
     */
    public BluetoothReceiver stateReceiver;
    public Context context;

    static {
        "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
    }

    public BluetoothAdapter bluetoothAdapter;
    public BleScanCallback scanCallback;
    public BluetoothLeScanner leScanner;
    /**
     * True only after leScanner.startScan has run; stopScan clears it.
     */
    public boolean scanning;
    /**
     * Read by ScanCallbackBinder to decide whether to rescan when Bluetooth turns back on.
     */
    public boolean stopped;

    // Joins the last five octets of the MAC address without separators.
    public static String toHexAddress(BleScanner owner, BluetoothDevice device) {
        Objects.requireNonNull(owner);
        String[] addss = device.getAddress().split(":");
        StringBuilder add = new StringBuilder();
        String mac;
        // For example, "AA:BB:CC:DD:EE:FF" gives "BBCCDDEEFF"; an address that does not split into
        // six parts gives a ten-F placeholder of the same length.
        if (addss.length == 6) {
            for (int i = 1; i < addss.length; i++) {
                add.append(addss[i]);
            }
            mac = add.toString();
        } else {
            mac = "FFFFFFFFFF";
        }
        return mac;

    }

    public static double rssiToDistance(BleScanner owner, int rssi) {
        Objects.requireNonNull(owner);
        double dist = -1.0;
        // An RSSI of 0 keeps -1.0. Otherwise, -66 gives a ratio of 1.0 and so the second formula,
        // 0.89976 + 0.111 = 1.01076, while -33 gives a ratio of 0.5 and so 0.5^10, about 0.00098.
        if (rssi != 0) {
            double ratio = rssi * 1.0D / -66;
            if (ratio < 1.0D) {
                dist = Math.pow(ratio, 10.0D);
            } else {
                dist = 0.89976D * Math.pow(ratio, 7.7095D) + 0.111D;
            }
        }

        return dist;
    }

    public final void stopScan() {
        // Does nothing unless a scan is running, so it is safe to call repeatedly, as both stop()
        // and the off-state handler do.
        if (!scanning) {
            return;
        }
        Log.d("BleScanner", "");
        if (this.scanCallback != null && this.leScanner != null) {
            this.leScanner.stopScan(this.scanCallback);
        }
        scanning = (false);
        // Both are dropped so that the next startScan fetches a fresh scanner and callback. The
        // state receiver stays registered, so turning Bluetooth back on restarts the scan.
        this.scanCallback = null;
        this.leScanner = null;
    }

    public final boolean startScan(int scanMode, IScanBleCardCallback callback) throws RemoteException, IllegalStateException, SecurityException {
        if (scanning) {
            Log.e("BleScanner", "扫描已经开始,无法再次开启");
            return false;
        }
        // Each check throws instead of returning false, so callers must handle SecurityException,
        // IllegalStateException and RemoteException.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LocationManager locationMgr = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (locationMgr == null || !locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                throw new IllegalStateException("请先开启定位服务");
            }
        }

        // Casts the context to Activity, so on API 31 and above the scanner must be built with an
        // Activity. The request is asynchronous and does not wait for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions((Activity) this.context, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 518);
        }

        // The adapter is fetched once and cached for later calls.
        if (null == bluetoothAdapter) {
            BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                throw new RemoteException("");
            }
            bluetoothAdapter = manager.getAdapter();

            if (null == bluetoothAdapter) {
                throw new RemoteException("手机不支持蓝牙");
            }
        }
        if (bluetoothAdapter.isEnabled()) {
            this.leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (null == leScanner) {
                throw new RemoteException("");
            }

            Log.d("BleScanner", "");
            // Callers pass the ScanSettings mode plus one; for example, 3 becomes
            // SCAN_MODE_LOW_LATENCY (2) and 0 becomes SCAN_MODE_OPPORTUNISTIC (-1).
            ScanSettings settings = new ScanSettings.Builder().setScanMode(scanMode - 1).build();

            this.scanCallback = new BleScanCallback(this, callback);

            // From API 27 the scan is limited to advertisements carrying manufacturer id 18507; on
            // older releases it is unfiltered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                List<ScanFilter> filters = new ArrayList<>();

                ScanFilter.Builder builder = new ScanFilter.Builder();
                filters.add(builder.setManufacturerData(18507, new byte[0], null).build());

                builder = new ScanFilter.Builder();
                filters.add(builder.setManufacturerData(18507, new byte[0], null).build());


                leScanner.startScan(filters, settings, scanCallback);
            } else {
                leScanner.startScan(scanCallback);
            }
            scanning = true;
        } else {
            // scanning stays false here, yet the method still returns true and registers the
            // receiver, which starts the scan once the adapter reports STATE_ON.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.context.startActivity(intent);
        }

        // Registered only once, so the binder keeps the scanMode and callback of the call that
        // registered it, and later calls with other values do not replace them.
        if (stateReceiver == null) {
            stateReceiver = new BluetoothReceiver(new ScanCallbackBinder(this, scanMode, callback));
            this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        this.stopped = (false);
        return true;
    }

    public BleScanner(Context context) {
        this.context = context;
    }

    public final void stop() {
        // Set before stopping so that no state broadcast arriving in between restarts the scan.
        this.stopped = (true);
        this.stopScan();
        if (stateReceiver != null) {
            this.context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
