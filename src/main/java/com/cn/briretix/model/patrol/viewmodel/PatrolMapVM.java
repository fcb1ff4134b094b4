/*
 * Screen ViewModel with no state or behavior beyond its base class.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import com.cn.selvenor.base.BaseViewModel;

public class PatrolMapVM extends BaseViewModel {

    public PatrolMapVM(Application application) {
        super(application);
    }
}
