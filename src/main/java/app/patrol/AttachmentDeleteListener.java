/*
 * Deletes one attachment from an adapter's list when its delete button is tapped. If the
 * attachment has an id, it is first recorded in the adapter's selectedAttachments.
 */
package app.patrol;

import android.text.TextUtils;
import android.view.View;

import com.cn.briretix.bean.AttachmentBean;

// 删除按钮点击
public final class AttachmentDeleteListener implements View.OnClickListener {
  public final AttachmentAdapter adapter;
  public final AttachmentBean attachment;

  @Override
  public void onClick(View view) {
    // Items without an id are only removed from the list.
    if (!TextUtils.isEmpty(attachment.getId())) {
      adapter.selectedAttachments.add(attachment);
    }
    adapter.getDatas().remove(attachment);
    adapter.notifyDataSetChanged();
  }

  public AttachmentDeleteListener(AttachmentAdapter adapter, AttachmentBean attachment) {
    this.adapter = adapter;
    this.attachment = attachment;
  }
}
