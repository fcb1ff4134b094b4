/*
 * Binds BLE cards into rows that show the card text and the signal strength. A tap on a row's
 * header is reported to the listener given at construction.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.BleCard;

import java.util.List;

public class BleDialogAdapter extends CommonAdapter<BleCard> {

    private OnBleCardClickListener listener;

    public interface OnBleCardClickListener {
        void OnBleCardClick(BleCard card);
    }

    public BleDialogAdapter(Context context, int layoutId, List<BleCard> datas, OnBleCardClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, BleCard bleCard, int i) {
        holder.setText(R.id.tvCard, bleCard.Card);
        holder.setText(R.id.tvRssi, bleCard.Rssi + "");
        // The listener is called without a null check, so one must be supplied when taps can
        // happen.
        holder.setOnClickListener(R.id.layoutInfoHeader, v -> listener.OnBleCardClick(bleCard));
    }
}
