/*
 * Stand-in for a RecyclerView header/footer adapter wrapper (obfuscated name com.c.a.a.c.a_2):
 * shows the added header views before, and the footer views after, the items of the adapter it
 * wraps, and passes that adapter's changes on; in a staggered grid they take the whole width.
 */
package com.c.a.a.c;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.dh;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class a_2<T extends dh> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;

    private final T inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public a_2(T inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** addHeaderView */
    public void a(View header) {
        headers.add(header);
    }

    /** addFooterView */
    public void b(View footer) {
        footers.add(footer);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        int item = position - headers.size();
        return item < inner.getItemCount() ? inner.getItemViewType(item) : FOOTER_TYPE + item - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE) {
            return wholeRow(footers.get(viewType - FOOTER_TYPE), parent);
        }
        if (viewType >= HEADER_TYPE) {
            return wholeRow(headers.get(viewType - HEADER_TYPE), parent);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    /** Headers and footers take the whole width in a staggered grid, as the wrapper sets them. */
    private static RecyclerView.ViewHolder wholeRow(View view, ViewGroup parent) {
        if (parent instanceof RecyclerView && ((RecyclerView) parent).c() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams old = view.getLayoutParams() != null ? view.getLayoutParams()
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            StaggeredGridLayoutManager.LayoutParams params = old instanceof ViewGroup.MarginLayoutParams
                    ? new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) old)
                    : new StaggeredGridLayoutManager.LayoutParams(old);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int item = position - headers.size();
        if (item >= 0 && item < inner.getItemCount()) {
            inner.onBindViewHolder(holder, item);
        }
    }
}
