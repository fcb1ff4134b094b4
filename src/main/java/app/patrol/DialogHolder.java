/*
 * Holds one app-wide AlertDialog reference and dismisses it on request; the reference is kept
 * after dismissal.
 */
package app.patrol;

import androidx.appcompat.app.AlertDialog;

public final class DialogHolder {
    public static AlertDialog dialog;

    public static void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}
