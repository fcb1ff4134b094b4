/*
 * A ViewModel with no state or behaviour of its own; its constructor only passes the Application
 * on to BaseViewModel.
 */
package com.cn.briretix.model.statistics.viewmodel;

import android.app.Application;

import com.cn.selvenor.base.BaseViewModel;

public class ReportFormsVM extends BaseViewModel {
    public ReportFormsVM(Application application) {
        super(application);
    }
}
