/*
 * Shows a store's headwear in a three-column grid inside DecorationStoreActivity, using
 * HeadwearListViewModel for paging and binding. newInstance stores the tab position and store uid.
 * initiate wires item clicks, load-more and refresh, then loads the first page. After a load
 * succeeds, setUserVisibleHint runs with a chosen flag. When the flag is true, the activity gets
 * headwear type 1 and the selected item.
 */
package com.minevo.doudou.decoration.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.decoration.adapter.HeadWearShopAdapter;
import com.minevo.doudou.decoration.viewmodel.HeadwearListViewModel;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;

/**
 * <p> 头饰商城Fragment </p>
 *
 */
@CreatePresenter(R.layout.fragment_rexylerview_bind)
public class HeadWearShopFragment extends BaseBindingFragment<FragmentRecyclerViewBinding> {

    private HeadwearListViewModel presenter;
    private HeadWearShopAdapter adapter;
    /**
     * Set in onAttach by a cast to DecorationStoreActivity. The item click null-checks it.
     */
    private DecorationStoreActivity activity;

    /**
     * doAfterSuccess runs only when the load succeeds, so a failed load does not call
     * setUserVisibleHint.
     */
    private void loadHeadWears(boolean loadMore,boolean finished){
        presenter.loadData(loadMore)
                .compose(bindToLifecycle())
                .doAfterSuccess(strings -> {
                    setUserVisibleHint(finished);
                })
                .subscribe();
    }

    /**
     * Stores the tab index ("position", compared with 1 in initiate) and the store uid ("uid").
     */
    public static HeadWearShopFragment newInstance(int position, String uid) {
        HeadWearShopFragment fragment = new HeadWearShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads the first page, then re-sends the type and the selected headwear to the activity.
     */
    public void refreshData(){
        loadHeadWears(false,true);
    }

    public HeadWearShopAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initiate() {
        presenter = new HeadwearListViewModel(mBinding);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        presenter.setStoreId(getArguments().getString("uid"));
        mBinding.setViewModel(presenter);
        adapter = new HeadWearShopAdapter(R.layout.item_head_wear, 7);
        // Updates the selection and redraws all items, then forwards the headwear to the activity.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectPosition(position);
            adapter.notifyDataSetChanged();
            if (activity != null) {
                activity.selectHeadwear((HeadWearInfo) adapter1.getData().get(position));
            }
        });
        // This overload also receives the RecyclerView the adapter is attached to.
        adapter.setOnLoadMoreListener(() -> loadHeadWears(true,false), mBinding.recyclerView);
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadHeadWears(false,false));
        mBinding.recyclerView.setAdapter(adapter);
        // 11dp converted to pixels for left, top and right padding, with no bottom padding.
        int space = DisplayUtils.dip2px(mContext, 11);
        mBinding.recyclerView.setPadding(space, space, space, 0);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Only the tab at position 1 re-announces its selection after the first load.
        loadHeadWears(false,getArguments().getInt("position") == 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (DecorationStoreActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null) {
            activity.setSelectedType(1);
            // Sends the selection only when the selected index lies inside the list. For example,
            // with 3 items and index 3, nothing is sent.
            if (!CollectionUtils.isEmpty(adapter.getData()) && adapter.getData().size() > adapter.getSelectPosition()){
                activity.selectHeadwear(adapter.getData().get(adapter.getSelectPosition()));
            }
        }
    }

}
