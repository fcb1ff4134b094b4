/*
 * Displays notices, with type 1 rows drawn as a station header and all other rows as notice cards
 * whose controls depend on the signed-in user's type from AppConfig. For user types "9" and "10",
 * a card shows its raw time and an expand button that toggles an operation panel whose top, edit
 * and delete buttons forward to the host's ButtonClickListener. For type "11" those controls are
 * hidden and the time is reformatted onto two lines. Tapping any card opens the notice detail and
 * clears its unread badge locally.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.ListNoticeBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.JumpUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 通知列表
 *
 */
public class NoticeListAdapter extends MultiItemTypeAdapter<ListNoticeBean> {

    /**
     * Receives top, edit and delete taps; it may stay null, and then those buttons do nothing.
     */
    private ButtonClickListener buttonClickListener;

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public NoticeListAdapter(Context context, List<ListNoticeBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ListNoticeBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_notice_1;
            }

            @Override
            public boolean isForViewType(ListNoticeBean item, int position) {
                // Header rows are those with type 1; the second delegate takes every other type,
                // so each item matches one delegate.
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, ListNoticeBean listNoticeBean, int position) {
                holder.setText(R.id.tv_station_name, listNoticeBean.getStationName());
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ListNoticeBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_notice_2;
            }

            @Override
            public boolean isForViewType(ListNoticeBean item, int position) {
                return item.getType() != 1;
            }

            @Override
            public void convert(ViewHolder holder, final ListNoticeBean listNoticeBean, final int position) {
                holder.setText(R.id.tv_title, listNoticeBean.getTitle());
                holder.setText(R.id.tv_content, listNoticeBean.getPublisher());
                // The badge follows the bean's unread flag, which the row click below clears
                // before rebinding.
                holder.setVisible(R.id.tv_un_read, listNoticeBean.isUnread());
                // A switch on a String compares with equals; any user type other than "9", "10" or
                // "11" matches no case, so none of the time, open button or panel views are set in
                // this step.
                switch (AppConfig.getUserInfo().getUserType()) {
                    case "9":
                    case "10":
                        holder.setText(R.id.tv_time, listNoticeBean.getTime());
                        holder.setVisible(R.id.btn_open, true);
                        // The panel's visibility comes from the bean's open flag, so a toggle
                        // followed by a rebind is enough to show or hide it.
                        holder.setVisible(R.id.layoutOperation, listNoticeBean.isOpen());
                        holder.setOnClickListener(R.id.btn_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listNoticeBean.setOpen(!listNoticeBean.isOpen());
                                // Only this row is rebound, using the position captured when the
                                // row was bound.
                                notifyItemChanged(position);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each operation button checks for the listener at click time, so
                                // one set after binding is still reached.
                                if (buttonClickListener != null) {
                                    buttonClickListener.toTop(position, listNoticeBean);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.btn_edited, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (buttonClickListener != null) {
                                    buttonClickListener.edited(position, listNoticeBean);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (buttonClickListener != null) {
                                    buttonClickListener.delete(position, listNoticeBean);
                                }
                            }
                        });
                        break;
                    case "11":
                        holder.setVisible(R.id.layoutOperation, false);
                        holder.setVisible(R.id.btn_open, false);
                        // The time string is parsed to milliseconds and printed back as date,
                        // newline, time, splitting it over two lines for this user type.
                        holder.setText(R.id.tv_time, TimeUtils.millis2String(TimeUtils.string2Millis(listNoticeBean.getTime()), new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss")));
                        break;
                }

                // The whole card is clickable for every user type, separately from the operation
                // buttons above.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.toNoticeDetail(listNoticeBean.getId(), false);
                        // The unread flag is cleared only in memory here, and the row rebind then
                        // hides the badge.
                        listNoticeBean.setUnread(false);
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    /**
     * Callbacks get the row's adapter position as captured at bind time, together with the bean it
     * shows.
     */
    public interface ButtonClickListener {
        void toTop(int position, ListNoticeBean bean);
        void edited(int position, ListNoticeBean bean);
        void delete(int position, ListNoticeBean bean);
    }
}
