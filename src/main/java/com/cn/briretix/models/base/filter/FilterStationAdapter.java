/*
 * Drives a cascading station picker in which each row is one level of the station tree. A row
 * shows its level spelled out in Chinese numerals and the station chosen at that level. Tapping
 * the arrow or the name opens a popup listing that level's stations. Picking one posts it on
 * RxBus, drops the rows below the tapped one, records the choice in that row, and appends a row
 * for the chosen station's children when it has any.
 */
package com.cn.briretix.models.base.filter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterStationBean;
import com.cn.briretix.bean.NewStationBean;

import java.util.stream.Collectors;

import java.util.List;

public class FilterStationAdapter extends CommonAdapter<FilterStationBean> {

  public FilterStationAdapter(Context context, int layoutId, List<FilterStationBean> list) {
    super(context, layoutId, list);
  }

  /**
   * An all entry shows the shared all label instead of its own name.
   */
  public static String getStationDisplayName(NewStationBean stationBean) {
    if (stationBean.isAll()) {
      return ResourcesUtils.getString(R.string.filter_station_all);
    }
    return stationBean.getName();
  }

  @Override
  public void convert(ViewHolder viewHolder, FilterStationBean filterStationBean, int position) {
    String levelFormat = ResourcesUtils.getString(R.string.filter_station_level);
    // Spell the level out in Chinese numerals: digits first, then a place unit after each digit
    String[] digits = {"\u96f6", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b",
        "\u4e5d"};
    // units[0] is empty, so the last digit gets no unit.
    String[] units = {"", "\u5341", "\u767e", "\u5343", "\u4e07", "\u5341", "\u767e", "\u5343", "\u4ebf"};
    String levelText = String.valueOf(filterStationBean.getLevel());
    StringBuffer buffer = new StringBuffer();
    for (int k = 0; k < levelText.length(); k++) {
      buffer.append(digits[Integer.parseInt(String.valueOf(levelText.charAt(k)))]);
    }
    // Each pass inserts units[unitIndex] after the character at position length, moving leftward.
    // For example, level 12 first gives digits[1] digits[2]; then units[0] goes after the second
    // digit and units[1] after the first, which yields digits[1] units[1] digits[2].
    int length = String.valueOf(buffer).length();
    int unitIndex = 0;
    while (length > 0) {
      buffer = buffer.insert(length, units[unitIndex]);
      length--;
      unitIndex++;
    }
    viewHolder.setText(R.id.tv_station_level, String.format(levelFormat, buffer.toString().trim()));
    viewHolder.setText(R.id.tv_selected_station_name, filterStationBean.isAll() ? ResourcesUtils.getString(R.string.filter_station_all) : filterStationBean.getSelectStationName());
    // A tap that ClickUtils.check flags, keyed on the row view's id, is ignored.
    viewHolder.setOnClickListener(R.id.img_arrow, view -> {
      if (ClickUtils.check(viewHolder.getConvertView().getId())) {
        return;
      }
      showPopup(filterStationBean, viewHolder.getView(R.id.tv_selected_station_name));
    });
    viewHolder.setOnClickListener(R.id.tv_selected_station_name, view -> {
      if (ClickUtils.check(viewHolder.getConvertView().getId())) {
        return;
      }
      showPopup(filterStationBean, viewHolder.getView(R.id.tv_selected_station_name));
    });
  }

  private void showPopup(FilterStationBean filterStationBean, View view) {
    ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
    // The names are built from getStationBeans in order, so popup index i matches
    // getStationBeans().get(i) below; the cast is needed because the mapper is a raw Function.
    List<String> list = (List<String>) filterStationBean.getStationBeans().stream()
        .map(BeanMappingFunction.STATION_NAME_MAPPER)
        .collect(Collectors.toList());
    listPopupWindow.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_text_black, list));
    listPopupWindow.setWidth(500);
    listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
    listPopupWindow.setAnchorView(view);
    listPopupWindow.setModal(true);
    listPopupWindow.setOnItemClickListener((adapterView, view2, i, j) -> {
      NewStationBean newStationBean = filterStationBean.getStationBeans().get(i);
      RxBus.getDefault().post("USER_ADN_ROUTE_TAG", newStationBean);
      // Scanning from the end, the rows after the tapped one are removed until the tapped bean is
      // found by identity and updated. For example, with four rows and row 1 tapped, rows 3 and 2
      // are removed and row 1 takes the new choice.
      for (int g = getDatas().size() - 1; g >= 0; --g) {
        if (getDatas().get(g) == filterStationBean) {
          getDatas().get(g).setSelectStationId(newStationBean.getStationId());
          getDatas().get(g).setSelectStationName(newStationBean.getName());
          getDatas().get(g).setAll(newStationBean.isAll());
          break;
        } else {
          getDatas().remove(g);
        }
      }
      // In trees prepared by FilterVM the first child is the added all entry, so the new row
      // starts on all for that level.
      if (newStationBean.getChildStations() != null && newStationBean.getChildStations().size() > 0) {
        NewStationBean newStationBean1 = newStationBean.getChildStations().get(0);
        FilterStationBean newFilterStationBean = new FilterStationBean(newStationBean1.getStationId(), newStationBean1.getName(), newStationBean1.isAll(), newStationBean1.getLevel(), newStationBean.getChildStations());
        getDatas().add(newFilterStationBean);
      }
      // A full refresh is needed because rows were both removed and added.
      notifyDataSetChanged();
      listPopupWindow.dismiss();

    });
    listPopupWindow.show();
  }
}
