/*
 * Binds a list of CheckResultBean into two row layouts chosen by the bean's type. Type 0 rows hold
 * free text typed into an EditText, and type 1 rows hold a two-choice answer picked from a popup
 * list. The shared isEdited flag decides whether each row shows editable controls or read-only
 * text, and it is read only at bind time, so a change shows after the rows are bound again. Edits
 * are written straight into the bean through setText and setIsTrue. Image taps and long-press
 * deletions are passed to an AttachmentClickListener rather than handled here.
 */
package com.cn.briretix.model.patrol.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.CheckResultBean;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailMatterAdapter1 extends MultiItemTypeAdapter<CheckResultBean> {

    private AttachmentClickListener attachmentClickListener;
    private boolean isEdited;//是否处于编辑状态

    /**
     * -1 means no text row has taken focus yet; the focus listener in the type 0 row sets it, and
     * convert compares it with the bound position to give focus back to the same row after views
     * are recycled.
     */
    private int focusPosition = -1;//记录输入框焦点的位置

    public PatrolDetailMatterAdapter1(Context context, List<CheckResultBean> datas) {
        super(context, datas);
        focusPosition = -1;
        addItemViewDelegate(new ItemViewDelegate<CheckResultBean>() {
            @Override
            public boolean isForViewType(CheckResultBean item, int position) {
                // Type 0 beans use the free-text layout; a bean matches a delegate only when its
                // type is exactly 0 or 1.
                return item.getType() == 0;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_detail_1;
            }

            @Override
            public void convert(ViewHolder holder, CheckResultBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getContent());
                // In edit mode the EditText replaces tv_content; INVISIBLE rather than GONE keeps
                // the row's layout size the same in both modes.
                if (isEdited) {
                    EditText editText = holder.getView(R.id.edit_content);
                    editText.setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_content).setVisibility(View.INVISIBLE);
                    // The watcher from the previous binding is kept in the view's tag; removing it
                    // first stops a recycled EditText from writing into the bean it showed before
                    // and from stacking one more watcher per bind.
                    if (editText.getTag() instanceof TextWatcher) {
                        editText.removeTextChangedListener((TextWatcher) editText.getTag());
                    }
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every text change is copied into the bean at once, so the bean
                            // always holds what the user typed, with no separate save step.
                            bean.setText(((EditText) holder.getView(R.id.edit_content)).getText().toString());
                        }
                    };
                    //解决焦点错乱的问题
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                // The position is captured when the row is bound, and
                                // focusPosition is set only when focus is gained, never cleared on
                                // focus loss.
                                focusPosition = position;
                            }
                        }
                    });
                    editText.addTextChangedListener(textWatcher);
                    // Stored in the tag so the next bind of this view can find and remove it.
                    editText.setTag(textWatcher);
                    //解决由复用导致的数据混乱的问题
                    if (bean.getText() != null) {
                        if (!((EditText) holder.getView(R.id.edit_content)).getText().toString().equals(bean.getText())) {
                            holder.setText(R.id.edit_content, bean.getText());
                        }
                    } else {
                        // A null text clears the field so a recycled view does not keep the
                        // previous row's text.
                        holder.setText(R.id.edit_content, "");
                    }
                    if (position == focusPosition) {
                        editText.requestFocus();
                        // The cursor goes to the end of the text; for example, the text "abc"
                        // gives a selection at index 3.
                        editText.setSelection(editText.getText().toString().length());
                    }
                    //设置是否需要图片
                    if (bean.getAttachment() != null) {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(bean.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.img_content));
                    } else {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(R.drawable.icon_camera_1).into((ImageView) holder.getView(R.id.img_content));
                    }

                } else {
                    holder.getView(R.id.edit_content).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_content, bean.getText() != null ? bean.getText() : "");
                    if (bean.getAttachment() != null) {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(bean.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.img_content));
                    } else {
                        // Read-only rows with no attachment hide the image but keep its space.
                        holder.getView(R.id.img_content).setVisibility(View.INVISIBLE);
                    }
                }
                // The listeners are attached again on every bind so they refer to the bean now
                // shown by this recycled view.
                addImgClickListener(holder.getView(R.id.img_content), bean);
            }

        });
        addItemViewDelegate(new ItemViewDelegate<CheckResultBean>() {
            @Override
            public boolean isForViewType(CheckResultBean item, int position) {
                // Type 1 beans use the two-choice layout.
                return item.getType() == 1;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_detail_2;
            }

            @Override
            public void convert(ViewHolder holder, CheckResultBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getContent());
                if (isEdited) {
                    holder.getView(R.id.btn_content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_content).setVisibility(View.INVISIBLE);
                    // In edit mode the answer is written into tv_temp_content, next to the
                    // selector button, while tv_content stays hidden.
                    setContent((TextView) holder.getView(R.id.tv_temp_content), bean);
                    if (bean.getAttachment() != null) {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(bean.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.img_content));
                    } else {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(R.drawable.icon_camera_1).into((ImageView) holder.getView(R.id.img_content));
                    }
                    holder.setOnClickListener(R.id.btn_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position captured at bind time is passed on so the popup can
                            // refresh this row after a choice.
                            showItemPopup(view, bean, position);
                        }
                    });
                } else {
                    holder.getView(R.id.btn_content).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    setContent((TextView) holder.getView(R.id.tv_content), bean);
                    if (bean.getAttachment() != null) {
                        holder.getView(R.id.img_content).setVisibility(View.VISIBLE);
                        GlideApp.with(holder.getView(R.id.img_content)).load(bean.getAttachment().getFileUrl()).into((ImageView) holder.getView(R.id.img_content));
                    } else {
                        holder.getView(R.id.img_content).setVisibility(View.INVISIBLE);
                    }
                }
                addImgClickListener(holder.getView(R.id.img_content), bean);
            }
        });
    }


    /**
     * 设置编辑状态
     */
    public void setEdited(boolean isEdited) {
        // Only stores the flag; rows already on screen change after the caller triggers a rebind.
        this.isEdited = isEdited;
    }

    public void setAttachmentClickListener(AttachmentClickListener attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    /**
     * Shows a one-entry delete popup anchored to the view; the given listener may be null, and the
     * popup closes after any tap on the entry.
     */
    private void showDelete(View view, AdapterView.OnItemClickListener clickListener) {
        ListPopupWindow mListPop = new ListPopupWindow(mContext);
        List<String> msgList = new ArrayList<>();
        msgList.add(ResourcesUtils.getString(R.string.delete));
        ListAdapter adapter = new ArrayAdapter(mContext, R.layout.item_text, msgList);
        mListPop.setAdapter(adapter);
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        mListPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(view);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (clickListener != null) {
                    clickListener.onItemClick(adapterView, view, i, l);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    /**
     * Entry 0 is the bean's true text and entry 1 its false text. Picking index 0 sets isTrue to
     * true, and any other index sets it to false.
     */
    private void showItemPopup(View view, CheckResultBean checkResultBean, int itemPosition) {
        ListPopupWindow mListPop = new ListPopupWindow(mContext);
        List<String> msgList = new ArrayList<>();
        msgList.add(checkResultBean.getTrueText());
        msgList.add(checkResultBean.getFalseText());
        ListAdapter adapter = new ArrayAdapter(mContext, R.layout.item_text, msgList);
        mListPop.setAdapter(adapter);
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_100));
        mListPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(view);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    checkResultBean.setIsTrue(true);
                } else {
                    checkResultBean.setIsTrue(false);
                }
                // Rebinding the row runs setContent again, so the label shows the choice just
                // made.
                notifyItemChanged(itemPosition);
                mListPop.dismiss();
            }
        });
        mListPop.show();

    }


    /**
     * A tap always forwards the bean, even in read-only mode. A long press opens the delete popup
     * only in edit mode when an attachment exists.
     */
    private void addImgClickListener(View view, CheckResultBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentClickListener != null) {
                    attachmentClickListener.onImageClick(bean);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isEdited && bean.getAttachment() != null) {
                    showDelete(view, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (attachmentClickListener != null) {
                                attachmentClickListener.onDeleteClick(bean);
                            }
                        }
                    });
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire; returning false lets normal handling go on.
                    return true;
                }
                return false;
            }
        });
    }

    private void setContent(TextView textView, CheckResultBean bean) {
        // getIsTrue has three states: null shows empty text, true shows the true text and false
        // shows the false text. The null check comes first so the Boolean can be unboxed on the
        // next branch.
        if (bean.getIsTrue() == null) {
            textView.setText("");
        } else {
            if (bean.getIsTrue()) {
                textView.setText(bean.getTrueText());
            } else {
                textView.setText(bean.getFalseText());
            }
        }
    }

    /**
     * Callbacks the host supplies: one for viewing or adding an image, and one to remove the
     * bean's attachment after the delete popup.
     */
    public interface AttachmentClickListener {
        void onImageClick(CheckResultBean bean);

        void onDeleteClick(CheckResultBean bean);
    }
}
