/*
 * Shows patrol records as a collapsible list. Items of type 1 are station headers and all other
 * items are record rows, each drawn by its own delegate. Tapping a header flips its open flag and
 * either inserts that station's records directly after it in the adapter's data list or removes
 * them, then redraws the list. Record rows show place, card, time and patroller, plus icons for
 * repair state, card type and attachments, and a tap opens the patrol detail for that record.
 */
package com.cn.briretix.models.navigation.records;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.patrol.IntentNavigator;

import com.cn.briretix.common.RepairState;
import com.cn.brisarex.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.bean.StationPatrolRecordBean;

import java.util.List;

public class PatrolRecordAdapter extends MultiItemTypeAdapter<StationPatrolRecordBean> {

    public PatrolRecordAdapter(Context context, List<StationPatrolRecordBean> list) {
        super(context, list);
        addItemViewDelegate(new StationHeaderItem());
        addItemViewDelegate(new RecordItem());
    }

    /**
     * Draws a station header and handles its expand and collapse.
     */
    public class StationHeaderItem implements ItemViewDelegate<StationPatrolRecordBean> {
        private StationHeaderItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_record_head;
        }

        @Override
        public boolean isForViewType(StationPatrolRecordBean item, int position) {
            // Type 1 marks a station header; every other type is rendered by RecordItem, so the
            // two delegates always cover every item.
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, StationPatrolRecordBean recordBean, int position) {
            // The open flag chooses which circle icon the header shows.
            if (recordBean.isOpen()) {
                GlideApp.with(holder.getView(R.id.iv_open)).load(R.drawable.circle_patrol_1).into((ImageView) holder.getView(R.id.iv_open));
            } else {
                GlideApp.with(holder.getView(R.id.iv_open)).load(R.drawable.circle_patrol_0).into((ImageView) holder.getView(R.id.iv_open));
            }
            holder.setText(R.id.tv_name, recordBean.getStationName());
            // The detail shows the route name with the station's record count, for example a route
            // with 3 records reads "name (3)".
            holder.setText(R.id.tv_detail, recordBean.getRouteName() + " (" + recordBean.getRecords().size() + ")");
            holder.getView(R.id.ll_item_record_title).setBackgroundResource(R.color.main_blue_1);
            // The listener is set again on every bind, so a recycled view always acts on the bean
            // it currently shows.
            holder.getConvertView().setOnClickListener((v) -> {
                // The flag is flipped before the branch, so the branch sees the new state. For
                // example, opening a header at index 2 that has 3 records puts them at indexes 3
                // to 5 and moves the items that followed to index 6 and on.
                recordBean.setOpen(!recordBean.isOpen());
                if (recordBean.isOpen()) {
                    int i = getDatas().indexOf(recordBean);
                    getDatas().addAll(i + 1, recordBean.getRecords());
                } else {
                    // Collapsing removes by equality, so every list element equal to one of this
                    // station's records is removed.
                    getDatas().removeAll(recordBean.getRecords());
                }
                // The whole list is redrawn because the positions of all later items shift.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Draws one patrol record row and opens its detail when tapped.
     */
    public class RecordItem implements ItemViewDelegate<StationPatrolRecordBean> {
        private RecordItem() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_record_child;
        }

        @Override
        public boolean isForViewType(StationPatrolRecordBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, StationPatrolRecordBean recordBean, int position) {
            holder.setText(R.id.tv_tag_name, recordBean.getPlaceName());
            holder.setText(R.id.tv_tag_num, recordBean.getPlaceCard());
            holder.setText(R.id.tv_record_time, recordBean.getTime());
            holder.setText(R.id.tv_patroller_name, recordBean.getPatrollerName());
            // The card icon is made visible on every bind before the switch. Otherwise a recycled
            // view that hit the default case would stay invisible.
            holder.getView(R.id.iv_no_card).setVisibility(View.VISIBLE);

            // Repeated records get a red count badge and others get a blue one.
            if (!recordBean.isRepetition()) {
                ((CustomTextView) holder.getView(R.id.btn_num)).setSolidColor(R.color.main_blue_1);
            } else {
                ((CustomTextView) holder.getView(R.id.btn_num)).setSolidColor(R.color.main_red_1);
            }

            //  维修状态（0不需要报修1正在维修2维修完毕）
            switch (recordBean.getRepairState()) {
                // NONE hides the status icon. A repair state other than the three listed leaves
                // the icon exactly as the previous bind left it.
                case RepairState.NONE:
                    holder.getView(R.id.iv_work_status).setVisibility(View.GONE);
                    break;
                case RepairState.NEED_REPAIR:
                    holder.getView(R.id.iv_work_status).setVisibility(View.VISIBLE);
                    GlideApp.with(holder.getView(R.id.iv_work_status)).load(R.drawable.rfi_maintenance_breaking).into((ImageView) holder.getView(R.id.iv_work_status));
                    break;
                case RepairState.REPAIRED:
                    holder.getView(R.id.iv_work_status).setVisibility(View.VISIBLE);
                    GlideApp.with(holder.getView(R.id.iv_work_status)).load(R.drawable.rfi_maintenance_maintained).into((ImageView) holder.getView(R.id.iv_work_status));
                    break;
            }
            //  巡查卡类型（0离线巡查卡1在线巡查卡2文档巡查卡3权限卡）
            switch (recordBean.getCardType()) {
                // A card type outside 0 to 3 hides the card icon.
                case 0:
                    GlideApp.with(holder.getView(R.id.iv_no_card)).load(R.drawable.no_wireless_patrol_card).into((ImageView) holder.getView(R.id.iv_no_card));
                    break;
                case 1:
                    GlideApp.with(holder.getView(R.id.iv_no_card)).load(R.drawable.wireless_patrol_card).into((ImageView) holder.getView(R.id.iv_no_card));
                    break;
                case 2:
                    GlideApp.with(holder.getView(R.id.iv_no_card)).load(R.drawable.ccard_document_inspection).into((ImageView) holder.getView(R.id.iv_no_card));
                    break;
                case 3:
                    GlideApp.with(holder.getView(R.id.iv_no_card)).load(R.drawable.permissions_card_icon).into((ImageView) holder.getView(R.id.iv_no_card));
                    break;
                // INVISIBLE keeps the icon's space in the row, unlike GONE.
                default:
                    holder.getView(R.id.iv_no_card).setVisibility(View.INVISIBLE);
                    break;
            }

            // With zero or fewer attachments, both the link icon and the count are removed from
            // the layout.
            if (recordBean.getAttachmentCount() > 0) {
                holder.getView(R.id.iv_filelink).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_file_num).setVisibility(View.VISIBLE);
                // The count is concatenated into a String so it is shown as text.
                holder.setText(R.id.btn_file_num, recordBean.getAttachmentCount() + "");
            } else {
                holder.getView(R.id.iv_filelink).setVisibility(View.GONE);
                holder.getView(R.id.btn_file_num).setVisibility(View.GONE);
            }

            holder.getConvertView().setOnClickListener(v -> {
                IntentNavigator.openPatrolDetail(false, recordBean.getId());
            });
        }
    }
}
