/*
 * Binds DetailMsgBean items to a multi-type list with five delegates: text, image, video, voice,
 * and a catch-all that accepts every item. Each row shows patrolName, the creation time
 * reformatted with TimeUtil.DATE_FORMAT, and an upload status icon set by initStatue. Long-press
 * opens a one-entry delete popup only while setEdited(true) is in effect, and a tap on a
 * failed-upload icon goes to ReSendMsgListener.onResendClick. The adapter never removes or resends
 * items itself; the listener's owner must change the data. Voice rows share playerPosition so that
 * tapping a new clip clears the playing flag on the previous one.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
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
import com.cn.briretix.bean.DetailMsgBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.MediaManager;
import com.cn.briretix.utils.OtherUtils;
import com.cn.briretix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：展示巡更内容
 */
public class PatrolDetailAdapter extends MultiItemTypeAdapter<DetailMsgBean> {

    /**
     * Sender name shown on every row. It starts as "" and setPatrolName maps null to "". Changing
     * it does not refresh rows already bound.
     */
    private String patrolName = "";
    /**
     * Read when the long-press happens, not at bind time, so toggling edit mode takes effect on
     * visible rows without rebinding.
     */
    private boolean isEdited;
    /**
     * Adapter position of the voice row last marked playing, or -1 for none. Positions are the
     * ones captured at bind time.
     */
    private int playerPosition = -1;

    public PatrolDetailAdapter(Context context, List<DetailMsgBean> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<DetailMsgBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_text;
            }

            @Override
            public boolean isForViewType(DetailMsgBean item, int position) {
                return OtherUtils.isText(item);
            }

            @Override
            public void convert(ViewHolder holder, DetailMsgBean detailMsgBean, int position) {
                holder.setText(R.id.tv_content, detailMsgBean.getText());
                holder.setText(R.id.tv_name, patrolName);
                // createTime is parsed by TimeUtils.string2Millis with its default pattern, then
                // formatted again with TimeUtil.DATE_FORMAT. Every delegate repeats this step.
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(detailMsgBean.getCreateTime()), TimeUtil.DATE_FORMAT));
                // Must run on every bind because rows are recycled. initStatue resets the enabled
                // state and visibility left by the previous item.
                initStatue(holder, detailMsgBean);
                holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long-press only in edit mode. Otherwise
                        // false leaves the event to normal handling.
                        if (isEdited) {
                            showDelete(view, detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<DetailMsgBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_img;
            }

            @Override
            public boolean isForViewType(DetailMsgBean item, int position) {
                return OtherUtils.isImage(item);
            }

            @Override
            public void convert(ViewHolder holder, DetailMsgBean detailMsgBean, int position) {
                // Glide loads the attachment URL straight into the row's image. The same view also
                // takes the tap that opens the full-size photo.
                GlideApp.with(holder.getView(R.id.img_content)).load(detailMsgBean.getFileUrl()).into((ImageView) holder.getView(R.id.img_content));
                holder.setText(R.id.tv_name, patrolName);
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(detailMsgBean.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, detailMsgBean);
                holder.setOnClickListener(R.id.img_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.check(view.getId())) return;
                        JumpUtils.toBigPhotoAct(detailMsgBean.getFileUrl());
                    }
                });
                holder.getView(R.id.img_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEdited) {
                            showDelete(view, detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<DetailMsgBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_video;
            }

            @Override
            public boolean isForViewType(DetailMsgBean item, int position) {
                return OtherUtils.isVideo(item);
            }

            @Override
            public void convert(ViewHolder holder, DetailMsgBean detailMsgBean, int position) {
                // No image is loaded into img_content by this delegate. It serves only as the tap
                // target that opens the player with fileUrl, and as the long-press target.
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(detailMsgBean.getCreateTime()), TimeUtil.DATE_FORMAT));
                holder.setText(R.id.tv_name, patrolName);
                initStatue(holder, detailMsgBean);
                holder.setOnClickListener(R.id.img_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.check(view.getId())) return;
                        JumpUtils.toPlayer(detailMsgBean.getFileUrl());
                    }
                });
                holder.getView(R.id.img_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEdited) {
                            showDelete(view, detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<DetailMsgBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_voice;
            }

            @Override
            public boolean isForViewType(DetailMsgBean item, int position) {
                return OtherUtils.isVoice(item);
            }

            @Override
            public void convert(ViewHolder holder, DetailMsgBean detailMsgBean, int position) {
                holder.setText(R.id.tv_name, patrolName);
                // The duration is printed with a trailing double quote, so a duration of 5 shows
                // as 5".
                holder.setText(R.id.tv_duration, detailMsgBean.getDuration() + "\"");
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(detailMsgBean.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, detailMsgBean);
                // The icon is chosen from the bean's isPlayer flag on every bind, so a recycled
                // row switches back to the idle icon when its item is not playing.
                if (detailMsgBean.isPlayer()) {
                    GlideApp.with(holder.getView(R.id.audio_dispose_content)).load(R.drawable.voice_1).into((ImageView) holder.getView(R.id.audio_dispose_content));
                } else {
                    GlideApp.with(holder.getView(R.id.audio_dispose_content)).load(R.drawable.icon_audio_1).into((ImageView) holder.getView(R.id.audio_dispose_content));
                }
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any playback MediaManager reports as started is reset before the new
                        // clip is requested.
                        if (MediaManager.isStart()) {
                            MediaManager.reset();
                        }
                        // On completion only this bean's flag is cleared and the bind-time
                        // position refreshed. playerPosition is left as it was.
                        MediaManager.playSound(mContext, detailMsgBean.getFileUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                detailMsgBean.setPlayer(false);
                                notifyItemChanged(position);
                            }
                        });
                        // Clears the flag on the previously playing row. Example: row 2 playing,
                        // row 5 tapped: bean 2 is set false and row 2 refreshed, then bean 5 is
                        // set true and playerPosition becomes 5. Tapping row 5 again skips this
                        // block, and the row stays marked while the clip restarts. The size check
                        // avoids indexing past the end after items are removed.
                        if (playerPosition != -1 && playerPosition != position && playerPosition < getDatas().size()) {
                            getDatas().get(playerPosition).setPlayer(false);
                            notifyItemChanged(playerPosition);
                        }
                        detailMsgBean.setPlayer(true);
                        playerPosition = position;
                        notifyItemChanged(position);

                    }
                });
                holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEdited) {
                            showDelete(view, detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        addItemViewDelegate(new ItemViewDelegate<DetailMsgBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_text;
            }

            @Override
            public boolean isForViewType(DetailMsgBean item, int position) {
                // Accepts every item, so any item the other four checks reject still has a layout.
                // Which delegate wins when several match depends on MultiItemTypeAdapter's lookup.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, DetailMsgBean detailMsgBean, int position) {
                // Shows a fixed "can't discern" string in place of the item's content, but keeps
                // the name, date, status and delete handling.
                holder.setText(R.id.tv_content, ResourcesUtils.getString(R.string.cant_discern_msg));
                holder.setText(R.id.tv_name, patrolName);
                holder.setText(R.id.tv_date, TimeUtils.millis2String(TimeUtils.string2Millis(detailMsgBean.getCreateTime()), TimeUtil.DATE_FORMAT));
                initStatue(holder, detailMsgBean);
                holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEdited) {
                            showDelete(view, detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Callbacks for the row actions. The adapter only reports the bean, so updating the list and
     * calling notify is left to the implementer.
     */
    public interface ReSendMsgListener {
        void onResendClick(DetailMsgBean detailMsgBean);

        void onDeleteClick(DetailMsgBean detailMsgBean);
    }

    private ReSendMsgListener reSendMsgListener;

    public void setPatrolName(String patrolName) {
        // Null becomes "" so setText always receives a string.
        this.patrolName = patrolName == null ? "" : patrolName;
    }

    public void setReSendMsgListener(ReSendMsgListener reSendMsgListener) {
        this.reSendMsgListener = reSendMsgListener;
    }

    /**
     * Only sets the flag; rows are not refreshed. The flag is checked when a long-press occurs.
     */
    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    /**
     * Builds a new modal ListPopupWindow on each long-press, anchored to the pressed view and
     * 100dp wide. Its single "delete" entry calls onDeleteClick with the row's bean.
     */
    private void showDelete(View view, DetailMsgBean detailMsgBean) {

        ListPopupWindow mListPop = new ListPopupWindow(mContext);

        List<String> data = new ArrayList<>();
        data.add(ResourcesUtils.getString(R.string.delete));

        mListPop.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_text, data));
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        mListPop.setHeight(ListPopupWindow.WRAP_CONTENT);
        mListPop.setAnchorView(view);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reSendMsgListener != null) {
                    reSendMsgListener.onDeleteClick(detailMsgBean);
                }
                // The popup is dismissed after any item click, even when no listener is set.
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    /**
     * Sets one of three upload states. An empty id with isUpload true shows the progress bar. An
     * empty id with isUpload false shows the error icon, which is tappable to resend. A non-empty
     * id shows the success icon.
     */
    private void initStatue(ViewHolder holder, DetailMsgBean detailMsgBean) {
        // Disabling first means a click listener left from an earlier failed item on this recycled
        // row does not fire. Only the failed branch enables the icon again.
        holder.getView(R.id.img_statue).setEnabled(false);
        if (TextUtils.isEmpty(detailMsgBean.getId())) {
            if (detailMsgBean.isUpload()) {
                holder.setVisible(R.id.pro_upload, true);
                holder.setVisible(R.id.img_statue, false);
            } else {
                holder.getView(R.id.img_statue).setEnabled(true);
                holder.setVisible(R.id.pro_upload, false);
                // In offline mode the error icon is enabled and wired but kept hidden, so
                // resending cannot be triggered.
                holder.setVisible(R.id.img_statue, !AppConfig.isOfflineMode);
                GlideApp.with(holder.getView(R.id.img_statue)).load(R.drawable.icon_msg_error).into((ImageView) holder.getView(R.id.img_statue));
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
            holder.setVisible(R.id.pro_upload, false);
            holder.setVisible(R.id.img_statue, true);
            GlideApp.with(holder.getView(R.id.img_statue)).load(R.drawable.icon_msg_success).into((ImageView) holder.getView(R.id.img_statue));
        }
    }

}
