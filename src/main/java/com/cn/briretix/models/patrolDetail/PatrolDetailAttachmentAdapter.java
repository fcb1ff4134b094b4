/*
 * Binds a patrol record's attachments into one list, with a separate row layout for each kind:
 * text, image, video, audio, and a catch-all that shows a not-supported message. Every row shows
 * the author and the creation time, then calls initStatue, which uses the item's id and upload
 * flag to show a progress, retry or success indicator. When editing is on, a long press opens a
 * delete popup. Resend and delete requests both go to the registered ReSendMsgListener. Audio
 * plays through one shared MediaPlayer held in PlayerHolder.player, and playerPosition records
 * which row shows the playing animation so that starting another row clears it.
 */
package com.cn.briretix.models.patrolDetail;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import app.patrol.DateUtils;
import app.patrol.MediaErrorListener;
import app.patrol.PlayerHolder;
import app.patrol.SoundCache;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import com.cn.selvenor.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.models.patrolDetail.attachment.PlayerActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PatrolDetailAttachmentAdapter extends MultiItemTypeAdapter<AttachmentDetailBean> {

    /**
     * The adapter passes only the tapped bean to these callbacks. The actual resend or removal,
     * and any refresh of the list, is up to the implementer.
     */
    public interface ReSendMsgListener{

        void onResendClick(AttachmentDetailBean resendBean);

        void onDeleteClick(AttachmentDetailBean resendBean);


    }

    /**
     * Read at the moment of each long press by every row's listener, including
     * ImageAttachmentLongClickListener in this package. A change through setEditable therefore
     * applies without rebinding rows.
     */
    boolean isEditable;

    /**
     * Optional. Every call checks it for null, so without a listener a retry tap does nothing and
     * a delete choice only closes the popup.
     */
    private ReSendMsgListener reSendMsgListener;


    /**
     * Index of the row marked as playing, or -1 until audio has been started. Only the audio click
     * handler sets it.
     */
    private int playerPosition=-1;//当前播放器位置


    /**
     * Registers the delegates in this order: text, image, video, audio, then the catch-all that
     * matches every item.
     */
    public PatrolDetailAttachmentAdapter(Context context, List<AttachmentDetailBean> datas) {
        super(context, datas);
        //文本
        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recyle_item_patrol_attachment_text;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                 return SoundCache.isTextAttachment(item);
            }

            @Override
            public void convert(ViewHolder holder, AttachmentDetailBean textMsg, int position) {
                holder.setText(R.id.tv_msg,textMsg.getText());
                if(textMsg.getUser()!=null){
                    holder.setText(R.id.tv_name,textMsg.getUser().getName());
                }
              // Parses createTime with TimeUtils' default pattern and formats it again with
              // DateUtils.dateTimeSecondFormat. The other row types do the same.
              holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(textMsg.getCreateTime()), DateUtils.dateTimeSecondFormat));


                initStatue(holder, textMsg);
                // The lambda reads isEditable when the press happens, not when the row was bound.
                holder.getView(R.id.tv_msg).setOnLongClickListener(view -> {
                    if(isEditable){
                        showDelete(view,textMsg);
                        return true;
                    }
                    return false;
                });


            }


        });

        //照片
        addItemViewDelegate(new ImageAttachmentDelegate(this));
        //视频
        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recyle_item_patrol_attachment_video;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                 // && binds tighter than ||, so a type of ".mp4" matches on its own. With a null
                 // type, the URL "clip.3GP" is lowercased to "clip.3gp" and matches.
                 return item.getType() != null && item.getType().equals(".mp4") || !TextUtils.isEmpty(item.getFileUrl())
                         && (item.getFileUrl().toLowerCase().endsWith(".mp4")
                         || item.getFileUrl().toLowerCase().endsWith(".3gp"));
            }

            @Override
            public void convert(ViewHolder holder, AttachmentDetailBean detailMsgBean, int position) {

                if(detailMsgBean.getUser()!=null){
                    holder.setText(R.id.tv_name,detailMsgBean.getUser().getName());
                }
               holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(detailMsgBean.getCreateTime()), DateUtils.dateTimeSecondFormat));

                initStatue(holder,detailMsgBean);
                holder.setOnClickListener(R.id.siv_img,view -> {
                    // ClickUtils.check is used here the same way as in the image row, so a flagged
                    // click does not start the player screen.
                    if(ClickUtils.check(view.getId()))return;

                    Intent intent = new Intent(Utils.getApp(), PlayerActivity.class);
                    // PlayerActivity receives the remote file URL under the "PATH" extra.
                    intent.putExtra("PATH", detailMsgBean.getFileUrl());
                    ActivityUtils.startActivity(intent);

                });

                holder.getView(R.id.siv_img).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(isEditable){
                            showDelete(view,detailMsgBean);
                            return true;
                        }
                        return false;
                    }
                });
            }




        });

        //音频
        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recyle_item_patrol_attachment_audio;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {

                // && binds tighter than ||, so a type of ".amr" matches on its own; otherwise the
                // lowercased URL must end in .amr or .mp3.
                return item.getType() != null && item.getType().equals(".amr") || !TextUtils.isEmpty(item.getFileUrl())
                        && (item.getFileUrl().toLowerCase().endsWith(".amr")
                        || item.getFileUrl().toLowerCase().endsWith(".mp3"));
            }

            @Override
            public void convert(ViewHolder holder, AttachmentDetailBean audio, int position) {
                if(audio.getUser()!=null){
                    holder.setText(R.id.tv_name,audio.getUser().getName());
                }
                // The duration is followed by a double quote mark, so a duration of 12 shows as
                // 12".
                holder.setText(R.id.tv_audio_time, audio.getDuration()+"\"");
                holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(audio.getCreateTime()), DateUtils.dateTimeSecondFormat));


                initStatue(holder, audio);

                //播放动画
                if(audio.isPlayer()){
                    // The icon follows the bean's isPlayer flag. Changing that flag and calling
                    // notifyItemChanged swaps the row between the looping and the idle drawable.
                    GlideApp.with(holder.getView(R.id.siv_audio)).load(R.drawable.play_loop_audio).into((ImageView)holder.getView(R.id.siv_audio));
                }else{
                    GlideApp.with(holder.getView(R.id.siv_audio)).load(R.drawable.receiver_voice_node_default).into((ImageView)holder.getView(R.id.siv_audio));

                }

                holder.setOnClickListener(R.id.tv_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //当存在之前的先停断
                        if(PlayerHolder.player!=null&&PlayerHolder.player.isPlaying()){
                              // Stops whatever the shared player is playing before this row takes
                              // it over.
                              PlayerHolder.player.reset();
                        }

                        // Captures this row's bean and the position it had when bound. When
                        // playback finishes, it clears the flag and redraws that position.
                        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                  audio.setPlayer(false);
                                  notifyItemChanged(position);
                            }
                        };

                        // The first tap creates the shared player, and later taps reuse it.
                        if(PlayerHolder.player==null){
                            MediaPlayer player = new MediaPlayer();
                            //通过反射给播放器设置字幕控制器
                            try {
                                // Looks up hidden framework classes by name, builds a
                                // SubtitleController with the adapter's context, and passes it to
                                // the player through setSubtitleAnchor.
                                Class<?> timeProviderClass = Class.forName("android.media.MediaTimeProvider");
                                Class<?> controllerClass = Class.forName("android.media.SubtitleController");
                                Class<?> anchorClass = Class.forName("android.media.SubtitleController$Anchor");
                                Class<?> listenerClass = Class.forName("android.media.SubtitleController$Listener");
                                Object controller = controllerClass.getConstructor(Context.class, timeProviderClass, listenerClass)
                                        .newInstance(mContext, null, null);
                                Field handlerField = controllerClass.getDeclaredField("mHandler");
                                handlerField.setAccessible(true);
                                boolean handlerSet;
                                try {
                                    // new Handler() binds to the Looper of the thread running the
                                    // click, which is the main thread.
                                    handlerField.set(controller, new Handler());
                                    handlerSet = true;
                                } catch (IllegalAccessException e) {
                                    handlerSet = false;
                                } finally {
                                    handlerField.setAccessible(false);
                                }
                                // The anchor is set only if writing the handler field succeeded.
                                if (handlerSet) {
                                    player.getClass().getMethod("setSubtitleAnchor", controllerClass, anchorClass).invoke(player, controller, null);
                                }
                            } catch (Exception e) {
                                // Any failure in this block, for example a class that does not
                                // exist on this platform version, is only logged. The player is
                                // still stored and used without the controller.
                                Log.d("mediaManager", "getMediaPlayer crash ,exception = " + e);
                            }
                            PlayerHolder.player = player;
                            player.setOnErrorListener(new MediaErrorListener());
                        }else{
                            // reset returns a reused player to the Idle state, which MediaPlayer
                            // requires before setDataSource.
                            PlayerHolder.player.reset();
                        }

                        try {
                            PlayerHolder.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            PlayerHolder.player.setOnCompletionListener(completionListener);
                            // Streams from the attachment's URL. No local copy is made here.
                            PlayerHolder.player.setDataSource(audio.getFileUrl());
                            PlayerHolder.player.setVolume(90.0F, 90.0F);
                            PlayerHolder.player.setLooping(false);
                            // prepareAsync() returns at once; playback starts when the player is
                            // ready.
                            PlayerHolder.player.setOnPreparedListener(MediaPlayer::start);
                            PlayerHolder.player.prepareAsync();
                        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                            e.printStackTrace();
                            // Any setup failure prints the stack trace and resets the player, so
                            // the next tap starts again from Idle. The row below is still marked
                            // as playing.
                            PlayerHolder.player.reset();
                        }

                        //结束上一个的播放动画
                        if(playerPosition!=-1&&playerPosition!=position&&playerPosition<getDatas().size()){
                            getDatas().get(playerPosition).setPlayer(false);
                            notifyItemChanged(playerPosition);
                        }

                        // The previous row is cleared first, then this row is marked, recorded as
                        // playerPosition and redrawn with the looping icon.
                        audio.setPlayer(true);
                        playerPosition=position;
                        notifyItemChanged(position);
                    }
                });


                // Long press works on the message area, and only while editing is enabled.
                holder.getView(R.id.tv_msg).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(isEditable){
                            showDelete(view,audio);
                            return true;
                        }
                        return false;
                    }
                });

            }
        });

        //其他
        addItemViewDelegate(new ItemViewDelegate<AttachmentDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                // The catch-all reuses the text layout and replaces the content with a fixed
                // not-supported string.
                return R.layout.recyle_item_patrol_attachment_text;
            }

            @Override
            public boolean isForViewType(AttachmentDetailBean item, int position) {
                // Matches any item, so any attachment that none of the earlier delegates claims
                // still gets a row.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, AttachmentDetailBean existBean, int position) {
                holder.setText(R.id.tv_msg, ResourcesUtils.getString(R.string.txt_no_support));
                if(existBean.getUser()!=null){
                    holder.setText(R.id.tv_name,existBean.getUser().getName());
                }
                holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(existBean.getCreateTime()), DateUtils.dateTimeSecondFormat));

                initStatue(holder,existBean);
                holder.getView(R.id.tv_msg).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(isEditable){
                            showDelete(view,existBean);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * 初始化状态
     */
    final void initStatue(ViewHolder holder, AttachmentDetailBean detailMsgBean){

        // Rows are recycled, so the resend button is disabled first. Only the failed-upload branch
        // enables it again, which keeps a click listener left over from an earlier binding from
        // acting on uploading or finished items.
        holder.getView(R.id.siv_send_repeat).setEnabled(false);

        // An empty id selects the pending branches, where isUpload chooses between the progress
        // bar and the retry button.
        if(TextUtils.isEmpty(detailMsgBean.getId())){
             if(detailMsgBean.isUpload()){//上传中
                 holder.setVisible(R.id.pb_status,true);
                 holder.setVisible(R.id.siv_send_repeat,false);
             }else{//异常重传
                 holder.getView(R.id.siv_send_repeat).setEnabled(true);//未发送直接长按
                 holder.setVisible(R.id.pb_status,false);
                 // In offline mode the retry icon is hidden, although the view stays enabled and
                 // keeps its listener.
                 holder.setVisible(R.id.siv_send_repeat,!AppState.isOfflineMode);
                 GlideApp.with(holder.getView(R.id.siv_send_repeat)).load(R.drawable.icon_reset).into((ImageView)holder.getView(R.id.siv_send_repeat));

                 holder.setOnClickListener(R.id.siv_send_repeat, new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Passes the bean to the listener, which decides how to resend it.
                         // Nothing here changes the row's state.
                         if(reSendMsgListener!=null)reSendMsgListener.onResendClick(detailMsgBean);
                     }
                 });
             }
        }else{//采用展示可以长按
            // An item with an id shows the success icon and no progress bar. The button stays
            // disabled from the first step.
            holder.setVisible(R.id.pb_status,false);
            holder.setVisible(R.id.siv_send_repeat,true);
            GlideApp.with(holder.getView(R.id.siv_send_repeat)).load(R.drawable.icon_success).into((ImageView)holder.getView(R.id.siv_send_repeat));
        }



    }




    /**
     * 显示删除按钮
     */
    final void showDelete(View view, AttachmentDetailBean existBean){


        // The popup holds a single delete entry, which is why the click handler ignores the
        // clicked index.
        List<String> actions = new ArrayList<>();

        actions.add(ResourcesUtils.getString(R.string.txt_del));


        // ListPopupWindow
        ListPopupWindow listPopup = new ListPopupWindow(mContext);
        listPopup.setAdapter(new ArrayAdapter(mContext, R.layout.item_popup_window, actions));
        // The width comes from a dimension in the shared resource module.
        listPopup.setWidth((int) ResourcesUtils.getDimension(com.cn.brisarex.R.dimen.dp_100));
        listPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopup.setAnchorView(view);
        listPopup.setModal(true);
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener is notified before the popup closes. The adapter does not remove
                // the item or refresh the list itself.
                if (reSendMsgListener != null) reSendMsgListener.onDeleteClick(existBean);

                listPopup.dismiss();//隐藏
            }
        });
        listPopup.show();
    }






    /**
     * Replaces only the list reference, and nothing is redrawn until the caller notifies the
     * adapter. playerPosition may still point into the old list, which the size check in the audio
     * handler guards against.
     */
    public void setDatas(List<AttachmentDetailBean> datas) {
        mDatas = datas;
    }



    public void setReSendMsgListener(ReSendMsgListener reSendMsgListener) {
        this.reSendMsgListener = reSendMsgListener;
    }

    /**
     * Does not rebind rows. Long-press handlers read the flag when they fire, so the new value
     * applies from the next press.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;


    }
}
