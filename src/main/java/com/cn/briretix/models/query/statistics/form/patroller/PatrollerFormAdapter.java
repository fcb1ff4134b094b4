/*
 * Renders the flattened patroller statistics list with two row kinds, chosen per item by its type.
 * Type 1 rows are location headers showing a station name, and every other row shows one
 * patroller's counts and percentages. PatrollerFormVM builds the list so that each header is
 * followed by that station's patroller rows.
 */
package com.cn.briretix.models.query.statistics.form.patroller;

import android.content.Context;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.count.PatrollerCountBean;

import java.util.List;

public class PatrollerFormAdapter extends MultiItemTypeAdapter<PatrollerCountBean> {
    public PatrollerFormAdapter(Context context, List<PatrollerCountBean> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<PatrollerCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_patroller_count_location;
            }

            @Override
            public boolean isForViewType(PatrollerCountBean item, int position) {
                // The two delegates' tests are exact complements, so every item matches exactly
                // one row layout.
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, PatrollerCountBean countBean, int position) {
                holder.setText(com.cn.briretix.R.id.tvLocationName,countBean.getStationBean().getName());
                // The divider line shows only on the row at position 0, the top of the list.
                holder.setVisible(R.id.viewLine,position == 0);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<PatrollerCountBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_patroller_count_statistics;
            }

            @Override
            public boolean isForViewType(PatrollerCountBean item, int position) {
                return item.getType() != 1;
            }

            @Override
            public void convert(ViewHolder holder, PatrollerCountBean countBean, int position) {

                holder.setText(com.cn.briretix.R.id.tvPatrollerName, countBean.getPatrollerName());
                // Positive counts get the 次 suffix while zero or negative counts show as the bare
                // number, e.g. 3 becomes "3次" but 0 stays "0"; the patrol and miss counts below
                // follow the same rule.
                holder.setText(com.cn.briretix.R.id.tvAlarmCount, countBean.getTotalCount() > 0 ?
                        countBean.getTotalCount() + "次" : countBean.getTotalCount() + "");

                holder.setText(com.cn.briretix.R.id.tvPatrolCount, countBean.getPatrolCount() > 0 ?
                        countBean.getPatrolCount() + "次" : countBean.getPatrolCount() + "");
                holder.setText(com.cn.briretix.R.id.tvMissCount, countBean.getMissCount() > 0 ?
                        countBean.getMissCount() + "次" : countBean.getMissCount() + "");

                // Percentages are shown as the getter returns them, with a % sign appended and no
                // rounding here.
                holder.setText(com.cn.briretix.R.id.tvPatrolPercent, countBean.getPatrolPercent() + "%");
                holder.setText(com.cn.briretix.R.id.tvMissPercent, countBean.getMissPercent() + "%");

            }
        });
    }

}
