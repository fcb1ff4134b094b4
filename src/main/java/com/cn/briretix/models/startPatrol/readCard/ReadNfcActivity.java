/*
 * Runs a 15-second NFC card-read screen and returns the card id to the caller as an activity
 * result. onCreate builds the NfcHelper and closes the screen when its status check returns false.
 * onResume turns reading on and, on the first resume only, starts a once-per-second countdown
 * whose subscription is kept in disposable. Tags delivered through onNewIntent are checked in
 * handleCardResult inside an Observable. Every exit path (close button, start button once
 * counting, timeout, read error or success) goes through finishThis, which stops the countdown and
 * sets the result under NFC_RESULT_KEY.
 */
package com.cn.briretix.models.startPatrol.readCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.patrol.NfcHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.R;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;

import java.util.concurrent.TimeUnit;

import com.rxjava.rxlife.RxLife;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

public class ReadNfcActivity extends BaseActivity {
    /**
     * Length of the countdown in seconds; onCreate resets countTime to it, and each tick then
     * decrements countTime.
     */
    private final int TOTAL_TIME = 15;
    private int countTime = 15;
    /**
     * Stays null until start() runs; onResume uses null to tell the first resume from later ones,
     * and the start button acts only once it is set.
     */
    private Disposable disposable;
    private NfcHelper nfcUtils;
    public static final String NFC_RESULT_KEY = "NFC_RESULT_KEY";

    @BindView(R.id.label_img)
    public ImageView labelImg;
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;
    @BindView(R.id.btn_start)
    public CustomTextView btnStart;

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_read_nfc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countTime = TOTAL_TIME;
        nfcUtils = new NfcHelper(this);
        // The returned boolean decides whether the screen stays open; on false the activity
        // finishes at once with no result set, so the caller sees Android's default
        // RESULT_CANCELED.
        boolean result = nfcUtils.showNfcStatusToast();
        if (!result) {
            finish();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.btn_close, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finishThis(Activity.RESULT_CANCELED, "");
                break;
            // Once the countdown has started, onResume has relabelled this button as cancel, so a
            // press ends the screen as cancelled; before that a press does nothing.
            case R.id.btn_start:
                if (disposable != null) {
                    finishThis(Activity.RESULT_CANCELED, "");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each tag delivered to the running activity is handled here, and the read and validation
        // run when the Observable is subscribed.
        processIntent(intent);
    }

    public void processIntent(Intent intent) {
        // handleCardResult emits either one id or one error, and RxLife ties this subscription to
        // the activity's lifecycle.
        Observable.create((ObservableEmitter<String> emitter) -> handleCardResult(intent, emitter))
                .as(RxLife.<String>as(ReadNfcActivity.this))
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A rejected id closes the screen as cancelled with an empty id, after the
                        // failure toast has been shown.
                        finishThis(Activity.RESULT_CANCELED, "");
                    }

                    @Override
                    public void onNext(String s) {
                        finishThis(Activity.RESULT_OK, s);
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reading is switched off whenever the activity leaves the foreground and back on in
        // onResume, so it is active only while the screen is visible.
        nfcUtils.stopReading();
    }


    @Override
    public void onResume() {
        super.onResume();
        nfcUtils.startReading();
        // The null check keeps a resume after a pause from restarting the countdown or resetting
        // the button.
        if (disposable == null) {
            btnStart.setSolidColor(R.color.text_color_c3);
            btnStart.setText(ResourcesUtils.getString(R.string.cancel));
            start();
        }
    }

    /**
     * Disposing first stops further ticks from touching the views or calling finishThis again; mId
     * is stored even when empty, so callers must check resultCode.
     */
    private void finishThis(int resultCode, String mId) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Intent intent = new Intent();
        intent.putExtra(NFC_RESULT_KEY, mId);
        setResult(resultCode, intent);
        finish();
    }

    private void start() {
        String countTxt = ResourcesUtils.getString(R.string.scan_delayed_time);
        GlideApp.with(labelImg).load(R.drawable.nfc_reading_anim).into(labelImg);
        // Shows the full count before the first tick, for example 15 with the default TOTAL_TIME.
        tvPrompt.setText(String.format(countTxt, countTime));
        // The first tick comes one second after subscribing, not immediately.
        ObservableSubscribeProxy<Long> subscriber = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(ReadNfcActivity.this));
        Disposable observer = subscriber.subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Trace: tick 1 leaves 14 and tick 15 leaves 0, which finishes the screen
                        // as cancelled about 15 seconds after start; the prompt is still set to 0
                        // on that last tick.
                        countTime--;
                        if (countTime <= 0) {
                            finishThis(Activity.RESULT_CANCELED, "");
                        }
                        tvPrompt.setText(String.format(countTxt, countTime));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishThis(Activity.RESULT_CANCELED, "");
                    }
                });
        // The subscription is stored as the disposable, which lets finishThis cancel the
        // interval.
        disposable = observer;
    }

    // Card ids that are missing, flagged as errors or shorter than 8 characters count as failed reads.
    private static void handleCardResult(Intent intent, ObservableEmitter<String> emitter) throws Exception {
        String nfcId = NfcHelper.readCardId(intent);
        // Example: a 7-character id such as "1234567" is rejected, while "12345678" is accepted.
        if (nfcId.equals("ReadNfcCardError") || TextUtils.isEmpty(nfcId) || nfcId.length() < 8) {
            Exception e = new Exception("读卡失败,请重试");
            emitter.onError(e);
            ToastUtils.showShort("读卡失败,请重试");
        } else
            emitter.onNext(nfcId);
        // onComplete runs after both the error path and the success path.
        emitter.onComplete();
    }


}
