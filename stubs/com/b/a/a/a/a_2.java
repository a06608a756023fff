package com.b.a.a.a;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in name: the app's code calls a quick RecyclerView adapter library as {@code a_2}. No
 * registry serves it, so this is a small one over RecyclerView.Adapter: one row layout bound by
 * {@link #a(b_2, Object)}, a header row and a footer row (each a vertical stack of views), item
 * clicks, an item animation, and load-more, which asks its listener when a scroll brings the list
 * to its end while it is enabled and no page it asked for is still on its way.
 */
public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    private final int layoutId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private int columnSpan = Integer.MAX_VALUE;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private a_3 clickListener;
    private com.b.a.a.a.a.b animation;
    private int lastAnimated = -1;

    public a_2(int layoutId, List data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void a(K holder, T item);

    /** Takes a new list of items. */
    public void a(List data) {
        this.data = data;
        c();
    }

    /** The items changed: a page that load-more asked for has arrived. */
    public void c() {
        loading = false;
        notifyDataSetChanged();
    }

    /** Asks the listener for the next page when a scroll reaches the end of the list. */
    public void a(final c listener, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (loadMoreEnabled && !loading && !view.canScrollVertically(1)) {
                    loading = true;
                    listener.a();
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void a(a_3 listener) {
        clickListener = listener;
    }

    public void a(com.b.a.a.a.a.b animation) {
        this.animation = animation;
    }

    public void setHeaderView(View view) {
        headerLayout = stack(headerLayout, view.getContext());
        headerLayout.removeAllViews();
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerLayout = stack(footerLayout, view.getContext());
        footerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerLayout != null) {
            footerLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    /** How many columns of a grid the header and footer rows take; never more than it has. */
    public void setColumnSpan(int span) {
        columnSpan = span;
        notifyDataSetChanged();
    }

    private static LinearLayout stack(LinearLayout layout, Context context) {
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER;
        }
        return position - headerCount() < data.size() ? ITEM : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != ITEM) {
            View stack = viewType == HEADER ? headerLayout : footerLayout;
            if (stack.getParent() != null) {
                ((ViewGroup) stack.getParent()).removeView(stack);
            }
            return (K) new b_2(stack);
        }
        final K holder = (K) new b_2(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition() - headerCount();
                if (clickListener != null && position >= 0 && position < data.size()) {
                    clickListener.a(a_2.this, view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != ITEM) {
            return;
        }
        a(holder, data.get(position - headerCount()));
        if (animation != null && position > lastAnimated) {
            lastAnimated = position;
            for (Animator animator : animation.a(holder.itemView)) {
                animator.start();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM ? 1 : Math.min(columnSpan, grid.getSpanCount());
                }
            });
        }
    }

    /** Item click listener; position counts the items, not the header. */
    public interface a_3 {
        void a(a_2 adapter, View view, int position);
    }

    /** Load-more listener. */
    public interface c {
        void a();
    }
}
