/*
 * Runs a QR-only camera scan with a fifteen-second countdown and returns the decoded code to the
 * caller in the activity result under SCAN_RESULT_KEY. A scan from the camera or from a picked
 * photo arrives in onScanQRCodeSuccess. It is decrypted with AES in two padding modes and accepted
 * if either plain text fits the KH pattern. The countdown timer shares totalTime and isStop with
 * the lifecycle methods: it pauses while the activity is stopped and ends the screen with
 * RESULT_CANCELED at zero. Both success and timeout leave through finishThis, which disposes the
 * timer before finishing.
 */
package com.cn.briretix.model.patrol.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.R;
import com.cn.briretix.utils.AESUtils;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.JumpUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
  @BindView(R.id.zxingview) ZXingView mZXingView;
  @BindView(R.id.btn_back) ImageView btnBack;
  @BindView(R.id.btn_flash) ImageView btnFlash;
  @BindView(R.id.tv_prompt) TextView tvPrompt;

  /**
   * Seconds left before the scan gives up; the timer lowers it by one per tick while isStop is
   * false.
   */
  private int totalTime = 15;
  /**
   * Set in onStop and cleared in onStart; while true the countdown does not advance.
   */
  private boolean isStop;

  /**
   * 是否为二维码正则表达式
   */
  private final String regex = "^[K][H][0-9a-fA-F]{10}";
  /**
   * 加密算法、
   */
  private final String
      format1 = "AES/ECB/PKCS5Padding",
      format2 = "AES/ECB/NoPadding",
      paw = "AES_KEY_16_BYTES";

  public static final String SCAN_RESULT_KEY = "SCAN_RESULT_KEY";
  private Disposable disposable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setWindowStatusBarColor(R.color.transparent);
    // Moves the back button down by the status bar height so it sits below the transparent status
    // bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
      layoutParams.setMargins((int) ResourcesUtils.getDimension(R.dimen.dp_5),
          BarUtils.getStatusBarHeight(), 0, 0);
    }
    mZXingView.setDelegate(this);
  }

  @Override protected void onStart() {
    super.onStart();
    isStop = false;
    mZXingView.startCamera();
    mZXingView.changeToScanQRCodeStyle();
    //只接受二维码
    mZXingView.setType(BarcodeType.ONLY_QR_CODE, null);
    mZXingView.startSpotAndShowRect();

    // start does nothing if a timer already exists, so returning to the screen resumes the same
    // countdown instead of restarting it at 15.
    start();
  }

  @Override protected void onResume() {
    super.onResume();
    initFlash();
  }

  private void initFlash() {
    // The flash button's selected state stores the on/off choice; onResume reapplies it because
    // the camera is restarted in onStart.
    if (btnFlash.isSelected()) {
      mZXingView.openFlashlight();
    } else {
      mZXingView.closeFlashlight();
    }
  }

  @Override public void onCameraAmbientBrightnessChanged(boolean b) {

  }

  @Override protected void onStop() {
    mZXingView.stopCamera();
    super.onStop();
    isStop = true;
  }

  @Override protected void onDestroy() {
    if (btnFlash.isSelected()) mZXingView.closeFlashlight();
    mZXingView.onDestroy();
    super.onDestroy();
  }

  @Override public void onScanQRCodeSuccess(String result) {
    parseQrReturn(result);
  }

  /**
   * @param qrResult scan qr code result
   */
  private void parseQrReturn(String qrResult) {
    if (TextUtils.isEmpty(qrResult)) {
      showToast(ResourcesUtils.getString(R.string.scan_qrcode_error));
      // An empty result restarts spotting so the user can try again without leaving the screen.
      mZXingView.startSpot();
    } else {
      // The same text is decrypted twice, once with PKCS5 padding and once without; if both
      // results match, the PKCS5 one wins.
      String pkcs5 = AESUtils.decrypt(qrResult, paw, format1);
      String noPadding = AESUtils.decrypt(qrResult, paw, format2);
      // The trimmed plain text must be exactly KH followed by ten hex digits; for example
      // KH0123456789AB is returned as 0123456789AB once every KH is removed.
      if (pkcs5 != null && RegexUtils.isMatch(regex, pkcs5.trim())) {
        finishThis(RESULT_OK, pkcs5.replaceAll("KH", ""));
      } else if (noPadding != null && RegexUtils.isMatch(regex, noPadding.trim())) {
        finishThis(RESULT_OK, noPadding.trim().replaceAll("KH", ""));
      } else {
        // A scan that decrypts to nothing matching still finishes with RESULT_OK but an empty
        // string, so callers must treat an empty value as a failed scan.
        finishThis(RESULT_OK, "");
      }
    }
  }

  private void finishThis(int state, String nfcData) {
    // Disposing first stops later ticks from calling finishThis again while the activity is
    // finishing.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    Intent intent = new Intent();
    intent.putExtra(SCAN_RESULT_KEY, nfcData);
    setResult(state, intent);
    finish();
  }

  @Override public void onScanQRCodeOpenCameraError() {

  }

  @OnClick({ R.id.btn_back, R.id.btn_flash, R.id.btn_to_photos })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_to_photos:
        JumpUtils.toPhotoSelectActResult(this, new CallBackFragment.Callback() {
          @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK && data.getStringArrayListExtra(
                "com.up.photos.select.result") != null) {
              ArrayList<String> photos =
                  data.getStringArrayListExtra("com.up.photos.select.result");
              if (photos.size() >= 1) {
                // Only the first selected photo is decoded, and its result comes back through the
                // same onScanQRCodeSuccess path as a camera scan.
                mZXingView.decodeQRCode(photos.get(0));
              }
            }
          }
        });
        break;
      case R.id.btn_flash:
        btnFlash.setSelected(!btnFlash.isSelected());
        initFlash();
        break;
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_scan;
  }

  @Override protected BaseViewModel getViewModel() {
    return null;
  }

  private void start() {
    if (this.disposable != null) return;
    String temp = ResourcesUtils.getString(R.string.scan_delayed_time);
    disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
        .compose(RxUtil.rxSchedulerHelper())
        .as(RxLife.asOnMain(this))
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            // Trace: starting at 15, the fifteenth unpaused tick brings totalTime to 0 and
            // finishes with RESULT_CANCELED; ticks while stopped leave the value unchanged.
            if (!isStop) totalTime--;
            if (totalTime <= 0) {
              finishThis(RESULT_CANCELED, "");
            }
            // temp is a format string from resources that receives the remaining seconds.
            tvPrompt.setText(String.format(temp, totalTime));
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Any timer error ends the scan the same way as a timeout.
            finishThis(RESULT_CANCELED, "");
          }
        });
  }
}
