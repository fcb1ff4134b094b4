/*
 * Shows stored patrol records, one per row, with place name, date and time of the patrol, card,
 * patroller and upload result. Rows are enabled or greyed out from the offline flag and the record
 * id.
 */
package com.cn.briretix.models.startPatrol;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.app.AppState;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

import app.patrol.DateUtils;

import com.blankj.utilcode.util.TimeUtils;

public class RecordsAdapter extends CommonAdapter<DbPatrolRecordBean> {

    public RecordsAdapter(Context context, int layoutId, List<DbPatrolRecordBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, DbPatrolRecordBean item, int position) {
        //显示地点卡
        holder.setText(R.id.tv_place_name, TextUtils.isEmpty(item.getPlaceName()) ? ResourcesUtils.getString(R.string.share_places_empty) : item.getPlaceName());
        holder.setText(R.id.tv_start_date, TimeUtils.millis2String(item.getPatrolTime(), DateUtils.dateFormat));
        // The same millisecond value is shown twice, as a date and as a 24-hour time such as
        // 14:05:09.
        holder.setText(R.id.tv_start_time, TimeUtils.millis2String(item.getPatrolTime(), new SimpleDateFormat("HH:mm:ss")));
        holder.setText(R.id.tv_card_id, item.getPlaceCard());
        holder.setText(R.id.tv_user_name, item.getPatrollerName());

        if(item.getUploadSuccess()){//上传成功
            GlideApp.with(holder.getView(R.id.img_upload_mark)).load(R.drawable.upload_web_success).into((ImageView) holder.getView(R.id.img_upload_mark));
        }else{
            GlideApp.with(holder.getView(R.id.img_upload_mark)).load(R.drawable.upload_web_failed).into((ImageView) holder.getView(R.id.img_upload_mark));
        }

        // Online with an empty record id gives true: the row is disabled and the overlay shown.
        // Offline mode or a set record id keeps the row enabled with the overlay hidden.
        boolean enable = !AppState.isOfflineMode && TextUtils.isEmpty(item.getRecordId());

        holder.getConvertView().setEnabled(!enable);
        holder.setVisible(R.id.view_disable, enable);
    }
}
