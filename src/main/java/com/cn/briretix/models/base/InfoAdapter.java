/*
 * Adapter that binds each InfoBean into a row of layout_info_item, putting the bean's title and
 * content into the tvTitle and tvContent text views of the row's holder.
 */
package com.cn.briretix.models.base;

import android.content.Context;

import com.cn.briretix.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.briretix.bean.InfoBean;

import java.util.List;

public class InfoAdapter extends CommonAdapter<InfoBean>  {

    public InfoAdapter(Context context, List<InfoBean> datas) {
        super(context, R.layout.layout_info_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, InfoBean infoBean, int position) {
        holder.setText(R.id.tvTitle, infoBean.getTitle());
        holder.setText(R.id.tvContent, infoBean.getContent());
    }

}
