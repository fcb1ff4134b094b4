/*
 * Binds LatestLocationActivity's annotated view fields to views looked up by id under a source
 * view. It also connects the layoutStation click to onViewClicked. Each field is found as a
 * required view and cast to its declared type. unbind nulls those fields and detaches the click
 * listener. Construction must come before unbind, and unbind works only once.
 */
package com.cn.briretix.models.query.locations.latest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.brisarex.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class LatestLocationActivity_ViewBinding implements Unbinder {
    private LatestLocationActivity target;
    private View layoutStationView;

    /**
     * Uses the window's decor view as the root, so every bound id must exist in the activity's
     * content.
     */
    public LatestLocationActivity_ViewBinding(LatestLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LatestLocationActivity_ViewBinding(final LatestLocationActivity target, View source) {
        this.target = target;

        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.defaultTitleBar, "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.imgLabel = Utils.castView(Utils.findRequiredView(source, R.id.imgLabel, "field 'imgLabel'"), R.id.imgLabel, "field 'imgLabel'", ImageView.class);
        target.tvStationName = Utils.castView(Utils.findRequiredView(source, R.id.tvStationName, "field 'tvStationName'"), R.id.tvStationName, "field 'tvStationName'", TextView.class);
        // One lookup serves both the layoutStation field and its click handler. The description
        // string names both for the error reported when the view is absent.
        View view = Utils.findRequiredView(source, R.id.layoutStation, "field 'layoutStation' and method 'onViewClicked'");
        target.layoutStation = Utils.castView(view, R.id.layoutStation, "field 'layoutStation'", ConstraintLayout.class);
        // Kept here so unbind can remove the listener after the activity's field has been nulled.
        layoutStationView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive in quick
        // succession before passing one to onViewClicked, so a fast double tap does not open two
        // popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LatestLocationActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.imgLabel = null;
        target.tvStationName = null;
        target.layoutStation = null;
        target.mapView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        layoutStationView.setOnClickListener(null);
        layoutStationView = null;

    }
}
