package com.minevo.doudou.image;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties a RecyclerView, its BaseQuickAdapter, an optional SwipeRefreshLayout and an empty view to
 * paged loading: a refresh replaces the list, a load-more appends to it, a page shorter than the
 * page size ends load-more, and an empty list shows the empty view. Callers set their own refresh
 * and load-more listeners and report each result or failure here.
 */
public class RvDelegate<T> {
    private final BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    @Nullable
    private final SwipeRefreshLayout refreshLayout;
    @Nullable
    private final View emptyView;
    /**
     * Items per page; with none set every load counts as the last page.
     */
    private final int pageSize;

    private RvDelegate(Builder<T> builder) {
        if (builder.adapter == null) {
            throw new IllegalStateException("RvDelegate needs an adapter");
        }
        adapter = builder.adapter;
        refreshLayout = builder.refreshLayout;
        emptyView = builder.emptyView;
        pageSize = builder.pageSize;
        // Without a RecyclerView (a view already gone) the adapter is only fed.
        if (builder.recyclerView != null) {
            if (builder.layoutManager != null) {
                builder.recyclerView.setLayoutManager(builder.layoutManager);
            }
            adapter.bindToRecyclerView(builder.recyclerView);
        }
    }

    /**
     * A page arrived: refresh replaces the list, otherwise the page is appended. A null list
     * counts as empty.
     */
    public void loadData(@Nullable List<T> list, boolean refresh) {
        int size = list == null ? 0 : list.size();
        if (refresh) {
            stopRefreshing();
            adapter.setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
        } else if (size > 0) {
            adapter.addData(list);
        }
        if (size < pageSize) {
            // The first page hides the "no more" footer; later pages show it.
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
        showEmptyIfNoData();
    }

    /**
     * As loadData, with header as the list's only header on a refresh (none when null).
     */
    public void loadDataWithHeader(@Nullable List<T> list, @Nullable View header, boolean refresh) {
        if (refresh) {
            adapter.removeAllHeaderView();
            if (header != null) {
                adapter.addHeaderView(header);
            }
        }
        loadData(list, refresh);
    }

    /**
     * A load failed: a refresh stops the spinner and keeps the list (the empty view when there
     * is none), a load-more shows the retry footer.
     */
    public void loadError(boolean refresh) {
        if (refresh) {
            stopRefreshing();
            showEmptyIfNoData();
        } else {
            adapter.loadMoreFail();
        }
    }

    public void setNewData(@Nullable List<T> list) {
        loadData(list, true);
    }

    public void setData(@Nullable List<T> list) {
        loadData(list, true);
    }

    public void setData(@Nullable List<T> list, boolean refresh) {
        loadData(list, refresh);
    }

    public void onLoadSuccess(@Nullable List<T> list, boolean refresh) {
        loadData(list, refresh);
    }

    public void loadErr(boolean refresh) {
        loadError(refresh);
    }

    public void loadFailed(boolean refresh) {
        loadError(refresh);
    }

    public void loadFailure(boolean refresh) {
        loadError(refresh);
    }

    public void onLoadError(boolean refresh) {
        loadError(refresh);
    }

    public void setError(boolean refresh) {
        loadError(refresh);
    }

    public void showError(boolean refresh) {
        loadError(refresh);
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The empty view goes in only after a load, so it does not show before the first result.
     */
    private void showEmptyIfNoData() {
        if (emptyView != null && adapter.getData().isEmpty() && adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public static class Builder<T> {
        private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
        private RecyclerView recyclerView;
        private RecyclerView.LayoutManager layoutManager;
        private SwipeRefreshLayout refreshLayout;
        private View emptyView;
        private int pageSize = Integer.MAX_VALUE;
        private Context context;

        public Builder<T> setAdapter(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public Builder<T> setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * The most items one load brings; the same as the page size.
         */
        public Builder<T> setLimit(int limit) {
            return setPageSize(limit);
        }

        public Builder<T> setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T> adapter(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
            return setAdapter(adapter);
        }

        public Builder<T> recyclerView(RecyclerView recyclerView) {
            return setRecyclerView(recyclerView);
        }

        public Builder<T> layoutManager(RecyclerView.LayoutManager layoutManager) {
            return setLayoutManager(layoutManager);
        }

        public Builder<T> refreshLayout(SwipeRefreshLayout refreshLayout) {
            return setRefreshLayout(refreshLayout);
        }

        public Builder<T> swipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
            return setRefreshLayout(refreshLayout);
        }

        public Builder<T> emptyView(View emptyView) {
            return setEmptyView(emptyView);
        }

        public Builder<T> pageSize(int pageSize) {
            return setPageSize(pageSize);
        }

        /**
         * The layout manager defaults to a vertical list on the given context (or the
         * RecyclerView's).
         */
        public RvDelegate<T> build() {
            if (layoutManager == null && recyclerView != null && recyclerView.getLayoutManager() == null) {
                layoutManager = new LinearLayoutManager(
                        context != null ? context : recyclerView.getContext());
            }
            return new RvDelegate<>(this);
        }
    }
}
