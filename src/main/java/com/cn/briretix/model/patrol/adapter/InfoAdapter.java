/*
 * Binds each InfoBean to a layout_info_item row, copying its title and its content into two text
 * views.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.R;
import com.cn.briretix.bean.InfoBean;

import java.util.List;

public class InfoAdapter extends CommonAdapter<InfoBean> {

    public InfoAdapter(Context context, List<InfoBean> datas) {
        // One layout serves every row, so there is no view-type choice here.
        super(context, R.layout.layout_info_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InfoBean info, int position) {
        holder.setText(R.id.tvTitle, info.getTitle());
        holder.setText(R.id.tvContent, info.getContent());
    }
}
