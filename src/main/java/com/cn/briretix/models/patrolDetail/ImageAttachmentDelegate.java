/*
 * Renders image attachments in the patrol detail list. It claims items whose type is ".jpg" or
 * whose URL ends in .jpg, .jpeg or .png, loads the picture with Glide, and shows the author and
 * the creation time. The upload-status area is left to the parent adapter's initStatue. A tap
 * opens the full-size photo, and a long press goes through ImageAttachmentLongClickListener, which
 * asks the same adapter for its delete popup.
 */
package com.cn.briretix.models.patrolDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.patrol.IntentNavigator;

import com.cn.selvenor.R;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.bean.AttachmentDetailBean;

import com.blankj.utilcode.util.TimeUtils;
import app.patrol.DateUtils;

class ImageAttachmentDelegate implements ItemViewDelegate<AttachmentDetailBean> {

	/**
	 * Kept public so the long-click listener can reach the adapter's isEditable flag and its
	 * showDelete method.
	 */
	public final PatrolDetailAttachmentAdapter adapter;

	public ImageAttachmentDelegate(PatrolDetailAttachmentAdapter adapterParent) {
		this.adapter = adapterParent;
	}

	public static void onImageClick(AttachmentDetailBean attachmentDetailBean, View view) {
		// Returns early when ClickUtils.check flags this click on this view id, so the photo
		// viewer is not opened.
		if (ClickUtils.check(view.getId())) return;
		IntentNavigator.openBigPhoto(attachmentDetailBean.getFileUrl());
	}


	@Override
	public void convert(ViewHolder holder, AttachmentDetailBean attachment, int position) {
		GlideApp.with(holder.getView(R.id.siv_img)).load(attachment.getFileUrl()).into((ImageView) holder.getView(R.id.siv_img));
		// A missing user leaves the name view unset, so a recycled row can still show the previous
		// item's name.
		if (attachment.getUser() != null) {
			holder.setText(R.id.tv_name,attachment.getUser().getName());
		}
		// Parses createTime with TimeUtils' default pattern and formats it again with
		// DateUtils.dateTimeSecondFormat.
		holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(attachment.getCreateTime()), DateUtils.dateTimeSecondFormat));
		this.adapter.initStatue(holder, attachment);
		holder.setOnClickListener(R.id.siv_img, view -> onImageClick(attachment, view));
		holder.getView(R.id.siv_img).setOnLongClickListener(new ImageAttachmentLongClickListener(this, attachment));
	}


	@Override
	public int getItemViewLayoutId() {
		return R.layout.recyle_item_patrol_attachment_img;
	}

	@Override
	public boolean isForViewType(AttachmentDetailBean type,int position) {


		// && binds tighter than ||, so a type of ".jpg" matches whatever the URL is. With a null
		// type, the URL "P1.PNG" is lowercased to "p1.png" and matches.
		return type.getType() != null && type.getType().equals(".jpg") || !TextUtils.isEmpty(type.getFileUrl())
				&& (type.getFileUrl().toLowerCase().endsWith(".jpg")
				|| type.getFileUrl().toLowerCase().endsWith(".jpeg") || type.getFileUrl().toLowerCase().endsWith(".png"));
	}

}
