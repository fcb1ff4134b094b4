/*
 * Shows routes and their places in one flat list that behaves like an expandable list. Route
 * headers have type 1, and every other type is bound as a place row. Tapping a header flips its
 * open flag, inserts its places right after it in the shared data list or removes them, and then
 * refreshes the whole list. Item1 binds headers, including a map shortcut for places with
 * coordinates. Item2 chooses which place identifier to display, based on station configuration and
 * which cards are present.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.JumpUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description ：线路及其点位的可展开列表adapter
 */
public class RoutePlaceAdapter extends MultiItemTypeAdapter<ListRouteBean> {
    public RoutePlaceAdapter(Context context, List<ListRouteBean> datas) {
        super(context, datas);
        addItemViewDelegate(new Item1());
        addItemViewDelegate(new Item2());
    }

    /**
     * Binds a route header row and handles expanding and collapsing its places.
     */
    private class Item1 implements ItemViewDelegate<ListRouteBean> {

        @Override
        public boolean isForViewType(ListRouteBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_station_1;
        }

        @Override
        public void convert(ViewHolder holder, ListRouteBean item, int position) {
            // The arrow icon tracks the open flag, so it flips after each toggle once
            // notifyDataSetChanged rebinds the row.
            if (item.isOpen()) {
                GlideApp.with(holder.getView(R.id.btn_open)).load(R.drawable.to_up).into((ImageView) holder.getView(R.id.btn_open));
            } else {
                GlideApp.with(holder.getView(R.id.btn_open)).load(R.drawable.to_down).into((ImageView) holder.getView(R.id.btn_open));
            }
            holder.setText(R.id.tv_route_name, item.getName());
            holder.setText(R.id.tv_station_name, item.getStation().getName());

            // The map icon appears if at least one place has both coordinates. INVISIBLE rather
            // than GONE keeps the header layout from shifting.
            if (item.getPlaces().stream().anyMatch(place -> place.getLatitude() != null && place.getLongitude() != null)) {
                holder.getView(R.id.imgMap).setVisibility(View.VISIBLE);
                holder.getView(R.id.imgMap).setOnClickListener(v -> {
                    // Built when tapped, the list copies only the id, name and coordinates of
                    // places that have both coordinates into new PlacesBean objects for the map
                    // screen.
                    List<PlacesBean> placesBeans = item.getPlaces().stream().filter(place -> place.getLongitude() != null && place.getLatitude() != null).map(place -> {
                        PlacesBean placesBean = new PlacesBean();
                        placesBean.setId(place.getId());
                        placesBean.setName(place.getName());
                        placesBean.setLongitude(place.getLongitude());
                        placesBean.setLatitude(place.getLatitude());
                        return placesBean;
                    }).collect(Collectors.toList());
                    JumpUtils.toPlacesMap(placesBeans);
                });
            } else
                holder.getView(R.id.imgMap).setVisibility(View.INVISIBLE);

            holder.getView(R.id.layout_group).setBackgroundResource(R.color.main_blue_1);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening inserts the places directly after the header. For example, a header
                    // at index 2 with three places fills indexes 3 to 5 and shifts later rows down
                    // by three. Closing removes every element of the list that equals any of this
                    // route's places. The full refresh then rebinds all rows.
                    item.setOpen(!item.isOpen());
                    if (item.isOpen()) {
                        int index = getDatas().indexOf(item);
                        getDatas().addAll(index + 1, item.getPlaces());
                    } else {
                        getDatas().removeAll(item.getPlaces());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Matches every type other than 1, so any non-header item is bound as a place row.
     */
    private class Item2 implements ItemViewDelegate<ListRouteBean> {

        @Override
        public boolean isForViewType(ListRouteBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_station_2;
        }

        @Override
        public void convert(ViewHolder holder, ListRouteBean item, int position) {
            holder.setText(R.id.tv_place_name, item.getName());
            // When the station is configured for RFID, the RFID card is shown whatever other cards
            // exist. Otherwise the first non-empty of BLE, QR code and NFC is shown, falling back
            // to the RFID card. NFC and the fallback reuse the RFID icon.
            // AppConfig.getStationInfo() must return non-null here.
            if (AppConfig.getStationInfo().getIsRFID()) {
                holder.setText(R.id.tv_place_mac, item.getRfidCard());
                GlideApp.with(holder.getView(R.id.img_state)).load(R.drawable.navigation_rfid_on).into((ImageView) holder.getView(R.id.img_state));
            } else if (!TextUtils.isEmpty(item.getBleCard())) {
                holder.setText(R.id.tv_place_mac, item.getBleCard());
                GlideApp.with(holder.getView(R.id.img_state)).load(R.drawable.navigation_bluetooth_on).into((ImageView) holder.getView(R.id.img_state));
            } else if (!TextUtils.isEmpty(item.getQRCode())) {
                holder.setText(R.id.tv_place_mac, item.getQRCode());
                GlideApp.with(holder.getView(R.id.img_state)).load(R.drawable.navigation_scan_on).into((ImageView) holder.getView(R.id.img_state));
            } else if (!TextUtils.isEmpty(item.getNfcCard())) {
                holder.setText(R.id.tv_place_mac, item.getNfcCard());
                GlideApp.with(holder.getView(R.id.img_state)).load(R.drawable.navigation_rfid_on).into((ImageView) holder.getView(R.id.img_state));
            } else {
                holder.setText(R.id.tv_place_mac, item.getRfidCard());
                GlideApp.with(holder.getView(R.id.img_state)).load(R.drawable.navigation_rfid_on).into((ImageView) holder.getView(R.id.img_state));
            }
        }
    }
}
