/*
 * Binds a PlaceListActivity's title bar, list wrapper and filter button to its fields by view id.
 * Clicks on the filter button go to onViewClicked through a DebouncingOnClickListener. unbind
 * clears those fields and detaches the listener, and it may run only once.
 */
package com.cn.briretix.models.query.places;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PlaceListActivity_ViewBinding implements Unbinder {
    private PlaceListActivity target;
    private View fabFilterView;

    public PlaceListActivity_ViewBinding(PlaceListActivity target, View source) {
        this.target = target;
        // findRequiredView fails when the id is absent from source, so the layout must contain all
        // three views.
        View view = Utils.findRequiredView(source, R.id.defaultTitleBar, "field 'defaultTitleBar'");
        target.defaultTitleBar = Utils.castView(view, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        view = Utils.findRequiredView(source, R.id.loadingRv, "field 'loadingRv'");
        target.loadingRv = Utils.castView(view, R.id.loadingRv, "field 'loadingRv'", LoadingRecycleView.class);
        view = Utils.findRequiredView(source, R.id.fabFilter, "field 'fabFilter' and method 'onViewClicked'");
        target.fabFilter = Utils.castView(view, R.id.fabFilter, "field 'fabFilter'", FloatingActionButton.class);
        // Kept so unbind can detach the click listener.
        fabFilterView = view;
        fabFilterView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public PlaceListActivity_ViewBinding(PlaceListActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public void unbind() {
        PlaceListActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.defaultTitleBar = null;
        target.loadingRv = null;
        target.fabFilter = null;
        fabFilterView.setOnClickListener(null);
        fabFilterView = null;
    }
}
