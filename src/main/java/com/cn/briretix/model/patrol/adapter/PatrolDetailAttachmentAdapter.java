/*
 * Renders a message-style list of attachments, choosing a layout per item through delegates for
 * text, image, video and voice, plus one whose test accepts every item and shows a can't-discern
 * message. Every row shows the sender name and a formatted creation time, and calls initStatue to
 * show an upload spinner, a retry icon or a success icon depending on whether the item has an id
 * and is uploading. Long-pressing content opens a one-entry delete popup only after
 * setEditable(true); delete and resend taps go to the optional ReSendMsgListener. Voice rows share
 * playerPosition, so starting one clip clears the playing flag of the row started before it.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.MediaManager;
import com.cn.briretix.utils.OtherUtils;
import com.cn.briretix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailAttachmentAdapter extends MultiItemTypeAdapter<AttachmentDetailBean> {
    /**
     * Index of the voice row most recently started; -1 means none has been started yet.
     */
    private int playerPosition = -1;
    private ReSendMsgListener reSendMsgListener;
    /**
     * Gates the long-press delete popup on every row type; it is false until setEditable is
     * called.
     */
    private boolean isEditable;

    public PatrolDetailAttachmentAdapter(Context context, List<AttachmentDetailBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_text;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                return OtherUtils.isText(item);
            }

            @Override
            public void convert(ViewHolder holder, final AttachmentDetailBean attachment, final int position) {
                holder.setText(R.id.tv_content, attachment.getText());
                // The sender name is set only when a user object is present, otherwise the view
                // keeps its existing text.
                if (attachment.getUser() != null) {
                    holder.setText(R.id.tv_name, attachment.getUser().getName());
                }
                // The creation time string is parsed to milliseconds and printed with
                // TimeUtil.DATE_FORMAT; the same step is repeated in every delegate.
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(attachment.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, attachment);

                // Returning true consumes the long press when editable; returning false leaves the
                // event to other handlers.
                holder.getView(R.id.tv_content).setOnLongClickListener(v -> {
                    if (isEditable) {
                        showDelete(v, attachment);
                        return true;
                    }
                    return false;
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_img;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                return OtherUtils.isImage(item);
            }

            @Override
            public void convert(final ViewHolder holder, final AttachmentDetailBean attachment, final int position) {
                GlideApp.with(holder.getView(R.id.img_content))
                        .load(attachment.getFileUrl())
                        .into((ImageView) holder.getView(R.id.img_content));
                if (attachment.getUser() != null) {
                    holder.setText(R.id.tv_name, attachment.getUser().getName());
                }
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(attachment.getCreateTime()), TimeUtil.DATE_FORMAT));

                initStatue(holder, attachment);
                holder.setOnClickListener(R.id.img_content, v -> {
                    // When ClickUtils.check reports true for this view id, the tap is dropped
                    // before the large photo screen is opened.
                    if (ClickUtils.check(v.getId())) {
                        return;
                    }
                    JumpUtils.toBigPhotoAct(attachment.getFileUrl());
                });
                holder.getView(R.id.img_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEditable) {
                            showDelete(view, attachment);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_video;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                return OtherUtils.isVideo(item);
            }

            @Override
            public void convert(ViewHolder holder, final AttachmentDetailBean attachment, final int position) {
                // Video rows show no thumbnail here; tapping img_content hands the file URL to the
                // player screen.
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(attachment.getCreateTime()), TimeUtil.DATE_FORMAT));
                if (attachment.getUser() != null) {
                    holder.setText(R.id.tv_name, attachment.getUser().getName());
                }
                initStatue(holder, attachment);
                holder.setOnClickListener(R.id.img_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.check(view.getId())) {
                            return;
                        }
                        JumpUtils.toPlayer(attachment.getFileUrl());
                    }
                });
                holder.getView(R.id.img_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEditable) {
                            showDelete(view, attachment);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_voice;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                return OtherUtils.isVoice(item);
            }

            @Override
            public void convert(ViewHolder holder, final AttachmentDetailBean attachment, final int position) {
                if (attachment.getUser() != null) {
                    holder.setText(R.id.tv_name, attachment.getUser().getName());
                }
                // The duration is followed by a double-quote mark, e.g. a duration of 5 shows as
                // 5".
                holder.setText(R.id.tv_duration, attachment.getDuration() + "\"");
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(attachment.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, attachment);

                // The icon reflects the bean's playing flag, which the click and completion
                // handlers below change before rebinding this row.
                if (attachment.isPlayer()) {
                    GlideApp.with(holder.getView(R.id.audio_dispose_content))
                            .load(R.drawable.voice_1)
                            .into((ImageView) holder.getView(R.id.audio_dispose_content));
                } else {
                    GlideApp.with(holder.getView(R.id.audio_dispose_content))
                            .load(R.drawable.icon_audio_1)
                            .into((ImageView) holder.getView(R.id.audio_dispose_content));
                }

                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any clip already playing is reset before the new one starts, so only one
                        // plays at a time.
                        if (MediaManager.isStart()) {
                            MediaManager.reset();
                        }
                        // On completion only this row's flag is cleared and the row rebound;
                        // playerPosition is left as it is.
                        MediaManager.playSound(mContext, attachment.getFileUrl(), new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                attachment.setPlayer(false);
                                notifyItemChanged(position);
                            }
                        });
                        // The previous row is cleared only if it is a different row and still
                        // inside the list; e.g. a previous 2 and a current 5 with 6 rows clears
                        // and rebinds row 2, while a list shrunk to 2 rows skips it.
                        if (playerPosition != -1 && playerPosition != position && playerPosition < getDatas().size()) {
                            getDatas().get(playerPosition).setPlayer(false);
                            notifyItemChanged(playerPosition);
                        }
                        // This row is marked and remembered last, so the next click can find it
                        // through playerPosition.
                        attachment.setPlayer(true);
                        playerPosition = position;
                        notifyItemChanged(position);
                    }
                });
                holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEditable) {
                            showDelete(view, attachment);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_text;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                // This test accepts every item, so this delegate can be chosen for any attachment,
                // including ones the other tests reject.
                return true;
            }

            @Override
            public void convert(final ViewHolder holder, final AttachmentDetailBean attachment, final int position) {
                // The bean's own text is not shown; a fixed can't-discern string from resources is
                // used instead.
                holder.setText(R.id.tv_content, ResourcesUtils.getString(R.string.cant_discern_msg));
                if (attachment.getUser() != null) {
                    holder.setText(R.id.tv_name, attachment.getUser().getName());
                }
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(attachment.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, attachment);

                holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEditable) {
                            showDelete(view, attachment);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    public void setReSendMsgListener(ReSendMsgListener reSendMsgListener) {
        this.reSendMsgListener = reSendMsgListener;
    }

    /**
     * Only the list reference is swapped and no change notification is issued, so the caller has
     * to refresh the adapter afterwards.
     */
    public void setDatas(List<AttachmentDetailBean> datas) {
        this.mDatas = datas;
    }

    /**
     * Takes effect on the next long press, since each long-press handler reads the field at event
     * time.
     */
    public void setEditable(boolean edited) {
        isEditable = edited;
    }

    /**
     * Builds a popup anchored to the pressed view with a single delete entry; tapping it reports
     * the bean to the listener and then dismisses the popup.
     */
    private void showDelete(View view, final AttachmentDetailBean detailMsgBean) {
        final ListPopupWindow mListPop = new ListPopupWindow(mContext);
        ArrayList<String> list = new ArrayList<>();
        list.add(ResourcesUtils.getString(R.string.delete));
        mListPop.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_text, list));
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(view);
        // A modal popup takes input focus while it is shown.
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reSendMsgListener != null) {
                    reSendMsgListener.onDeleteClick(detailMsgBean);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    private void initStatue(ViewHolder holder, final AttachmentDetailBean detailMsgBean) {
        // The status icon starts disabled on every bind and is enabled only in the failed-upload
        // branch, so a disabled view does not deliver the resend click even if a recycled row
        // still holds that listener.
        holder.getView(R.id.img_statue).setEnabled(false);
        // An item without an id shows either the spinner while isUpload is true, or the error icon
        // with a resend tap when it is false.
        if (TextUtils.isEmpty(detailMsgBean.getId())) {
            if (detailMsgBean.isUpload()) {
                holder.setVisible(R.id.pro_upload, true);
                holder.setVisible(R.id.img_statue, false);
            } else {
                holder.getView(R.id.img_statue).setEnabled(true);
                holder.setVisible(R.id.pro_upload, false);
                // In offline mode the error icon is hidden, although it stays enabled with its
                // resend listener.
                holder.setVisible(R.id.img_statue, !AppConfig.isOfflineMode);
                GlideApp.with(holder.getView(R.id.img_statue))
                        .load(R.drawable.icon_msg_error)
                        .into((ImageView) holder.getView(R.id.img_statue));
                holder.setOnClickListener(R.id.img_statue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reSendMsgListener != null) {
                            reSendMsgListener.onResendClick(detailMsgBean);
                        }
                    }
                });
            }
        } else {
            // An item with an id shows the success icon and no spinner.
            holder.setVisible(R.id.pro_upload, false);
            holder.setVisible(R.id.img_statue, true);
            GlideApp.with(holder.getView(R.id.img_statue))
                    .load(R.drawable.icon_msg_success)
                    .into((ImageView) holder.getView(R.id.img_statue));
        }
    }

    /**
     * Both callbacks get the bean of the row where resend or delete was chosen.
     */
    public interface ReSendMsgListener {
        void onResendClick(AttachmentDetailBean detailMsgBean);

        void onDeleteClick(AttachmentDetailBean detailMsgBean);
    }

}
