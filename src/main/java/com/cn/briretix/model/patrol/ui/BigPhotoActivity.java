/*
 * Displays one image full screen in a zoomable PhotoView and offers to save it to the gallery on a
 * long press. onCreate styles the window first, then reads the URL from the URL_KEY extra via
 * getIntentDta. An absent or empty URL closes the screen at once. Saving loads the same URL again
 * as a Bitmap through Glide, hands it to ImgUtils, and reports either success or the exception
 * message in a toast.
 */
package com.cn.briretix.model.patrol.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;
import com.cn.briretix.model.patrol.viewmodel.BigPhotoVM;
import com.cn.briretix.utils.ImgUtils;

/**
 * @Description: 图片放大
 */
public class BigPhotoActivity extends BaseActivity<BigPhotoVM> {
    @BindView(R.id.photo_view)
    PhotoView photoView;
    /**
     * Intent extra key under which callers pass the image URL string.
     */
    public static final String URL_KEY ="URL_KEY";
    /**
     * Stays null when the intent has no extras. TextUtils.isEmpty treats null and "" alike, so
     * either case finishes the activity.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar, a window sized to MATCH_PARENT on both axes and centered
        // gravity let the photo cover the whole screen.
        setWindowStatusBarColor(R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogAlpha);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);

        getIntentDta();
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(photoView).load(url).into(photoView);
            // enable() turns on PhotoView's gesture zoom, and setMaxScale(5) caps it at five times
            // the fitted size.
            photoView.enable();
            photoView.setMaxScale(5);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BigPhotoActivity.this);
                    builder.setTitle("保存到本地");
                    builder.setPositiveButton("确定", (dialog, id) -> {
                        // The dialog only asks. The bitmap download starts when the positive
                        // button is pressed, and saving happens in onResourceReady once Glide
                        // delivers it. Any exception while saving is caught and shown as a toast.
                        SimpleTarget Target=Glide.with(BigPhotoActivity.this)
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

                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        } else {
            finish();
        }

    }

    @Override
    protected BigPhotoVM getViewModel() {
        return new ViewModelProvider(this).get(BigPhotoVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    private void getIntentDta(){
        if(getIntent().getExtras()!=null)
        url = getIntent().getExtras().getString(URL_KEY,"");
    }
    /**
     * Tapping the view with this resource ID simply closes the screen.
     */
    @OnClick(2131296883)
    public void onViewClicked() {
        finish();
    }

}
