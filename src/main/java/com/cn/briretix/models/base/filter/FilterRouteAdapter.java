/*
 * Shows routes as a multi-select list and tracks the selection by route id. A row tap reaches
 * toggleRouteSelection through a kind-0 RowClickListener, which flips the id in selectIds, redraws
 * that row and reports the new count to the supplied consumer.
 */
package com.cn.briretix.models.base.filter;

import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.RouteBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class FilterRouteAdapter extends CommonAdapter<RouteBean> {
  /**
   * Holds each selected id only once, since an id is added only when it is not already present;
   * getSelectIds returns this same list.
   */
  private ArrayList<String> selectIds = new ArrayList<>();

  private Consumer<Integer> onSelectedCountChanged;

  public FilterRouteAdapter(Context context, int layoutId, List<RouteBean> list, Consumer<Integer> onSelectedCountChanged) {
    super(context, layoutId, list);
    this.onSelectedCountChanged = onSelectedCountChanged;
  }

  public static void onRouteItemClicked(FilterRouteAdapter filterRouteAdapter, RouteBean routeBean, int i, View view) {
    filterRouteAdapter.toggleRouteSelection(routeBean, i, view);
  }

  private void toggleRouteSelection(RouteBean routeBean, int i, View view) {
    if (selectIds.contains(routeBean.getId())) {
      selectIds.remove(routeBean.getId());
    } else {
      selectIds.add(routeBean.getId());
    }
    // Redraws just this row so that convert reapplies the selected state from selectIds.
    notifyItemChanged(i);
    // An exception from the consumer is printed and swallowed, so the toggle itself stands.
    try {
      onSelectedCountChanged.accept(selectIds.size());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void convert(ViewHolder viewHolder, RouteBean routeBean, int i) {
    viewHolder.getView(R.id.tv).setSelected(selectIds.contains(routeBean.getId()));
    viewHolder.setText(R.id.tv, routeBean.getName());
    viewHolder.setOnClickListener(R.id.tv, new RowClickListener(this, routeBean, i, 0));
  }

  public ArrayList<String> getSelectIds() {
    return selectIds;
  }
}
