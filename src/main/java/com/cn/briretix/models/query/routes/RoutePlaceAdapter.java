/*
 * Renders one flat list that mixes route rows (type 1) and place rows (any other type) through two
 * view delegates. A route row expands in place: tapping it inserts the route's places right after
 * it in the adapter's own data list, and tapping again removes them. Route rows also offer a map
 * button when any place has coordinates. Place rows show the card that identifies the place,
 * chosen by the station's settings and by which card fields are filled.
 */
package com.cn.briretix.models.query.routes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.patrol.IntentNavigator;

import com.cn.brisarex.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.bean.PlacesBean;

import java.util.List;
import java.util.stream.Collectors;

public class RoutePlaceAdapter extends MultiItemTypeAdapter<ListRouteBean> {
    /**
     * Each item matches exactly one delegate, since one checks getType() == 1 and the other checks
     * the opposite.
     */
    public RoutePlaceAdapter(Context context, List<ListRouteBean> datas) {
        super(context, datas);
        addItemViewDelegate(new RouteItem());
        addItemViewDelegate(new PlaceItem());
    }


    public class RouteItem implements ItemViewDelegate<ListRouteBean> {

        private RouteItem() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_query_places_route;
        }

        @Override
        public boolean isForViewType(ListRouteBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, ListRouteBean listRouteBean, int position) {
            // The arrow reflects the expanded state: up when open, down when closed.
            if (listRouteBean.isOpen()) {
                GlideApp.with(holder.getView(R.id.rowImage))
                        .load(R.drawable.shape_arrow_up)
                        .into((ImageView) holder.getView(R.id.rowImage));
            } else {
                GlideApp.with(holder.getView(R.id.rowImage))
                        .load(R.drawable.shape_arrow_down)
                        .into((ImageView) holder.getView(R.id.rowImage));
            }
            // The title carries the place count; for example, a route named Main with three places
            // shows Main (3).
            holder.setText(R.id.tvPlaceTitle, listRouteBean.getName() + " (" + listRouteBean.getPlaces().size() + ")");
            holder.setText(R.id.tvPlaceSubTitle, listRouteBean.getStation().getName());
            // The map button appears only if at least one place has both coordinates; otherwise it
            // is INVISIBLE and keeps its space.
            if (listRouteBean.getPlaces().stream().anyMatch(t -> t.getLatitude() != null && t.getLongitude() != null)) {
                holder.getView(R.id.btnMap).setVisibility(View.VISIBLE);
                holder.getView(R.id.btnMap).setOnClickListener(v -> {
                    // Only places with both coordinates are passed on, each copied into a new
                    // PlacesBean holding just id, name, longitude and latitude.
                    List<PlacesBean> latLngPlaces = listRouteBean.getPlaces().stream().filter(t -> t.getLongitude() != null && t.getLatitude() != null).map(t -> {
                        PlacesBean bean = new PlacesBean();
                        bean.setId(t.getId());
                        bean.setName(t.getName());
                        bean.setLongitude(t.getLongitude());
                        bean.setLatitude(t.getLatitude());
                        return bean;
                    }).collect(Collectors.toList());
                    IntentNavigator.openCheckLocation(latLngPlaces);
                });
            } else {
                holder.getView(R.id.btnMap).setVisibility(View.INVISIBLE);
            }
            holder.getView(R.id.split_line).setBackgroundResource(R.color.main_blue_1);
            // Toggling edits getDatas() directly, so the places appear and vanish as rows of this
            // same list.
            holder.getConvertView().setOnClickListener(v -> {
                listRouteBean.setOpen(!listRouteBean.isOpen());
                if (listRouteBean.isOpen()) {
                    // Places go right after the route row: with the route at index 2, its places
                    // start at index 3.
                    int index = getDatas().indexOf(listRouteBean);
                    getDatas().addAll(index + 1, listRouteBean.getPlaces());
                } else {
                    // removeAll drops every data item equal to one of this route's places,
                    // wherever it sits.
                    getDatas().removeAll(listRouteBean.getPlaces());
                }
                notifyDataSetChanged();
            });
        }

    }

    /**
     * Draws a place row: the name, an optional note, and one identifying card number with its
     * icon.
     */
    public class PlaceItem implements ItemViewDelegate<ListRouteBean> {

        private PlaceItem() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_query_places_route_list;
        }

        @Override
        public boolean isForViewType(ListRouteBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, ListRouteBean listRouteBean, int position) {
            holder.setText(R.id.tvPlaceName, listRouteBean.getName());
            holder.setText(R.id.tvPlaceType, listRouteBean.getNote());
            // The note line is hidden when the note is empty or null.
            holder.setVisible(R.id.tvPlaceType, !TextUtils.isEmpty(listRouteBean.getNote()));
            // An RFID station always shows the RFID card; otherwise the first non-empty of BLE, QR
            // code and NFC wins. If none is set, the recycled row's text and icon are cleared.
            if (AppState.getStation().getIsRFID()) {
                holder.setText(R.id.tvPlaceCardNumber, listRouteBean.getRfidCard());
                GlideApp.with(holder.getView(R.id.ivPlaceType))
                        .load(R.drawable.ic_rfid)
                        .into((ImageView) holder.getView(R.id.ivPlaceType));
            } else if (!TextUtils.isEmpty(listRouteBean.getBleCard())) {
                holder.setText(R.id.tvPlaceCardNumber, listRouteBean.getBleCard());
                GlideApp.with(holder.getView(R.id.ivPlaceType))
                        .load(R.drawable.ic_ble)
                        .into((ImageView) holder.getView(R.id.ivPlaceType));
            } else if (!TextUtils.isEmpty(listRouteBean.getQRCode())) {
                holder.setText(R.id.tvPlaceCardNumber, listRouteBean.getQRCode());
                GlideApp.with(holder.getView(R.id.ivPlaceType))
                        .load(R.drawable.ic_qrcode)
                        .into((ImageView) holder.getView(R.id.ivPlaceType));
            } else if (!TextUtils.isEmpty(listRouteBean.getNfcCard())) {
                holder.setText(R.id.tvPlaceCardNumber, listRouteBean.getNfcCard());
                GlideApp.with(holder.getView(R.id.ivPlaceType))
                        .load(R.drawable.ic_nfc)
                        .into((ImageView) holder.getView(R.id.ivPlaceType));
            } else {
                holder.setText(R.id.tvPlaceCardNumber, "");
                ((ImageView) holder.getView(R.id.ivPlaceType)).setImageDrawable(null);
            }
        }

    }
}
