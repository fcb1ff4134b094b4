/*
 * Shows attendance as a collapsible list. Each item of type 1 is a duty header, and its patrol
 * results appear as child rows beneath it when opened. Tapping a header flips its open flag and
 * inserts its results right after it in the data list, or removes them. The whole list is then
 * redrawn.
 */
package com.cn.briretix.models.query.attendances;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.patrol.DateUtils;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.ListAttendanceBean;

import java.util.List;

public class AttendanceAdapter extends MultiItemTypeAdapter<ListAttendanceBean> {
    public AttendanceAdapter(Context context, List<ListAttendanceBean> datas) {
        super(context, datas);
        addItemViewDelegate(new StationItem());
        addItemViewDelegate(new ResultItem());
    }

    private class StationItem implements ItemViewDelegate<ListAttendanceBean> {

        @Override
        public boolean isForViewType(ListAttendanceBean item, int position) {
            // Type 1 marks a header. ResultItem takes every other type, so each item matches
            // exactly one delegate.
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final ListAttendanceBean bean, int position) {
            if (bean.isOpen()) {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_up)
                        .into((ImageView) holder.getView(R.id.btn_open));
            } else {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_down)
                        .into((ImageView) holder.getView(R.id.btn_open));
            }
            holder.setText(R.id.tv_station_name, bean.getStationName());
            holder.setText(R.id.tv_plan, bean.getPlanName());
            holder.setText(R.id.tv_route, bean.getRouteName());
            holder.setText(R.id.tv_time, DateUtils.formatRange(bean.getDutyBegin(), bean.getDutyEnd()));
            // Progress counts the results whose getIsPatroled is true over all results. For
            // example, 4 of 6 patrolled shows 4/6.
            holder.setText(R.id.tv_progress, bean.getPatrolResults()
                    .stream()
                    .filter(ListAttendanceBean::getIsPatroled).count() + "/" + bean.getPatrolResults().size());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips first, so the branch below acts on the new state.
                    bean.setOpen(!bean.isOpen());
                    if (bean.isOpen()) {
                        // indexOf finds the first equal element, and the children are inserted
                        // just after it.
                        int indexOf = getDatas().indexOf(bean);
                        getDatas().addAll(indexOf + 1, bean.getPatrolResults());
                    } else {
                        // removeAll drops each element equal to any of the results, wherever it
                        // sits in the list.
                        getDatas().removeAll(bean.getPatrolResults());
                    }
                    AttendanceAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_attendance_1;
        }
    }

    private class ResultItem implements ItemViewDelegate<ListAttendanceBean> {

        @Override
        public boolean isForViewType(ListAttendanceBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, ListAttendanceBean bean, int position) {
            holder.setText(R.id.tv_place_name, bean.getPlaceName());
            // The patrol time is shown, with seconds, only when present.
            holder.setText(R.id.tv_date, bean.getPatrolTime() == null ? "" : DateUtils.formatDate(bean.getPatrolTime(), DateUtils.dateTimeSecondFormat));
            holder.setText(R.id.tv_patroller_name, TextUtils.isEmpty(bean.getPatrollerName()) ? "" : bean.getPatrollerName());
            if (bean.getIsPatroled()) {
                GlideApp.with(holder.getView(R.id.img_statue))
                        .load(R.drawable.icon_success_1)
                        .into((ImageView) holder.getView(R.id.img_statue));
                // Patrolled rows get the success icon and the first background colour, and hide
                // the no-patrol label.
                holder.getView(R.id.group_view).setBackgroundColor(Color.parseColor("#02b892"));
                holder.setVisible(R.id.tv_no_patrol, false);
            } else {
                GlideApp.with(holder.getView(R.id.img_statue))
                        .load(R.drawable.icon_error_1)
                        .into((ImageView) holder.getView(R.id.img_statue));
                holder.getView(R.id.group_view).setBackgroundColor(Color.parseColor("#ff7778"));
                // The date is cleared here even when a patrol time exists, so an unpatrolled row
                // never shows one.
                holder.setText(R.id.tv_date, "");
                holder.setVisible(R.id.tv_no_patrol, true);

            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_attendance_2;
        }
    }
}
