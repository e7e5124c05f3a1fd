/*
 * Shows a store's cars in a two-column grid inside DecorationStoreActivity. Loading and paging go
 * through CarListViewModel, which is also bound to the layout. newInstance stores the tab position
 * and store uid. initiate builds the view model and adapter, wires clicks, load-more and
 * pull-to-refresh, then starts the first load. When a load ends, setUserVisibleHint is called
 * again with a chosen flag. When the flag is true and the fragment is attached, the activity gets
 * the car type and the selected car.
 */
package com.minevo.doudou.decoration.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.decoration.adapter.CarShopAdapter;
import com.minevo.doudou.decoration.viewmodel.CarListViewModel;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;

/**
 * <p> 车架商城Fragment </p>
 *
 */
@CreatePresenter(R.layout.fragment_rexylerview_bind)
public class CarShopFragment extends BaseBindingFragment<FragmentRecyclerViewBinding> {

    /**
     * Created in initiate from the binding. It performs every page load, and the layout reads it
     * as its view model.
     */
    private CarListViewModel presenter;
    private CarShopAdapter adapter;
    /**
     * Set in onAttach by a cast, so the host must be a DecorationStoreActivity. Listeners still
     * null-check it because they can fire while detached.
     */
    private DecorationStoreActivity activity;

    /**
     * "position" is the tab index, which initiate compares with 0. "uid" becomes the view model's
     * store id.
     */
    public static CarShopFragment newInstance(int position, String uid) {
        CarShopFragment fragment = new CarShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * loadMore chooses the next page over the first. doAfterTerminate runs after success or error,
     * so finnish is always passed to setUserVisibleHint. Passing false still calls
     * super.setUserVisibleHint(false).
     */
    private void loadCars(boolean loadMore,boolean finnish){
        presenter.loadData(loadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    setUserVisibleHint(finnish);
                })
                .subscribe();
    }

    public CarShopAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reloads the first page, then re-sends the car type and the selected car to the activity.
     */
    public void refreshData(){
        loadCars(false,true);
    }

    @Override
    public void initiate() {
        // Must come first: the store id and the binding's view model are both set on this
        // instance.
        presenter = new CarListViewModel(mBinding);
        if (getArguments() != null) {
            presenter.setStoreId(getArguments().getString("uid"));
        }
        mBinding.setViewModel(presenter);
        adapter = new CarShopAdapter(R.layout.item_car_shop, 2);
        // A click on a child view inside an item asks the activity to preview that item's car.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (activity != null) {
                activity.showCarPreview((CarInfo) adapter1.getData().get(position));
            }
        });
        // Moves the selection and redraws every item so the old highlight clears, then hands the
        // car to the activity.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectPosition(position);
            adapter.notifyDataSetChanged();
            if (activity != null){
                activity.selectCar((CarInfo) adapter1.getData().get(position));
            }
        });
        // Load-more and pull-to-refresh both pass false, so neither re-sends the selection
        // afterwards.
        adapter.setOnLoadMoreListener(() -> loadCars(true,false));
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadCars(false,false));
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // 7dp converted to pixels, used as left, top and right padding. The bottom padding is 0.
        int space = DisplayUtils.dip2px(mContext, 7);
        mBinding.recyclerView.setPadding(space, space, space, 0);
        mBinding.recyclerView.setAdapter(adapter);
        // Only the tab at position 0 re-announces after its first load. For example, position 1
        // gives false.
        loadCars(false,getArguments().getInt("position") == 0);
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
            activity.setSelectedType(2);
            if (!CollectionUtils.isEmpty(adapter.getData())){
                activity.selectCar(adapter.getData().get(adapter.getSelectPosition()));
            }
        }
    }

}
