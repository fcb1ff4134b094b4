/*
 * Connects TrailsMapActivity's bound fields to the views in its layout by id, and sends clicks
 * from five views to its onViewClicked through debouncing listeners. The constructor fills the
 * fields and keeps the clickable views. unbind nulls the fields, removes the listeners and may be
 * called only once.
 */
package com.cn.briretix.models.query.locations.trails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.brisarex.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class TrailsMapActivity_ViewBinding implements Unbinder {
    private TrailsMapActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners later.
     */
    private View btnPatrollerView;
    private View btnTimeBeginView;
    private View btnTimeEndView;
    private View btnStartView;
    private View stationView;

    /**
     * The window's decor view is used as the root, so the activity's content view must already be
     * set.
     */
    public TrailsMapActivity_ViewBinding(TrailsMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrailsMapActivity_ViewBinding(TrailsMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and castView checks the type. The quoted
        // text names the field in those errors.
        target.defaultTitleBar = Utils
                .castView(Utils.findRequiredView(source, R.id.defaultTitleBar, "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvStationName = Utils
                .castView(Utils.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'"), R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        // This view is both stored in a field and given a click handler, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.btn_patroller, "field 'btnPatroller' and method 'onViewClicked'");
        target.btnPatroller = Utils.castView(view, R.id.btn_patroller, "field 'btnPatroller'", TextView.class);
        btnPatrollerView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBeginTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'"), R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_time_begin, "field 'btnTimeBegin' and method 'onViewClicked'");
        target.btnTimeBegin = Utils.castView(view, R.id.btn_time_begin, "field 'btnTimeBegin'", ConstraintLayout.class);
        btnTimeBeginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEndTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_time_end, "field 'btnTimeEnd' and method 'onViewClicked'");
        target.btnTimeEnd = Utils.castView(view, R.id.btn_time_end, "field 'btnTimeEnd'", ConstraintLayout.class);
        btnTimeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", ImageView.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The station layout only gets a click handler, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.layout_station, "method 'onViewClicked'");
        stationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TrailsMapActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks these bindings as released before the fields are nulled.
        this.target = null;

        // The activity's fields are nulled so that no view is reached through them after
        // unbinding.
        target.defaultTitleBar = null;
        target.tvStationName = null;
        target.btnPatroller = null;
        target.tvBeginTime = null;
        target.btnTimeBegin = null;
        target.tvEndTime = null;
        target.btnTimeEnd = null;
        target.mapView = null;
        target.btnStart = null;

        // Removing each listener drops the listeners' references to the activity.
        btnPatrollerView.setOnClickListener(null);
        btnPatrollerView = null;
        btnTimeBeginView.setOnClickListener(null);
        btnTimeBeginView = null;
        btnTimeEndView.setOnClickListener(null);
        btnTimeEndView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        stationView.setOnClickListener(null);
        stationView = null;
    }
}
