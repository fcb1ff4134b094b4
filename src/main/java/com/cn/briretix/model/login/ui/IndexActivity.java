/*
 * Splash screen that decides, each time it starts, whether to show the privacy-policy dialog or
 * hand off straight to the view model's toNextActivity. Accepting the policy records the
 * first-launch flag and continues; declining finishes the activity. initAdvert can instead show a
 * stored advert image for three seconds or play a stored advert video before continuing, and the
 * pause and resume overrides keep that video in step with the activity lifecycle.
 */
package com.cn.briretix.model.login.ui;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.Utils;
import com.cn.briretix.R;
import com.cn.briretix.model.login.viewmodel.IndexActivityVM;
import com.cn.briretix.utils.AdvertisementUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndexActivity extends BaseActivity<IndexActivityVM> {

    @BindView(R.id.img_index)
    ImageView imgIndex;
    @BindView(R.id.video_index)
    VideoView videoIndex;

    @Override
    protected IndexActivityVM getViewModel() {
        return new ViewModelProvider(this).get(IndexActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The navigation bar is hidden on every start, since onStart runs each time the activity
        // becomes visible again.
        BarUtils.setNavBarVisibility(this, false);
        //判断是否第一次进入app
        if (SpKeyUtils.getIsFirstEnterApp()) {
            showPrivacyPolicy();
        } else {
            mViewModel.toNextActivity();
        }
    }

    /**
     * 请求权限
     */
    private void RequestPermissions() {
        // Both callbacks continue to the next screen, so a denied storage permission never blocks
        // start-up.
        PermissionUtils.permission("STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        mViewModel.toNextActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        mViewModel.toNextActivity();
                    }
                })
                .request();
    }

    private void showPrivacyPolicy() {
        View policyView = getLayoutInflater().inflate(R.layout.privacy_policy, null);
        WebView webView = policyView.findViewById(R.id.web_view);
        // The policy page is loaded over the network into the dialog's WebView.
        webView.loadUrl("https://service.example/api/v2/static?file=PrivacyPolicy.html");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(policyView);
        // 添加选择按钮并注册监听
        builder.setPositiveButton(R.string.policy_confirm, (dialog1, which) -> {
            // The flag is stored before navigating, so later starts skip the dialog.
            SpKeyUtils.saveFirstEnterApp();
            mViewModel.toNextActivity();
        });
        // Declining finishes only this activity and leaves the flag unset.
        builder.setNegativeButton(R.string.policy_cancel, (dialog1, which) -> finish());
        // 创建对话框
        builder.show();
    }

    @Override
    public void onBackPressedSupport() {
        // Back calls Utils.exit instead of the default back handling.
        Utils.exit();
    }

    private void initAdvert() {
        // An image path takes precedence: the video plays only when no image path is stored, and
        // with neither the splash moves on at once.
        if (!TextUtils.isEmpty(AdvertisementUtils.getInstance().getAdvertPath())) {
            videoIndex.setVisibility(View.GONE);
            imgIndex.setVisibility(View.VISIBLE);
            imgIndex.setImageURI(Uri.fromFile(new File(AdvertisementUtils.getInstance().getAdvertPath())));
            // The timer emits once after 3000 ms and then completes; navigation waits for
            // onComplete, and RxLife disposes the timer if the activity is destroyed first.
            Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new DefaultObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            mViewModel.toNextActivity();
                        }
                    });
        } else if (!TextUtils.isEmpty(AdvertisementUtils.getInstance().getAdvertVideoPath())) {
            videoIndex.setVisibility(View.VISIBLE);
            imgIndex.setVisibility(View.GONE);
            initVideo();
        } else {
            mViewModel.toNextActivity();
        }
    }


    private void initVideo() {
        //对视频播放进行监听, 播放完毕之后跳转到下一个界面
        videoIndex.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        videoIndex.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false leaves the error to VideoView's default handling instead of
                // consuming it here.
                return false;
            }
        });

        videoIndex.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Playback is stopped and released before navigating so the player does not
                // outlive the screen.
                mediaPlayer.stop();
                videoIndex.stopPlayback();
                mViewModel.toNextActivity();
            }
        });

        videoIndex.setVideoURI(Uri.parse(AdvertisementUtils.getInstance().getAdvertVideoPath()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a visible VideoView is resumed; when hidden, stopPlayback releases any player it
        // holds.
        if (videoIndex.getVisibility() == View.VISIBLE) {
            videoIndex.resume();
        } else  {
            videoIndex.stopPlayback();
        }

    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops the video with the activity; onResume picks it up
        // again.
        videoIndex.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
