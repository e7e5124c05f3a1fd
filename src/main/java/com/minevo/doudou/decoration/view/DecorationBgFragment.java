/*
 * Shows a paged three-column grid of room backgrounds for one store and passes choices to the
 * hosting DecorationStoreActivity. initiate builds the view model from the uid argument, connects
 * the adapter, refresh and load-more callbacks to loadBgData, and starts the first load. onAttach
 * must run first so that the click and visibility callbacks have an activity to call. After each
 * successful load, setUserVisibleHint decides whether the selected background is sent to the
 * activity.
 */
package com.minevo.doudou.decoration.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.decoration.adapter.BgAdapter;
import com.minevo.doudou.decoration.viewmodel.BgListViewModel;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;

@CreatePresenter(R.layout.fragment_rexylerview_bind)
public class DecorationBgFragment extends BaseBindingFragment<FragmentRecyclerViewBinding> {

    private BgListViewModel mViewModel;
    private BgAdapter adapter;
    private DecorationStoreActivity storeActivity;

    /**
     * Runs one page load bound to the fragment lifecycle, then replays the visibility hint with
     * isSelected. A freshly loaded list can then report its selection, but refresh and load-more
     * pass false and so never send one.
     */
    private void loadBgData(boolean isLoadMore, boolean isSelected) {
        mViewModel.loadData(isLoadMore).compose(bindToLifecycle()).doAfterSuccess(bgInfos -> setUserVisibleHint(isSelected)).subscribe();
    }

    public static DecorationBgFragment newInstance(int type, String uid) {
        DecorationBgFragment fragment = new DecorationBgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {

        mViewModel = new BgListViewModel(mBinding);
        mViewModel.setStoreId(getArguments().getString("uid"));
        mBinding.setViewModel(mViewModel);

        adapter = new BgAdapter(R.layout.item_bg, 1);
        // A row tap moves the highlight and redraws every row so the old highlight clears. It then
        // tells the activity which background was chosen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
            storeActivity.selectBackground(this.adapter.getData().get(position));
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> storeActivity.showBackgroundPreview(this.adapter.getItem(position)));
        adapter.setOnLoadMoreListener(() -> loadBgData(true,false));
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadBgData(false,false));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int padding = DisplayUtils.dip2px(mContext, 10);
        mBinding.recyclerView.addItemDecoration(new SpacingDecoration(padding, padding,true));
        // The first load marks this page as selected only when the position argument is 2. For
        // example, newInstance(2, uid) sends the first background to the activity as soon as data
        // arrives.
        loadBgData(false, getArguments().getInt("position") == 2);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host, so this fragment can only live
        // inside DecorationStoreActivity.
        storeActivity = (DecorationStoreActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && storeActivity != null) {
            storeActivity.setSelectedType(3);
            // The stored selected position is used directly as an index into the loaded list, so
            // it must lie inside it. An empty list skips the call.
            if(!CollectionUtils.isEmpty(this.adapter.getData())) {
                storeActivity.selectBackground(this.adapter.getData().get(this.adapter.getSelectedPosition()));
            }
        }
    }
}
