/*
 * Shows a flattened notice list as two row kinds: station header rows (type 1) and notice rows
 * (any other type). Notice rows show title, publisher and an unread marker, and change with the
 * signed-in user's type. Managers get an expandable bar of top, edit and delete actions reported
 * through ButtonClickListener, while patrollers see only a reformatted time. Tapping any notice
 * row opens its detail and clears the unread marker locally. The expand state lives on each bean,
 * so it survives view recycling and rebinding.
 */
package com.cn.briretix.models.query.notifications;

import android.content.Context;
import android.view.View;

import app.patrol.IntentNavigator;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.briretix.R;
import com.cn.briretix.common.UserType;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.ListNoticeBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeListAdapter extends MultiItemTypeAdapter<ListNoticeBean> {

    public NoticeListAdapter(Context context, List<ListNoticeBean> datas) {
        super(context, datas);
        // The two delegates' isForViewType tests are exact opposites, so every item matches
        // exactly one delegate.
        addItemViewDelegate(new ItemViewDelegate<ListNoticeBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_notice_1;
            }

            @Override
            public boolean isForViewType(ListNoticeBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, ListNoticeBean listNoticeBean, int position) {
                // Header rows show only the station name; their contents list is not read here,
                // since those items appear as rows of their own.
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
            public void convert(ViewHolder holder, ListNoticeBean listNoticeBean, int position) {
                holder.setText(R.id.tv_title, listNoticeBean.getTitle());
                holder.setText(R.id.tv_content, listNoticeBean.getPublisher());

                // Visibility follows isUnread on every bind, so flipping the flag and rebinding is
                // enough to hide the marker.
                holder.setVisible(R.id.tv_un_read, listNoticeBean.isUnread());

                // Row controls depend on the user type string: managers and system managers get
                // expand, top, edit and delete actions; a patroller gets a read-only row; any
                // other value leaves the rows as set earlier. A null user type throws here.
                String userType = AppState.getUser().getUserType();
                switch (userType) {
                    case UserType.Manager:
                    case UserType.SystemManager:
                        //可编辑
                        holder.setText(R.id.tv_time, listNoticeBean.getTime());
                        holder.setVisible(R.id.btn_open, true);
                        // The operation bar follows the bean's open flag, so a recycled view takes
                        // on the state of whichever bean it now shows.
                        holder.setVisible(R.id.layoutOperation, listNoticeBean.isOpen());
                        holder.setOnClickListener(R.id.btn_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the flag on the bean and rebinds this position, which runs
                                // convert again and shows or hides layoutOperation; for example,
                                // open going from false to true makes the bar visible.
                                listNoticeBean.setOpen(!listNoticeBean.isOpen());
                                notifyItemChanged(position);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Until a listener is registered, the top, edit and delete buttons
                                // do nothing.
                                if (buttonClickListener != null) {
                                    buttonClickListener.toTop(position, listNoticeBean);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.btn_edited, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonClickListener != null) {
                                    buttonClickListener.edited(position, listNoticeBean);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonClickListener != null) {
                                    buttonClickListener.delete(position, listNoticeBean);
                                }
                            }
                        });
                        break;
                    case UserType.Patroller:
                        holder.setVisible(R.id.layoutOperation, false);
                        holder.setVisible(R.id.btn_open, false);
                        // The time string is parsed with TimeUtils' default pattern and printed
                        // again with a newline between date and time, so it spans two lines in the
                        // row.
                        holder.setText(R.id.tv_time, TimeUtils.millis2String(
                                TimeUtils.string2Millis(listNoticeBean.getTime()), new SimpleDateFormat(
                                        "yyyy-MM-dd\nHH:mm:ss")));
                        break;
                    default:
                        break;
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail by id, then marks the bean read in memory only and
                        // rebinds the row so the unread marker disappears.
                        IntentNavigator.openNoticeDetail(listNoticeBean.getId(), false);
                        listNoticeBean.setUnread(false);
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    /**
     * Set by whoever owns the adapter; stays null until setButtonClickListener is called.
     */
    private ButtonClickListener buttonClickListener;

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Each callback gets the bound position and the bean so the receiver can act on that row; the
     * adapter itself does not change the list for these actions.
     */
    public interface ButtonClickListener {
        void toTop(int position, ListNoticeBean listNoticeBean);

        void edited(int position, ListNoticeBean listNoticeBean);

        void delete(int position, ListNoticeBean listNoticeBean);
    }
}
