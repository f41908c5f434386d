/*
 * Turns a list into rows of one layout, bound by the subclass's convert, and adds two other kinds
 * of row. One is a single empty-view row when the list is empty and an empty view is set; the
 * other is a footer after the rows when load-more is enabled. Binding the footer asks the listener
 * for the next page; the caller then adds to the shared list and calls loadMoreComplete, or
 * loadMoreEnd when nothing is left. The loading flag keeps one request in flight at a time.
 */
package com.hikvision.park.common.compat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.luzhai.R;

import java.util.List;

/**
 * A list of one row layout with an empty view and paging: a footer at the end of the rows asks
 * for the next page when it shows, until loadMoreEnd says there is none.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final int layoutId;
    /**
     * Held by reference and not copied: the caller adds new pages to this same list before calling
     * loadMoreComplete.
     */
    private final List<T> data;
    private View emptyView;
    private boolean loadMoreEnabled;
    /**
     * True from the moment a page is requested until loadMoreComplete or loadMoreEnd.
     */
    private boolean loading;
    /**
     * Once true, the footer reads "no more" and requests nothing until loadMoreComplete resets it.
     */
    private boolean loadMoreEnded;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
    }

    /**
     * The page asked for has come.
     */
    public void loadMoreComplete() {
        loading = false;
        // Resetting both flags lets the next bind of the footer ask for the following page.
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /**
     * There are no more pages.
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        // The empty row replaces everything, the footer included.
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        // An empty list never gets a footer. With 10 rows and load-more on, the count is 11 and
        // position 10 is the footer; an empty list with no empty view gives 0.
        return data.size() + (loadMoreEnabled && !data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        // Any position at or past the data size can only be the footer.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // Each time, the row is the same emptyView instance.
            return new ViewHolder(emptyView);
        }
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, parent, false));
        }
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The position is read at click time because rows may have moved since they were bound. It
        // can be -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            convert((ViewHolder) holder, data.get(position), position);
        } else if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView.findViewById(R.id.load_more_tv))
                    .setText(loadMoreEnded ? R.string.no_more : R.string.loading);
            // Only the first bind of the footer for each page makes a request; later rebinds see
            // the loading flag and do nothing.
            if (!loading && !loadMoreEnded && loadMoreListener != null) {
                loading = true;
                // Asked after this layout pass, since the answer may change the list.
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
        }
    }
}
