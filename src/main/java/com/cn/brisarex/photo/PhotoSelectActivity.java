/*
 * Lists the device's JPEG and PNG images in a three-column grid and lets the user pick up to
 * maxSelect of them, returning the chosen paths as a string list extra via setResult. Each onStart
 * requests storage permission and, once it is granted, queries MediaStore on a background
 * executor. The rows are sent back through a main-thread Handler, which rebuilds the list while
 * keeping earlier selections that still exist. photoBeans holds the grid data with each bean's
 * selected flag, and selectPhotos holds the chosen paths in tap order; both are updated together
 * on every tap and reload.
 */
package com.cn.brisarex.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.cn.brisarex.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.utils.PermissionTipsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.BarUtils;

public class PhotoSelectActivity extends LoadingActivity implements View.OnClickListener {
    /**
     * Extra key of the result list; ImageGetDialog reads it back with getStringArrayList.
     */
    public static final String SELECT_RESULT_DATA = "com.up.photos.select.result";
    public static final String MAX_SELECT_SIZE = "maxsize";
    private TextView tvTitle;
    private TextView tvRight;
    public RecyclerView rvAllPhoto;
    private ImageView imgLeft;
    private PhotosAdapter mAdapter;
    private List<PhotoBean> photoBeans;
    private ArrayList<String> selectPhotos;
    /**
     * Limit from the MAX_SELECT_SIZE extra, defaulting to 1 when it is absent.
     */
    private int maxSelect = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(PhotoSelectActivity.this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        getIntentData();
        initView();

    }

    /**
     * Runs on every start, not only the first, so returning to the screen reloads the gallery and
     * picks up added or removed images.
     */
    @Override
    public void onStart() {
        super.onStart();
        //权限申请
        String[] permissions = {"STORAGE"};
        PermissionUtils request = PermissionUtils.permission(permissions);
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                //申请成功
                starGetAllPhotos();
            }

            @Override
            public void onDenied() {
                //申请失败
                PermissionTipsUtils.showDialog(PhotoSelectActivity.this, PermissionTipsUtils.transformText("STORAGE"), null);
            }
        });
        request.request();

    }

    private void getIntentData() {
        if (getIntent().getExtras() == null) return;
        maxSelect = getIntent().getExtras().getInt(MAX_SELECT_SIZE, 1);
    }

    private void initView() {
        photoBeans = new ArrayList<>();
        selectPhotos = new ArrayList<>();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right_btn);
        imgLeft = (ImageView) findViewById(R.id.img_left_btn);
        rvAllPhoto = (RecyclerView) findViewById(R.id.rv_all_photo);
        tvTitle.setText(getResources().getString(R.string.photoselect_title));
        // Label reads confirm(selected/max), e.g. "(0/9)" before any tap.
        tvRight.setText(getResources().getString(R.string.confirm) + "(" + selectPhotos.size() + "/" + maxSelect + ")");
        tvRight.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        initRecycle();
    }

    private void initRecycle() {
        mAdapter = new PhotosAdapter(this, R.layout.item_photo, photoBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvAllPhoto.setLayoutManager(gridLayoutManager);
        rvAllPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The flag is flipped first and then checked. With maxSelect 3 and three already
                // chosen, tapping a fourth sets it true, finds no room and resets it to false, so
                // the count stays 3/3.
                PhotoBean photoBean = photoBeans.get(position);
                photoBean.setSelect(!photoBean.isSelect());
                if (photoBean.isSelect) {
                    if (selectPhotos.size() < maxSelect) {
                        selectPhotos.add(photoBean.getPath());
                    } else {
                        photoBean.setSelect(false);
                    }
                } else {
                    // Deselecting removes the path by value, keeping selectPhotos and the flags in
                    // step.
                    selectPhotos.remove(photoBean.getPath());
                }
                mAdapter.notifyItemChanged(position);
                tvRight.setText(getResources().getString(R.string.confirm) + "(" + selectPhotos.size() + "/" + maxSelect + ")");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Created on the main thread during activity construction, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeLoading();
            ArrayList<PhotoBean> photos = msg.getData().getParcelableArrayList("photos");
            photoBeans.clear();
            ArrayList<String> paths = new ArrayList<>();
            // Flags are restored from selectPhotos, and retainAll then drops chosen paths whose
            // files no longer appear, so the counter matches the new list.
            for (PhotoBean bean : photos) {
                bean.setSelect(selectPhotos.contains(bean.getPath()));
                paths.add(bean.getPath());
            }
            selectPhotos.retainAll(paths);
            photoBeans.addAll(photos);
            mAdapter.notifyDataSetChanged();
            tvRight.setText(getResources().getString(R.string.confirm) + "(" + selectPhotos.size() + "/" + maxSelect + ")");
        }
    };

    /**
     * 开始提取全部图片
     */
    private void starGetAllPhotos() {
        showLoading();
        // SERIAL_EXECUTOR runs the queries one at a time off the main thread, so repeated starts
        // queue instead of overlapping.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<PhotoBean> allPhotos = getAllPhotos();
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("photos", allPhotos);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 查询设备上的全部图片
     */
    private ArrayList<PhotoBean> getAllPhotos() {
        // Only the file path column is read; rows are filtered by MIME type and ordered newest
        // first by DATE_ADDED.
        String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA};
        ArrayList<PhotoBean> allPhotos = new ArrayList<>();
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String imgPath = c.getString(c.getColumnIndex(IMAGE_PROJECTION[0]));
                    // Rows whose path is empty or whose file is missing or zero bytes are skipped.
                    if (isNotImageFile(imgPath)) {
                        continue;
                    }
                    allPhotos.add(new PhotoBean(imgPath));
                }
            }
        } catch (Exception e) {
            // Any query error is printed, and the rows collected so far are returned, possibly
            // none.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return allPhotos;
    }

    /**
     * Returns true for an empty path or for a file that is absent or empty; file contents are not
     * inspected.
     */
    private static boolean isNotImageFile(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return true;
        }
        File file = new File(imgPath);
        if (file.exists() && file.length() != 0) {
            return false;
        }
        return true;
    }

    public static class PhotoBean implements Parcelable {
        private String path;
        private boolean isSelect;

        public PhotoBean(String path) {
            this.path = path;
        }

        /**
         * Reads fields in the same order writeToParcel writes them: the path, then a byte where
         * non-zero means selected.
         */
        public PhotoBean(Parcel in) {
            path = in.readString();
            isSelect = in.readByte() != 0;
        }

        public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
            @Override
            public PhotoBean createFromParcel(Parcel in) {
                return new PhotoBean(in);
            }

            @Override
            public PhotoBean[] newArray(int size) {
                return new PhotoBean[size];
            }
        };

        public String getPath() {
            return path;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }
    }

    public class PhotosAdapter extends CommonAdapter<PhotoBean> {

        public PhotosAdapter(Context context, int layoutId, List<PhotoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, PhotoBean photoBean, int position) {
            // Glide loads the thumbnail from the file path, and the cell's selected state mirrors
            // the bean so the layout can mark chosen items.
            Glide.with(holder.getView(R.id.img_view)).load(photoBean.getPath()).into((ImageView) holder.getView(R.id.img_view));
            holder.getConvertView().setSelected(photoBean.isSelect);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_right_btn) {
            setResultData();

        } else if (i == R.id.img_left_btn) {
            // Leaving through the left button finishes without setResult, so the caller receives
            // RESULT_CANCELED.
            finish();
        }
    }

    /**
     * 返回结果数据
     */
    private void setResultData() {
        // An empty selection shows a toast and keeps the screen open instead of returning an empty
        // result.
        if (selectPhotos.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.no_select_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECT_RESULT_DATA, selectPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Launches the picker for a result, passing selectNum as the selection limit.
     */
    public static void toPhotoSelectActivity(Activity activity, int selectNum, int requestCode) {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra(MAX_SELECT_SIZE, selectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
