/*
 * Keeps the caller's list itself, not a copy, so any change the caller makes to that list shows in
 * the spinner once the adapter is notified.
 */
package com.cn.briretix.models.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.briretix.R;
import com.cn.briretix.bean.StationBean;

import java.util.List;

/**
 * Spinner adapter over stations: each row shows the station name, and getItem returns the
 * StationBean itself.
 */
public class StationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<StationBean> stations;

    public StationListAdapter(Context context, List<StationBean> stations) {
        this.context = context;
        this.stations = stations;
    }

    @Override
    public int getCount() {
        // A null list makes this throw NullPointerException; an empty list gives an empty spinner.
        return stations.size();
    }

    @Override
    public StationBean getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id does not stay with its station when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the cast requires the root of item_text to be a
        // TextView, otherwise a ClassCastException is thrown.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        view.setText(getItem(position).getName());
        return view;
    }
}
