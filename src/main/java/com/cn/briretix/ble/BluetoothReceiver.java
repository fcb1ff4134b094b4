/*
 * Passes the new adapter state to the single listener given at construction; the caller must
 * register the receiver for the action.
 */
package com.cn.briretix.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听蓝牙开关状态（ACTION_STATE_CHANGED），交给 StateListener 处理。
 */
public class BluetoothReceiver extends BroadcastReceiver {

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final StateListener listener;

    public BluetoothReceiver(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra reaches the listener as BluetoothAdapter.ERROR,
            // so listeners must handle that value too.
            listener.onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }
}
