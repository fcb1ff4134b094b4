/*
 * Items take a path through three steps. getItemViewType turns a position into a header type or a
 * delegate index. onCreateViewHolder turns that type back into a layout and attaches click
 * listeners. onBindViewHolder finds the matching delegate again and calls convert. Delegates must
 * be added before the list is shown. The constructor keeps the caller's list itself, and
 * updateDatas rewrites that same list in place, so the caller sees the change.
 */
package com.cn.brisarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one ItemViewDelegate per view type; the view type is the delegate's
 * index, and each item uses the first delegate whose isForViewType matches. Header layouts added
 * with addHeadView come before the items and are bound by convertHead; positions handed to
 * convert and to the item click listener are item positions, without the headers.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    protected final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    /**
     * Header types start here so they never collide with delegate indexes: two headers give types
     * 100000 and 100001.
     */
    private static final int HEAD_VIEW_TYPE = 100000;
    protected final List<Integer> mHeadLayoutIds = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadViewCount()) {
            return HEAD_VIEW_TYPE + position;
        }
        position -= getHeadViewCount();
        // With zero or one delegate the default type 0 is returned, the index of a single
        // delegate, without calling isForViewType.
        if (mDelegates.size() <= 1) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts throws here instead of being shown with a wrong layout.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEAD_VIEW_TYPE) {
            // The header's layout is found by subtracting the base, so type 100001 uses the second
            // header layout.
            return ViewHolder.createViewHolder(mContext, parent, mHeadLayoutIds.get(viewType - HEAD_VIEW_TYPE));
        }
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // Only item holders get click listeners; header holders never do.
        setListener(holder);
        return holder;
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Example: with one header, adapter position 3 becomes item 2. A holder that is no
                // longer bound reports -1, giving a negative value that is skipped.
                int position = viewHolder.getAdapterPosition() - getHeadViewCount();
                if (position >= 0) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = viewHolder.getAdapterPosition() - getHeadViewCount();
                // A long click is consumed only if the listener returns true for an item position.
                return position >= 0 && mOnItemClickListener.onItemLongClick(v, viewHolder, position);
            }
            return false;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < getHeadViewCount()) {
            convertHead(holder);
            return;
        }
        position -= getHeadViewCount();
        T t = mDatas.get(position);
        // The first matching delegate wins, the same rule getItemViewType uses, so both methods
        // pick the same delegate for an item.
        for (ItemViewDelegate<T> delegate : mDelegates) {
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public int getItemCount() {
        return getHeadViewCount() + (mDatas == null ? 0 : mDatas.size());
    }

    public void addHeadView(int layoutId) {
        mHeadLayoutIds.add(layoutId);
        // Adding a header shifts every item position by one, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public int getHeadViewCount() {
        return mHeadLayoutIds.size();
    }

    /**
     * Binds a header view; does nothing unless a subclass fills the header in.
     */
    public void convertHead(ViewHolder holder) {
    }

    /**
     * Replaces the items with the given ones (none for null) and redraws.
     */
    public void updateDatas(List<T> datas) {
        // Passing the list the adapter already holds skips the copy, since clearing it first would
        // empty the source before the copy.
        if (datas != mDatas) {
            if (mDatas == null) mDatas = new ArrayList<>();
            mDatas.clear();
            if (datas != null) mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mDelegates.add(itemViewDelegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
