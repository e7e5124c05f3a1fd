/*
 * Lists the user's owned headwear in a three-column grid inside MyDecorationActivity, using
 * HeadwearListViewModel with load-more turned off. Clicking an item that is not worn either buys
 * it (status 2) through BuyHeadWearDialog or wears it through the view model. Wearing updates
 * every item's used flag, the activity's price panel and the cached user info. The visible field
 * is re-applied after each load, which refreshes tab type 1 and shows the worn headwear's price.
 */
package com.minevo.doudou.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.decoration.adapter.MyHeadWearAdapter;
import com.minevo.doudou.decoration.view.shop.BuyHeadWearDialog;
import com.minevo.doudou.decoration.viewmodel.HeadwearListViewModel;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * <p> 我的头饰Fragment </p>
 *
 */
@CreatePresenter(R.layout.fragment_rexylerview_bind)
public class MyHeadWearFragment extends BaseBindingFragment<FragmentRecyclerViewBinding> {

    private HeadwearListViewModel presenter;
    private MyHeadWearAdapter adapter;
    private MyDecorationActivity activity;
    /**
     * Last visibility hint. loadHeadWears re-applies it after each load.
     */
    private boolean visible;
    /**
     * Kept so the purchase success callback can dismiss it. Each buyHeadWear call replaces it.
     */
    private BuyHeadWearDialog buyDialog;

    /**
     * After success or error, shows no-data for an empty list, then re-sends the tab type and the
     * worn headwear.
     */
    private void loadHeadWears(boolean loadMore){
        presenter.loadData(loadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        showNoData();
                    }
                    setUserVisibleHint(visible);
                })
                .subscribe();
    }

    /**
     * Returns for null or a non-positive id. buyType 0 only shows a permission toast. The dialog's
     * confirm callback ignores its argument and buys the captured item, sending "2" as the second
     * argument.
     */
    public void buyHeadWear(HeadWearInfo headWearInfo){
        if (headWearInfo == null || headWearInfo.getHeadwearId() <= 0) {
            return;
        }
        if (headWearInfo.getBuyType() == 0) {
            toast(R.string.decoration_permission_deny);
            return;
        }
        buyDialog = new BuyHeadWearDialog(mContext, headWearInfo, headWearInfo1 -> HeadwearModel.get().buyHeadWear(headWearInfo.getHeadwearId(), "2")
                .doOnError(new NetErrorConsumer(true))
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // On success, closes the dialog and updates the item, then shows one of two
                    // tips depending on whether status is 1.
                    buyDialog.dismiss();
                    adapter.refreshItem(headWearInfo);
                    if (headWearInfo.getStatus() == 1) {
                        getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_myheadwearfragment_01));
                    } else {
                        getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_myheadwearfragment_02));
                    }
                }));
        buyDialog.show();
    }


    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        // Uses activity as the context, which depends on onAttach having already set it.
        mBinding.swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_F5F5F5));
        presenter = new HeadwearListViewModel(mBinding);
        presenter.setMine(true);
        mBinding.setViewModel(presenter);
        adapter = new MyHeadWearAdapter(R.layout.item_my_head_wear,7);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HeadWearInfo headWearInfo = (HeadWearInfo) adapter1.getData().get(position);
            // Tapping the headwear already worn does nothing.
            if (headWearInfo.isUsed()){
                return;
            }
            // Status 2 goes to the purchase flow. Any other status tries to wear the item.
            if (headWearInfo.getStatus() == 2) {
                buyHeadWear(headWearInfo);
            } else {
                presenter.wearHeadWear(headWearInfo.getHeadwearId() + "")
                        .subscribe((aBoolean, throwable) -> {
                            // Errors are dropped silently and leave the used flags unchanged.
                            if (throwable != null) {
                                return;
                            }
                            // Marks only the matching id as used. For example, ids [5,8,9] with 8
                            // worn become false, true, false.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (headWearInfo.getHeadwearId() == adapter.getData().get(i).getHeadwearId()) {
                                    adapter.getData().get(i).setUsed(true);
                                } else {
                                    adapter.getData().get(i).setUsed(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            activity.showHeadWearPrice(headWearInfo);
                            // Re-fetches the current user's info after the change.
                            UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid());
                        });
            }
        });
        // The full list arrives in one load, so only pull-to-refresh reloads it.
        adapter.setEnableLoadMore(false);
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadHeadWears(false));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int space = DisplayUtils.dip2px(mContext, 10);
        mBinding.recyclerView.addItemDecoration(new SpacingDecoration(space, space, true));
        loadHeadWears(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyDecorationActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When visible, sends the first used headwear and stops at it, or null for an empty list.
        // If no item is used, nothing is sent.
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (isVisibleToUser && activity != null) {
            activity.setTabType(1);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                for (HeadWearInfo headWearInfo : adapter.getData()) {
                    if (headWearInfo.isUsed()) {
                        activity.showHeadWearPrice(headWearInfo);
                        break;
                    }
                }
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getData())) {
                activity.showHeadWearPrice(null);
            }
        }
    }

}
