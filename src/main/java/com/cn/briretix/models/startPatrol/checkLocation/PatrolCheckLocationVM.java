/*
 * Holds no state; it just passes the application to its base class.
 */
package com.cn.briretix.models.startPatrol.checkLocation;

import android.app.Application;

import com.cn.selvenor.base.BaseViewModel;

public class PatrolCheckLocationVM extends BaseViewModel {
    public PatrolCheckLocationVM(Application application) {
        super(application);
    }
}
