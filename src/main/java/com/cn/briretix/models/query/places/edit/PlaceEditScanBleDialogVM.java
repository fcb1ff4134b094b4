/*
 * Gives the BLE scan dialog a BaseViewModel, used there to post scan errors.
 */
package com.cn.briretix.models.query.places.edit;

import android.app.Application;

import com.cn.selvenor.base.BaseViewModel;

public class PlaceEditScanBleDialogVM extends BaseViewModel {

    public PlaceEditScanBleDialogVM(Application application) {
        super(application);
    }
}
