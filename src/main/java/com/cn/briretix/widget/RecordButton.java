/*
 * Records microphone audio into a timestamped file in a voice folder under the external cache, or
 * under the internal cache when there is no external cache. A press starts the MediaRecorder and
 * changes the label. A release or cancel stops and releases the recorder, then either passes the
 * path and whole seconds to the listener or deletes the file. The recorder field is non-null only
 * while recording, which is how finishRecord knows there is something to stop.
 */
package com.cn.briretix.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.cn.brisarex.utils.ToastUtils;

import java.io.File;

/**
 * Hold-to-talk button: records AAC audio while pressed and, on release, hands the file and its
 * length in seconds to the listener. Recordings under one second are dropped.
 */
public class RecordButton extends AppCompatButton {
    private static final String TEXT_IDLE = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private OnFinishedRecordListener listener;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_IDLE);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the matching UP or CANCEL is delivered to
                // this view.
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent taking over the touch, discards the
                // recording without the too-short message.
                finishRecord(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "voice");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            setText(TEXT_RECORDING);
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is released and nulled, so the following UP finds
            // nothing to finish.
            releaseRecorder();
            ToastUtils.showShort("录音失败");
        }
    }

    private void finishRecord(boolean keep) {
        if (recorder == null) return;
        // Time is counted in whole seconds, truncated: 1999 ms gives 1 and 999 ms gives 0.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        boolean stopped = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example after a
            // very short press; such a recording is then treated as unusable.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        setText(TEXT_IDLE);
        // The file is kept only when the gesture ended normally, stop succeeded and at least one
        // second passed. If no listener is set, the file stays in place unused.
        if (keep && stopped && seconds >= 1) {
            if (listener != null) listener.onFinishedRecord(filePath, seconds);
        } else {
            new File(filePath).delete();
            // The message shows for a normal release that was too short or failed to stop, but
            // never for a cancel.
            if (keep) ToastUtils.showShort("录音时间太短");
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String path, int time);
    }
}
