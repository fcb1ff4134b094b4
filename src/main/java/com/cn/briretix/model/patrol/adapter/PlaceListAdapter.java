/*
 * Binds places to list rows showing the place name, its station name and one icon-plus-label pair
 * for each identification method present: RFID, BLE, NFC or QR code. It also shows the QR
 * scan-distance limit when one is set and a marker when coordinates exist. Tapping a row opens the
 * place for editing through JumpUtils. A long press opens a delete popup that hands the place to
 * the IPlaceDeleteListener given to the constructor.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.utils.DialogUtils;
import com.cn.briretix.utils.JumpUtils;

import java.util.List;

public class PlaceListAdapter extends CommonAdapter<PlacesBean> {
    private Context mContext;
    private IPlaceDeleteListener mDeleteListener;

    public PlaceListAdapter(Context context, int layoutId, List<PlacesBean> datas, IPlaceDeleteListener deleteListener) {
        super(context, layoutId, datas);
        mContext = context;
        mDeleteListener = deleteListener;
    }

    @Override
    protected void convert(ViewHolder holder, PlacesBean place, int position) {
        holder.setText(R.id.tvPlaceName, place.getName());
        // getStation() must be non-null, since both this line and the click handler read from it.
        holder.setText(R.id.tvStationName, place.getStation().getName());

        // Each method's icon and label share the same emptiness test, so they always appear or
        // hide together.
        holder.setVisible(R.id.ivRfid, !TextUtils.isEmpty(place.getRfidCard()));
        holder.setVisible(R.id.tvRfid, !TextUtils.isEmpty(place.getRfidCard()));

        holder.setVisible(R.id.ivBle, !TextUtils.isEmpty(place.getBleCard()));
        holder.setVisible(R.id.tvBle, !TextUtils.isEmpty(place.getBleCard()));

        holder.setVisible(R.id.ivNfc, !TextUtils.isEmpty(place.getNfcCard()));
        holder.setVisible(R.id.tvNfc, !TextUtils.isEmpty(place.getNfcCard()));

        holder.setVisible(R.id.ivQrCode, !TextUtils.isEmpty(place.getQRCode()));
        holder.setVisible(R.id.tvQrCode, !TextUtils.isEmpty(place.getQRCode()));
        // A null or zero limit counts as no limit and hides the label. Otherwise the text is the
        // value's toString followed by the metre unit.
        if (place.getQrCodeLimitDistance() != null && place.getQrCodeLimitDistance().doubleValue() != 0.0) {
            holder.setVisible(R.id.tvQrCodeLimit, true);
            holder.setText(R.id.tvQrCodeLimit, "扫码距离限制:" + place.getQrCodeLimitDistance().toString() + "米");
        } else {
            holder.setVisible(R.id.tvQrCodeLimit, false);
        }

        // Both coordinates are required, and both branches set visibility so recycled rows are
        // reset.
        if (place.getLongitude() != null && place.getLatitude() != null) {
            holder.setVisible(R.id.tvLocationOn, true);
        }else {
            holder.setVisible(R.id.tvLocationOn, false);
        }

        holder.setOnClickListener(R.id.layoutPlaceItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toPlaceEdit(place, false, place.getStation().getStationId());
            }
        });

        // Returning true consumes the long press once the delete popup is shown.
        holder.setOnLongClickListener(R.id.layoutPlaceItem, v -> {
            // The listener is called only when the popup item is clicked, not on the long press
            // itself. mDeleteListener must be non-null.
            DialogUtils.showDelete(mContext, v, (parent, view, which, id) -> {
                mDeleteListener.onClickDelete(place);
            });
            return true;
        });
    }

    public interface IPlaceDeleteListener {
        void onClickDelete(PlacesBean place);
    }
}
