/*
 * Contract for one row type: layout, match test, binding.
 */
package com.cn.brisarex.adapter.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
