/*
 * Connects a route form fragment to its layout. The constructor looks up each required view under
 * the given root and stores it in the fragment's fields. It also wires the filter button's clicks
 * to onViewClicked through a debouncing listener. Utils.findRequiredView fails on a missing id,
 * naming the field in the message. unbind nulls the same fields, removes the listener, and may be
 * called only once.
 */
package com.cn.briretix.models.query.statistics.form.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the route form fragment; the caller passes the fragment's root view.
 */
public class RouteFormFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private RouteFormFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    private View btnFilterView;

    public RouteFormFragment_ViewBinding(final RouteFormFragment target, View source) {
        this.target = target;

        View view;
        // Bound as a plain View, so no type check is made.
        target.lineShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'lineShadow'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = view;
        btnFilterView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into a single call to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        RouteFormFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineShadow = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.layoutLoading = null;
        target.btnFilter = null;
        target.imgEmpty = null;
        target.tvEmpty = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
    }
}
