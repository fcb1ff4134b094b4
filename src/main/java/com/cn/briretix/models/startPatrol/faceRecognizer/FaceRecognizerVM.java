/*
 * Empty view model that gives the face-recognition screen the inherited base behaviour, such as
 * postError.
 */
package com.cn.briretix.models.startPatrol.faceRecognizer;

import android.app.Application;

import com.cn.selvenor.base.BaseViewModel;

public class FaceRecognizerVM extends BaseViewModel {
    public FaceRecognizerVM(Application application) {
        super(application);
    }
}
