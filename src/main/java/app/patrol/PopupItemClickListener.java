/*
 * Wraps a list popup's item clicks: each click goes to an optional delegate, and then the popup is
 * always dismissed.
 */
package app.patrol;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
  public final AdapterView.OnItemClickListener delegate;
  public final ListPopupWindow popup;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A null delegate is allowed; the popup still closes on any pick.
    if (delegate != null) {
      delegate.onItemClick(parent, view, position, id);
    }
    popup.dismiss();
  }

  public PopupItemClickListener(AdapterView.OnItemClickListener delegate, ListPopupWindow popup) {
    this.delegate = delegate;
    this.popup = popup;
  }
}
