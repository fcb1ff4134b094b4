/*
 * Binds patrol records to rows. Each row shows the place name, with a fallback string when empty,
 * the date and time derived from patrolTime, the place card and the patroller. An icon reflects
 * whether the record was uploaded. In online mode, a record without a recordId is shown disabled
 * and without its forward arrow. Offline, every row stays enabled.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.lorvolix.bean.DbPatrolRecordBean;
import com.cn.briretix.R;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.TimeUtil;

import java.util.List;

/**
 * @Description ：巡检记录adapter
 */
public class RecordPlaceAdapter extends CommonAdapter<DbPatrolRecordBean> {

    public RecordPlaceAdapter(Context context, int layoutId, List<DbPatrolRecordBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, DbPatrolRecordBean pointBean, final int position) {
        //点位名称
        holder.setText(R.id.tv_inspection_place_name, TextUtils.isEmpty(pointBean.getPlaceName()) ? ResourcesUtils.getString(R.string.not_setting_place) : pointBean.getPlaceName());
        //巡检时间
        holder.setText(R.id.tv_date, TimeUtil.getRecordDate(pointBean.getPatrolTime()));//日期
        // Date and time come from the same patrolTime through two TimeUtil formatters, one per
        // text view.
        holder.setText(R.id.tv_time, TimeUtil.getRecordTime(pointBean.getPatrolTime()));//时间
        // 点位码
        holder.setText(R.id.tv_no, pointBean.getPlaceCard());

        //巡检人
        holder.setText(R.id.tv_patroller_name, pointBean.getPatrollerName());
        //巡检记录上传状态
        if (pointBean.getUploadSuccess()) {
            // The upload flag picks between two drawables, and both branches load an image, so a
            // recycled row never keeps a stale status.
            GlideApp.with(holder.getView(R.id.img_upload_statue)).load(R.drawable.record_upload_success).into((ImageView) holder.getView(R.id.img_upload_statue));

        } else {
            GlideApp.with(holder.getView(R.id.img_upload_statue)).load(R.drawable.record_upload_error).into((ImageView) holder.getView(R.id.img_upload_statue));

        }
        // Online, a record with no recordId cannot be opened, so the row is disabled and the arrow
        // hidden. Offline mode skips this check, and the else branch re-enables rows reused from a
        // disabled one.
        if (!AppConfig.isOfflineMode && TextUtils.isEmpty(pointBean.getRecordId())) {
            //非离线模式且记录id为空时不可点击
            holder.getConvertView().setEnabled(false);
            holder.setVisible(R.id.img_to_next, false);
        } else {
            holder.getConvertView().setEnabled(true);
            holder.setVisible(R.id.img_to_next, true);
        }
    }


}
