/*
 * Turns a flat list of places into a collapsible list grouped by station. datasGroupByStation
 * marks each place hidden or shown by the filter, then builds one header bean per station that
 * holds all of that station's places, so the adapter starts with headers only. Tapping a header
 * inserts its visible places just below it or removes them again. StationItem draws beans of type
 * 1 and PlaceItem draws every other type. A long press on a place reports it to
 * IPlaceDeleteListener.
 */
package com.cn.briretix.models.query.places;

import app.patrol.IntentNavigator;
import app.patrol.PopupMenuHelper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.PlacesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlaceListAdapter extends MultiItemTypeAdapter<PlacesBean> {


    /**
     * Receives the place chosen from a row's long-press menu.
     */
    private IPlaceDeleteListener mDeleteListener;
    private Context mContext;

    public interface IPlaceDeleteListener {
        void onClickDelete(PlacesBean placesBean);
    }

    /**
     * Mutates the given beans. Their hide flags are rewritten on every call, so the latest filter
     * always wins.
     */
    public static List<PlacesBean> datasGroupByStation(List<PlacesBean> places, String filterText) {
        List<PlacesBean> datas = new ArrayList<>();

        if (filterText == null) {
            // A null filter becomes an empty one.
            filterText = "";
        }

        for (PlacesBean place : places) {
            // Matching is a case-sensitive substring test on the name. For filter "A", places
            // "A1", "A2" and "B1" get hide false, false and true.
            place.setHide(!place.getName().contains(filterText));
        }

        // group to station,place
        Map<String, List<PlacesBean>> groupedPlaces = places.stream()
                .collect(Collectors.groupingBy(place -> place.getStation().getName()));

        // groupingBy builds a HashMap by default, so header order follows that map's iteration,
        // not the input order. Every place needs a station with a non-null name, because
        // groupingBy rejects null keys.
        for (String stationName : groupedPlaces.keySet()) {
            PlacesBean placeGroup = new PlacesBean();
            placeGroup.setType(1);

            List<PlacesBean> placesOfGroup = groupedPlaces.get(stationName);
            // The label counts only visible places, but the header keeps the full list. In the
            // example above, a station "North" reads "North (2)" while still holding all three
            // places. A station whose places are all hidden still gets a header, showing (0).
            long count = placesOfGroup.stream().filter(PlaceListAdapter::isNotHidden).count();
            placeGroup.setStationName(stationName + " (" + count + ")");
            placeGroup.setPlaces(placesOfGroup);
            datas.add(placeGroup);
        }

        return datas;
    }

    public PlaceListAdapter(Context context, List<PlacesBean> datas, String filterText, IPlaceDeleteListener deleteListener) {
        // Grouping runs before the base adapter receives its data, so that data is the header
        // list.
        super(context, datasGroupByStation(datas, filterText));

        this.mContext = context;
        this.mDeleteListener = deleteListener;

        // Every item matches exactly one of the two delegates, because their isForViewType tests
        // are complementary on type 1.
        addItemViewDelegate(new StationItem());
        addItemViewDelegate(new PlaceItem());
    }

    public class StationItem implements ItemViewDelegate<PlacesBean> {
        private StationItem() {

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_station;
        }

        @Override
        public boolean isForViewType(PlacesBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, PlacesBean placeGroup, int position) {
            // The arrow points down while open and right while closed, and it is redrawn from the
            // bean's flag on every bind.
            if (placeGroup.isOpen()) {
                GlideApp.with(holder.getView(R.id.ivStationDown)).load(R.drawable.ic_keyboard_arrow_down).into((ImageView) holder.getView(R.id.ivStationDown));
            } else {
                GlideApp.with(holder.getView(R.id.ivStationDown)).load(R.drawable.ic_keyboard_arrow_right).into((ImageView) holder.getView(R.id.ivStationDown));
            }

            holder.setText(R.id.txtStationName, placeGroup.getStationName());
            holder.getConvertView().setOnClickListener(p0 -> {
                // The flag is flipped first and then decides which branch runs below.
                placeGroup.setOpen(!placeGroup.isOpen());
                // Children are filtered by their hide flags as they stand at tap time.
                List<PlacesBean> places = placeGroup.getPlaces()
                        .stream()
                        .filter(PlaceListAdapter::isNotHidden)
                        .collect(Collectors.toList());

                if (placeGroup.isOpen()) {
                    // Visible places go right after the header's current position in the shown
                    // list, which may have shifted if stations above are open.
                    getDatas().addAll(getDatas().indexOf(placeGroup) + 1, places);
                } else {
                    // Collapsing removes the same visible set; removeAll drops every element that
                    // equals one of them.
                    getDatas().removeAll(places);
                }
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Used both to count a header's visible places and to pick the children inserted on expand;
     * VisibilityFilter uses it too.
     */
    public static boolean isNotHidden(PlacesBean placesBean) {
        return !placesBean.isHide();
    }

    public class PlaceItem implements ItemViewDelegate<PlacesBean> {
        private PlaceItem() {

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_place;
        }

        @Override
        public boolean isForViewType(PlacesBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, PlacesBean placesBean, int position) {
            holder.setText(R.id.txtPlaceName, placesBean.getName());
            holder.setText(R.id.txtNote, placesBean.getNote());
            holder.setText(R.id.txtStationName, placesBean.getStation().getName());
            // The note line shows only when the note is non-empty.
            holder.setVisible(R.id.txtNote, !TextUtils.isEmpty(placesBean.getNote()));

            // Each of the four card kinds shows its icon and label only when its value is
            // non-empty, so a row can show any mix of them.
            holder.setVisible(R.id.ivRfid, !TextUtils.isEmpty(placesBean.getRfidCard()));
            holder.setVisible(R.id.txtRfid, !TextUtils.isEmpty(placesBean.getRfidCard()));

            holder.setVisible(R.id.ivBleCode, !TextUtils.isEmpty(placesBean.getBleCard()));
            holder.setVisible(R.id.txtBleCode, !TextUtils.isEmpty(placesBean.getBleCard()));

            holder.setVisible(R.id.ivNfcCode, !TextUtils.isEmpty(placesBean.getNfcCard()));
            holder.setVisible(R.id.txtNfcCode, !TextUtils.isEmpty(placesBean.getNfcCard()));

            holder.setVisible(R.id.ivQRCode, !TextUtils.isEmpty(placesBean.getQRCode()));
            holder.setVisible(R.id.txtQRCode, !TextUtils.isEmpty(placesBean.getQRCode()));


            // A limit of null or zero hides the distance text, also on a recycled row.
            holder.setVisible(R.id.txtQrCodeLimitDistance, false);
            if (placesBean.getQrCodeLimitDistance() != null && placesBean.getQrCodeLimitDistance().doubleValue() != 0.0) {
                holder.setVisible(R.id.txtQrCodeLimitDistance, true);

                String limitDistance = "扫码距离限制:" + placesBean.getQrCodeLimitDistance().toString() + "米";
                // A missing longitude or latitude keeps the limit visible but appends a suffix to
                // its text.
                if (placesBean.getLongitude() == null || placesBean.getLatitude() == null) {
                    limitDistance = limitDistance + " (未生效)";
                }

                holder.setText(R.id.txtQrCodeLimitDistance, limitDistance);
            }

            // The location label needs both coordinates.
            if (placesBean.getLongitude() != null && placesBean.getLatitude() != null) {
                holder.setVisible(R.id.txtLocation, true);
            } else {
                holder.setVisible(R.id.txtLocation, false);
            }

            holder.setOnClickListener(R.id.item_place, v -> {
                // Opens the editor for this existing place, with flag false and the place's
                // station id.
                IntentNavigator.openPlaceEdit(placesBean, false, placesBean.getStation().getStationId());
            });

            holder.setOnLongClickListener(R.id.item_place, v -> {
                // The menu callback does not look at which entry was picked; it passes this row's
                // place to the delete listener.
                PopupMenuHelper.showPopup(mContext, v, (parent, view, position1, id) -> {
                    mDeleteListener.onClickDelete(placesBean);
                });
                // Returning true consumes the long press so the row's click handler does not fire.
                return true;
            });
        }
    }
}
