package app.patrol;

import android.app.Activity;
import android.content.Intent;

import com.cn.briretix.utils.NfcUtils;

/**
 * NFC card reading for a screen, on top of NfcUtils: nfcState holds the state read by the last
 * updateNfcState (NOT_SUPPORTED, NOT_ENABLED, READY).
 */
public final class NfcHelper extends NfcUtils {
    /**
     * This value only changes when updateNfcState runs, so it goes stale if the user turns NFC on
     * or off in settings.
     */
    public NfcScanState nfcState;

    public NfcHelper(Activity activity) {
        super(activity);
        updateNfcState();
    }

    /**
     * Call again when the screen comes back, before relying on nfcState.
     */
    public void updateNfcState() {
        nfcState = getNfcScanState();
    }

    /**
     * Sends scanned cards to the screen's onNewIntent while NFC is ready.
     */
    public void startReading() {
        enableDispatch();
    }

    /**
     * Pair this with startReading.
     */
    public void stopReading() {
        disableDispatch();
    }

    /**
     * True when NFC can be used; otherwise tells the user why (toast or "open NFC" dialog).
     */
    public boolean showNfcStatusToast() {
        return checkState();
    }

    /**
     * The card id (hex UID) of the tag in the intent, or NfcUtils.ReadNfcCardError.
     */
    public static String readCardId(Intent intent) {
        return readPatrolNfcCard(intent);
    }
}
