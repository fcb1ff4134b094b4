/*
 * Binds PatrollerFormFragment to views under a root view passed by the caller: a list, an
 * empty-state image and text, a refresh layout, a shadow line, a filter button and a loading
 * overlay. Only the two-argument constructor exists, so the caller must supply the root to search.
 * Clicks on the filter button call the no-argument onViewClicked. unbind nulls all seven fields
 * and detaches the listener.
 */
package com.cn.briretix.models.query.statistics.form.patroller;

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

public class PatrollerFormFragment_ViewBinding implements Unbinder {
    private PatrollerFormFragment target;

    private View btnFilterView;

    public PatrollerFormFragment_ViewBinding(final PatrollerFormFragment target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a view of another class throws, so the layout
        // must contain all of these views.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgEmpty = Utils.castView(Utils.findRequiredView(source, R.id.img_empty, "field 'imgEmpty'"), R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lineShadow = Utils.findRequiredView(source, R.id.line_shadow, "field 'lineShadow'");
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = view;
        btnFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because the target method takes no argument
                // and only the filter button reaches it.
                target.onViewClicked();
            }
        });
        target.layoutLoading = Utils.castView(Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'"), R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PatrollerFormFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind throw rather than dereference
        // the already nulled btnFilterView.
        this.target = null;

        target.recyclerView = null;
        target.imgEmpty = null;
        target.tvEmpty = null;
        target.refreshLayout = null;
        target.lineShadow = null;
        target.btnFilter = null;
        target.layoutLoading = null;

        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
    }
}
