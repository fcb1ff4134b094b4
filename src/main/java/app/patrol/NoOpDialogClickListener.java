/*
 * Dialog button handler that does nothing, so the button only closes the dialog through
 * AlertDialog's own dismissal; one INSTANCE is shared.
 */
package app.patrol;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
