/*
 * Forwards NFC adapter state broadcasts to one listener fixed at construction; the listener runs
 * inside onReceive.
 */
package com.cn.briretix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * Registered for NfcAdapter.ACTION_ADAPTER_STATE_CHANGED; hands each new NFC state
 * (NfcAdapter.STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF) to the listener.
 */
public class NfcSettingsChangedReceiver extends BroadcastReceiver {
    private final OnNfcSettingsChangedListener listener;

    public NfcSettingsChangedReceiver(OnNfcSettingsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so registering this receiver for more actions never reaches
        // the listener.
        if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra is reported as STATE_OFF.
            listener.onNfcSettingsChanged(intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF));
        }
    }

    public interface OnNfcSettingsChangedListener {
        void onNfcSettingsChanged(int nfcState);
    }
}
