/*
 * Shows a bottom-anchored chooser that gets an image from the camera or from PhotoSelectActivity.
 * It can then crop the image, compress it, or pass it through unchanged, and it delivers the
 * resulting path or paths through RxBus under the string key passed in the launching intent. A
 * camera shot is written to a file created here beforehand, and the URIs for that file and for any
 * crop output are kept in fields and saved across recreation so onActivityResult can still find
 * them. Results flow from onActivityResult into disposeOfCamera or disposeOfPhoto, which choose
 * crop, compress or pass-through by imgDisposeType. Crop results come back through
 * onActivityResult and are then compressed on an IO thread, after which temporary camera and crop
 * files are deleted.
 */
package com.cn.brisarex.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.luban.CompressionPredicate;
import com.cn.brisarex.luban.Luban;
import com.cn.brisarex.utils.CameraPhotoUtils;
import com.cn.brisarex.utils.FilePathUtils;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.rxjava.rxlife.RxLife;

/**
 * 从相册、相机获取图片
 *
 */
public class ImageGetDialog extends LoadingActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so they must
     * stay distinct from each other.
     */
    public final static int CAMERA_RESULT_CODE = 21101;
    public final static int PHOTO_RESULT_CODE = 21102;
    public final static int CROP_RESULT_CODE = 21103;
    /**
     * Subscription for the running compression; compress disposes any previous one before
     * starting, so only the newest batch can post a result.
     */
    public Disposable disposable;
    /**
     * outImgUri is the URI given to the camera app (a content URI on Android N and above) and
     * realOutImgUri is the file URI of the same file, used for local reads and deletes. cropUri is
     * the file URI the crop writes to. All three are written to the saved-instance bundle.
     */
    private Uri outImgUri, cropUri, realOutImgUri;
    /**
     * RxBus key for every post this activity makes, read from the KEY extra.
     */
    private String resultCode;
    private static final String KEY = "RESULT_CODE";
    private static final String TYPE_KEY = "TYPE_KEY";
    private static final String WAY_KEY = "WAY_KEY";
    private static final String IMG_SELECT_NUM = "IMG_SELECT_NUM";
    private static final String OUT_URI_KEY = "OUT_URI_KEY";
    private static final String CROP_URI_KEY = "CROP_URI_KEY";
    private static final String REAL_OUT_URI_KEY = "REAL_OUT_URI_KEY";
    /**
     * Defaults used when the matching extra is absent: both sources shown, compress, one image.
     */
    private int getImgWay = GetImgWay.TYPE_ALL;
    private int imgDisposeType = ImgDisposeType.IMG_DISPOSE_COMPRESS;
    private int selectNum = 1;
    /**
     * Result wrapper posted after compression; getAllPaths returns an empty list rather than null.
     */
    public static class ImgSelectResult {
        private List<String> allPaths;

        public ImgSelectResult(String path) {
            allPaths = new ArrayList<>();
            allPaths.add(path);
        }

        public ImgSelectResult(List<String> allPaths) {
            this.allPaths = allPaths;
        }

        public List<String> getAllPaths() {
            return allPaths==null ? new ArrayList<>() : allPaths;
        }

        public void setAllPaths(List<String> allPaths) {
            this.allPaths = allPaths;
        }
    }
    /**
     * Processing modes: 1 compress, 2 return as-is, 3 crop; the values are only compared for
     * equality, never combined as bit flags.
     */
    public static class ImgDisposeType {
        /**
         * 压缩一下图片
         */
        public static final int IMG_DISPOSE_COMPRESS = 1;
        /**
         * 选择后不处理，直接返回图片地址
         */
        public static final int IMG_DISPOSE_DEFAULT = 1 << 1;
        /**
         * 裁剪
         */
        public static final int IMG_DISPOSE_CROP = 3;

        @IntDef({IMG_DISPOSE_COMPRESS, IMG_DISPOSE_DEFAULT, IMG_DISPOSE_CROP})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }
    }
    /**
     * Source modes: 1 shows both buttons, 2 camera only, 3 album only; onCreate hides the other
     * button for 2 and 3.
     */
    public static class GetImgWay {
        /**
         * 获取图片方式 --> 相机和相册
         */
        public static final int TYPE_ALL = 1;
        /**
         * 获取图片方式 --> 相机
         */
        public static final int TYPE_CAMERA = 1 << 1;
        /**
         * 获取图片方式 --> 相册
         */
        public static final int TYPE_PHOTO = 3;

        @IntDef({TYPE_ALL, TYPE_CAMERA, TYPE_PHOTO})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Way {
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.cameraphotos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so that a result arriving after the activity was recreated
        // still finds the camera and crop files.
        if (savedInstanceState != null) {
            outImgUri = savedInstanceState.getParcelable(OUT_URI_KEY);
            cropUri = savedInstanceState.getParcelable(CROP_URI_KEY);
            realOutImgUri = savedInstanceState.getParcelable(REAL_OUT_URI_KEY);
        }
        // The dialog-styled activity spans the screen width and sits at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Tapping outside the window finishes the activity without posting anything.
        setFinishOnTouchOutside(true);
        setContentView(getLayoutId());
        findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
        findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
        findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
        resultCode = getIntent().getStringExtra(KEY);
        // getExtras() is dereferenced directly, so these reads require the launching intent to
        // carry extras.
        getImgWay = getIntent().getExtras().getInt(WAY_KEY, GetImgWay.TYPE_ALL);
        imgDisposeType = getIntent().getExtras().getInt(TYPE_KEY, ImgDisposeType.IMG_DISPOSE_COMPRESS);
        selectNum = getIntent().getExtras().getInt(IMG_SELECT_NUM, 1);
        if (getImgWay == GetImgWay.TYPE_CAMERA) {
            findViewById(R.id.item_popupwindows_Photo).setVisibility(View.GONE);
        } else if (getImgWay == GetImgWay.TYPE_PHOTO) {
            findViewById(R.id.item_popupwindows_camera).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OUT_URI_KEY, outImgUri);
        outState.putParcelable(CROP_URI_KEY, cropUri);
        outState.putParcelable(REAL_OUT_URI_KEY, realOutImgUri);
    }

    @Override
    public void onStart() {
        super.onStart();
        BarUtils.setStatusBarLightMode(getWindow(), false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.item_popupwindows_camera) {
            toCamera();

        } else if (i == R.id.item_popupwindows_Photo) {
            // The album path asks PhotoSelectActivity for up to selectNum images; its list comes
            // back in onActivityResult under PHOTO_RESULT_CODE.
            PhotoSelectActivity.toPhotoSelectActivity(this, selectNum, PHOTO_RESULT_CODE);
        } else if (i == R.id.item_popupwindows_cancel) {
            finish();
        }
    }

    private void toCamera() {
        // Permission group names as understood by PermissionUtils; the camera opens only from
        // onGranted, otherwise a tips dialog lists what was refused.
        String[] permissions = new String[]{"CAMERA", "STORAGE"};
        PermissionUtils request = PermissionUtils.permission(permissions);
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                //相机权限申请成功
                //开始向相机请求图片
                toCameraOfThis();
            }

            @Override
            public void onDenied() {
                // 相机权限申请失败
                PermissionTipsUtils.showDialog(ImageGetDialog.this, PermissionTipsUtils.transformText("CAMERA", "STORAGE"), null);
            }
        });
        request.request();
    }

    /**
     * If the output file cannot be created, createFile has already shown a toast and finished the
     * activity, so nothing is launched.
     */
    private void toCameraOfThis() {
        if (createOutUri()) {
            CameraPhotoUtils.toCamera(ImageGetDialog.this, outImgUri, CAMERA_RESULT_CODE);
        }
    }

    private boolean createOutUri() {
        File file = createFile();
        if (file != null) {
            realOutImgUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outImgUri = FileProvider.getUriForFile(ImageGetDialog.this, getPackageName() + ".fileProvider", file);
            } else {
                outImgUri = realOutImgUri;
            }
            return true;
        }
        return false;
    }

    private boolean createCropUri() {
        File file = createFile();
        if (file != null) {
            // The crop target is a plain file URI even on newer Android versions, unlike the
            // camera output.
            cropUri = Uri.fromFile(file);
            return true;
        }
        return false;
    }

    private File createFile() {
        // currentTimeMillis() is a long, so the random int is added arithmetically before string
        // concatenation: millis 1000 plus random 437 gives "1437.jpeg".
        String name = System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpeg";
        String path = FilePathUtils.getDefaultDir(ImageGetDialog.this) + File.separator + name;
        // Failure to create the file is reported with the permission message and ends the
        // activity, so callers get null and must stop.
        if (!FileUtils.createOrExistsFile(path)) {
            Toast.makeText(ImageGetDialog.this, getResources().getString(R.string.permission_not_use), Toast.LENGTH_SHORT).show();
            ImageGetDialog.this.finish();
            return null;
        }
        File file = new File(path);
        return file;
    }

    private Disposable timeDis;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                disposeOfCamera();
            } else {
                // A cancelled camera still leaves the empty file created beforehand, so it is
                // deleted here.
                FileUtils.delete(realOutImgUri.getPath());
            }
        } else if (requestCode == PHOTO_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                disposeOfPhoto(data);
            }
        } else if (requestCode == CROP_RESULT_CODE) {
            // cropUri was set by createCropUri before the crop was launched, and it is restored
            // from saved state if the activity was recreated meanwhile.
            String path = cropUri.getPath();
            if (resultCode == RESULT_OK) {
                // Cropped output always goes through compression rather than being posted as-is.
                compressOfCamera(path);
            } else {
                FileUtils.delete(path);
            }
        }
    }

    private void disposeOfPhoto(Intent data) {
        // The list arrives under PhotoSelectActivity.SELECT_RESULT_DATA; a result without it is
        // ignored and the chooser stays open.
        if (data.getExtras() == null) return;
        if (data.getExtras().get(PhotoSelectActivity.SELECT_RESULT_DATA) == null) return;
        ArrayList<String> result = data.getExtras().getStringArrayList(PhotoSelectActivity.SELECT_RESULT_DATA);
        if (result.size() > 0) {
            // Cropping handles only the first selected image and compression handles the whole
            // list. Pass-through posts the raw ArrayList of paths and closes.
            if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_CROP) {
                String path = result.get(0);
                // The crop app gets a content URI on Android N and above for the same reason as
                // the camera output.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ImageGetDialog.this, getPackageName() + ".fileProvider", new File(path)) : Uri.fromFile(new File(path));
                toCrop(path, uri);//裁剪
            } else if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_COMPRESS) {
                compress(result);
            } else {
                RxBus.getDefault().post(resultCode, result);
                finish();
            }
        }
    }

    private void disposeOfCamera() {
        if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_CROP) {
            toCrop(realOutImgUri.getPath(), outImgUri);//裁剪
        } else if (imgDisposeType == ImgDisposeType.IMG_DISPOSE_COMPRESS) {
            compressOfCamera(realOutImgUri.getPath());
        } else {
            // The camera branch posts a single String path in pass-through mode, whereas the album
            // branch posts a list.
            RxBus.getDefault().post(resultCode, realOutImgUri.getPath());
            finish();
        }
    }

    private void toCrop(String path, Uri uri) {
        if (!createCropUri()) {
            return;
        }
        // The crop box is square. For a 1920x1080 image min is 1080, and for a 1080x1080 image it
        // becomes 1060. A square whose side is 20 or less falls back to 800.
        int minOfWH[] = getImgMinOfWH(path);
        int min = minOfWH[1];
        if (minOfWH[0] == 0) {//宽高相等时裁剪尺寸减 20，过小则用 800
            if (min - 20 > 0) {
                min = min - 20;
            } else {
                min = 800;
            }
        }
        CameraPhotoUtils.toCrop(ImageGetDialog.this, uri, cropUri, min, min, true, CROP_RESULT_CODE);
    }

    private void compressOfCamera(String path) {
        // Loading is shown before the early return so that readyCompress or compress can close it
        // later.
        showLoading();
        File file = FileUtils.getFileByPath(path);
        // The camera or crop app may report success before the output file has data, so a zero
        // length defers to readyCompress instead of compressing an empty file.
        if (FileUtils.getLength(file) == 0) {
            //文件尚未写入时，轮询等待后再压缩
            readyCompress(path);
            return;
        }
        List<String> images = new ArrayList();
        images.add(path);
        compress(images);
    }

    private void readyCompress(String path) {
        // Checks the file once per second for up to 15 ticks, on the schedulers chosen by RxUtil
        // and bound to this activity's lifecycle by RxLife. Once the file has data it re-enters
        // compressOfCamera and stops polling.
        timeDis = Observable.interval(1, TimeUnit.SECONDS).take(15).compose(RxUtil.<Long>rxSchedulerHelper()).as(RxLife.<Long>as(this)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (FileUtils.getLength(new File(path)) != 0) {
                    if (FileUtils.getLength(new File(path)) == 0) {
                        com.blankj.utilcode.util.ToastUtils.showLong("图片找不到啦");
                        closeLoading();
                    } else {
                        compressOfCamera(path);
                    }
                    if (timeDis != null) {
                        timeDis.dispose();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error only hides the loading indicator; the activity stays open.
                closeLoading();
            }
        });
    }

    private void compress(final List<String> paths) {
        showLoading();
        if (disposable != null) {
            disposable.dispose();
        }
        // Compression runs on an IO thread and the result is observed on the main thread. Paths
        // the predicate rejects (empty, or ending in .gif in any letter case) are left out of
        // compression.
        Flowable<List<String>> flowable = Flowable.just(paths).subscribeOn(Schedulers.io()).map((paths1) -> {
            List<File> fileResults = Luban.with(ImageGetDialog.this).ignoreBy(1).setTargetDir(FilePathUtils.getDefaultDir(ImageGetDialog.this)).load(paths).filter((path) -> {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }).get();
            List<String> listResults = new ArrayList<>();

            // Converts the returned Files into path strings in the same order.
            for (int i = 0; i < fileResults.size(); ++i) {
                listResults.add(fileResults.get(i).getPath());
            }

            return listResults;
        }).observeOn(AndroidSchedulers.mainThread());
        disposable = flowable.as(RxLife.<List<String>>as(this)).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                // Two posts go out under the same key: first the first path alone, then every path
                // wrapped in ImgSelectResult, so subscribers can listen for either type.
                RxBus.getDefault().post(resultCode, strings.get(0));
                RxBus.getDefault().post(resultCode, new ImgSelectResult(strings));
                // Temporary crop and camera files are removed unless one of them is itself the
                // first result path.
                if (cropUri != null && !cropUri.getPath().equals(strings.get(0))) {
                    FileUtils.delete(cropUri.getPath());
                }
                if (realOutImgUri != null && !realOutImgUri.getPath().equals(strings.get(0))) {
                    FileUtils.delete(realOutImgUri.getPath());
                }
                disposable.dispose();
                closeLoading();
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the loading indicator is closed and a toast is shown, and the
                // activity stays open.
                closeLoading();
                com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.compress_error));
            }
        });
    }

    /**
     * 获取图片的宽高最小值
     */
    private int[] getImgMinOfWH(String path) {
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解码宽高，不分配像素内存
        BitmapFactory.decodeFile(path, options);
        int h = options.outHeight;
        int w = options.outWidth;
        options.inJustDecodeBounds = false;
        //是否是长宽相等
        int isAEB = 0;
        if (h != w) {
            isAEB = 1;
        }
        return new int[]{isAEB, Math.min(w, h)};
    }

    /**
     * 设置图片处理类型
     * ImgDisposeType.IMG_DISPOSE_COMPRESS 压缩
     * ImgDisposeType.IMG_DISPOSE_DEFAULT 不处理
     * ImgDisposeType.IMG_DISPOSE_CROP 裁剪
     */
    public void setImgDisposeType(@ImgDisposeType.Type int disposeType) {
        // Overrides the mode read from TYPE_KEY in onCreate; it applies to results processed after
        // the call.
        imgDisposeType = disposeType;
    }

    /**
     * 设置获取图片的方式
     * TYPE_ALL 相机和相册
     * TYPE_CAMERA 相机
     * TYPE_PHOTO 相册
     *
     */
    public void setImgGetWay(@GetImgWay.Way int way) {
        // Button visibility is set only in onCreate, so changing the way afterwards does not hide
        // or show either button.
        getImgWay = way;
    }

}
