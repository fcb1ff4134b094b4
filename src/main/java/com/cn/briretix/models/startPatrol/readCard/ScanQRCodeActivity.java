/*
 * Scans a QR code with the rear camera and hands its raw text back to the caller as an activity
 * result under SCAN_RESULT_KEY. onCreate requests the camera permission when needed, then starts
 * the camera at once or after the grant arrives. startCamera waits for the CameraX provider, and
 * initCamera binds a preview and a frame analyzer to this activity's lifecycle. Each frame goes
 * through processFrame to an ML Kit scanner limited to QR codes, and handleBarcodes finishes the
 * screen when exactly one code is found. The camera field, set when the use cases are bound, is
 * what the torch button drives.
 */
package com.cn.briretix.models.startPatrol.readCard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.cn.briretix.R;
import com.cn.brisarex.utils.ToastUtils;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;

public class ScanQRCodeActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera permission
     * request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    public static final String SCAN_RESULT_KEY = "SCAN_RESULT_KEY";

    public PreviewView previewView;
    public Camera camera;
    /**
     * Records the torch state this screen last requested, because each toggle sends the opposite
     * of it; it starts false to match the torch being off.
     */
    private boolean isFlashlightOn = false;
    public ProcessCameraProvider cameraProvider;
    public View btnFlashLight;

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        View container = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(container, ScanQRCodeActivity::insetsPadding);

        // Keeps the display awake for as long as the scanner is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The permission request is asynchronous; without the permission the camera is started
        // from onRequestPermissionsResult once the user grants it.
        checkPermissions();

        // When the permission is already granted, the camera starts here directly.
        if (hasPermissions()) startCamera();

        initFlashButton();

        initCloseButton();
    }

    private void initCloseButton() {
        View closeButton = findViewById(R.id.btnScanClose);
        closeButton.setOnClickListener(view -> {
            finish();
        });
    }

    private void initFlashButton() {
        btnFlashLight = findViewById(R.id.btnScanFlash);
        btnFlashLight.setVisibility(View.VISIBLE);
        btnFlashLight.setOnClickListener(view -> {
            flipFlashlight(view);
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition, so every close path, including a
        // successful scan, leaves without animation.
        overridePendingTransition(0, 0);
    }

    private boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermissions() {
        if (!hasPermissions()) {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_PERMISSIONS_CODE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code counts, and the grant is re-read through hasPermissions
        // instead of grantResults; a denial leaves the screen open with no camera.
        if (requestCode == REQUEST_PERMISSIONS_CODE && hasPermissions()) startCamera();
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener(() -> bindCameraProvider(cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    private void bindCameraProvider(
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture
    ) {
        try {
            // get() does not block because the listener runs only after the future is done; a
            // failure is printed and leaves camera null, so the torch button shows its toast.
            cameraProvider = cameraProviderFuture.get();
            initCamera(cameraProvider);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initCamera(ProcessCameraProvider processCameraProvider) {
        previewView = findViewById(R.id.previewView);
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        BarcodeScannerOptions barcodeScannerOptions =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build();
        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions);
        ImageAnalysis.Builder imageAnalysisBuilder = new ImageAnalysis.Builder();
        ImageAnalysis imageAnalysis = imageAnalysisBuilder.build();
        Executor executor = ContextCompat.getMainExecutor(this);

        // Analysis runs on the main executor, so handleBarcodes can call setResult and finish
        // directly.
        imageAnalysis.setAnalyzer(executor, imageProxy -> processFrame(barcodeScanner, imageProxy));

        // Binding to this activity lets CameraX open and close the camera along with its
        // lifecycle; the returned Camera is kept for torch control.
        camera = processCameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    private void processFrame(BarcodeScanner barcodeScanner, ImageProxy imageProxy) {
        @SuppressLint("UnsafeOptInUsageError") Image mediaImage =
                imageProxy.getImage();
        // The rotation is passed along so ML Kit reads the frame upright whatever the sensor
        // orientation.
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        InputImage inputImage =
                InputImage.fromMediaImage(mediaImage, rotationDegrees);
        // Recognition is asynchronous; the frame is closed only in the complete listener, after
        // success or failure, and CameraX sends no new frame to the analyzer until the current one
        // is closed.
        barcodeScanner.process(inputImage)
                .addOnSuccessListener(barcodes -> handleBarcodes(barcodes))
                .addOnFailureListener(e -> logScanError(e))
                .addOnCompleteListener(task -> closeImage(imageProxy, task));
    }

    private void flipFlashlight(View view) {
        try {

            if (camera == null) {
                ToastUtils.showShort("当前无法使用手电筒-系统限制");
                return;
            }
            // The torch is sent the opposite of the stored flag and the flag is flipped
            // afterwards, so the icon follows each press.
            camera.getCameraControl().enableTorch(!isFlashlightOn);
            isFlashlightOn = !isFlashlightOn;
            if(!isFlashlightOn)
                btnFlashLight.setBackgroundResource(R.drawable.scan_flashlight_off);
            else
                btnFlashLight.setBackgroundResource(R.drawable.scan_flashlight_on);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShort(e.getMessage());
        }
    }

    private void handleBarcodes(List barcodes) {
        // Frames with no code are ignored and scanning continues.
        if (barcodes.isEmpty()) {
            return;
        }

        Log.w("扫码", new StringBuilder().append("识别到").append(barcodes.size()).append("个二维码").toString());
        // Only exactly one code ends the scan; with two or more in view, the count is logged and
        // scanning continues until a single code is seen.
        if(barcodes.size() == 1)
        {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT_KEY, ((Barcode)barcodes.get(0)).getRawValue());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * The task result is unused; the frame is released whether recognition succeeded or failed.
     */
    private static void closeImage(ImageProxy imageProxy, Task task) {
        imageProxy.close();
    }

    private static void logScanError(Exception e) {
        e.printStackTrace();
        // Each failed frame shows a toast with the exception text, and scanning continues.
        ToastUtils.showShort("扫码时出错:" + e);
    }

    // Pads the view by the system window insets.
    private static WindowInsetsCompat insetsPadding(View v, WindowInsetsCompat windowInsets) {
        Insets it = windowInsets.getSystemWindowInsets();
        v.setPadding(it.left, it.top, it.right, it.bottom);
        // Returning the insets unconsumed lets child views still receive them.
        return windowInsets;
    }
}
