/*
 * Attaches EmployeeListActivity's title bar, loading list and filter button from the view tree.
 * Clicks on the filter button go through a debouncing listener to onViewClicked. unbind clears
 * these fields and the listener. findRequiredView throws if any id is missing from the layout.
 */
package com.cn.briretix.models.query.employees;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.selvenor.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class EmployeeListActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EmployeeListActivity target;
    private View filterView;

    public EmployeeListActivity_ViewBinding(EmployeeListActivity target, View source) {
        this.target = target;

        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.loadingRv = Utils.castView(Utils.findRequiredView(source, R.id.loading_rv, "field 'loadingRv'"), R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
        View view;
        // The description string only appears in the error thrown when the view is not found.
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = view;
        // The button is also kept here so unbind can remove its listener after the target fields
        // are cleared.
        this.filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    public EmployeeListActivity_ViewBinding(EmployeeListActivity activity) {
        // Uses the window's decor view as the root to search.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        EmployeeListActivity target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.loadingRv = null;
        target.btnFilter = null;

        this.filterView.setOnClickListener(null);
        this.filterView = null;
    }
}
