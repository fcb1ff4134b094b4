/*
 * Shows the check items of a patrol detail as a flat list with three row kinds: group headers,
 * free-text items and true/false items. Opening a header inserts its child beans into the
 * adapter's own data list right after it, and closing the header removes them again. The shared
 * isEditable flag is read each time a row is bound. It decides whether inputs are enabled, whether
 * an empty attachment slot shows an add icon, and whether long-press delete and the true/false
 * chooser are wired. Edits are written back into the beans and reported through the one
 * CheckResultChangeListener, which several edit callbacks call without a null check, so it must be
 * set before editing starts.
 */
package com.cn.briretix.models.patrolDetail;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.cn.brisarex.R;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.bean.CheckResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检详情检查项列表
 */
public class PatrolDetailCheckResultAdapter extends MultiItemTypeAdapter<CheckResultBean> {

    /**
     * Read only while rows are being bound, so rows already on screen keep their old enabled state
     * and listeners until they are bound again.
     */
    private boolean isEditable;
    /**
     * Single receiver for edits, attachment taps and deletions; callbacks that reach it are
     * dropped while it is null, except where a caller skips the null check.
     */
    private CheckResultChangeListener checkResultChangeListener;

    /**
     * Each delegate claims its rows through isForViewType: headers by isHeader(), then type 0 for
     * text items and type 1 for true/false items.
     */
    public PatrolDetailCheckResultAdapter(Context context, List<CheckResultBean> datas) {
        super(context, datas);
        addItemViewDelegate(new GroupView());
        addItemViewDelegate(new TextItemView());
        addItemViewDelegate(new TrueOrFalseItemView());
    }

    /**
     * A tap always forwards to handleAttachmentClick. A long press is wired only in edit mode and
     * consumes the event only when an attachment exists; returning false otherwise lets the long
     * press pass on.
     */
    private void addImgClickListener(View v, CheckResultBean checkResult) {
        v.setOnClickListener(v1 -> handleAttachmentClick(checkResult,v1));
        if (isEditable) {
            v.setOnLongClickListener(v1 -> {
                if (checkResult.getAttachment() != null) {
                    showDelete(v1, (parent, view, position, id) -> {
                        if (checkResultChangeListener != null) {
                            checkResultChangeListener.onDeleteAttachmentClick(checkResult);
                        }
                    });
                    return true;
                }
                return false;
            });
        } else {
            // Recycled views may still carry a long-press listener from an earlier editable bind,
            // so read-only rows clear it explicitly.
            v.setOnLongClickListener(null);
        }
    }

    /**
     * Reports the tapped bean and does nothing when no listener is set; the view argument is not
     * read.
     */
    private void handleAttachmentClick(CheckResultBean checkResult, View view) {
        if (checkResultChangeListener != null) {
            checkResultChangeListener.onAttachmentClick(checkResult);
        }
    }

    /**
     * Opens a one-entry popup anchored to the view; choosing the entry runs the given listener, if
     * any, and then dismisses the popup.
     */
    private void showDelete(View v, AdapterView.OnItemClickListener listener) {
        final ListPopupWindow popupWindow = new ListPopupWindow(mContext);

        List<String> data = new ArrayList<>();
        data.add(ResourcesUtils.getString(R.string.patrol_detail_delete_attachment));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.layout_list_popup_view, data);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnchorView(v);
        // Modal, so the popup takes focus while it is showing.
        popupWindow.setModal(true);

        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            popupWindow.dismiss();
        });

        popupWindow.show();
    }

    /**
     * The popup lists trueText at index 0 and falseText at index 1, so the chosen index maps
     * straight to the boolean; picking index 1 stores false and shows the error image.
     */
    private void showItemPopup(View v, CheckResultBean checkResultBean, int position, View errorImg) {
        final ListPopupWindow popupWindow = new ListPopupWindow(mContext);

        List<String> data = new ArrayList<>();
        data.add(checkResultBean.getTrueText());
        data.add(checkResultBean.getFalseText());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.layout_list_popup_view, data);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnchorView(v);
        popupWindow.setModal(true);

        popupWindow.setOnItemClickListener((parent, view, position1, id) -> {
            checkResultBean.setIsTrue(position1 == 0);
            // Updates the error image directly so the row reflects the choice at once, before the
            // rebind.
            errorImg.setVisibility(position1 == 0 ? View.GONE : View.VISIBLE);
            // Called without a null check, so the listener must already be set when the chooser is
            // used.
            checkResultChangeListener.OnCheckResultsChanged();
            // Uses the adapter position captured when the row was bound.
            notifyItemChanged(position);
            popupWindow.dismiss();
        });

        popupWindow.show();
    }

    public void setCheckResultChangeListener(CheckResultChangeListener checkResultChangeListener) {
        this.checkResultChangeListener = checkResultChangeListener;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public interface CheckResultChangeListener {

        /**
         * Fired after a bean's value is written back from the true/false chooser or from a text
         * field losing focus.
         */
        void OnCheckResultsChanged();

        /**
         * true when a text field gains focus and false when it loses it.
         */
        void OnEditStateChanged(boolean isEdit);

        void onAttachmentClick(CheckResultBean checkResultBean);

        void onDeleteAttachmentClick(CheckResultBean checkResultBean);

    }

    /**
     * Header row whose tap expands or collapses its children in the data list.
     */
    public class GroupView implements ItemViewDelegate<CheckResultBean> {

        private GroupView() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_patrol_detail_check_result_group;
        }

        @Override
        public boolean isForViewType(CheckResultBean item, int position) {
            return item.isHeader();
        }

        @Override
        public void convert(ViewHolder holder, final CheckResultBean item, int position) {
            // A down arrow marks an open group and a right arrow a closed one.
            if (item.isOpen()) {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_group_arrow))
                        .load(R.mipmap.common_ic_arrow_down)
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_group_arrow));
            } else {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_group_arrow))
                        .load(R.mipmap.common_ic_arrow_right)
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_group_arrow));
            }

            // The count is the number of child results whether or not the group is open, for
            // example "Name (3)".
            holder.setText(R.id.item_patrol_detail_check_result_group_text,
                    item.getGroupHeaderName() + " (" + item.getCheckResults().size() + ")");

            holder.getConvertView().setOnClickListener(v -> toggleGroup(item, v));
        }

        /**
         * Flips the open flag, then edits the data list. On open, the children are inserted after
         * the header's indexOf position: [H, A] with children [x, y] becomes [H, x, y, A]. On
         * close, every element equal to a child is removed. A full notifyDataSetChanged then
         * rebinds all rows and their captured positions.
         */
        private void toggleGroup(CheckResultBean group, View view) {
            group.setOpen(!group.isOpen());
            if (group.isOpen()) {
                int index = getDatas().indexOf(group);
                getDatas().addAll(index + 1, group.getCheckResults());
            } else {
                getDatas().removeAll(group.getCheckResults());
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Row whose answer is typed into an EditText, with an optional attachment image.
     */
    public class TextItemView implements ItemViewDelegate<CheckResultBean> {

        private TextItemView() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_patrol_detail_check_result_text;
        }

        @Override
        public boolean isForViewType(CheckResultBean item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final CheckResultBean item, int position) {

            holder.setText(R.id.item_patrol_detail_check_result_title, item.getContent());

            holder.setText(R.id.item_patrol_detail_check_result_description, item.getDescription());
            holder.setVisible(R.id.item_patrol_detail_check_result_description,
                    !TextUtils.isEmpty(item.getDescription()));

            final EditText checkResultContent = (EditText) holder.getView(R.id.item_patrol_detail_check_result_input_et);
            // In read-only mode the field is disabled, so it cannot gain focus, and the focus
            // listener below never commits text.
            checkResultContent.setEnabled(isEditable);

            // The bean's text is written into the field only when it differs from what the
            // recycled field already shows; the field is cleared only when there is no text.
            if (item.getText() != null) {
                if (!checkResultContent.getText().toString().equals(item.getText())) {
                    checkResultContent.setText(item.getText());
                }
            } else {
                // Clears stale text left by a recycled row. The placeholder hint is set only in
                // read-only mode.
                checkResultContent.setText("");
                if (!isEditable) {
                    checkResultContent.setHint("未填写");
                }
            }

            addImgClickListener(holder.getView(R.id.item_patrol_detail_check_result_img), item);
            // The image stays visible in edit mode so it can act as an add button, and in
            // read-only mode only when there is an attachment to show.
            holder.setVisible(R.id.item_patrol_detail_check_result_img, isEditable || item.getAttachment() != null);
            // An existing attachment is loaded from its URL. Otherwise an editable row shows the
            // add icon, and a read-only row is hidden, so nothing is loaded.
            if (item.getAttachment() != null) {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_img))
                        .load(item.getAttachment().getFileUrl())
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_img));
            } else if (isEditable) {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_img))
                        .load(R.mipmap.patrol_detail_check_result_add_img)
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_img));
            }

            if (isEditable) {

                // The raw input type sets the text class without replacing the field's existing
                // transformation settings.
                checkResultContent.setRawInputType(InputType.TYPE_CLASS_TEXT);
                // Sets the label for the keyboard's action button and the action id it reports.
                checkResultContent.setImeActionLabel("确定", KeyEvent.KEYCODE_ENTER);

                // Text is written into the bean only when focus leaves the field, not on each
                // keystroke, so an unfinished edit is not committed while focus remains. Gaining
                // focus just reports that editing has started.
                checkResultContent.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        checkResultChangeListener.OnEditStateChanged(true);
                    } else {
                        item.setText(checkResultContent.getText().toString());
                        checkResultChangeListener.OnCheckResultsChanged();
                        checkResultChangeListener.OnEditStateChanged(false);
                    }
                });

            }

        }
    }

    /**
     * Row whose answer is picked from the two texts carried by the bean, with an optional
     * attachment image.
     */
    public class TrueOrFalseItemView implements ItemViewDelegate<CheckResultBean> {

        private TrueOrFalseItemView() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_patrol_detail_check_result_true_false;
        }

        @Override
        public boolean isForViewType(CheckResultBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final CheckResultBean item, int position) {

            holder.setText(R.id.item_patrol_detail_check_result_title, item.getContent());

            holder.setText(R.id.item_patrol_detail_check_result_description, item.getDescription());
            holder.setVisible(R.id.item_patrol_detail_check_result_description,
                    !TextUtils.isEmpty(item.getDescription()));

            // Three states: no answer shows blank text with no error image, false shows falseText
            // with the error image, and true shows trueText without it.
            if (item.getIsTrue() == null) {
                holder.setText(R.id.item_patrol_detail_check_result_true_or_false_text, "");
                holder.setVisible(R.id.item_patrol_detail_check_result_true_or_false_img, false);
            } else if (!item.getIsTrue()) {
                holder.setText(R.id.item_patrol_detail_check_result_true_or_false_text, item.getFalseText());
                holder.setVisible(R.id.item_patrol_detail_check_result_true_or_false_img, true);
            } else {
                holder.setText(R.id.item_patrol_detail_check_result_true_or_false_text, item.getTrueText());
                holder.setVisible(R.id.item_patrol_detail_check_result_true_or_false_img, false);
            }

            // The arrow marks the row as choosable only in edit mode.
            holder.setVisible(R.id.item_patrol_detail_check_result_true_or_false_arrow, isEditable);

            addImgClickListener(holder.getView(R.id.item_patrol_detail_check_result_img), item);

            // Same attachment rules as the text row: shown when editable or when an attachment
            // exists.
            holder.setVisible(R.id.item_patrol_detail_check_result_img,
                    isEditable || item.getAttachment() != null);
            if (item.getAttachment() != null) {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_img))
                        .load(item.getAttachment().getFileUrl())
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_img));
            } else if (isEditable) {
                GlideApp.with(holder.getView(R.id.item_patrol_detail_check_result_img))
                        .load(R.mipmap.patrol_detail_check_result_add_img)
                        .into((ImageView) holder.getView(R.id.item_patrol_detail_check_result_img));
            }

            // The click listener is cleared when not editable, so the true/false container cannot open
            // the chooser in read-only mode.
            if (isEditable) {
                // The bind-time position and this row's error image view are captured, so the
                // popup can update both the image and the row.
                holder.setOnClickListener(R.id.item_patrol_detail_check_result_true_or_false_container, v ->
                        showItemPopup(v, item, position, holder.getView(R.id.item_patrol_detail_check_result_true_or_false_img)));
            } else {
                holder.getView(R.id.item_patrol_detail_check_result_true_or_false_container).setOnClickListener(null);
            }

        }

    }
}
