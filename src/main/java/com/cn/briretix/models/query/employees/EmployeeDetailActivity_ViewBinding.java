/*
 * Binds the employee detail screen's views into EmployeeDetailActivity fields and routes clicks on
 * its call and code buttons to the activity. The constructor looks up each id under a root view,
 * assigns the title bar and three text views to the target, and attaches a debouncing listener to
 * each button. unbind reverses this and may be called only once per binding.
 */
package com.cn.briretix.models.query.employees;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class EmployeeDetailActivity_ViewBinding implements Unbinder {
    private EmployeeDetailActivity target;

    /**
     * Held only so unbind can detach the listener, since neither button is stored in a target
     * field.
     */
    private View btnCallView;
    private View btnCodeView;

    public EmployeeDetailActivity_ViewBinding(EmployeeDetailActivity target) {
        // Searches the window decor view, so the activity's content view must already be set, or
        // every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public EmployeeDetailActivity_ViewBinding(final EmployeeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvStation = Utils.castView(Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation'"), R.id.tv_station, "field 'tvStation'", TextView.class);
        // Both buttons call the same target method with the clicked view, leaving that method to
        // tell them apart.
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClicked'");
        btnCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_code, "method 'onViewClicked'");
        btnCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EmployeeDetailActivity target = this.target;
        // Clearing target before the rest makes a second unbind throw here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvStation = null;

        btnCallView.setOnClickListener(null);
        btnCallView = null;
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
    }
}
