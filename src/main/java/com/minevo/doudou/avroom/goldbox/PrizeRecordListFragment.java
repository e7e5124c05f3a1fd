/*
 * Paged prize-record list for one sort type and one record type. initiate builds a
 * PrizeRecordViewModel from the arguments, binds it and a BaseAdapter, loads the first page, and
 * registers load-more. Pull-to-refresh, reload and a PrizeRecordRefreshEvent on RxBus all reload
 * from the first page, while load-more asks for the next one. After every load, the fragment shows
 * an empty view if the adapter has no rows and hides its status otherwise.
 */
package com.minevo.doudou.avroom.goldbox;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.databinding.FragmentRecyclerViewBindNoBgBinding;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

@CreatePresenter(R.layout.fragment_recycler_view_bind_no_bg)
public class PrizeRecordListFragment extends BaseBindingFragment<FragmentRecyclerViewBindNoBgBinding> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private BaseAdapter<PrizeInfo> adapter;

    private PrizeRecordViewModel viewModel;

    public static PrizeRecordListFragment newInstance(String param, int recordType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        bundle.putInt("recordType", recordType);
        PrizeRecordListFragment fragment = new PrizeRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        // The defaults "time" and 1 apply only when the fragment was not built by newInstance.
        String type = getArguments().getString("type", "time");
        int recordType = getArguments().getInt("recordType", 1);
        viewModel = new PrizeRecordViewModel(mBinding, type, recordType);

        adapter = new BaseAdapter<>(R.layout.list_item_price_record, 12);
        mBinding.setViewModel(viewModel);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.swipeRefresh.setOnRefreshListener(this);
        loadData(false);
        // Load-more calls loadData(true), the only path here that asks for a following page.
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);

        // bindToLifecycle ends this subscription with the fragment, so refresh events sent after
        // it is gone are not handled.
        RxBus.get().toObservable(PrizeRecordRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(prizeRecordRefreshEvent -> loadData(false));

    }

    private void loadData(boolean isLoadMore) {

        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    if (adapter.getItemCount() == 0) {
                        adapter.setEmptyView(EmptyViewHelper.createDarkEmptyView(getContext(), ResourceUtils.getString(R.string.avroom_goldbox_prizerecordfragment_01)));
                    } else {
                        hideStatus();
                    }
                })
                .subscribe();

    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onReloadData() {
        loadData(false);
        // Shows the loading state after starting the request; doAfterTerminate then replaces it
        // with the empty view or hides it.
        showLoading();
    }
}
