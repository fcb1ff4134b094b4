/*
 * Dialog button handler that opens the system NFC settings screen, starting it through the context
 * it was given rather than through the dialog.
 */
package app.patrol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// NFC设置按钮点击
public final class NfcSettingsClickListener implements DialogInterface.OnClickListener {
  public final Context context;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
    context.startActivity(intent);
  }

  public NfcSettingsClickListener(Context context) {
    this.context = context;
  }
}
