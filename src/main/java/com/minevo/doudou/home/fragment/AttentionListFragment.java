/*
 * Shows the current user's followed users as a paged list of twenty per request, with
 * pull-to-refresh, load-more and an empty view. Arguments from newInstance set a send mode and a
 * list type; these can hide the toolbar and decide what a tap on a row does. Every load goes
 * through loadAttentions, whose result lands in onAttentionsLoaded or onAttentionsFailed. Both of
 * those set the shared page counter back to the page the request was made for. Pull-to-refresh,
 * reload and three EventBus events restart from page 1, and the bus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.minevo.doudou.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.decoration.view.SelectFriendActivity;
import com.minevo.doudou.home.adapter.AttentionListAdapter;
import com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.user.AttentionModel;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private AttentionListAdapter attentionAdapter;

    /**
     * Backing list handed to the adapter in onSetListener; cleared before a new first page is
     * shown.
     */
    private List<AttentionInfo> attentions = new ArrayList<>();

    /**
     * When true the adapter runs in send mode, send taps go to the host picker activity, and the
     * toolbar is hidden.
     */
    private boolean isSend;

    /**
     * 1-based page of the current or next request; load-more raises it before loading, and a
     * failure on a later page lowers it again.
     */
    private int page = 1;

    /**
     * List type from the arguments; 4, 5 and 6 hide the toolbar, and 5 makes a row tap open a chat
     * instead of the profile page.
     */
    private int listType;

    /**
     * Set only when the host activity is a SelectFriendActivity; otherwise null, and send taps do
     * nothing.
     */
    private SelectFriendActivity selectFriendActivity;

    /**
     * The keys written here are read back in onFindViews, so both places must use the same keys.
     */
    public static AttentionListFragment newInstance(boolean isSend, int listType) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSend", isSend);
        args.putInt("type", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFindViews() {
        // Without arguments isSend stays false and listType stays 0, so the toolbar shows and taps
        // open profiles.
        if (getArguments() != null) {
            isSend = getArguments().getBoolean("isSend");
            listType = getArguments().getInt("type");
        }
        if (isSend || listType == 4 || listType == 5 || listType == 6) mView.findViewById(R.id.tool_bar).setVisibility(View.GONE);

        recyclerView = (RecyclerView) mView.findViewById(R.id.user_live_recyclerView);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(com.vele.ananplay.R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter must exist before initiate sets it on the RecyclerView, so onSetListener has
        // to run first.
        attentionAdapter = new AttentionListAdapter(attentions);
        attentionAdapter.setSendMode(isSend);
        attentionAdapter.setListType(listType);
        attentionAdapter.setListener(new AttentionListAdapter.OnAttentionActionListener() {
            @Override
            public void onSend(AttentionInfo attentionInfo) {
                if (selectFriendActivity != null) {
                    // The uid is turned into a string by concatenation, e.g. 123 becomes "123".
                    selectFriendActivity.showSendConfirm(attentionInfo.getUid() + "", attentionInfo.getAvatar(), attentionInfo.getNick());
                }
            }

            @Override
            public void onItemClick(AttentionInfo attentionInfo) {
                if (listType == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(),String.valueOf(attentionInfo.getUid()));
                }else {
                    PageNavigator.openUserInfoPage(getContext(), attentionInfo.getUid());
                }
            }

            @Override
            public void onFindHim(AttentionInfo attentionInfo) {
                // Only users who are in a room right now have a room to open; for anyone else the
                // tap is ignored.
                if (attentionInfo.getUserInRoom() != null) {
                    AVRoomActivity.start(getContext(), attentionInfo.getUserInRoom().getUid());
                }
            }
        });
        attentionAdapter.setEmptyView(EmptyViewHelper.createEmptyView(getContext(),getString(R.string.no_attention_text)));
        attentionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before loading; if that page fails, onAttentionsFailed lowers it back.
                page++;
                loadAttentions();
            }
        }, recyclerView);
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(attentionAdapter);
        // The first load shows the full loading state, which onAttentionsLoaded clears with
        // hideStatus on page 1.
        showLoading();
        loadAttentions();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshAttentions();
        }
    };

    @SuppressLint("CheckResult")
    private void loadAttentions() {
        // The lambdas use the page number taken when the request starts.
        final int requestPage = page;
        // Asks for pages of 20, which must match the 20 checked in onAttentionsLoaded to spot the
        // last page. Errors reach onAttentionsFailed through doOnError, and the empty error
        // consumer means they are handled rather than rethrown as unhandled.
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), requestPage, 20)
                .compose(bindToLifecycle())
                .doOnError(throwable -> onAttentionsFailed(throwable.getMessage(), requestPage))
                .subscribe(attentions -> onAttentionsLoaded(attentions, requestPage), throwable -> {
                });
    }

    public void onAttentionsLoaded(List<AttentionInfo> attentions, int page) {
        // Sets the counter to the page this response belongs to, so a page 1 response after a
        // refresh leaves page at 1.
        this.page = page;
        if (!CollectionUtils.isEmpty(attentions)) {
            if (this.page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                this.attentions.clear();// warn:清空数据
                attentionAdapter.setNewData(attentions);
                // A short first page, e.g. 7 items, means there is no second page, so load-more is
                // switched off.
                if (attentions.size() < 20) {
                    attentionAdapter.setEnableLoadMore(false);
                }
            } else {
                attentionAdapter.loadMoreComplete();
                attentionAdapter.addData(attentions);
            }
        } else {
            if (this.page == 1) {
                refreshLayout.setRefreshing(false);
                // Passing null empties the list, so the adapter shows the empty view set in
                // onSetListener.
                attentionAdapter.setNewData(null);
                hideStatus();
            } else {
                // An empty later page ends paging.
                attentionAdapter.loadMoreEnd(true);
            }
        }
    }

    public void onAttentionsFailed(String message, int page) {
        this.page = page;
        // On page 1 the full-page network error is shown. On a later page the counter drops by
        // one, e.g. a failure on page 3 leaves page at 2, so the next load-more asks for page 3
        // again.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.page--;
            attentionAdapter.loadMoreFail();
            toast(message);
        }
    }

    public void refreshAttentions() {
        // Refresh does not call showLoading; the swipe spinner shows progress and is stopped in
        // the result handlers.
        page = 1;
        loadAttentions();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Unlike refresh, a reload after an error shows the loading state again.
        page = 1;
        showLoading();
        loadAttentions();
    }

    /**
     * These events reload the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(long praiseUid) {
        refreshAttentions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(long canceledPraiseUid) {
        refreshAttentions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        refreshAttentions();
    }
}
