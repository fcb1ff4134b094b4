/*
 * Binds the check-location activity's views from a source view and wires the upload button's
 * clicks to onViewClicked. The constructor fills the activity's view fields, each view being
 * required, and keeps the upload view so unbind can detach its listener. unbind clears the fields
 * and can run only once.
 */
package com.cn.briretix.models.startPatrol.checkLocation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.selvenor.R;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.widget.DefaultTitleBar;

public class PatrolCheckLocationActivity_ViewBinding implements Unbinder {
    private PatrolCheckLocationActivity target;

    private View btnUploadView;

    public PatrolCheckLocationActivity_ViewBinding(PatrolCheckLocationActivity target) {
        // Uses the window's decor view, so every bound id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolCheckLocationActivity_ViewBinding(final PatrolCheckLocationActivity target, View source) {
        this.target = target;

        View view;
        target.tvState = Utils.castView(Utils.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", CustomTextView.class);
        btnUploadView = view;
        // Clicks go through a debouncing listener, so rapid repeat taps don't all reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'", MapView.class);
        target.tvLocationStatus = Utils.castView(Utils.findRequiredView(source, R.id.tv_location_status, "field 'tvLocationStatus'"), R.id.tv_location_status, "field 'tvLocationStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        PatrolCheckLocationActivity target = this.target;
        // Clearing target marks the binding as used; a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvState = null;
        target.btnUpload = null;
        target.defaultTitleBar = null;
        target.mapView = null;
        target.tvLocationStatus = null;

        // Removing the listener drops the view's reference back to the activity before the saved
        // view is released.
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
    }
}
