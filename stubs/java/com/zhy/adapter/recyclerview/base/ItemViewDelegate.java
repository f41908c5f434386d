package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for the base-rvadapter library: one kind of row of a MultiItemTypeAdapter.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
