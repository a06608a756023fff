/*
 * The library fires load-more as it binds its own load-more row and keeps waiting until
 * loadMoreComplete or loadMoreEnd is called. This stub has no load-more row. It asks its listener
 * when scrolling settles with the list unable to move further down, and stops waiting on any
 * notifyDataSetChanged.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a quick RecyclerView adapter library, which no registry serves: a small one over
 * RecyclerView.Adapter: one row layout bound by {@link #convert(BaseViewHolder, Object)}, a header row and a footer row (each a vertical stack of views), item
 * clicks, an item animation, and load-more, which asks its listener when a scroll brings the list
 * to its end while it is enabled and no page it asked for is still on its way.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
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
    private OnItemClickListener clickListener;
    private BaseAnimation animation;
    private int lastAnimated = -1;

    public BaseQuickAdapter(int layoutId, List data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
        // A change of the items means a page that load-more asked for has arrived.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }
        });
    }

    /** Binds one item to its row. */
    protected abstract void convert(K holder, T item);

    /** Takes a new list of items. */
    public void setNewData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Asks the listener for the next page when a scroll reaches the end of the list. */
    public void setOnLoadMoreListener(final RequestLoadMoreListener listener, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (loadMoreEnabled && !loading && !view.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMoreRequested();
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void openLoadAnimation(BaseAnimation animation) {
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
            return (K) new BaseViewHolder(stack);
        }
        // The library builds the holder as the subclass named by K, found by reflection; this stub
        // always builds a plain BaseViewHolder, so an adapter with its own holder type gets a
        // ClassCastException when convert receives it.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition() - headerCount();
                if (clickListener != null && position >= 0 && position < data.size()) {
                    clickListener.onItemClick(BaseQuickAdapter.this, view, position);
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
        convert(holder, data.get(position - headerCount()));
        if (animation != null && position > lastAnimated) {
            lastAnimated = position;
            for (Animator animator : animation.getAnimators(holder.itemView)) {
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
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Load-more listener. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
