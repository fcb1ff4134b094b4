/*
 * Binds the three tab buttons of NavigationActivity from a root view, routes their clicks to
 * onViewClicked, and undoes this on unbind. The constructor looks up each view, casts it to
 * ConstraintLayout into the activity's field, and keeps its own reference. That reference lets
 * unbind remove the listener even after the activity's fields are cleared.
 */
package com.cn.briretix.models.navigation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.selvenor.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    private NavigationActivity target;

    private View btnHomeView;
    private View btnRecordsView;
    private View btnProfilesView;

    public NavigationActivity_ViewBinding(NavigationActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
        target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", ConstraintLayout.class);
        btnHomeView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_records, "field 'btnRecords' and method 'onViewClicked'");
        target.btnRecords = Utils.castView(view, R.id.btn_records, "field 'btnRecords'", ConstraintLayout.class);
        btnRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_profiles, "field 'btnProfiles' and method 'onViewClicked'");
        target.btnProfiles = Utils.castView(view, R.id.btn_profiles, "field 'btnProfiles'", ConstraintLayout.class);
        btnProfilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NavigationActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call and the view
        // references are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHome = null;
        target.btnRecords = null;
        target.btnProfiles = null;

        // Listeners are removed through the locally held views because the activity's button
        // fields were just cleared.
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
        btnRecordsView.setOnClickListener(null);
        btnRecordsView = null;
        btnProfilesView.setOnClickListener(null);
        btnProfilesView = null;
    }
}
