/*
 * Wraps another RecyclerView adapter and shows fixed header views before its items and fixed
 * footer views after them. Positions run as headers, then wrapped items, then footers.
 * getItemViewType gives headers and footers negative view types, and onCreateViewHolder turns
 * those types back into the stored View. All other types, holder creation and binding go to the
 * wrapped adapter, with positions shifted by the header count. An observer on the wrapped adapter
 * passes its change notices on here with the same shift, so callers only notify the wrapped
 * adapter.
 */
package com.d.headerfooter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 主要用于标记取出header / footer
    private static final int HEADER_OFFSET = -1000;
    /**
     * Header types run from -1000 upward and footer types from -2000 upward, one type per view. A
     * wrapped view type that falls in either range is taken for a header or a footer.
     */
    private static final int FOOTER_OFFSET = -2000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final T wrappedAdapter;

    public HeaderFooterAdapter(T adapter) {
        wrappedAdapter = adapter;
        // 被包装的 Adapter 数据变化时, 刷新到本 Adapter (位置移过 header)
        if (adapter != null) {
            // Without this observer, changes notified on the wrapped adapter would never reach the
            // RecyclerView showing this adapter.
            adapter.registerAdapterDataObserver(new WrappedDataObserver());
        }
    }

    private class WrappedDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Wrapped position 0 sits after all headers, so with 2 headers a change at wrapped
            // position 3 is reported at position 5.
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not shifted; they are reported as a full refresh.
            notifyDataSetChanged();
        }
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void addHeader(@NonNull View header) {
        if (header ==  null) {
            throw new IllegalArgumentException("You can't have a null header!");
        }
        headers.add(header);
    }

    public void addFooter(@NonNull View footer) {
        if (footer == null) {
            throw new IllegalArgumentException("You can't have a null footer!");
        }
        footers.add(footer);
    }

    public void setHeadersVisible(boolean visible) {
        for (View view : headers) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFootersVisible(boolean visible) {
        for (View view : footers) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /**
     * An index past the end returns null. A negative index goes to List.get and throws.
     */
    public View getHeader(int index) {
        View header;
        if (index < headers.size()) {
            header = headers.get(index);
        } else {
            header = null;
        }
        return header;
    }

    public View getFooter(int index) {
        View footer;
        if (index < footers.size()) {
            footer = footers.get(index);
        } else {
            footer = null;
        }
        return footer;
    }

    private boolean isHeaderPosition(int viewType) {
        return viewType >= HEADER_OFFSET && viewType < HEADER_OFFSET + headers.size();
    }

    private boolean isFooterPosition(int viewType) {
        return viewType >= FOOTER_OFFSET && viewType < FOOTER_OFFSET + footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (isHeaderPosition(viewType)) {
            // The type was built as position + HEADER_OFFSET, so subtracting the offset gives back
            // the index: type -999 gives header 1.
            int index = Math.abs(viewType - HEADER_OFFSET);
            View view = headers.get(index);
            holder = new HeaderViewHolder(this, view);
        } else if (isFooterPosition(viewType)) {
            int index = Math.abs(viewType - FOOTER_OFFSET);
            View view = footers.get(index);
            holder = new FooterViewHolder(this, view);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are never bound. Their holders wrap the stored View, which keeps
        // whatever content it already has.
        if (position >= headers.size() && position < headers.size() + wrappedAdapter.getItemCount())  {
            wrappedAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrappedAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 give -1000 and -999.
        // Positions 2 to 6 ask the wrapped adapter about its positions 0 to 4. Position 7 gives 7
        // - 2000 - 2 - 5 = -2000.
        return position < headers.size() ? position + HEADER_OFFSET :
                position < headers.size() + wrappedAdapter.getItemCount() ?
                        wrappedAdapter.getItemViewType(position - headers.size()) :
                        position + FOOTER_OFFSET - headers.size() - wrappedAdapter.getItemCount();
    }
}
