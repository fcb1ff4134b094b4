/*
 * Renders duty rows with route, duty time, progress and patroller. The start button's label and
 * enabled state come from TimeUtil.isInTime over the duty's begin and end. A tap on the button
 * first passes a repeat-click check, then goes to the listener set through setClickListener, if
 * there is one.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.utils.TimeUtil;

import java.util.List;

public class DutyAdapter extends CommonAdapter<DutyBean> {

    public interface StartPatrolClickListener {
        void OnStartPatrolClick(DutyBean bean);
    }

    private StartPatrolClickListener clickListener;

    public DutyAdapter(Context context, int layoutId, List<DutyBean> datas) {
        super(context, layoutId, datas);

    }

    public void setClickListener(StartPatrolClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final DutyBean bean, int position) {
        holder.setText(R.id.tv_path_num, ResourcesUtils.getString(R.string.duty_num_default));
        holder.setText(R.id.tv_path_name, bean.getRouteName());
        holder.setText(R.id.tv_path_time, TimeUtil.getDuty(bean.getPlanName(), bean.getDutyBegin(), bean.getDutyEnd()));
        // Progress shows the patrolled count over the total, e.g. 3/10.
        holder.setText(R.id.tv_plan, bean.getPatroledCount() + "/" + bean.getTotalCount());
        int inTime = TimeUtil.isInTime(bean.getDutyBegin(), bean.getDutyEnd());
        // A negative result selects the ended label and a positive one the about-to-start label,
        // both with the button disabled. Only zero enables it.
        if (inTime < 0) {
            holder.setText(R.id.btn_start, ResourcesUtils.getString(R.string.end_patrol));
            holder.getView(R.id.btn_start).setEnabled(false);
        } else if (inTime > 0) {
            holder.setText(R.id.btn_start, ResourcesUtils.getString(R.string.be_about_to_start));
            holder.getView(R.id.btn_start).setEnabled(false);
        } else {
            holder.setText(R.id.btn_start, ResourcesUtils.getString(R.string.start_patrol));
            holder.getView(R.id.btn_start).setEnabled(true);
        }

        // The patroller name shows only when both its id and its name are non-empty; otherwise the
        // not-patrolled text is used.
        if (TextUtils.isEmpty(bean.getPatrollerId()) || TextUtils.isEmpty(bean.getPatrollerName())) {
            holder.setText(R.id.tv_patrol_user, ResourcesUtils.getString(R.string.not_patrol));
        } else {
            holder.setText(R.id.tv_patrol_user, bean.getPatrollerName());
        }

        holder.setOnClickListener(R.id.btn_start, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickUtils.check returns true, the tap stops here and the listener is not
                // called.
                if (ClickUtils.check(view)) {
                    return;
                }
                // The listener may be unset, and taps then do nothing.
                if (clickListener != null) {
                    clickListener.OnStartPatrolClick(bean);
                }
            }
        });
    }
}
