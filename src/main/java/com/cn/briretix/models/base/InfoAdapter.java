package com.cn.briretix.models.base;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.bean.InfoBean;

import java.util.List;

/**
 * Binds each InfoBean's title and content into the two text views of its row layout.
 */
public class InfoAdapter extends CommonAdapter<InfoBean>  {

    public InfoAdapter(Context context, List<InfoBean> datas) {
        super(context, 2131493022, datas);
    }

    @Override
    public void convert(ViewHolder holder, InfoBean infoBean, int position) {
        holder.setText(2131297277, infoBean.getTitle());
        holder.setText(2131297224, infoBean.getContent());
    }

}
