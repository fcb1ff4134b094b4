/*
 * Carries one list row's adapter, item and position, and on click calls the route adapter's
 * handler for kind 0 or the user adapter's handler for any other kind.
 */
package com.cn.briretix.models.base.filter;

import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.briretix.bean.FilterUserBean;
import com.cn.briretix.bean.RouteBean;

public final class RowClickListener implements View.OnClickListener {
  // 0 dispatches to a FilterRouteAdapter, anything else to a FilterUserAdapter
  public final int kind;

  public final CommonAdapter adapter;

  public final Object item;

  public final int position;

  public RowClickListener(CommonAdapter adapter, Object item, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // The adapter and item must match the kind, or the casts throw ClassCastException.
    switch (this.kind) {
      case 0:
        FilterRouteAdapter.onRouteItemClicked((FilterRouteAdapter) this.adapter, (RouteBean) this.item, this.position, view);
        return;
      default:
        FilterUserAdapter.onUserItemClicked((FilterUserAdapter) this.adapter, (FilterUserBean) this.item, this.position, view);
        return;
    }
  }
}
