/*
 * Full-screen CameraX capture screen driven by one LifecycleCameraController bound to this
 * activity. CAMERA_TYPE decides the use cases: only BUTTON_STATE_BOTH adds video with audio, and
 * any other value or no extra means photos only. A tap runs takePhoto, a long press runs
 * startVideo, and lifting the finger stops the recording. Both capture paths write into the cache
 * directory and pass the file to finishWithFile, which returns it as a CameraBean under FILE_PATH.
 * The capturing flag lets only one capture run at a time and is cleared again on failure.
 */
package com.cn.briretix.models.patrolDetail.attachment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.CameraController;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.camera.view.video.AudioConfig;
import androidx.core.content.ContextCompat;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.CameraBean;

import java.io.File;

/**
 * 拍照/录像. Extra CAMERA_TYPE 257 (0x101) takes photos only; 259 (0x103) takes a photo on a tap
 * and records a video while the button is held. The file goes back to the caller as a
 * CameraBean (getUrl() = local path) under "FILE_PATH" with RESULT_OK; leaving returns nothing.
 */
public class CameraActivity extends AppCompatActivity {

    public static final String CAMERA_TYPE = "CAMERA_TYPE";
    public static final String FILE_PATH = "FILE_PATH";
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private LifecycleCameraController controller;
    /**
     * Non-null only while a video is recording; the touch listener stops the recording and clears
     * this field.
     */
    private Recording recording;
    /**
     * True from the start of a capture until it fails or the screen finishes with a file, so a
     * second tap or long press in between is ignored.
     */
    private boolean capturing;
    private TextView tvTip;
    /**
     * Idle hint text, kept so it can be restored after a failed recording.
     */
    private String tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_camera);
        boolean canRecord = getIntent().getIntExtra(CAMERA_TYPE, BUTTON_STATE_ONLY_CAPTURE) == BUTTON_STATE_BOTH;

        PreviewView previewView = findViewById(R.id.camera_preview);
        View btnCapture = findViewById(R.id.camera_capture);
        tvTip = findViewById(R.id.camera_tip);
        findViewById(R.id.camera_close).setOnClickListener(v -> finish());

        controller = new LifecycleCameraController(this);
        controller.setEnabledUseCases(canRecord
                ? CameraController.IMAGE_CAPTURE | CameraController.VIDEO_CAPTURE
                : CameraController.IMAGE_CAPTURE);
        controller.bindToLifecycle(this);
        previewView.setController(controller);

        tip = canRecord ? "轻触拍照，长按录像" : "轻触拍照";
        tvTip.setText(tip);
        btnCapture.setOnClickListener(v -> takePhoto());
        if (canRecord) {
            btnCapture.setOnLongClickListener(v -> {
                startVideo();
                return true;
            });
            // Releasing the held button ends the recording; the click is not fired after a long press.
            btnCapture.setOnTouchListener((v, event) -> {
                // Returning false lets the touch continue to the click and long-click handling,
                // which this listener must not swallow.
                if (recording != null && (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    recording.stop();
                    recording = null;
                }
                return false;
            });
        }
    }

    private void takePhoto() {
        if (capturing) return;
        capturing = true;
        // A millisecond timestamp in the name keeps each capture from overwriting an earlier one,
        // e.g. IMG_<millis>.jpg.
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        controller.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        finishWithFile(file);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // Clearing the flag lets the user try again after a failed shot.
                        capturing = false;
                        ToastUtils.showShort("拍照失败:" + exception.getMessage());
                    }
                });
    }

    // The callers request the CAMERA and MICROPHONE permissions before opening this screen.
    @SuppressLint("MissingPermission")
    private void startVideo() {
        if (capturing) return;
        capturing = true;
        File file = new File(getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        tvTip.setText("录像中，松开结束");
        // AudioConfig.create(true) records sound with the video. The event listener runs on the
        // main executor, so it can update the hint and finish the activity directly.
        recording = controller.startRecording(new FileOutputOptions.Builder(file).build(),
                AudioConfig.create(true), ContextCompat.getMainExecutor(this), event -> {
                    if (event instanceof VideoRecordEvent.Finalize) {
                        // A Finalize event with an error is still returned to the caller when the
                        // file has any bytes. Only an error with a zero-length file resets the
                        // flag and the hint so the user can retry.
                        if (((VideoRecordEvent.Finalize) event).hasError() && file.length() == 0) {
                            capturing = false;
                            tvTip.setText(tip);
                            ToastUtils.showShort("录像失败，请按住录像按钮");
                        } else {
                            finishWithFile(file);
                        }
                    }
                });
    }

    private void finishWithFile(File file) {
        Intent data = new Intent();
        // The absolute path lets the caller open the file without knowing this activity's cache
        // directory.
        data.putExtra(FILE_PATH, new CameraBean(file.getAbsolutePath()));
        setResult(RESULT_OK, data);
        finish();
    }
}
