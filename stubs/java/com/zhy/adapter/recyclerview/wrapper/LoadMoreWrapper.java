/*
 * Wraps another adapter and appends one footer row after its items, and binding that footer asks
 * the listener for more data; unlike the library's wrapper, this stub never makes the footer span
 * every column of a GridLayoutManager or StaggeredGridLayoutManager, so in a grid it fills a
 * single cell.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the base-rvadapter library: adds a footer view after the wrapped adapter's rows;
 * showing the footer asks for more.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;

    @SuppressWarnings("unchecked")
    public LoadMoreWrapper(RecyclerView.Adapter<?> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreWrapper<T> setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    private boolean isFooter(int position) {
        return loadMoreView != null && position == inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreRequested();
            }
        } else {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (loadMoreView == null ? 0 : 1);
    }
}
