/*
 * Binds the map-based place editing screen to PlaceEditMapActivity: a title bar, coordinate text,
 * map view, the map container and its loading overlay, plus two location buttons. mapLayout,
 * mapLoadingLayout and btnCurrentLocation are stored as plain View with no cast, so any view type
 * under those ids satisfies the binding. Both location buttons send clicks to onViewClicked.
 * unbind nulls the six fields and detaches the two listeners.
 */
package com.cn.briretix.models.query.places.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class PlaceEditMapActivity_ViewBinding implements Unbinder {
    private PlaceEditMapActivity target;

    private View btnCurrentLocationView;
    private View btnCenterLocationView;

    public PlaceEditMapActivity_ViewBinding(PlaceEditMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlaceEditMapActivity_ViewBinding(final PlaceEditMapActivity target, View source) {
        this.target = target;

        View view;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvLngLat = Utils.castView(Utils.findRequiredView(source, R.id.tv_lng_lat, "field 'tvLngLat'"), R.id.tv_lng_lat, "field 'tvLngLat'", TextView.class);
        // castView throws if the view under map_view is not a MapView, so a layout change to that
        // id must keep the type.
        target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'", MapView.class);
        target.mapLayout = Utils.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
        target.mapLoadingLayout = Utils.findRequiredView(source, R.id.map_loading_layout, "field 'mapLoadingLayout'");
        view = Utils.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation' and method 'onViewClicked'");
        target.btnCurrentLocation = view;
        btnCurrentLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The center button has no target field; btnCenterLocationView is the only reference to
        // it, and unbind uses it to remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_center_location, "method 'onViewClicked'");
        btnCenterLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlaceEditMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat call fails at the check above instead of reaching
        // the listener fields.
        this.target = null;

        target.defaultTitleBar = null;
        target.tvLngLat = null;
        target.mapView = null;
        target.mapLayout = null;
        target.mapLoadingLayout = null;
        target.btnCurrentLocation = null;

        btnCurrentLocationView.setOnClickListener(null);
        btnCurrentLocationView = null;
        btnCenterLocationView.setOnClickListener(null);
        btnCenterLocationView = null;
    }
}
