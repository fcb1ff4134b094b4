/*
 * Lets the user photograph their face with the back camera, sends the photo to a face-recognition
 * API and returns a boolean result to the calling screen. Startup checks the camera permission,
 * then gets the camera provider asynchronously and binds a preview and an image-capture use case
 * to this activity's lifecycle. Only after that does the recognize button get its click handler. A
 * click takes a picture, turns it into an upright Bitmap, compresses it to JPEG and posts it as a
 * multipart part. setRecognizerState swaps the operation and in-progress layouts around the
 * request, and the failure paths pass their errors to the view model.
 */
package com.cn.briretix.models.startPatrol.faceRecognizer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.cn.selvenor.R;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.requestbean.FaceRecognizerResultBean;
import com.cn.briretix.widget.DefaultTitleBar;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import com.rxjava.rxlife.RxLife;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaceRecognizerActivity extends BaseActivity<FaceRecognizerVM> {

    /**
     * Intent extra key for the result: true after a successful recognition, false on any other
     * exit.
     */
    public static final String FACE_RECOGNIZER_KEY = "FACE_RECOGNIZER_KEY";
    /**
     * Request code checked in onRequestPermissionsResult so that only this activity's own
     * permission request starts the camera.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 10;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private static final String TAG = "FaceRecognizer";

    @BindView(R.id.btnRecognizer)
    public CustomTextView btnRecognizer;

    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;

    @BindView(R.id.layoutOperation)
    public View layoutOperation;

    @BindView(R.id.layoutRecognizing)
    public View layoutRecognizing;

    @BindView(R.id.previewView)
    public PreviewView previewView;

    @BindView(R.id.tvFaceDetectError)
    public TextView tvFaceDetectError;
    /**
     * Set only once the provider future has completed in onCameraProviderReady.
     */
    private ProcessCameraProvider cameraProvider;

    /**
     * Returns false at the first required permission that is not granted and true only when every
     * one is granted; an empty list would return true.
     */
    private boolean allPermissionsGranted() {
        String[] permissions = REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for (int i = 0; i < count; ++i) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Captures one frame into memory on the main thread and hands it to recognition. The
     * ImageProxy is closed on both the success and the exception path so the camera can deliver
     * the next image. A capture error is only logged, and the layouts stay as they were because
     * the recognizing state has not yet been switched on.
     */
    private void captureImageAndRecognizer(ImageCapture imageCapture) {
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy image) {
                try {
                    Bitmap bitmap = FaceRecognizerActivity.this.imageProxyToBitmap(image);
                    FaceRecognizerActivity.this.postAndRecognizer(bitmap);
                    image.close();
                } catch (Exception e) {
                    FaceRecognizerActivity.this.getViewModel().postError(e.getMessage());
                    image.close();
                    Log.w("FaceRecognizer", e);
                }
            }

            @Override
            public void onError(ImageCaptureException exception) {
                Log.e("FaceRecognizer", "Photo capture failed: " + exception.getMessage(), exception);
            }
        });
    }

    /**
     * Reports success with result code 296 and the key set to true. It calls super.finish() rather
     * than this.finish(), because the overridden finish() would overwrite the result with false.
     */
    private void finishSuccess() {
        Intent intent = new Intent();
        intent.putExtra(FACE_RECOGNIZER_KEY, true);
        this.setResult(296, intent);
        super.finish();
    }

    /**
     * Back-arrow handler; it goes through the overridden finish(), so leaving this way reports
     * false.
     */
    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Runs as the provider future's listener, so get() returns at once instead of blocking the
     * main thread.
     */
    private void onCameraProviderReady(ListenableFuture<ProcessCameraProvider> future) {
        try {
            this.cameraProvider = future.get();
            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            Preview preview = (new Preview.Builder()).build();
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            ImageCapture.Builder builder = new ImageCapture.Builder();
            Size size = new Size(480, 640);
            // Asks the capture use case for a 480 by 640 target resolution by writing the config
            // option directly.
            builder.getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size);
            ImageCapture imageCapture = builder.build();
            ProcessCameraProvider provider = this.cameraProvider;
            // Clearing earlier bindings keeps a repeated call from leaving use cases bound twice.
            // Binding to this activity lets its lifecycle open and close the camera.
            provider.unbindAll();
            provider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            // The button is wired only here, after binding succeeds, so a click cannot reach an
            // unbound capture use case. If binding throws, the button stays without a listener.
            this.btnRecognizer.setOnClickListener(view -> this.captureImageAndRecognizer(imageCapture));
        } catch (Exception e) {
            this.getViewModel().postError(e);
            Log.e("FaceRecognizer", "Use case binding failed", e);
        }
    }

    /**
     * Shows the recognizing layout, uploads the JPEG part and handles the response on the main
     * thread, with RxLife tying the subscription to this activity. A thrown exception, a network
     * error or a response whose IsSuccess is false each post the error and restore the operation
     * layout, so the user can try again.
     */
    private void postAndRecognizer(Bitmap bitmap) {
        try {
            Log.e("FaceRecognizer", "开始人脸识别认证");
            this.setRecognizerState(true);
            PatrolApiUtils.getSignedApi().postFaceRecognizer(this.prepareFaceFilePart(bitmap)).compose(RxUtil.rxSchedulerHelper()).as(RxLife.asOnMain(this)).subscribe(new ApiResponseCallBack<ApiResponse<FaceRecognizerResultBean>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.e("FaceRecognizer", "人脸认证失败:" + e.getMessage());
                    FaceRecognizerActivity.this.getViewModel().postError(e);
                    FaceRecognizerActivity.this.setRecognizerState(false);
                }

                @Override
                public void onSuccess(ApiResponse<FaceRecognizerResultBean> response) {
                    FaceRecognizerResultBean content = response.getContent();
                    if (content.IsSuccess) {
                        Log.i("FaceRecognizer", "人脸认证成功:" + response.getContent().CompareResult + "," + response.getContent().Time);
                        ToastUtils.showShort("人脸认证成功!");
                        // Stores the returned face details in app-wide state before finishing, so
                        // later screens can read them.
                        AppState.setFaceInfo(response.getContent());
                        FaceRecognizerActivity.this.finishSuccess();
                    } else {
                        Log.e("FaceRecognizer", "人脸认证失败:" + content.Error);
                        FaceRecognizerActivity.this.getViewModel().postError(content.Error);
                        FaceRecognizerActivity.this.setRecognizerState(false);
                    }

                }
            });
        } catch (Exception e) {
            Log.e("FaceRecognizer", e.getMessage());
            this.getViewModel().postError(e);
            this.setRecognizerState(false);
        }
    }

    /**
     * Gets the provider asynchronously and runs the listener on the main executor, because CameraX
     * binding and view access must happen on the main thread.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> this.onCameraProviderReady(future), ContextCompat.getMainExecutor(this));
    }

    /**
     * Any exit other than finishSuccess, including the back arrow, reports result code 296 with
     * the key set to false.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(FACE_RECOGNIZER_KEY, false);
        this.setResult(296, intent);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_recognizer;
    }

    /**
     * ViewModelProvider returns the same instance for this activity on every call, so all the
     * postError calls from callbacks reach one view model.
     */
    @Override
    public FaceRecognizerVM getViewModel() {
        return new ViewModelProvider(this).get(FaceRecognizerVM.class);
    }

    /**
     * For an in-memory ImageCapture the first plane holds the whole JPEG, so its bytes are decoded
     * directly. A null Image throws with a user-facing message that the caller passes on to
     * postError.
     */
    public Bitmap imageProxyToBitmap(ImageProxy imageProxy) throws Exception {
        Image image = imageProxy.getImage();
        if (image == null) {
            throw new Exception("无法捕获图像,请重试");
        } else {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining, null);
            // Rotate the decoded image by the rotation the camera reports
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            // For example, a 640 by 480 frame reported at 90 degrees becomes a 480 by 640 bitmap;
            // at 0 degrees the decoded bitmap is returned unchanged.
            if (rotationDegrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                return bitmap;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setWindowStatusBarColor(R.color.white);
        this.defaultTitleBar.setBackListener(this::onBackClick);
        this.defaultTitleBar.setTitleText("人脸识别认证");
        // Starts the camera at once if permission is already held; otherwise startup waits for
        // onRequestPermissionsResult.
        if (this.allPermissionsGranted()) {
            this.startCamera();
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the actual permission state rather than grantResults. If permission is denied,
        // nothing starts and the screen stays without a preview or a button handler.
        if (requestCode == REQUEST_CODE_PERMISSIONS && this.allPermissionsGranted()) {
            this.startCamera();
        }

    }

    /**
     * Compresses the bitmap into memory at JPEG quality 90 and wraps the bytes as a form-data part
     * with file name image.jpeg. A null bitmap throws, and postAndRecognizer turns that into an
     * error.
     */
    public MultipartBody.Part prepareFaceFilePart(Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            throw new Exception("无法获取上传图像");
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] bytes = stream.toByteArray();
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
            return MultipartBody.Part.createFormData("", "image.jpeg", body);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both layouts reserved, so swapping them does
     * not shift the rest of the screen.
     */
    public void setRecognizerState(boolean recognizing) {
        this.layoutRecognizing.setVisibility(recognizing ? View.VISIBLE : View.INVISIBLE);
        this.layoutOperation.setVisibility(recognizing ? View.INVISIBLE : View.VISIBLE);
    }
}
