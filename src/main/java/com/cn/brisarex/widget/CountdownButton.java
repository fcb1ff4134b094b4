/*
 * A text view that runs a seconds countdown. starTime disables it and updates the countdown text
 * once per second through an RxJava interval, notifying an optional listener on each tick. At the
 * end, overTime shows the finished text and re-enables the view. The enabled state requested by
 * callers is stored separately, so the countdown can hold the view disabled and restore that state
 * afterwards.
 */
package com.cn.brisarex.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.RxUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CountdownButton extends AppCompatTextView {
    /**
     * Countdown length in milliseconds, copied into time at each start, so setCountdownTime only
     * affects the next start.
     */
    private long defaultMills = 60 * 1000L;
    /**
     * Milliseconds left, lowered by 1000 on each tick.
     */
    private long time;
    private boolean isRuning = false;
    /**
     * Enabled state last requested through setEnabled, applied again whenever the countdown stops.
     */
    private boolean enable = true;
    private Disposable timeDisposable;
    private String beforeTheCountdownText;
    private String afterTheCountdownText;
    private String countdownText;

    public interface TimeUpdateListener {
        public void onTimeUpdate(long mills);

        public void onTimeOver();
    }

    private TimeUpdateListener timeUpdateListener;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        beforeTheCountdownText = context.getResources().getString(R.string.before_the_countdown_text);
        afterTheCountdownText = context.getResources().getString(R.string.after_the_countdown_text);
        countdownText = context.getResources().getString(R.string.countdown_text);
        // time is still 0 here, so a numeric placeholder in the before text shows 0; all texts are
        // parsed as HTML.
        setText(Html.fromHtml(String.format(beforeTheCountdownText, time)));
    }

    private void runTime() {
        // take(time / 1000) allows one tick per whole second, e.g. 60000 ms gives 60 ticks with
        // time falling 59000, 58000, ..., 0, and the last tick enters the finish branch.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.<Long>rxSchedulerHelper())
                .take(time / 1000)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time = time - 1000;
                        setText(Html.fromHtml(String.format(countdownText, (time) / 1000)));
                        if (timeUpdateListener != null) {
                            timeUpdateListener.onTimeUpdate(time);
                        }
                        // overTime disposes this subscription and sets the finished text before
                        // the listener hears the end.
                        if (time <= 0) {
                            overTime();
                            if (timeUpdateListener != null) {
                                timeUpdateListener.onTimeOver();
                            }
                        }
                    }
                });
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here keeps the interval from updating a view that has left the window.
        stopTime();
    }

    public void overTime() {
        stopTime();
        setText(Html.fromHtml(afterTheCountdownText));
    }

    public void setAfterTheCountdownText(String afterTheCountdownText) {
        this.afterTheCountdownText = afterTheCountdownText;
    }

    public void setBeforeTheCountdownText(String beforeTheCountdownText) {
        this.beforeTheCountdownText = beforeTheCountdownText;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public void setCountdownTime(long mills) {
        defaultMills = mills;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // While a countdown runs the request is only stored and the view stays disabled until
        // stopTime applies it.
        enable = enabled;
        if (!isRuning) {
            super.setEnabled(enabled);
        }
    }

    public void setTimeUpdateListener(TimeUpdateListener timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }

    public void starTime() {
        // Cancels any earlier run first, so two intervals never lower time at once.
        stopTime();
        time = defaultMills;
        isRuning = true;
        super.setEnabled(false);
        setText(Html.fromHtml(String.format(countdownText, (time) / 1000)));
        runTime();
    }

    public void stopTime() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        isRuning = false;
        super.setEnabled(enable);
    }
}
