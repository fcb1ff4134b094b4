/*
 * Handles a long press on an image row. While the owning adapter's isEditable flag is set, it
 * opens that adapter's delete popup for the attachment it captured and consumes the event.
 * Otherwise it returns false.
 */
package com.cn.briretix.models.patrolDetail;

import android.view.View;

import com.cn.briretix.bean.AttachmentDetailBean;

class ImageAttachmentLongClickListener implements View.OnLongClickListener {

	public final ImageAttachmentDelegate delegate;
	public final AttachmentDetailBean attachment;

	public ImageAttachmentLongClickListener(ImageAttachmentDelegate delegate, AttachmentDetailBean attachment) {
		this.delegate = delegate;
		this.attachment = attachment;
	}

	@Override
	public  boolean onLongClick(View view) {
		// The flag is read when the press happens, so setEditable takes effect without rebinding
		// the row.
		if (this.delegate.adapter.isEditable) {
			this.delegate.adapter.showDelete(view, this.attachment);
			return true;
		}
		return false;
	}
}
