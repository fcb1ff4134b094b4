/*
 * Scans for Bluetooth LE devices and hands each result to one static BleScanCallback. The usual
 * order is canUseBle, then checkBlePermission, whose grant calls openBle; openBle either asks the
 * system to enable Bluetooth through CallBackFragment and scans once the result shows the adapter
 * on, or scans at once. API 21 and later use BluetoothLeScanner with manufacturer-data filters,
 * older versions the unfiltered startLeScan, and stopScan ends whichever scan is running and
 * reports onScanFinished.
 */
package com.cn.briretix.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class BleUtils {

    private AppCompatActivity activity;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static and shared by every BleUtils instance: the last setBleScanCallback call wins, and
     * both static scan callbacks read it.
     */
    private static BleScanCallback bleScanCallback;
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * stopScan passes this same object, which the scanner uses to identify the scan to stop.
     */
    private static ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Each advertisement becomes a BleDevice with its RSSI, raw scan record bytes and the
            // result's timestamp.
            BleDevice bleDevice = new BleDevice(result.getDevice());
            bleDevice.setRssi(result.getRssi());
            bleDevice.setScanRecord(result.getScanRecord().getBytes());
            bleDevice.setTimestampNanos(result.getTimestampNanos());
            if (bleScanCallback != null) {
                bleScanCallback.onScanning(bleDevice);
            }
        }

        // Batch results and scan errors are not forwarded; only per-result calls reach
        // bleScanCallback.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Pre-API-21 path; the timestamp stored here is System.currentTimeMillis at delivery.
     */
    private static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            BleDevice bleDevice = new BleDevice(device);
            bleDevice.setRssi(rssi);
            bleDevice.setScanRecord(scanRecord);
            bleDevice.setTimestampNanos(System.currentTimeMillis());
            if (bleScanCallback != null) {
                bleScanCallback.onScanning(bleDevice);
            }
        }
    };


    public BleUtils(AppCompatActivity activity) {
        this.activity = activity;
        // getAdapter may return null on hardware without Bluetooth; canUseBle reports that case
        // with a toast.
        bluetoothManager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }


    public void setBleScanCallback(BleScanCallback bleScanCallback) {
        BleUtils.bleScanCallback = bleScanCallback;
    }

    public boolean canUseBle() {
        if (null == bluetoothAdapter) {
            ToastUtils.showLong(ResourcesUtils.getString(R.string.cant_use_ble));
            return false;
        } else {
            return true;
        }
    }

    public void checkBlePermission(DialogInterface.OnClickListener onCancelListener) {
        // Requests the LOCATION permission group that BLE scanning needs; a denial shows the
        // dialog that leads to app settings, with onCancelListener on its No button.
        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        openBle();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AlertUtils.showBleMustOpenLocationDialog(activity, onCancelListener);
                    }
                }).request();
    }

    public void openBle() {
        if (!isEnabled()) {
            toOpenBle();
        } else {
            scanBle();
        }
    }

    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * The enable request goes through a headless CallBackFragment so its result reaches
     * openCallback; if the activity is no longer alive, nothing is started.
     */
    private void toOpenBle() {
        Intent openBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        CallBackFragment callBackFragment = CallBackFragment.getInstance(this.activity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(openCallback);
        ActivityUtils.startActivityForResult(callBackFragment, openBtIntent, 1);
    }

    private CallBackFragment.Callback openCallback = new CallBackFragment.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // With no data intent, the adapter's current state decides whether to scan.
            if (data == null) {
                if (isOpen()) {
                    scanBle();
                }
                return;
            }

            String action = data.getAction();
            // A state-change intent starts the scan only when its EXTRA_STATE is STATE_ON.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = data.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                int previousState = data.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON) {
                    scanBle();
                }
            }
        }
    };


    private void scanBle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner is fetched once and kept, so stopScan can reach it later.
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            }

            List<ScanFilter> filters = new ArrayList<>();
            //扫描参数，
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            // Each filter matches only advertisements carrying manufacturer-specific data under ID
            // 18507; an empty data array with no mask accepts any payload from that ID, and a
            // device passing either list entry is reported.
            ScanFilter.Builder builder = new ScanFilter.Builder();
            // 设置扫描包含制造商数据的广告所需要匹配的制造商ID和相应制造商的相关数据。
            builder.setManufacturerData(18507, new byte[]{}, null);
            ScanFilter.Builder ff = new ScanFilter.Builder();
            ff.setManufacturerData(18507, new byte[]{}, null);
            filters.add(builder.build());
            filters.add(ff.build());
            // Scanning starts only if the scanner exists and the adapter is on; otherwise the call
            // does nothing.
            if (IsBluetoothAvailable()) {
                bluetoothLeScanner.startScan(filters, settings, scanCallback);
            }

        } else {
            if (IsBluetoothAvailable()) {
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }
    }

    /**
     * On API 21 and later a scan counts as possible only once scanBle has fetched
     * bluetoothLeScanner.
     */
    private boolean IsBluetoothAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return bluetoothLeScanner != null && isOpen();
        } else {
            return isOpen();
        }
    }

    /**
     * Requires both isEnabled and a STATE_ON state, so the turning-on transition does not count.
     */
    private boolean isOpen() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    public void stopScan() {
        if (IsBluetoothAvailable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bluetoothLeScanner.stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
        // onScanFinished is reported even when no scan was stopped, such as with Bluetooth off.
        if (bleScanCallback != null) {
            bleScanCallback.onScanFinished();
        }
    }

    public interface BleScanCallback {
        void onScanning(BleDevice bleDevice);

        void onScanFinished();
    }

}
