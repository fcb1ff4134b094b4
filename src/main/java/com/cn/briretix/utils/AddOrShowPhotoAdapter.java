/*
 * Shows attachment images in a list and, in editor mode, lets the user add photos up to a limit
 * and remove them. An item with an empty file URL acts as the add slot: getItemCount inserts one
 * at index 0 when the list is below maxSize, convert draws it with the add icon, and a click on it
 * opens the photo picker. Removed items that carry an id are copied into the caller's removeList
 * before they leave the data.
 */
package com.cn.briretix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.AttachmentBean;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.PickerCallback;

import java.util.ArrayList;
import java.util.List;

public class AddOrShowPhotoAdapter extends CommonAdapter<AttachmentBean> {

    /**
     * Both isEditor and maxSize are read on every getItemCount and click, so set them before the
     * list is shown; the setters do not refresh the list.
     */
    private boolean isEditor;
    private int maxSize = 1;
    /**
     * Owned by the caller; collects removed items that carry an id.
     */
    private List<AttachmentBean> removeList;

    public AddOrShowPhotoAdapter(Context context, List<AttachmentBean> datas,List<AttachmentBean> removeList) {
        super(context, R.layout.item_notice_photo, datas);
        this.removeList = removeList;
        setOnItemClickListener(clickListener);
    }

    @Override
    protected void convert(final ViewHolder holder, final AttachmentBean attachmentBean, int position) {
        if (TextUtils.isEmpty(attachmentBean.getFileUrl())) {
            GlideApp.with(holder.getView(R.id.img_photo)).load(R.drawable.icon_add_img).into((ImageView) holder.getView(R.id.img_photo));
        } else {
            GlideApp.with(holder.getView(R.id.img_photo)).load(attachmentBean.getFileUrl()).into((ImageView) holder.getView(R.id.img_photo));
        }
        // The remove button is shown only for real photos in editor mode; every other path ends by
        // hiding it, so a recycled row does not keep a stale button.
        if (isEditor) {
            if (!TextUtils.isEmpty(attachmentBean.getFileUrl())) {
                holder.getView(R.id.btn_remove).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(attachmentBean);
                    }
                });
                return;
            }
        }
        holder.getView(R.id.btn_remove).setVisibility(View.INVISIBLE);
    }

    private void add(String path) {
        AttachmentBean attachmentBean = new AttachmentBean();
        attachmentBean.setFileUrl(path);
        getDatas().add(attachmentBean);
        notifyDataSetChanged();
    }

    private void remove(AttachmentBean attachmentBean) {
        // Only items with an id are recorded in removeList; others are just dropped from the data.
        if (!TextUtils.isEmpty(attachmentBean.getId())) {
            removeList.add(attachmentBean);
        }
        getDatas().remove(attachmentBean);
        notifyDataSetChanged();
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public int getItemCount() {
        if (isEditor) {
            // Example with maxSize 3: two photos give count 2 and no empty-URL item exists, so a
            // placeholder is inserted at index 0 and 3 is returned; three photos skip the insert.
            if (super.getItemCount() < maxSize) {
                for (AttachmentBean data : mDatas) {
                    if (TextUtils.isEmpty(data.getFileUrl())) {
                        return super.getItemCount();
                    }
                }
                mDatas.add(0,new AttachmentBean());
            }
        }
        return super.getItemCount();
    }

    MultiItemTypeAdapter.OnItemClickListener clickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // In editor mode the empty-URL slot opens the picker; any other item opens the
            // full-size viewer with its URL.
            if (isEditor && TextUtils.isEmpty(getDatas().get(position).getFileUrl())) {
                JumpUtils.toSelectPhoto(mContext, new PickerCallback() {
                    @Override
                    public void onPickedComplete(ArrayList<MediaMeta> arrayList) {
                        if (arrayList != null && arrayList.size() > 0) {
                            // Only the first picked file is used. When the list is full only
                            // because of the placeholder, the placeholder is removed first so the
                            // new photo takes the last free place; e.g. maxSize 1 holding just the
                            // placeholder ends as one photo.
                            if (mDatas.size() == maxSize && TextUtils.isEmpty(mDatas.get(0).getFileUrl())) {
                                mDatas.remove(0);
                                add(arrayList.get(0).getPath());
                            } else if (mDatas.size() < maxSize) {
                                add(arrayList.get(0).getPath());
                            }
                        }
                    }

                    @Override
                    public void onPickedFailed() {
                    }
                });
            } else {
                JumpUtils.toBigPhotoAct(getDatas().get(position).getFileUrl());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    public interface OnImageAddOrRemoveListener {
        void add(String path);

        void remove(AttachmentBean attachmentBean);
    }
}
