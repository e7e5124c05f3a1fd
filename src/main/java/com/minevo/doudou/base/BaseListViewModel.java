/*
 * Loads a list page by page and keeps the on-screen list in step with each result. loadData moves
 * the page counter first and then calls the subclass's getSingle, so getSingle sees the new page.
 * The items go to the first BaseQuickAdapter found by walking the binding's view tree. Whenever
 * the request ends, the first SwipeRefreshLayout in that tree is stopped.
 */
package com.minevo.doudou.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * View model of a paged list screen: {@link #loadData(boolean)} requests a page through
 * {@link #getSingle()} (page 1 on refresh, the next page on load more) and puts the items into
 * the adapter of the binding's RecyclerView; the pull-to-refresh spinner stops when it ends.
 */
public abstract class BaseListViewModel<B extends ViewDataBinding, T> extends BaseViewModel {

    protected B binding;
    protected int page = 1;
    /**
     * Only used to detect the last page; a result shorter than this ends loading more.
     */
    protected int pageSize = 10;

    public BaseListViewModel(B binding) {
        this.binding = binding;
    }

    /** The request of the current {@link #page}. */
    public abstract Single<ServiceResult<List<T>>> getSingle();

    @SuppressWarnings("unchecked")
    public Single<List<T>> loadData(boolean isLoadMore) {
        // Runs when loadData is called, not when the Single is subscribed, and so does the
        // getSingle call below. From page 3, a load more asks for page 4 and a refresh asks for
        // page 1.
        page = isLoadMore ? page + 1 : 1;
        return getSingle()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                .doOnSuccess(list -> {
                    BaseQuickAdapter adapter = adapter();
                    if (adapter == null) return;
                    if (isLoadMore) {
                        adapter.addData(list);
                        // A short page is the last one: 7 items with pageSize 10 end loading more,
                        // while a full page of 10 keeps it open.
                        if (list.size() < pageSize) adapter.loadMoreEnd(true);
                        else adapter.loadMoreComplete();
                    } else {
                        adapter.setNewData(list);
                    }
                })
                .doOnError(e -> {
                    if (isLoadMore) {
                        // Undoes the step taken above, so a retry asks again for the failed page:
                        // if page 4 fails, the counter goes back to 3.
                        page--;
                        BaseQuickAdapter adapter = adapter();
                        if (adapter != null) adapter.loadMoreFail();
                    }
                })
                .doFinally(() -> {
                    // Runs after success, error or disposal alike.
                    SwipeRefreshLayout refresh = find(binding.getRoot(), SwipeRefreshLayout.class);
                    if (refresh != null) refresh.setRefreshing(false);
                });
    }

    /**
     * Returns null when the tree has no RecyclerView or its adapter is not a BaseQuickAdapter; the
     * callbacks then leave the list untouched.
     */
    private BaseQuickAdapter adapter() {
        RecyclerView recyclerView = find(binding.getRoot(), RecyclerView.class);
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            return (BaseQuickAdapter) recyclerView.getAdapter();
        }
        return null;
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
