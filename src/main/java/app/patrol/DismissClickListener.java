/*
 * Dialog button handler that opens this app's page in system settings, the same action as
 * ConfirmClickListener; one stateless INSTANCE is shared.
 */
package app.patrol;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  public static final DismissClickListener INSTANCE = new DismissClickListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PermissionUtils.launchAppDetailsSettings();
  }
}
