/*
 * Binds the patrol records fragment's views to its fields with ButterKnife and routes clicks on
 * six of them to the fragment's onViewClicked. The constructor looks up each view, assigns it to
 * the fragment, and keeps its own reference to every clickable view. unbind then clears the
 * fragment fields and removes the listeners through those kept references, and it may be called
 * only once.
 */
package com.cn.briretix.models.navigation.records;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;

public class PatrolRecordsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * cleared.
     */
    private PatrolRecordsFragment target;

    /**
     * Kept apart from the fragment field so unbind can still reach the view to remove its listener
     * after that field is nulled.
     */
    private View btnFilterView;

    private View btnHasRepairsView;

    private View btnMyView;

    private View btnUnRepairsView;

    private View filterOverlayView;

    private View ivOptionView;

    public PatrolRecordsFragment_ViewBinding(final PatrolRecordsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source and uses the quoted
        // description in its message; findRequiredViewAsType then casts the found view to the
        // named class.
        target.defaultTitleBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.defaultTitleBar, "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.loadingRv = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.loadingRv, "field 'loadingRv'"), R.id.loadingRv, "field 'loadingRv'", LoadingRecycleView.class);
        // The description names both the field and onViewClicked, so a missing view reports both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = Utils.findRequiredViewAsType(view, R.id.btnFilter, "field 'btnFilter'", ImageView.class);
        btnFilterView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the previous
        // click has been handled. It then passes the view to onViewClicked, so that method must
        // tell the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMy, "field 'btnMy' and method 'onViewClicked'");
        target.btnMy = Utils.findRequiredViewAsType(view, R.id.btnMy, "field 'btnMy'", ImageView.class);
        btnMyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHasRepairs, "field 'btnHasRepairs' and method 'onViewClicked'");
        target.btnHasRepairs = Utils.findRequiredViewAsType(view, R.id.btnHasRepairs, "field 'btnHasRepairs'", ImageView.class);
        btnHasRepairsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUnRepairs, "field 'btnUnRepairs' and method 'onViewClicked'");
        target.btnUnRepairs = Utils.findRequiredViewAsType(view, R.id.btnUnRepairs, "field 'btnUnRepairs'", ImageView.class);
        btnUnRepairsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filterOverlay, "field 'filterOverlay' and method 'onViewClicked'");
        // filterOverlay and ivOption are stored as plain View, with no cast applied.
        target.filterOverlay = view;
        filterOverlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivOption, "field 'ivOption' and method 'onViewClicked'");
        target.ivOption = view;
        ivOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PatrolRecordsFragment target = this.target;
        // A second unbind throws instead of running on a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to every bound view.
        target.defaultTitleBar = null;
        target.loadingRv = null;
        target.btnFilter = null;
        target.btnMy = null;
        target.btnHasRepairs = null;
        target.btnUnRepairs = null;
        target.filterOverlay = null;
        target.ivOption = null;

        // Listeners are removed through the kept views because the fragment fields were set to
        // null above.
        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
        btnMyView.setOnClickListener(null);
        btnMyView = null;
        btnHasRepairsView.setOnClickListener(null);
        btnHasRepairsView = null;
        btnUnRepairsView.setOnClickListener(null);
        btnUnRepairsView = null;
        filterOverlayView.setOnClickListener(null);
        filterOverlayView = null;
        ivOptionView.setOnClickListener(null);
        ivOptionView = null;
    }
}
