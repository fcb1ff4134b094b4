/*
 * Lists the places of one duty as cards, each marked patrolled or not and labelled early or late.
 * An optional header shows plan name, route, countdown and a completion ring. The header holder is
 * known only once convertHead runs. The update methods store the countdown and duty in fields and
 * write to the header only when it exists; convertHead then replays both. updateDuty replaces the
 * whole item list each time.
 */
package com.cn.briretix.models.startPatrol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.PatrolResultBean;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.patrol.DateUtils;

public class DutyAdapter extends CommonAdapter<PatrolResultBean> {
    /**
     * Null until convertHead runs; updateCountDown and updateDutyState skip view writes while it
     * is null.
     */
    private ViewHolder headViewHold;
    /**
     * Holds the latest countdown so convertHead can show it when the header appears later.
     */
    private String countDown = "";
    private DutyDetailBean dutyDetail;

    public DutyAdapter(Context context, DutyDetailBean dutyDetail){
        // Starts with an empty list; updateDuty then fills it from the given duty.
        super(context, R.layout.duty_item_place, new ArrayList<>());

        updateDuty(dutyDetail);
    }

    @Override
    public void convert(ViewHolder holder, PatrolResultBean duty, int position) {

        holder.setText(R.id.tv_s_name, duty.getPlaceName());
        holder.setText(R.id.tv_s_time, DateUtils.formatRange(duty.getDutyBegin(), duty.getDutyEnd()));
        // A patrolled place shows the tag views and the visited background. Otherwise the mark
        // shows the bean's not-patrolled text over the unvisited background.
        if(duty.isPatroled()){
            holder.getView(R.id.iv_patrolTag).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_tag).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_mark).setVisibility(View.GONE);
            GlideApp.with(holder.getView(R.id.bg)).load(R.drawable.place_visited).into((ImageView) holder.getView(R.id.bg));
        }else{
            holder.getView(R.id.iv_patrolTag).setVisibility(View.GONE);
            holder.getView(R.id.ll_tag).setVisibility(View.GONE);
            holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            holder.setText(R.id.iv_mark, duty.getNotPatrolText());
            GlideApp.with(holder.getView(R.id.bg)).load(R.drawable.place_unvisited).into((ImageView) holder.getView(R.id.bg));
        }
        // On time and unknown states hide the label; early and late are marked.
        switch (duty.getPatrolState()){
            case PatrolResultBean.State_OnTime:{
                holder.setVisible(R.id.tv_l_state, false);
                break;
            }
            case PatrolResultBean.State_TooEarly:{
                holder.setText(R.id.tv_l_state, "早到");
                holder.setVisible(R.id.tv_l_state, true);
                break;
            }
            case PatrolResultBean.State_TooLate:{
                holder.setText(R.id.tv_l_state, "迟到");
                holder.setVisible(R.id.tv_l_state, true);
                break;
            }
            default:{
                holder.setVisible(R.id.tv_l_state, false);
                break;
            }
        }
    }

    /**
     * 更新倒计时显示
     */
    public void updateCountDown(String countDown){
        this.countDown = countDown;
        if(headViewHold!=null) {
            headViewHold.setText(R.id.tv_nextPlanDown, countDown);
        }
    }

    public void updateDuty(DutyDetailBean duty){
        dutyDetail = duty;

        updateDutyState();
        // A null duty or null result list becomes an empty list, which clears the cards instead of
        // keeping stale ones.
        List<PatrolResultBean> datas = Optional.ofNullable(dutyDetail).map(DutyDetailBean::getPatrolResults).orElse(new ArrayList<>());

        //更新
        updateDatas(datas);
    }

    /**
     * 更新计划信息
     */
    public void updateDutyState(){
        if(headViewHold==null) return;
        if(dutyDetail ==null) return;
        int percent = 0;
        if( dutyDetail.getTotalCount() >0){
            // Integer division truncates: 2 patrolled of 3 gives 66. A total of 0 leaves percent
            // at 0 and avoids division by zero.
            percent = dutyDetail.getPatroledCount() *100/dutyDetail.getTotalCount();
        }
        ((CircularProgressIndicator)headViewHold.getView(R.id.cpb_progress)).setProgress(Math.max(0, percent));
        headViewHold.setText(R.id.tv_completeRate, percent + "%");
        headViewHold.setText(R.id.tv_taskName, ResourcesUtils.getString(R.string.duty_plan_state, dutyDetail.getPatroledCount(), dutyDetail.getTotalCount()));
    }

    @Override
    public void convertHead(ViewHolder holder) {
        super.convertHead(holder);
        // The holder is stored before the null check, so a duty that arrives later can still fill
        // the header through updateDutyState.
        headViewHold = holder;

        if(dutyDetail==null) return;
        //显示整个头部
        holder.setVisible(R.id.ll_s_start_detail, true);
        holder.setText(R.id.tv_planName, dutyDetail.getPlanName());
        holder.setText(R.id.tv_routerName, dutyDetail.getRoute().getName());//显示路线名称

        //更新倒计时
        updateCountDown(countDown);

        //更新计划信息
        updateDutyState();
    }
}
