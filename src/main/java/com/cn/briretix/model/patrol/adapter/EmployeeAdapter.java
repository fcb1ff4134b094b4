/*
 * Shows station header rows (type 1) and employee rows (any other type) in one list, where
 * clicking a header expands or collapses its employees by splicing them into the adapter's own
 * data list. Item1 draws the header with an up or down arrow taken from the bean's open flag, and
 * on click inserts the header's contents right after it or removes them again, then refreshes the
 * whole list. Item2 shows an employee's name, phone and card, and opens the employee detail screen
 * on tap.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.ListEmployeeBean;
import com.cn.briretix.utils.JumpUtils;

import java.util.List;

public class EmployeeAdapter extends MultiItemTypeAdapter<ListEmployeeBean> {

    public EmployeeAdapter(Context context, List<ListEmployeeBean> datas) {
        super(context, datas);
        // The two delegates split on getType() == 1 versus != 1, so every item matches exactly one
        // of them.
        addItemViewDelegate(new Item1());
        addItemViewDelegate(new Item2());
    }

    private class Item1 implements ItemViewDelegate<ListEmployeeBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_employee_1;
        }

        @Override
        public boolean isForViewType(ListEmployeeBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final ListEmployeeBean item, final int position) {
            // The arrow is chosen from the current open flag at bind time, so the refresh after a
            // click redraws it in its new direction.
            if (item.isOpen()) {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_up)
                        .into((ImageView) holder.getView(R.id.btn_open));
            } else {
                GlideApp.with(holder.getView(R.id.btn_open))
                        .load(R.drawable.to_down)
                        .into((ImageView) holder.getView(R.id.btn_open));
            }
            holder.setText(R.id.tv_station_name, item.getStationName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first, so the branch below reads the new state: just
                    // opened means insert, just closed means remove.
                    item.setOpen(!item.isOpen());
                    if (item.isOpen()) {
                        // The children go in directly after the header, e.g. a header at index 3
                        // with two contents puts them at 4 and 5 and pushes every later row down
                        // by two.
                        int indexOf = getDatas().indexOf(item);
                        getDatas().addAll(indexOf + 1, item.getContents());
                    } else {
                        // removeAll drops every element equal to any of the contents, wherever it
                        // sits in the list.
                        getDatas().removeAll(item.getContents());
                    }
                    // A full refresh is used because inserting or removing children shifts the
                    // positions of all the rows after the header.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private class Item2 implements ItemViewDelegate<ListEmployeeBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_employee_2;
        }

        @Override
        public boolean isForViewType(ListEmployeeBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, final ListEmployeeBean item, int position) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_phone, item.getTelephone());
            // An empty or null card writes an empty string, so a recycled row never keeps the
            // previous employee's card text.
            if (!TextUtils.isEmpty(item.getCard())) {
                holder.setText(R.id.tv_state, item.getCard());
            } else {
                holder.setText(R.id.tv_state, "");
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtils.toEmployeeDetail(item);
                }
            });
        }
    }

}
