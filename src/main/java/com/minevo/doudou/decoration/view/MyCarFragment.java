/*
 * Shows the user's owned cars, fetched from CarModel, in a two-column grid inside
 * MyDecorationActivity. initiate does not load the list. setUserVisibleHint loads whenever the tab
 * turns visible and carView.isLoadable() is true, and refresh or reload also call loadMyCars. A
 * non-empty successful result builds a fresh MyCarAdapter through showCars. An empty result shows
 * a no-data message, and failures show the network-error state. Each time the tab becomes visible,
 * it reports tab type 2 and the car in use.
 */
package com.minevo.doudou.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentMyCarBinding;
import com.minevo.doudou.decoration.adapter.MyCarAdapter;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

/**
 * <p> 我的载具Fragment </p>
 *
 */
@CreatePresenter(R.layout.fragment_my_car)
public class MyCarFragment extends BaseBindingFragment<FragmentMyCarBinding> {

    /**
     * Set by newInstance, or in onAttach from the activity when the system recreated this
     * fragment; passed to each new MyCarAdapter and consulted before loading.
     */
    private CarView carView;

    /**
     * Taken from the binding in onFindViews. It stays hidden until showCars makes it visible.
     */
    private RecyclerView recyclerView;
    private MyCarAdapter adapter;
    /**
     * Created on the first showCars. Later calls remove and re-add it, so one instance stays
     * attached.
     */
    private SpacingDecoration decoration;
    private MyDecorationActivity activity;
    /**
     * Makes onActivityCreated show the loading state at most once, and only if the tab is visible
     * then.
     */
    private boolean firstLoad = true;

    @SuppressLint("CheckResult")
    private void loadMyCars() {
        CarModel.get().getMyCars()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((carInfoServiceResult, throwable) -> {
                    if (throwable != null) {
                        showError(new Throwable(ResourceUtils.getString(R.string.decoration_view_mycarfragment_01)));
                    } else if (carInfoServiceResult != null && carInfoServiceResult.isSuccess()) {
                        List<CarInfo> data = carInfoServiceResult.getData();
                        if (CollectionUtils.isEmpty(data)) {
                            showEmpty();
                        } else {
                            onCarsLoaded(data);
                        }
                    } else if (carInfoServiceResult != null && !carInfoServiceResult.isSuccess()) {
                        // Appends the server's result code to the message.
                        showError(new Throwable(ResourceUtils.getString(R.string.decoration_view_mycarfragment_02) + carInfoServiceResult.getCode()));
                    } else {
                        showError(new Throwable(ResourceUtils.getString(R.string.decoration_view_mycarfragment_03)));
                    }
                    mBinding.swipeRefreshLayout.setRefreshing(false);
                });

    }

    public static MyCarFragment newInstance(CarView carView) {
        MyCarFragment fragment = new MyCarFragment();
        fragment.carView = carView;
        return fragment;
    }

    public void showEmpty() {
        showNoData(ResourceUtils.getString(R.string.decoration_view_mycarfragment_04));
    }

    public MyCarAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds the layout manager and adapter on each call instead of updating the old adapter. It
     * then passes every car flagged in use to the activity, in list order.
     */
    void showCars(List<CarInfo> carInfos) {
        hideStatus();
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new MyCarAdapter(carInfos, carView);
        recyclerView.setAdapter(adapter);
        int space = DisplayUtils.dip2px(mContext, 10);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = DisplayUtils.dip2px(mContext, 10);
        if (decoration == null) {
            // 0 for the first spacing argument and 10dp in pixels for the second.
            decoration = new SpacingDecoration(0, space, true);
            recyclerView.addItemDecoration(decoration);
        } else {
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
            for (CarInfo carInfo : adapter.getData()) {
                if (carInfo.isUsing()) {
                    activity.showUsingCar(carInfo);
                }
            }
        }
    }

    @Override
    public void initiate() {
        // Refresh is the only listener wired here. Loading starts from setUserVisibleHint.
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadMyCars());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the loading indicator is shown here. The fetch itself starts in setUserVisibleHint.
        if (firstLoad && getUserVisibleHint()) {
            firstLoad = false;
            showLoading();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyDecorationActivity) activity;
        // A fragment the system recreated was not built through newInstance.
        if (carView == null) {
            carView = this.activity;
        }
    }

    @Override
    public void onFindViews() {
        recyclerView = mBinding.recyclerView;
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onReloadData() {
        // Retry path: shows the loading state, then fetches again.
        super.onReloadData();
        showLoading();
        loadMyCars();
    }

    @Override
    public void onSetListener() {

    }

    /**
     * The throwable is not used, so every error shows the same network-error state.
     */
    public void showError(Throwable throwable) {
        showNetworkErr();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The load is asynchronous, so the reporting below uses the adapter's previous data.
        if (isVisibleToUser && carView != null && carView.isLoadable()) {
            loadMyCars();
        }

        // Reports each car in use, or null for an empty list. Before the first load, adapter is
        // null and no car is reported.
        if (isVisibleToUser && activity != null) {
            activity.setTabType(2);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                for (CarInfo carInfo : adapter.getData()) {
                    if (carInfo.isUsing()) {
                        activity.showUsingCar(carInfo);
                    }
                }
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getData())) {
                activity.showUsingCar(null);
            }
        }
    }

    public void onCarsLoaded(List<CarInfo> carInfos) {
        showCars(carInfos);
    }
}
