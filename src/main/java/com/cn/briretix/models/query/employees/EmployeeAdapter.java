/*
 * Shows a flat list in which group-title rows (type 1) and employee rows (any other type) are
 * drawn by two delegates. Tapping a title flips its open flag and inserts or removes that group's
 * employees right after it in the adapter's data list, then redraws everything. Tapping an
 * employee row opens EmployeeDetailActivity with that employee as an intent extra.
 */
package com.cn.briretix.models.query.employees;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.selvenor.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.bean.ListEmployeeBean;

import java.util.List;

public class EmployeeAdapter extends MultiItemTypeAdapter<ListEmployeeBean> {

    public EmployeeAdapter(Context context, List<ListEmployeeBean> datas) {
        super(context, datas);
        addItemViewDelegate(new GroupTitleItem());
        addItemViewDelegate(new EmployeeItem());
    }

    public class GroupTitleItem implements ItemViewDelegate<ListEmployeeBean> {

        private GroupTitleItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_group_title;
        }

        @Override
        public boolean isForViewType(ListEmployeeBean item, int position) {
            // Exactly one of the two delegates must match each item, so this test and the one in
            // EmployeeItem must stay complementary.
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, ListEmployeeBean employee, int i) {
            // The arrow is chosen from the current open flag on every bind: down when open, up
            // when closed. The notifyDataSetChanged after a toggle rebinds the row, so the icon
            // follows the new state.
            if (employee.isOpen())
                GlideApp.with(holder.getView(R.id.iv_open)).load(R.mipmap.icon_down_arrow).into((ImageView) holder.getView(R.id.iv_open));
            else
                GlideApp.with(holder.getView(R.id.iv_open)).load(R.mipmap.icon_up_arrow).into((ImageView) holder.getView(R.id.iv_open));
            holder.setText(R.id.tv_title, employee.getStationName());
            // The state is flipped before it is tested, so the branch acts on the new state.
            // Opening finds the title with indexOf, which returns the first equal element, and
            // inserts its contents after it. For example, [A, B] with A holding [a1, a2] becomes
            // [A, a1, a2, B]. Closing calls removeAll, which removes every element equal to any
            // child, so [A, a1, a2, B] goes back to [A, B].
            holder.getConvertView().setOnClickListener(v -> {
                employee.setOpen(!employee.isOpen());
                if (employee.isOpen()) {
                    int index = getDatas().indexOf(employee);
                    getDatas().addAll(index + 1, employee.getContents());
                } else {
                    getDatas().removeAll(employee.getContents());
                }
                notifyDataSetChanged();
            });
        }
    }

    public class EmployeeItem implements ItemViewDelegate<ListEmployeeBean> {

        private EmployeeItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_group_employee;
        }

        @Override
        public boolean isForViewType(ListEmployeeBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, ListEmployeeBean employee, int position) {
            holder.setText(R.id.tv_name, employee.getName());
            holder.setText(R.id.tv_phone, employee.getTelephone());
            // TextUtils.isEmpty is true for null as well as "", so a missing card always shows as
            // an empty field.
            holder.setText(R.id.tv_num, !TextUtils.isEmpty(employee.getCard()) ? employee.getCard() : "");
            holder.getConvertView().setOnClickListener(v -> {
                // The whole employee goes under the EMPLOYEE_DETAIL key, and
                // EmployeeDetailActivity reads it back with getParcelable.
                ActivityUtils.startActivity(new Intent(Utils.getApp(), EmployeeDetailActivity.class).putExtra(EmployeeDetailActivity.EMPLOYEE_DETAIL, employee));
            });
        }
    }

}
