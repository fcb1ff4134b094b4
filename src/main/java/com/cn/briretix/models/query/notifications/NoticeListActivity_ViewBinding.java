/*
 * Binds NoticeListActivity's title bar, loading list and filter button from a view tree into the
 * activity's fields, and sends taps on the button to onViewClicked through a debounced listener.
 * unbind reverses all of this and may run only once per binding.
 */
package com.cn.briretix.models.query.notifications;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class NoticeListActivity_ViewBinding implements Unbinder {

    private NoticeListActivity target;

    /**
     * Kept so unbind can detach the click listener without going through the activity's field.
     */
    private View btnScreenView;

    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
        this.target = target;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.defaultTitleBar,
                "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'",
                DefaultTitleBar.class);
        target.loadingRv = Utils.castView(Utils.findRequiredView(source, R.id.loadingRv, "field " +
                "'loadingRv'"), R.id.loadingRv, "field 'loadingRv'", LoadingRecycleView.class);
        View view;
        // findRequiredView throws when the id is absent from the tree, so a layout missing any of
        // these views fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.btnScreen,
                "field 'btnScreen' and method 'onViewClicked'");
        target.btnScreen = Utils.castView(view, R.id.btnScreen, "field 'btnScreen'",
                ImageView.class);
        btnScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public NoticeListActivity_ViewBinding(NoticeListActivity activity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        NoticeListActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching
        // already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.loadingRv = null;
        target.btnScreen = null;

        btnScreenView.setOnClickListener(null);
        btnScreenView = null;
    }
}
