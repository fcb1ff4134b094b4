/*
 * Shows devices grouped under station headers in one mixed list. GroupDeviceBean items render as
 * collapsible headers and DeviceBean items as device rows. Tapping a header flips its open flag,
 * then either inserts its devices right after it in the data list or removes them. The whole list
 * is then redrawn.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.DeviceBean;
import com.cn.briretix.bean.GroupDeviceBean;

import java.util.List;

public class DeviceAdapter extends MultiItemTypeAdapter<Object> {
    public DeviceAdapter(Context context, List<Object> devices) {
        super(context, devices);
        // Each item is drawn by the delegate whose isForViewType accepts it: headers by type
        // GroupDeviceBean, rows by type DeviceBean.
        addItemViewDelegate(new StationItem());
        addItemViewDelegate(new DeviceItem());
    }

    private class StationItem implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof GroupDeviceBean;
        }

        @Override
        public void convert(final ViewHolder holder, Object item, int position) {
            final GroupDeviceBean groupHeader = (GroupDeviceBean) item;
            // The arrow follows the open flag: up when expanded, down when collapsed.
            if (groupHeader.isOpen()) {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_up)
                        .into((ImageView) holder.getView(R.id.btn_open));
            } else {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_down)
                        .into((ImageView) holder.getView(R.id.btn_open));
            }
            holder.setText(R.id.tv_station_name, groupHeader.getStationName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the branch, so the branch acts on the new state.
                    groupHeader.setOpen(!groupHeader.isOpen());
                    if (groupHeader.isOpen()) {
                        // Children go directly after the header. For example, a header at index 2
                        // with three devices fills indices 3 to 5.
                        int indexOf = getDatas().indexOf(groupHeader);
                        getDatas().addAll(indexOf + 1, groupHeader.getContents());
                    } else {
                        // removeAll drops every element equal to any of the header's devices,
                        // wherever it sits in the list.
                        getDatas().removeAll(groupHeader.getContents());
                    }
                    // The whole list is refreshed because the positions of all later rows shift.
                    DeviceAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_device_header;
        }
    }

    private class DeviceItem implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof DeviceBean;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            DeviceBean bean = (DeviceBean) item;
            holder.setText(R.id.tv_name, bean.getDeviceId());
            holder.setText(R.id.tv_desc, bean.getDesc());
            Integer battery = bean.getBattery();
            // Battery and hit views are hidden first on every bind, so a recycled row does not
            // keep views from an earlier item.
            holder.setVisible(R.id.tv_battery, false);
            holder.setVisible(R.id.tv_battery_charge, false);
            if (battery != null) {
                holder.setVisible(R.id.tv_battery, true);
                holder.setText(R.id.tv_battery, "电量: " + battery + "%");
                // The charge hint shows at 30% or less. For example, 30 shows it and 31 does not.
                if (battery <= 30) {
                    holder.setVisible(R.id.tv_battery_charge, true);
                }
            }
            // The hit count follows the same hide-then-show order as the battery. The too-much
            // warning is checked only when a count exists.
            Integer hitRecordCount = bean.getHitRecordCount();
            holder.setVisible(R.id.tv_hitCount, false);
            holder.setVisible(R.id.tv_hit_too_much, false);
            if (hitRecordCount != null) {
                holder.setVisible(R.id.tv_hitCount, true);
                holder.setText(R.id.tv_hitCount, "敲击次数: " + hitRecordCount);
                if (bean.isHitTooMuch()) {
                    holder.setVisible(R.id.tv_hit_too_much, true);
                }
            }


        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_device;
        }
    }
}
