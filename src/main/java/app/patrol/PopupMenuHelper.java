/*
 * Shows a modal popup menu with a single delete entry, anchored to a view and sized to its text.
 * Taps go to the given listener, and the popup closes after any pick.
 */
package app.patrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public final class PopupMenuHelper {
  public static void showPopup(Context context, View anchor, AdapterView.OnItemClickListener listener) {
    List<String> menuList = new ArrayList<>();
    menuList.add(ResourcesUtils.getString(com.cn.briretix.R.string.delete));

    ListPopupWindow popup = new ListPopupWindow(context);
    popup.setAdapter(new ArrayAdapter<>(context, com.cn.briretix.R.layout.simple_popup_item, menuList));
    int maxLength = 0;
    for (int i = 0; i < menuList.size(); i++) {
      if (menuList.get(i).length() > maxLength) {
        maxLength = menuList.get(i).length();
      }
    }
    // Width is the longest label's character count times the dp_14 dimension, but never less than
    // dp_80. Example: a 2-character label gives twice dp_14, and if that is under dp_80 the width
    // becomes dp_80.
    int width = (int) (maxLength * ResourcesUtils.getDimension(R.dimen.dp_14));
    popup.setWidth(width < ResourcesUtils.getDimension(R.dimen.dp_80) ? (int) ResourcesUtils.getDimension(R.dimen.dp_80) : width);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setAnchorView(anchor);
    popup.setModal(true);

    popup.setOnItemClickListener(new PopupItemClickListener(listener, popup));

    popup.show();
  }
}
