/*
 * Binds the BLE card scanning dialog to PlaceEditScanBleDialogActivity: a start button kept as a
 * CustomTextView field, a card list, and a close button that has only a click handler. Both
 * buttons forward the clicked view to onViewClicked. unbind releases the two fields and both
 * listeners.
 */
package com.cn.briretix.models.query.places.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;

public class PlaceEditScanBleDialogActivity_ViewBinding implements Unbinder {
    private PlaceEditScanBleDialogActivity target;

    private View btnStartView;
    private View btnCloseView;

    public PlaceEditScanBleDialogActivity_ViewBinding(PlaceEditScanBleDialogActivity target) {
        // The window decor view is the search root, so the dialog's layout must be inflated before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PlaceEditScanBleDialogActivity_ViewBinding(final PlaceEditScanBleDialogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", CustomTextView.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvBleCards = Utils.castView(Utils.findRequiredView(source, R.id.rv_ble_cards, "field 'rvBleCards'"), R.id.rv_ble_cards, "field 'rvBleCards'", RecyclerView.class);
        // Only a listener is attached here; without btnCloseView, unbind could not clear the close
        // button's listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlaceEditScanBleDialogActivity target = this.target;
        // Guards against a second unbind, whose listener fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;
        target.rvBleCards = null;

        btnStartView.setOnClickListener(null);
        btnStartView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
