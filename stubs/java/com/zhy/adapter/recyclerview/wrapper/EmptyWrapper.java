package com.zhy.adapter.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the base-rvadapter library: shows one empty view while the wrapped adapter has no
 * rows. Like the library's wrappers, it does not watch the wrapped adapter: a change is told to
 * the outermost adapter.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private View emptyView;
    private int emptyLayoutId;

    @SuppressWarnings("unchecked")
    public EmptyWrapper(RecyclerView.Adapter<?> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        emptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        return (emptyView != null || emptyLayoutId != 0) && inner.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? TYPE_EMPTY : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = emptyView != null ? emptyView
                    : LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isEmpty()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // In a grid, the single empty row fills only one cell in this stub. The library's wrapper
        // also hooks onAttachedToRecyclerView so that, while empty, the row gets the full span
        // count of a GridLayoutManager.
        return isEmpty() ? 1 : inner.getItemCount();
    }
}
