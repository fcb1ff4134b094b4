/*
 * Connects a PathMapActivity to its layout. Each constructor looks up the title bar, station name,
 * time texts, buttons and map view by resource id and stores them in the activity's fields. Clicks
 * on the patroller, begin time, end time, start and station views are routed to the activity's
 * single onViewClicked handler. The clickable views are also kept here so unbind can detach their
 * listeners. unbind may be called only once, and afterwards the activity's bound fields are null.
 */
package com.cn.briretix.model.patrol.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class PathMapActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private PathMapActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the station layout gets a listener but
     * no field in the activity.
     */
    private View patrollerButtonView;
    private View timeBeginButtonView;
    private View timeEndButtonView;
    private View startButtonView;
    private View stationLayoutView;

    public PathMapActivity_ViewBinding(PathMapActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public PathMapActivity_ViewBinding(final PathMapActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout or the view has another type, so layout mismatches surface at bind time.
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_patroller, "field 'btnPatroller' and method 'onViewClicked'");
        target.btnPatroller = Utils.castView(view, R.id.btn_patroller, "field 'btnPatroller'", TextView.class);
        patrollerButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this handler, which must tell them apart by the
                // view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_time_begin, "field 'btnTimeBegin' and method 'onViewClicked'");
        target.btnTimeBegin = Utils.castView(view, R.id.btn_time_begin, "field 'btnTimeBegin'", ConstraintLayout.class);
        timeBeginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_time_end, "field 'btnTimeEnd' and method 'onViewClicked'");
        target.btnTimeEnd = Utils.castView(view, R.id.btn_time_end, "field 'btnTimeEnd'", ConstraintLayout.class);
        timeEndButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", ImageView.class);
        startButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a click handler is bound here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.layout_station, "method 'onViewClicked'");
        stationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PathMapActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.tvStationName = null;
        target.btnPatroller = null;
        target.tvTimeBegin = null;
        target.btnTimeBegin = null;
        target.tvTimeEnd = null;
        target.btnTimeEnd = null;
        target.mapView = null;
        target.btnStart = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer reference it.
        patrollerButtonView.setOnClickListener(null);
        patrollerButtonView = null;
        timeBeginButtonView.setOnClickListener(null);
        timeBeginButtonView = null;
        timeEndButtonView.setOnClickListener(null);
        timeEndButtonView = null;
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        stationLayoutView.setOnClickListener(null);
        stationLayoutView = null;
    }
}
