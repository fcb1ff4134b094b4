/*
 * Shows one image from the URL_KEY extra full screen, with pinch zoom up to 5 times. A tap closes
 * it, and a long press offers to save the image to the gallery. When the extra is missing or
 * empty, the screen closes at once. The save path loads the image again as a Bitmap through Glide
 * and hands it to ImgUtils, then shows a toast for success or for the exception message.
 */
package com.cn.briretix.models.patrolDetail.attachment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;
import com.cn.briretix.utils.ImgUtils;

/**
 * @Description: 图片放大 (ported from model/patrol/ui/BigPhotoActivity, which is not built)
 */
public class BigPhotoActivity extends BaseActivity<BaseViewModel> {
    /**
     * Intent extra key for the image URL, read by getIntentDta.
     */
    public static final String URL_KEY = "URL_KEY";
    PhotoView photoView;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        photoView = findViewById(R.id.photo_view);

        // Must run before the emptiness check, because url is only set here.
        getIntentDta();
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(photoView).load(url).into(photoView);
            // Turns on PhotoView's zoom gestures; setMaxScale then caps the zoom at 5.
            photoView.enable();
            photoView.setMaxScale(5);
            // A tap closes the viewer.
            photoView.setOnClickListener(v -> finish());
            photoView.setOnLongClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(BigPhotoActivity.this);
                builder.setTitle("保存到本地");
                builder.setPositiveButton("确定", (dialog, id) -> {
                    // The image is loaded again as a Bitmap, separately from the displayed one,
                    // and saved to the gallery once ready.
                    Glide.with(BigPhotoActivity.this)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    try {
                                        ImgUtils.saveImageToGallery(BigPhotoActivity.this, resource);
                                        ToastUtils.showShort("已保存到本地");
                                    } catch (Exception e) {
                                        ToastUtils.showShort("保存失败:" + e.getMessage());
                                    }
                                }
                            });
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                // Returning true consumes the long press, so lifting the finger does not also fire
                // the tap that closes the viewer.
                return true;
            });
        } else {
            finish();
        }
    }

    @Override
    public BaseViewModel getViewModel() {
        return new ViewModelProvider(this).get(BaseViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    /**
     * Leaves url null when the intent has no extras, and a missing key gives the empty string;
     * either way onCreate then finishes.
     */
    private void getIntentDta() {
        if (getIntent().getExtras() != null)
            url = getIntent().getExtras().getString(URL_KEY, "");
    }
}
