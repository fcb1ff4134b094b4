/*
 * Fills one duty row per DutyBean with the plan and route names, the duty time range,
 * patrolled/total progress, a start button, and an assignee label with an icon. The button's text
 * and enabled state come from comparing the current clock with the duty window and the optional
 * limit window on every bind, so the state changes only when rows are rebound. Taps on an enabled
 * button pass the row's bean to the listener set through setClickListener.
 */
package com.cn.briretix.models.startPatrol.selectDuty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.patrol.DateUtils;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.DutyBean;

import java.util.List;

import com.blankj.utilcode.util.TimeUtils;

public class SelectDutyAdapter extends CommonAdapter<DutyBean> {
    /**
     * Null until setClickListener is called; while null, start taps do nothing.
     */
    private  StartPatrolClickListener clickListener;

    public SelectDutyAdapter(Context context, int layoutId, List<DutyBean> datas) {
        super(context, layoutId, datas);
    }

    public void setClickListener(StartPatrolClickListener clickListener) {
        this.clickListener =  clickListener;
    }

    @Override
    public void convert(ViewHolder holder, DutyBean bean, int position) {
        holder.setText(R.id.tvPlanName, bean.getPlanName()); // 计划名称
        holder.setText(R.id.tvRouteName, bean.getRouteName()); // 路线名称
        DateTimeModel beginTime = new DateTimeModel(bean.getDutyBegin());
        DateTimeModel endTime = new DateTimeModel(bean.getDutyEnd());

        // The display uses the duty times only; the limit times affect just the state below.
        String time = DateUtils.formatRange(beginTime.getDateTime(), endTime.getDateTime());

        holder.setText(R.id.tvTime, time); // 巡更时间;
        holder.setText(R.id.tvProgress, bean.getPatroledCount() + "/" + bean.getTotalCount()); // 巡更进度

        int state = 1;
        String sBeginTime = bean.getDutyBegin(),
                sEndTime = bean.getDutyEnd(),
                sLimitBegin = bean.getLimitBegin(),
                sLimitEnd = bean.getLimitEnd();

        long currentT = System.currentTimeMillis(),
                beginT = TimeUtils.string2Millis(sBeginTime),
                endT = TimeUtils.string2Millis(sEndTime);
        // A limit bound stays null when absent, and the branches below read that as no early or
        // late allowance.
        Long limitB = sLimitBegin == null ? null : TimeUtils.string2Millis(sLimitBegin),
                limitE = sLimitEnd == null ? null : TimeUtils.string2Millis(sLimitEnd);
        // Both duty bounds are inclusive. Example: duty 08:00–10:00 with limitBegin 07:30 gives
        // state 2 at 07:45 and state 4 at 07:00. With limitEnd 10:30 it gives state 3 at 10:15 and
        // state 5 at 10:31. Exactly at limitEnd is still state 3, because that test is strictly
        // greater.
        if (currentT >= beginT && currentT <= endT) {
            state = 1;
        } else if (currentT < beginT) {
            if (limitB == null) {
                state = 4; // “未开始“
            } else {
                if (currentT >= limitB) {
                    state = 2; // 可以早到
                } else {
                    state = 4; // “未开始“
                }
            }
        } else {
            if (limitE == null) {
                state = 5; // 结束
            } else {
                if (currentT > limitE) {
                    state = 5; // 结束
                } else {
                    state = 3; // 可以晚到
                }
            }
        }

        // 状态值 1..5 对应序号 0..4
        switch (state - 1) {
            // Only states 4 and 5 disable the button. States 2 and 3 show the sign-in tip, and the
            // others hide it, so a recycled row does not keep an old tip.
            case 0: // 正常情况下准时打卡
                holder.setText(R.id.btnSubmit, ResourcesUtils.getString(R.string.btn_start));
                holder.getView(R.id.btnSubmit).setEnabled(true);
                holder.setVisible(R.id.tvSignInTip, false);
                break;
            case 1: // 早到
                holder.setText(R.id.btnSubmit, ResourcesUtils.getString(R.string.btn_start));
                holder.getView(R.id.btnSubmit).setEnabled(true);
                holder.setText(R.id.tvSignInTip, "早到");
                holder.setVisible(R.id.tvSignInTip, true);
                break;
            case 2: // 迟到
                holder.setText(R.id.btnSubmit, ResourcesUtils.getString(R.string.btn_start));
                holder.getView(R.id.btnSubmit).setEnabled(true);
                holder.setText(R.id.tvSignInTip, "迟到");
                holder.setVisible(R.id.tvSignInTip, true);
                break;
            case 3: // 未开始
                holder.setText(R.id.btnSubmit, ResourcesUtils.getString(R.string.btn_noStart));
                holder.getView(R.id.btnSubmit).setEnabled(false);
                holder.setVisible(R.id.tvSignInTip, false);
                break;
            case 4: // 结束
                holder.setText(R.id.btnSubmit, ResourcesUtils.getString(R.string.btn_ended));
                holder.getView(R.id.btnSubmit).setEnabled(false);
                holder.setVisible(R.id.tvSignInTip, false);
                break;
        }

        // A department assignment wins over a person. With no department, an empty patrollerId
        // shows the all-members text instead of a name.
        if (bean.getDepartmentId() != null) { // 按照部门分配
            holder.setText(R.id.tvDept, bean.getDepartmentName()); // 巡更对象;
            holder.setImageResource(R.id.ivIconDuty, R.mipmap.ic_host);
        } else {//按照人分配
            holder.setText(R.id.tvDept, TextUtils.isEmpty(bean.getPatrollerId()) ? ResourcesUtils.getString(R.string.msg_allMember) : bean.getPatrollerName()); // 巡更对象;
            holder.setImageResource(R.id.ivIconDuty, R.mipmap.ic_peoples);
        }
        // The listener is set again on each bind so it captures this row's bean; a true result
        // from ClickUtils.check drops the tap.
        holder.setOnClickListener(R.id.btnSubmit, view -> {
            if (ClickUtils.check(view)) return;
            if (clickListener != null) {
                clickListener.OnStartPatrolClick(bean);
            }
        });
    }

    /**
     * The activity implements this with a method reference to its static startPatrol.
     */
    public interface StartPatrolClickListener {
        void OnStartPatrolClick(DutyBean dutyBean);
    }

}
