/*
 * Binds a list of check results to rows of two layouts, chosen by each bean's type. Type 0 rows
 * hold a free-text field, and type 1 rows show a true/false answer picked from a popup. The
 * isEditable flag is read at bind time and decides whether inputs are enabled, which placeholders
 * appear and which click handlers are attached. Answers are written straight into the bound bean
 * and then reported through CheckResultChangeListener. That listener must be set before an
 * editable row takes focus or a choice is picked, because those paths call it directly. Attachment
 * taps and long-press deletion are wired by addImgClickListener and showDelete.
 */
package com.cn.briretix.model.patrol.adapter;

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
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.CheckResultBean;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailCheckResultAdapter extends MultiItemTypeAdapter<CheckResultBean> {
    /**
     * Read only inside convert and addImgClickListener, so changing it affects a row only when
     * that row is bound again.
     */
    private boolean isEditable;

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    private CheckResultChangeListener checkResultChangeListener;

    public void setCheckResultChangeListener(CheckResultChangeListener checkResultChangeListener) {
        this.checkResultChangeListener = checkResultChangeListener;
    }

    public PatrolDetailCheckResultAdapter(Context context, List<CheckResultBean> datas) {

        super(context, datas);
        // Delegate for type 0 rows: a text answer plus an optional photo attachment.
        addItemViewDelegate(new ItemViewDelegate<CheckResultBean>() {

            @Override
            public boolean isForViewType(CheckResultBean item, int position) {
                // type 0: free text result
                return (item.getType() == 0);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_check_result_item_text;
            }

            @Override
            public void convert(ViewHolder holder, CheckResultBean checkResult, int position) {
                holder.setText(R.id.tvContent, checkResult.getContent());
                holder.setText(R.id.tvDesc, checkResult.getDescription());
                holder.setVisible(R.id.tvDesc, !TextUtils.isEmpty(checkResult.getDescription()));

                EditText view = holder.getView(R.id.etResult);
                view.setEnabled(isEditable);
                // Text is replaced only when it differs, so rebinding a row with the same value
                // does not reset what the field already shows.
                if (checkResult.getText()!=null) {
                    if (!view.getText().toString().equals(checkResult.getText())) {
                        view.setText(checkResult.getText());
                    }
                }else {
                    // Clearing the field keeps a recycled view from showing another row's answer.
                    // The placeholder hint is set only in read-only mode.
                    view.setText("");
                    if (!isEditable) {
                        view.setHint("未填写");
                    }
                }
                addImgClickListener(holder.getView(R.id.ivCheckResult), checkResult);
                // The image stays visible while editable so the user can add a photo, and
                // otherwise only when there is an attachment to show.
                holder.setVisible(R.id.ivCheckResult, isEditable || checkResult.getAttachment() != null);
                if (checkResult.getAttachment() != null) {
                    GlideApp.with(holder.getView(R.id.ivCheckResult)).load(checkResult.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.ivCheckResult));
                } else {
                    // With no attachment, the camera icon is loaded only in edit mode, because
                    // read-only rows hide the image entirely.
                    if (isEditable) {
                        GlideApp.with(holder.getView(R.id.ivCheckResult)).load(R.drawable.icon_camera_blue).into((ImageView) holder.getView(R.id.ivCheckResult));
                    }
                }
                if (isEditable) {
                    view.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    view.setImeActionLabel("确定", KeyEvent.KEYCODE_ENTER);
                    // The typed text reaches the bean only when the field loses focus. At that
                    // point the bean is updated, the change is reported, and the end of editing is
                    // signalled in that order. Gaining focus only signals that editing started.
                    view.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            checkResultChangeListener.OnEditStateChanged(true);
                        } else {
                            checkResult.setText(view.getText().toString());
                            checkResultChangeListener.OnCheckResultsChanged();
                            checkResultChangeListener.OnEditStateChanged(false);
                        }
                    });
                }
            }
        });

        // Delegate for type 1 rows: a two-way choice with optional photo attachment.
        addItemViewDelegate(new ItemViewDelegate<CheckResultBean>() {

            @Override
            public boolean isForViewType(CheckResultBean item, int position) {
                // type 1: true / false choice
                return (item.getType() == 1);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_check_result_item_true_or_false;
            }

            @Override
            public void convert(ViewHolder holder, CheckResultBean checkResult, int position) {
                holder.setText(R.id.tvContent, checkResult.getContent());
                holder.setText(R.id.tvDesc, checkResult.getDescription());
                holder.setVisible(R.id.tvDesc, !TextUtils.isEmpty(checkResult.getDescription()));
                // A null answer means unanswered and shows an empty result with no warning. True
                // shows trueText. False shows falseText and the warning icon.
                if (checkResult.getIsTrue() == null) {
                    holder.setText(R.id.tvResult, "");
                    holder.setVisible(R.id.ivWarning, false);
                } else {
                    if (checkResult.getIsTrue()) {
                        holder.setText(R.id.tvResult, checkResult.getTrueText());
                        holder.setVisible(R.id.ivWarning, false);
                    } else {
                        holder.setText(R.id.tvResult, checkResult.getFalseText());
                        holder.setVisible(R.id.ivWarning, true);
                    }
                }
                holder.setVisible(R.id.ivSpinner, isEditable);
                addImgClickListener(holder.getView(R.id.ivCheckResult), checkResult);
                holder.setVisible(R.id.ivCheckResult, isEditable || checkResult.getAttachment() != null);
                if (checkResult.getAttachment() != null) {
                    GlideApp.with(holder.getView(R.id.ivCheckResult)).load(checkResult.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.ivCheckResult));
                } else {
                    if (isEditable) {
                        GlideApp.with(holder.getView(R.id.ivCheckResult)).load(R.drawable.icon_camera_blue).into((ImageView) holder.getView(R.id.ivCheckResult));
                    }
                }
                if (isEditable) {
                    // The row's warning view is passed in so the popup can update the icon at
                    // once, before the row is rebound.
                    holder.setOnClickListener(R.id.btnResult, v -> {
                        showItemPopup(v, checkResult, position, holder.getView(R.id.ivWarning));
                    });
                } else {
                    // Clearing the listener keeps a recycled view from carrying an editable row's
                    // click handler into read-only mode.
                    View btnResult = holder.getView(R.id.btnResult);
                    btnResult.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Lists trueText at index 0 and falseText at index 1, so the picked index maps to the answer.
     * For example, picking index 1 sets isTrue to false, shows the warning icon, reports the
     * change and rebinds the row so tvResult shows falseText.
     */
    private void showItemPopup(View anchorView, CheckResultBean checkResultBean, int itemPosition, View warningView) {
        ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        List<String> items = new ArrayList<>();
        items.add(checkResultBean.getTrueText());
        items.add(checkResultBean.getFalseText());

        ListAdapter adapter = new ArrayAdapter<>(mContext, R.layout.item_text, items);
        popupWindow.setAdapter(adapter);
        // set width
        popupWindow.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));

        // set height
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set anchor view
        popupWindow.setAnchorView(anchorView);

        // set modal
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            checkResultBean.setIsTrue(position == 0);
            warningView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            checkResultChangeListener.OnCheckResultsChanged();
            // Rebinding the row refreshes tvResult, which the popup itself does not touch.
            notifyItemChanged(itemPosition);
            popupWindow.dismiss();
        });
        // show popupWindow
        popupWindow.show();
    }

    /**
     * A tap always forwards to onAttachmentClick when a listener is set, including taps on the
     * camera placeholder of an empty editable row. Long press acts only in edit mode.
     */
    private void addImgClickListener(View view, CheckResultBean checkResult) {
        view.setOnClickListener(v -> {
            if (checkResultChangeListener != null) {
                checkResultChangeListener.onAttachmentClick(checkResult);
            }
        });
        if (isEditable) {
            view.setOnLongClickListener(v -> {
                // With an attachment, the long press is consumed and a delete popup opens. Without
                // one it returns false, so the press is not consumed.
                if (checkResult.getAttachment() != null) {
                    showDelete(v, (parent, view1, position, id) -> {
                        if (checkResultChangeListener != null) {
                            checkResultChangeListener.onDeleteAttachmentClick(checkResult);
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            });
        } else {
            // Removing the handler stops a recycled view from offering deletion in read-only mode.
            view.setOnLongClickListener(null);
        }

    }

    /**
     * Shows a one-item popup holding the delete label. Clicking it forwards to the given callback,
     * if any, and always dismisses the popup.
     */
    private void showDelete(View anchorView, AdapterView.OnItemClickListener onItemClickListener) {
        ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        List<String> items = new ArrayList<>();
        items.add(ResourcesUtils.getString(R.string.delete));

        ListAdapter adapter = new ArrayAdapter<>(mContext, R.layout.item_text, items);
        popupWindow.setAdapter(adapter);
        // set width
        popupWindow.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));

        // set height
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set anchor view
        popupWindow.setAnchorView(anchorView);

        // set modal
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            popupWindow.dismiss();
        });
        // show popupWindow
        popupWindow.show();
    }

    public interface CheckResultChangeListener {
        void OnCheckResultsChanged();

        void OnEditStateChanged(boolean b);

        void onAttachmentClick(CheckResultBean checkResult);

        void onDeleteAttachmentClick(CheckResultBean checkResult);
    }

}
