/*
 * A text view that counts down in whole seconds and stays disabled while it counts. star resets
 * the remaining time to the configured length, disables the view, shows the first label and posts
 * a message to han. Each handled message takes 1000 ms off, updates the label, notifies the
 * listener and posts the next message one second later. Once the time is zero or less, cancleTime
 * removes pending messages, restores the enabled state last asked for and shows the end text.
 * Detaching from the window also stops the chain.
 */
package com.cn.brisarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自带倒数计时的按钮控件
 */
public class TimeButton extends AppCompatTextView {
    /**
     * Countdown length in milliseconds. initTimer copies it on each start, so setLenght takes
     * effect on the next star.
     */
    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    private TimeUpdateListener timeUpdateListener;//监听
    private String textbefore = "获取验证码";//倒计时前显示的文字
    private String endofcountdown = "重新获取";//倒计时完成后显示的文字
    private boolean isRuning = false;//是否正在计时
    /**
     * Enabled state the caller asked for. It is held back while counting and applied by
     * clearTimer.
     */
    private boolean enable = true;//按钮的可点击状态记录器
    private static final int msgWhat = 0;
    private long time;//记录倒计时

    public void star() {
        initTimer();
        super.setEnabled(false);
        this.setText("剩余" + (time / 1000) + "秒");
        // The first message is handled as soon as the looper reaches it. With the default 60000,
        // the label drops to 59 almost at once and reaches 0 on the 60th tick, about 59 seconds
        // after the start.
        han.sendEmptyMessage(msgWhat);
    }

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void clearTimer() {
        han.removeMessages(msgWhat);
        isRuning = false;
        super.setEnabled(enable);
    }

    private void initTimer() {
        time = lenght;
        isRuning = true;
    }

    public void cancleTime() {
        clearTimer();
        this.setText(endofcountdown);
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @SuppressLint("HandlerLeak")
    public Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time -= 1000;
            setText("剩余" + time / 1000 + "秒");
            if (timeUpdateListener != null) {
                timeUpdateListener.onTimeUpdate(time);
            }
            // The next tick is scheduled before the end check. When the time runs out, cancleTime
            // then removes this message, which ends the chain.
            han.sendEmptyMessageDelayed(msgWhat, 1000);
            if (time <= 0) {
                cancleTime();
                if (timeUpdateListener != null) {
                    timeUpdateListener.onTimeOver();
                }
            }

        }

    };

    @Override
    public void setEnabled(boolean enabled) {
        this.enable = enabled;
        if (!isRuning) {
            super.setEnabled(enabled);
        }
    }

    public TimeButton setEndofcountdown(String endofcountdown) {
        this.endofcountdown = endofcountdown;
        return this;
    }


    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        this.setText(textbefore);
        return this;
    }

    public void stop() {
        clearTimer();
    }

    public void setTimeUpdateListener(TimeUpdateListener timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }

    public interface TimeUpdateListener {
        void onTimeOver();

        void onTimeUpdate(long time);
    }

}
