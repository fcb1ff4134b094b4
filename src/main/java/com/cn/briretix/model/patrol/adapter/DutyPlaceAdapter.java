/*
 * Lists patrol places under a duty header. Places whose id is in allRecordPlaceId show as
 * inspected, and the rest as not patrolled. The header shows the route, a countdown and an AM/PM
 * duty message, or a no-plan message when planId is "default". It offers a map button when any
 * place has coordinates. The header holder is kept so setCountDown can update the text at once;
 * the other setters take effect only on the next header bind.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.utils.JumpUtils;

import java.util.List;

public class DutyPlaceAdapter extends CommonAdapter<PlacesBean> {

    /**
     * Ids of places already recorded; each place's id is matched against them with contains.
     */
    private List<String> allRecordPlaceId;

    /**
     * The text fields start empty, so convertHead can use them before any setter runs.
     */
    private String countDown = "";

    private String routeName = "";

    private String startTime = "";

    private String planId = "";

    /**
     * Set on each header bind and null before the first one, so an early setCountDown only stores
     * the value.
     */
    private ViewHolder headViewHold;

    public DutyPlaceAdapter(Context context, int layoutId, List<PlacesBean> datas, List<String> allRecordPlaceId) {
        super(context, layoutId, datas);
        this.allRecordPlaceId = allRecordPlaceId;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
        if (headViewHold != null) {
            headViewHold.setText(R.id.tv_count_down, countDown);
        }
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public void convertHead(ViewHolder holder) {
        super.convertHead(holder);
        headViewHold = holder;
        if (planId.equals("default")) {
            holder.setVisible(R.id.label_img_time,false);
            holder.setVisible(R.id.tv_duty,false);
            holder.setVisible(R.id.tv_count_down,false);
            holder.setText(R.id.tv_route, ResourcesUtils.getString(R.string.no_plan_patrol));
        } else {
            holder.setVisible(R.id.label_img_time,true);
            holder.setVisible(R.id.tv_duty,true);
            holder.setVisible(R.id.tv_count_down,true);
            holder.setText(R.id.tv_route, routeName);
            holder.setText(R.id.tv_count_down, countDown);
            if (!TextUtils.isEmpty(startTime)) {
                // The AM or PM message is chosen with TimeUtils.isPm on startTime. An empty
                // startTime leaves the duty text as it was.
                if (TimeUtils.isPm(startTime)) {
                    holder.setText(R.id.tv_duty, ResourcesUtils.getString(R.string.duty_pm_not_time));
                } else {
                    holder.setText(R.id.tv_duty, ResourcesUtils.getString(R.string.duty_am_not_time));
                }
            }
            // The map button needs at least one place with both latitude and longitude; otherwise
            // its visibility is left unchanged.
            if (getDatas() != null && getDatas().stream().anyMatch(p -> p.getLatitude() != null && p.getLongitude() != null)) {
                holder.getView(R.id.imgMap).setVisibility(View.VISIBLE);
                holder.getView(R.id.imgMap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The data list is read when the button is tapped, so the map gets the
                        // list as it is at that moment.
                        JumpUtils.toPlacesMap(getDatas());
                    }
                });
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, PlacesBean pointBean, int position) {
        holder.setText(R.id.tv_point_name, pointBean.getName());

        // Both branches set every status view, so a recycled row never keeps an earlier place's
        // state.
        if (allRecordPlaceId.contains(pointBean.getId())) {
            holder.getView(R.id.img_success).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_point_statue_1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_point_statue_2).setVisibility(View.GONE);
            GlideApp.with(holder.getView(R.id.img_point_statue))
                    .load(R.drawable.has_inspection)
                    .into((ImageView) holder.getView(R.id.img_point_statue));
        } else {
            holder.getView(R.id.img_success).setVisibility(View.GONE);
            holder.getView(R.id.tv_point_statue_1).setVisibility(View.GONE);
            holder.getView(R.id.tv_point_statue_2).setVisibility(View.VISIBLE);
            GlideApp.with(holder.getView(R.id.img_point_statue))
                    .load(R.drawable.no_patrol)
                    .into((ImageView) holder.getView(R.id.img_point_statue));
        }
    }
}
