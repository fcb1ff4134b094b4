/*
 * Shows a grid of attachment images. In edit mode it keeps one placeholder item with an empty file
 * URL, and tapping it opens the album picker. Picked paths are appended through addUrlAttachment,
 * and each bound item with a URL gets a delete button wired to AttachmentDeleteListener.
 * getItemCount adds or drops the placeholder so the list stays within maxCount. Tapping an item
 * that has a URL opens it full size, and selectedAttachments is a caller-owned list that the
 * delete listener fills.
 */
package app.patrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.selvenor.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.bean.AttachmentBean;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.PickerCallback;
import com.dralania.lib.album.PickerConfig;
import com.dralania.lib.album.PickerManager;
import com.dralania.lib.album.TakerConfig;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentAdapter extends CommonAdapter<AttachmentBean> {

    /**
     * Bound used by getItemCount in edit mode: below it a placeholder is added, above it
     * placeholders are removed.
     */
    public int maxCount = 1;

    public List<AttachmentBean> selectedAttachments;
    public boolean editMode;

    /**
     * constructor
     *
     * @param context 上下文
     * @param datas   项目列表
     */
    public AttachmentAdapter(Context context, List<AttachmentBean> datas, List<AttachmentBean> selectedAttachments) {
        super(context, com.cn.briretix.R.layout.item_attachment, datas);
        this.selectedAttachments = selectedAttachments;
        // itemClickListener is a field initializer, and those run before this constructor body, so
        // it is already set here.
        setOnItemClickListener(itemClickListener);
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Only the empty-URL placeholder in edit mode opens the picker. Every other tap,
            // including any tap in view mode, shows the image by its URL.
            if (editMode && TextUtils.isEmpty(getDatas().get(position).getFileUrl())) {
                Context context = mContext;
                PickerCallback callback = new PickerCallback() {
                    @Override
                    public void onPickedComplete(ArrayList<MediaMeta> metas) {
                        // Each picked file is appended as a new attachment with no id, so deleting
                        // it later never queues it in selectedAttachments.
                        for (MediaMeta meta : metas) {
                            addUrlAttachment(AttachmentAdapter.this, meta.getPath());
                        }
                    }

                    @Override
                    public void onPickedFailed() {

                    }
                };

                TakerConfig takerConfig = TakerConfig.Builder()
                        .setAuthority(IntentNavigator.FILE_PROVIDER_AUTHORITY)
                        .setRelativePath("Patrol")
                        .setPreviewAspect(917)
                        .setFullScreen(true)
                        .setVideoRecord(false)
                        .setJustVideoRecord(false)
                        .setMaxRecordDuration(10000L)
                        .setMinRecordDuration(1000L)
                        .setRecordResolution(2073600)
                        .setPictureQuality(80)
                        .build();

                // 相册选择器配置
                PickerConfig pickerConfig = PickerConfig.Builder()
                        .setToolbarBackgroundColor(ResourcesUtils.getColor(R.color.white))
                        .setIndicatorSolidColor(ResourcesUtils.getColor(com.cn.brisarex.R.color.main_blue))
                        .setIndicatorTextColor(ResourcesUtils.getColor(com.cn.brisarex.R.color.text_color_c1))
                        .setPickerItemBackgroundColor(ResourcesUtils.getColor(R.color.white))
                        .setIndicatorBorderColor(ResourcesUtils.getColor(com.cn.brisarex.R.color.main_blue), ResourcesUtils.getColor(R.color.white))
                        .setThreshold(1)
                        .setSpanCount(3)
                        .isToolbarScrollable(true)
                        .isFabScrollable(true)
                        .isPickPicture(true)
                        .isPickGif(false)
                        .isPickVideo(false)
                        .setCameraConfig(takerConfig)
                        .setCropConfig(null)
                        .build();

                // Picker results arrive through callback; a failed pick leaves the list unchanged.
                PickerManager.with(context)
                        .setPickerConfig(pickerConfig)
                        .setLoaderEngine(IntentNavigator.engine)
                        .start(callback);
            } else {
                IntentNavigator.openBigPhoto(getDatas().get(position).getFileUrl());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * Appends at the end, after the placeholder at index 0. The next getItemCount call then drops
     * the placeholder if the list has grown past maxCount.
     */
    public static void addUrlAttachment(AttachmentAdapter adapter, String fileUrl) {
        AttachmentBean attachment = new AttachmentBean();
        attachment.setFileUrl(fileUrl);
        adapter.getDatas().add(attachment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, AttachmentBean attachment, int position) {
        (TextUtils.isEmpty(attachment.getFileUrl()) ? GlideApp.with(holder.getView(com.cn.briretix.R.id.image_iv)).load(com.cn.briretix.R.drawable.add_attachment) : GlideApp.with(holder.getView(com.cn.briretix.R.id.image_iv)).load(attachment.getFileUrl())).into((ImageView) holder.getView(com.cn.briretix.R.id.image_iv));
        // INVISIBLE rather than GONE keeps the button's space, so every cell keeps the same
        // layout. A fresh delete listener is bound on every bind because holders are reused for
        // other items.
        if (!editMode || TextUtils.isEmpty(attachment.getFileUrl())) {
            holder.getView(com.cn.briretix.R.id.delete_btn).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(com.cn.briretix.R.id.delete_btn).setVisibility(View.VISIBLE);
            holder.getView(com.cn.briretix.R.id.delete_btn).setOnClickListener(new AttachmentDeleteListener(this, attachment));
        }
    }

    @Override
    public int getItemCount() {
        // Changes mDatas as a side effect before counting. Example with maxCount 1: an empty list
        // in edit mode gets a placeholder and counts 1. After one pick it holds 2 items, which is
        // over 1, so the placeholder is removed and the count is 1 again. Deleting that item
        // leaves 0, and the placeholder comes back on the next count.
        if (editMode && super.getItemCount() < maxCount) {
            boolean firstAttachment = true;
            // Adds a placeholder only when none exists yet, so repeated calls don't stack them.
            for (AttachmentBean attachment : mDatas) {
                if (TextUtils.isEmpty(attachment.getFileUrl())) {
                    firstAttachment = false;
                }
            }
            if (firstAttachment) {
                mDatas.add(0, new AttachmentBean());
            }
        } else if (editMode && super.getItemCount() > maxCount) {
            mDatas.removeIf(attachment -> TextUtils.isEmpty(attachment.getFileUrl()));
        }
        return super.getItemCount();
    }

}
