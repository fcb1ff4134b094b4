/*
 * Shows patroller statistics as a flat list in which station header rows and patroller rows are
 * mixed. Two item delegates split the items by type: type 1 draws a station header, and every
 * other type draws a patroller row with counts. Because the two tests are complementary, each item
 * matches exactly one delegate.
 */
package com.cn.briretix.model.statistics.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.count.PatrollerCountBean;

import java.util.List;

/**
 * 巡更员统计
 */
public class PatrollerReportFormsAdapter extends MultiItemTypeAdapter<PatrollerCountBean> {

    public PatrollerReportFormsAdapter(Context context, final List<PatrollerCountBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<PatrollerCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_patroller_group;
            }

            @Override
            public boolean isForViewType(PatrollerCountBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, PatrollerCountBean listPlaceCountBean, int position) {
                holder.setText(R.id.tv_station_name, listPlaceCountBean.getStationBean().getName());
                // The divider above the header shows only for the first row in the list, not for
                // later headers.
                holder.setVisible(R.id.top_line, position == 0);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<PatrollerCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_patroller_child;
            }

            @Override
            public boolean isForViewType(PatrollerCountBean item, int position) {
                // Any type other than 1 lands here, including unexpected values, so no item is
                // left without a layout.
                return item.getType() != 1;
            }

            @Override
            public void convert(ViewHolder holder, PatrollerCountBean listPlaceCountBean, int position) {
                holder.setText(R.id.tv_patroller_name, listPlaceCountBean.getPatrollerName());
                // A positive count gets the "次" suffix, and zero or a negative count is shown as a
                // bare number. For example, 3 shows as "3次" and 0 as "0". The same rule applies to
                // the next two counts.
                holder.setText(R.id.tv_total_count, listPlaceCountBean.getTotalCount() > 0 ? listPlaceCountBean.getTotalCount() + "次" : listPlaceCountBean.getTotalCount() + "");
                holder.setText(R.id.tv_patrol_count, listPlaceCountBean.getPatrolCount() > 0 ? listPlaceCountBean.getPatrolCount() + "次" : listPlaceCountBean.getPatrolCount() + "");
                holder.setText(R.id.tv_miss_count, listPlaceCountBean.getMissCount() > 0 ? listPlaceCountBean.getMissCount() + "次" : listPlaceCountBean.getMissCount() + "");
                // Percent values are printed as they are stored, with "%" appended and no rounding
                // here.
                holder.setText(R.id.tv_patrol_percent, listPlaceCountBean.getPatrolPercent() + "%");
                holder.setText(R.id.tv_miss_percent, listPlaceCountBean.getMissPercent() + "%");
            }
        });
    }
}
