/*
 * Binds the activity's annotated view fields by looking up each id under a source view and casting
 * it to the field's type, then clears them again on unbind. The one-argument constructor searches
 * the window's decor view, so it must run after the content view has been set.
 */
package com.cn.briretix.models.startPatrol.faceRecognizer;

import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.briretix.R;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.widget.DefaultTitleBar;

public class FaceRecognizerActivity_ViewBinding implements Unbinder {
    private FaceRecognizerActivity target;

    public FaceRecognizerActivity_ViewBinding(FaceRecognizerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws an exception naming the field when an id is missing, so a layout
     * without any one of these six views cannot be bound.
     */
    public FaceRecognizerActivity_ViewBinding(FaceRecognizerActivity target, View source) {
        this.target = target;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.previewView = Utils.castView(Utils.findRequiredView(source, R.id.previewView, "field 'previewView'"), R.id.previewView, "field 'previewView'", PreviewView.class);
        target.btnRecognizer = Utils.castView(Utils.findRequiredView(source, R.id.btnRecognizer, "field 'btnRecognizer'"), R.id.btnRecognizer, "field 'btnRecognizer'", CustomTextView.class);
        target.tvFaceDetectError = Utils.castView(Utils.findRequiredView(source, R.id.tvFaceDetectError, "field 'tvFaceDetectError'"), R.id.tvFaceDetectError, "field 'tvFaceDetectError'", TextView.class);
        target.layoutOperation = Utils.findRequiredView(source, R.id.layoutOperation, "field 'layoutOperation'");
        target.layoutRecognizing = Utils.findRequiredView(source, R.id.layoutRecognizing, "field 'layoutRecognizing'");
    }

    @Override
    public void unbind() {
        // A second unbind throws because target was cleared by the first one. Nulling the fields
        // drops the activity's references to its views.
        FaceRecognizerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.defaultTitleBar = null;
            target.previewView = null;
            target.btnRecognizer = null;
            target.tvFaceDetectError = null;
            target.layoutOperation = null;
            target.layoutRecognizing = null;
        }
    }
}
