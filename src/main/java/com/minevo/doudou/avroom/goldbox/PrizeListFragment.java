/*
 * Shows the prize list for one box or egg type. initiate builds a PrizeListViewModel from the
 * arguments, binds it and a BaseAdapter to the layout, and loads the first page. Pull-to-refresh
 * reloads that page. After every load, successful or failed, the fragment shows an empty view if
 * the adapter has no rows and hides its status otherwise.
 */
package com.minevo.doudou.avroom.goldbox;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.databinding.FragmentBoxPrizeBinding;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

@CreatePresenter(R.layout.fragment_box_prize)
public class PrizeListFragment extends BaseBindingFragment<FragmentBoxPrizeBinding> implements SwipeRefreshLayout.OnRefreshListener {

    private BaseAdapter<PrizeInfo> adapter;

    private PrizeListViewModel viewModel;

    /**
     * Fixes prizeType to 1 and passes type on as the senior type.
     */
    public static PrizeListFragment newInstance(int type) {
        return newInstanceWithSeniorType(1, type);
    }

    public static PrizeListFragment newInstanceWithSeniorType(int prizeType, int seniorType) {
        Bundle bundle = new Bundle();
        bundle.putInt("prizeType", prizeType);
        bundle.putInt("seniorType", seniorType);
        PrizeListFragment fragment = new PrizeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        // The defaults of 1 apply only if the fragment was built without these factories.
        int prizeType = getArguments().getInt("prizeType", 1);
        int seniorType = getArguments().getInt("seniorType", 1);
        viewModel = new PrizeListViewModel(mBinding, prizeType, seniorType);
        mBinding.setViewModel(viewModel);
        adapter = new BaseAdapter<>(R.layout.list_item_price, 12);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.swipeRefresh.setOnRefreshListener(this);
        loadPrizes(false);
        mBinding.setClick(this);
    }

    private void loadPrizes(boolean isLoadMore) {

        // Always called with false here, since no load-more listener is registered;
        // bindToLifecycle ties the request to the fragment's lifecycle.
        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    // Checked after termination, so it reflects the adapter's rows after the load;
                    // an error with no earlier rows also ends on the empty view.
                    if (adapter.getItemCount() == 0) {
                        adapter.setEmptyView(EmptyViewHelper.createDarkEmptyView(getContext(), ResourceUtils.getString(R.string.avroom_goldbox_boxprizefragment_01)));
                    } else {
                        hideStatus();
                    }
                })
                .subscribe();
    }

    @Override
    public void onRefresh() {
        loadPrizes(false);
    }
}
