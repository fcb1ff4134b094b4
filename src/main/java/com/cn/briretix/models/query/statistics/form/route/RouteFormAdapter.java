/*
 * Renders a flat list of PlaceCountBean rows as a report table, choosing a layout per item from
 * its type: type 1 rows show a station name header, and every other row shows a route and place
 * with total, patrol and miss counts plus two percentages. The two delegates test complementary
 * conditions, so each item matches exactly one. RouteFormFragment hands it the view model's own
 * list, which RouteFormVM clears and refills in place before the fragment redraws.
 */
package com.cn.briretix.models.query.statistics.form.route;

import android.content.Context;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.count.PlaceCountBean;

import java.util.List;

public class RouteFormAdapter extends MultiItemTypeAdapter<PlaceCountBean> {

    public RouteFormAdapter(Context context, List<PlaceCountBean> placeCountBeans) {
        super(context, placeCountBeans);
        // type 1 rows are station headers
        addItemViewDelegate(new ItemViewDelegate<PlaceCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_form_title;
            }

            @Override
            public boolean isForViewType(PlaceCountBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, PlaceCountBean item, int position) {
                holder.setText(R.id.tv_station, item.getStationBean().getName());
                // The left separator shows only at position 0, the first row of the whole list,
                // which is a station header whenever RouteFormVM has produced any rows.
                holder.setVisible(R.id.line_sep_left, position == 0);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<PlaceCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_route_report_form;
            }

            @Override
            public boolean isForViewType(PlaceCountBean item, int position) {
                // Covers every type other than 1, including unset or zero types from the response,
                // so no row is left without a layout.
                return item.getType() != 1;
            }

            @Override
            public void convert(ViewHolder holder, PlaceCountBean item, int position) {
                holder.setText(R.id.tv_route, item.getRouteName());
                holder.setText(R.id.tv_place, item.getPlaceName());
                // Positive counts get the unit suffix and zero or negative counts print the bare
                // number, so 3 shows as "3次" and 0 shows as "0"; the same rule applies to the
                // patrol and miss counts below.
                if (item.getTotalCount() > 0) {
                    holder.setText(R.id.tv_total_1, item.getTotalCount() + "次");
                } else {
                    holder.setText(R.id.tv_total_1, item.getTotalCount() + "");
                }
                if (item.getPatrolCount() > 0) {
                    holder.setText(R.id.tv_patrol_1, item.getPatrolCount() + "次");
                } else {
                    holder.setText(R.id.tv_patrol_1, item.getPatrolCount() + "");
                }
                if (item.getMissCount() > 0) {
                    holder.setText(R.id.tv_miss_1, item.getMissCount() + "次");
                } else {
                    holder.setText(R.id.tv_miss_1, item.getMissCount() + "");
                }
                // Percentages are shown exactly as the bean holds them with "%" appended, so any
                // rounding must happen before this point.
                holder.setText(R.id.tv_patrol_percent_1, item.getPatrolPercent() + "%");
                holder.setText(R.id.tv_miss_percent_1, item.getMissPercent() + "%");
            }
        });
    }
}
