/*
 * Dialog button handler that opens this app's page in system settings. It holds no state, so the
 * single INSTANCE is shared.
 */
package app.patrol;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public static final ConfirmClickListener INSTANCE = new ConfirmClickListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PermissionUtils.launchAppDetailsSettings();
  }
}
