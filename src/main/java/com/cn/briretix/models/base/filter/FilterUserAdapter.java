/*
 * Shows users as a multi-select list keyed by user id, in the same way as the route adapter. A
 * kind-1 RowClickListener sends each row tap to toggleUserSelection, which adds or removes the id,
 * refreshes that row and passes the selection size to the consumer.
 */
package com.cn.briretix.models.base.filter;

import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterUserBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class FilterUserAdapter extends CommonAdapter<FilterUserBean> {
  private ArrayList<String> selectIds = new ArrayList<>();

  private Consumer<Integer> onSelectedCountChanged;

  public FilterUserAdapter(Context context, int layoutId, List<FilterUserBean> list, Consumer<Integer> onSelectedCountChanged) {
    super(context, layoutId, list);
    this.onSelectedCountChanged = onSelectedCountChanged;
  }

  public static void onUserItemClicked(FilterUserAdapter filterUserAdapter, FilterUserBean filterUserBean, int i, View view) {
    filterUserAdapter.toggleUserSelection(filterUserBean, i, view);
  }

  private void toggleUserSelection(FilterUserBean filterUserBean, int i, View view) {
    // Tapping the same user twice restores the earlier selection; for example, starting from ids
    // [a], tapping b gives [a, b] and tapping b again gives [a].
    if (selectIds.contains(filterUserBean.getId())) {
      selectIds.remove(filterUserBean.getId());
    } else {
      selectIds.add(filterUserBean.getId());
    }
    notifyItemChanged(i);
    try {
      onSelectedCountChanged.accept(selectIds.size());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void convert(ViewHolder viewHolder, FilterUserBean filterUserBean, int i) {
    // The selected state comes from selectIds rather than from the bean, so a recycled row view
    // shows the right state for its new item.
    viewHolder.getView(R.id.tv).setSelected(selectIds.contains(filterUserBean.getId()));
    viewHolder.setText(R.id.tv, filterUserBean.getName());
    // The position is captured at bind time and later used for notifyItemChanged on click.
    viewHolder.setOnClickListener(R.id.tv, new RowClickListener(this, filterUserBean, i, 1));
  }

  public ArrayList<String> getSelectIds() {
    return selectIds;
  }
}
