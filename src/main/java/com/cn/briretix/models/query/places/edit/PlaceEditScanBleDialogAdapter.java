/*
 * Binds each BleCard to a row showing its id and Rssi, and reports a tap on the row header to the
 * listener passed in by the scan dialog.
 */
package com.cn.briretix.models.query.places.edit;

import android.content.Context;

import com.cn.briretix.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.bean.BleCard;

import java.util.List;

public class PlaceEditScanBleDialogAdapter extends CommonAdapter<BleCard> {

    private OnBleCardClickListener listener;

    public PlaceEditScanBleDialogAdapter(Context context,int layout,List<BleCard> data,OnBleCardClickListener mListener){
        super(context,layout,data);
        listener=mListener;
    }

    @Override
    public void convert(ViewHolder holder, BleCard bleCard, int position) {
        holder.setText(R.id.tvCard, bleCard.Card);
        holder.setText(R.id.tvRssi, bleCard.Rssi + "");
        // The listener receives the bound card itself, so the dialog can return its id.
        holder.setOnClickListener(R.id.layoutInfoHeader, v -> {
            listener.OnBleCardClick(bleCard);
        });
    }

    public interface OnBleCardClickListener{
        void OnBleCardClick(BleCard bleCard);
    }
}
