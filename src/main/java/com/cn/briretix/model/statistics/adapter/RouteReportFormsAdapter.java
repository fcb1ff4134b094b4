/*
 * Shows per-place patrol statistics as a flat list in which station header rows and place rows are
 * mixed. Items of type 1 use the station header layout, and all other items use a row with route
 * name, place name, counts and percentages. The two tests are complementary, so each item maps to
 * exactly one delegate.
 */
package com.cn.briretix.model.statistics.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.count.PlaceCountBean;

import java.util.List;

public class RouteReportFormsAdapter extends MultiItemTypeAdapter<PlaceCountBean> {

    public RouteReportFormsAdapter(Context context, final List<PlaceCountBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<PlaceCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_route_group;
            }

            @Override
            public boolean isForViewType(PlaceCountBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, PlaceCountBean listPlaceCountBean, int position) {
                holder.setText(R.id.tv_station_name, listPlaceCountBean.getStationBean().getName());
                // The divider above the header is visible only at position 0, so it separates the
                // first group from the top of the list alone.
                holder.setVisible(R.id.top_line, position == 0);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<PlaceCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_route_child;
            }

            @Override
            public boolean isForViewType(PlaceCountBean item, int position) {
                // Every non-1 type falls through to the detail row, whatever its value.
                return item.getType() != 1;
            }

            @Override
            public void convert(ViewHolder holder, PlaceCountBean listPlaceCountBean, int position) {
                holder.setText(R.id.tv_route_name, listPlaceCountBean.getRouteName());
                holder.setText(R.id.tv_place_name, listPlaceCountBean.getPlaceName());
                // The "次" suffix is added only when the count is positive, so 5 shows as "5次"
                // while 0 stays "0". The patrol and missed counts below follow the same rule.
                holder.setText(R.id.tv_total_count, listPlaceCountBean.getTotalCount() > 0 ? listPlaceCountBean.getTotalCount() + "次" : listPlaceCountBean.getTotalCount() + "");
                holder.setText(R.id.tv_patrol_count, listPlaceCountBean.getPatrolCount() > 0 ? listPlaceCountBean.getPatrolCount() + "次" : listPlaceCountBean.getPatrolCount() + "");
                holder.setText(R.id.tv_miss_count, listPlaceCountBean.getMissCount() > 0 ? listPlaceCountBean.getMissCount() + "次" : listPlaceCountBean.getMissCount() + "");
                // Percentages are appended with "%" exactly as the bean returns them, with no
                // formatting applied here.
                holder.setText(R.id.tv_patrol_percent, listPlaceCountBean.getPatrolPercent() + "%");
                holder.setText(R.id.tv_miss_percent, listPlaceCountBean.getMissPercent() + "%");
            }
        });
    }
}
