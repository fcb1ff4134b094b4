/*
 * Shows a flat list that mixes station headers and device rows in one RecyclerView, choosing a row
 * layout by whether the item is a GroupDeviceBean or a DeviceBean. Clicking a header changes the
 * adapter's own data list in place: opening inserts the station's devices right after the header,
 * closing removes them. Any list passed in must therefore allow insertion and removal.
 */
package com.cn.briretix.models.query.devices;

import android.content.Context;
import android.view.View;

import com.cn.selvenor.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.bean.DeviceBean;
import com.cn.briretix.bean.GroupDeviceBean;

import java.util.List;

public class DeviceAdapter extends MultiItemTypeAdapter<Object> {
    public DeviceAdapter(Context context, List<Object> data) {
        super(context, data);
        addItemViewDelegate(new StationItem());
        addItemViewDelegate(new DeviceItem());
    }

    /**
     * Draws one device row from a DeviceBean: id, description, and optionally battery and
     * hit-count details.
     */
    public class DeviceItem implements ItemViewDelegate<Object>{

        /**
         * The outer adapter can still call this private constructor because the class is nested
         * inside it.
         */
        private DeviceItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_device_content;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof DeviceBean;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            final DeviceBean device = (DeviceBean) item;
            // Views are recycled, so the optional battery and hit-count views are hidden first.
            holder.setVisible(R.id.tv_battery, false);
            holder.setVisible(R.id.iv_low_battery, false);
            holder.setVisible(R.id.tv_hit_count, false);
            holder.setVisible(R.id.iv_hit_too_much, false);
            holder.setText(R.id.tv_name,device.getDeviceId());
            holder.setText(R.id.tv_desc, device.getDesc());
            Integer battery = device.getBattery();
            if(null != battery)
            {
                holder.setVisible(R.id.tv_battery, true);
                holder.setText(R.id.tv_battery, "电量: " + battery + "%");
                // The low-battery icon shows at 30% and below: a battery of 30 shows it, a battery
                // of 31 does not.
                if(battery <= 30)
                    holder.setVisible(R.id.iv_low_battery, true);
            }
            Integer hitRecordCount = device.getHitRecordCount();
            if(null != hitRecordCount)
            {
                holder.setVisible(R.id.tv_hit_count, true);
                holder.setText(R.id.tv_hit_count, "敲击次数: " + hitRecordCount);
                // The warning icon depends only on the bean's own flag, not on the count shown
                // beside it.
                if(device.isHitTooMuch())
                    holder.setVisible(R.id.iv_hit_too_much, true);
            }
        }
    }

    /**
     * Draws a station header and owns the click that expands or collapses that station's devices.
     */
    public class StationItem implements ItemViewDelegate<Object>{

        private StationItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_device_header;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof GroupDeviceBean;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            GroupDeviceBean groupHeader = (GroupDeviceBean) item;
            // The arrow only mirrors the header's current open flag; the click handler flips that
            // flag and then redraws.
            if(groupHeader.isOpen())
                GlideApp.with(holder.getView(R.id.iv_arrow)).load(R.mipmap.icon_arrow_down).into((android.widget.ImageView) holder.getView(R.id.iv_arrow));
            else
                GlideApp.with(holder.getView(R.id.iv_arrow)).load(R.mipmap.icon_arrow_right).into((android.widget.ImageView) holder.getView(R.id.iv_arrow));
            holder.setText(R.id.tv_station_name, groupHeader.getStationName());
            // A fresh listener is set each time a recycled view is bound, so it always acts on the
            // header bound last.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expand or collapse the station's devices below its header
                    groupHeader.setOpen(!groupHeader.isOpen());
                    if(groupHeader.isOpen())
                    {
                        // indexOf matches by equals, so the devices go in directly after this
                        // header wherever it now sits.
                        int position_t = getDatas().indexOf(groupHeader);
                        getDatas().addAll(position_t + 1, groupHeader.getContents());
                    }
                    else
                        getDatas().removeAll(groupHeader.getContents());
                    // The whole list is redrawn because rows were inserted or removed at positions
                    // not tracked here.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
