/*
 * Connects a PatrolMapActivity to its layout by finding the status text, confirm button, title bar
 * and map view by id and assigning them to the activity's fields. Binding fails if any of these is
 * missing or has another type. Clicks on the confirm button go through a debouncing listener to
 * the activity's onViewClicked. unbind clears the fields and the listener and may be called only
 * once.
 */
package com.cn.briretix.model.patrol.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class PatrolMapActivity_ViewBinding implements Unbinder {
    private PatrolMapActivity target;

    /**
     * Kept so unbind can still remove the listener after the activity field is cleared.
     */
    private View uploadButtonView;

    public PatrolMapActivity_ViewBinding(PatrolMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolMapActivity_ViewBinding(final PatrolMapActivity target, View source) {
        this.target = target;

        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnCheckOk, "field 'btnUpload' and method 'onViewClicked'");
        target.btnUpload = Utils.castView(view, R.id.btnCheckOk, "field 'btnUpload'", CustomTextView.class);
        uploadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        PatrolMapActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvState = null;
        target.btnUpload = null;
        target.defaultTitleBar = null;
        target.mapView = null;

        uploadButtonView.setOnClickListener(null);
        uploadButtonView = null;
    }
}
