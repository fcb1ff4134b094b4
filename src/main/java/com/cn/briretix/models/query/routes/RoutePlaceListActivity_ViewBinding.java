/*
 * Binds RoutePlaceListActivity's title bar, loading list and filter button by view id, and sends
 * filter clicks to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.cn.briretix.models.query.routes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class RoutePlaceListActivity_ViewBinding implements Unbinder {
    private RoutePlaceListActivity target;

    private View btnFilterView;

    public RoutePlaceListActivity_ViewBinding(RoutePlaceListActivity target) {
        // The window's decor view serves as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public RoutePlaceListActivity_ViewBinding(final RoutePlaceListActivity target, View source) {
        this.target = target;

        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.loadingRv = Utils.castView(Utils.findRequiredView(source, R.id.loadingRv, "field 'loadingRv'"), R.id.loadingRv, "field 'loadingRv'", LoadingRecycleView.class);
        View view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = view;
        // The button is also kept here so unbind can remove its listener after the target's field
        // is cleared.
        btnFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        RoutePlaceListActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.loadingRv = null;
        target.btnFilter = null;

        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
    }
}
