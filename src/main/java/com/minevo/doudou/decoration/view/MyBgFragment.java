/*
 * Lists the user's own backgrounds in a three-column grid inside MyDecorationActivity, using
 * BgListViewModel with load-more turned off. Item clicks select a background and show its price in
 * the activity. Child clicks show the background itself. showBuyDialog builds a buy or renew
 * confirmation, calls BackgroundModel, and reports the outcome in dialogs. The visible field
 * remembers the last visibility hint. Each finished load re-applies it, which refreshes tab type 3
 * and the price panel.
 */
package com.minevo.doudou.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.GridLayoutManager;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.decoration.adapter.MyBgAdapter;
import com.minevo.doudou.decoration.viewmodel.BgListViewModel;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * <p> 我的背景Fragment </p>
 *
 */
@CreatePresenter(R.layout.fragment_rexylerview_bind)
public class MyBgFragment extends BaseBindingFragment<FragmentRecyclerViewBinding> {

    private BgListViewModel presenter;
    private MyBgAdapter adapter;
    private MyDecorationActivity activity;
    /**
     * Last value passed to setUserVisibleHint. loadBgs re-applies it so a reload keeps the current
     * visibility.
     */
    private boolean visible;

    /**
     * After success or error, shows the no-data state if the adapter is empty, then re-sends the
     * tab type and price.
     */
    private void loadBgs(boolean loadMore) {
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
     * Does nothing for null or a non-positive id. Status 1 builds a renewal message with the renew
     * price. Any other status builds a purchase message with the normal price.
     */
    public void showBuyDialog(BgInfo bgInfo) {
        if (bgInfo == null || bgInfo.getId() <= 0) {
            return;
        }
        String msg;
        if (bgInfo.getStatus() == 1) {
            // Both messages put the name before a closing quote and newline. The color span below
            // starts right after that quote.
            msg = ResourceUtils.getString(R.string.decoration_view_mybgfragment_01) + bgInfo.getName() + "”\n" + bgInfo.getRenewPrice() + ResourceUtils.getString(R.string.decoration_view_mybgfragment_02) + bgInfo.getDays() + ResourceUtils.getString(R.string.decoration_view_mybgfragment_03);
        } else {
            msg = ResourceUtils.getString(R.string.decoration_view_mybgfragment_04) + bgInfo.getName() + "”\n" + bgInfo.getPrice() + ResourceUtils.getString(R.string.decoration_view_mybgfragment_05) + bgInfo.getDays() + ResourceUtils.getString(R.string.decoration_view_mybgfragment_06);
        }
        SpannableString content = new SpannableString(msg);
        // Both span ends come from indexOf on msg. The color starts one character after the first
        // closing quote and ends just after the first character of string _07.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff4362)), msg.indexOf("”") + 1, msg.indexOf(ResourceUtils.getString(R.string.decoration_view_mybgfragment_07)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.decoration_view_mybgfragment_08), content, ResourceUtils.getString(R.string.decoration_view_mybgfragment_09), ResourceUtils.getString(R.string.decoration_view_mybgfragment_010), new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @SuppressLint("CheckResult")
            @Override
            public void onOk() {
                // The id is sent as a string. NetErrorConsumer runs on error before the
                // subscriber, and the two-argument subscriber receives either the result or the
                // throwable.
                BackgroundModel.get().buyBg(bgInfo.getId() + "").doOnError(new NetErrorConsumer(true)).compose(bindToLifecycle()).subscribe((my, throwable) -> {
                    if (throwable != null) {
                        // A low balance opens the balance dialog. A pulled-off-shelves error opens
                        // an OK dialog. Any other error is toasted.
                        if (throwable instanceof BalanceNotEnoughExeption) {
                            getDialogManager().showBalanceNotEnoughDialog();
                        } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                            getDialogManager().showOkDialog(ResourceUtils.getString(R.string.decoration_view_mybgfragment_011), true, null);
                        } else {
                            toast(throwable.getMessage());
                        }
                    } else {
                        // On success, updates the item in the adapter, then shows a renewal or
                        // purchase tip depending on status.
                        adapter.refreshItem(bgInfo);
                        if (bgInfo.getStatus() == 1) {
                            getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_mybgfragment_012));
                        } else {
                            getDialogManager().showTipDialog(ResourceUtils.getString(R.string.decoration_view_mybgfragment_013));
                        }
                    }
                });
            }
        });
    }


    @Override
    public void initiate() {
        presenter = new BgListViewModel(mBinding);
        presenter.setMine(true);
        mBinding.setViewModel(presenter);
        adapter = new MyBgAdapter(R.layout.item_my_bg, 1);
        // Selects the item and redraws it, then shows its price. This relies on onAttach having
        // set activity.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BgInfo bgInfo = (BgInfo) adapter1.getData().get(position);
            adapter.setSelectPosition(position);
            adapter.notifyDataSetChanged();
            activity.showBgPrice(bgInfo);
        });
        // A click on a child view inside an item shows that background in the activity.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            activity.showBg(adapter.getItem(position));
        });
        // The whole list arrives at once, so only pull-to-refresh reloads it.
        adapter.setEnableLoadMore(false);
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadBgs(false));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int space = DisplayUtils.dip2px(mContext, 10);
        // 10dp converted to pixels, used for both spacing arguments.
        mBinding.recyclerView.addItemDecoration(new SpacingDecoration(space, space, true));
        loadBgs(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyDecorationActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (isVisibleToUser && activity != null) {
            activity.setTabType(3);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                activity.showBgPrice(adapter.getData().get(adapter.getSelectPosition()));
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getData())) {
                activity.showBgPrice(null);
            }
        }
    }
}
