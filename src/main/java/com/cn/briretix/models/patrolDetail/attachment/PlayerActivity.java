/*
 * Plays one video from the PATH extra in a VideoView with a MediaController anchored to it,
 * starting immediately. A missing or empty path closes the screen. A playback error shows a toast,
 * and the listener returns true so VideoView does not show its own error dialog. Playback pauses
 * whenever the activity pauses.
 */
package com.cn.briretix.models.patrolDetail.attachment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;

/**
 * 视频播放. Plays the video URL or file path from extra "PATH" with the system controls; with no
 * path the screen closes.
 */
public class PlayerActivity extends AppCompatActivity {

    public static final String PATH = "PATH";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_player);
        String path = getIntent().getStringExtra(PATH);
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShort("视频无法播放");
            return true;
        });
        // Uri.parse accepts both forms: a URL, or a plain file path, which becomes a Uri without a
        // scheme.
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null when onCreate returned early for a missing path.
        if (videoView != null) videoView.pause();
    }
}
