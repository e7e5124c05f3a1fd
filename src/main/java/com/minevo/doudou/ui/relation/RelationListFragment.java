/*
 * Lists the current user's fans, fetching pages of PAGE_SIZE through AttentionModel and showing
 * them in a FansViewAdapter. The list supports pull-to-refresh, load-more, follow-back and, in
 * send mode, a send action. The page field is shared state: the first load, refresh and reload set
 * it to 1, load-more increments it, and loadFans captures it per request so a failed later page
 * can roll it back. The isSend and type arguments choose the mode. Send actions go only to a
 * SelectFriendActivity host.
 */
package com.minevo.doudou.ui.relation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.decoration.view.SelectFriendActivity;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.minevo.doudou.ui.relation.adapter.FansViewAdapter;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.user.AttentionModel;
import com.minevo.xchat_android_core.user.bean.FansInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of my fans, 20 per page, with a follow-back button. Used for browsing, inside the
 * room's message page (type 5 opens a chat) and inside SelectFriendActivity for picking whom to
 * send to.
 */
public class RelationListFragment extends BaseFragment {

    /**
     * Page size sent to the server. A first page shorter than this is taken to mean there are no
     * more fans.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FansViewAdapter fansAdapter;
    /**
     * Backing list given to the adapter when it is built; later changes go through setNewData and
     * addData.
     */
    private final List<FansInfo> fans = new ArrayList<>();
    private boolean isSend;
    private int listType;
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * Set only when the host activity is a SelectFriendActivity. It stays null otherwise, and then
     * onSend does nothing.
     */
    private SelectFriendActivity selectFriendActivity;

    /**
     * Options travel in the fragment arguments under "isSend" and "type" and are read back in
     * onFindViews, so they survive the fragment being recreated.
     */
    public static RelationListFragment newInstance(boolean isSend, int listType) {
        RelationListFragment fragment = new RelationListFragment();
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
    public void onFindViews() {
        // Without arguments the fragment keeps isSend false and type 0, which is plain browsing.
        if (getArguments() != null) {
            isSend = getArguments().getBoolean("isSend");
            listType = getArguments().getInt("type");
        }
        // Send mode and types 4, 5 and 6 hide this fragment's own tool bar.
        if (isSend || listType == 4 || listType == 5 || listType == 6) {
            mView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }
        recyclerView = mView.findViewById(R.id.user_live_recyclerView);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onSetListener() {
        // Refreshing restarts at page 1, so loadFans replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadFans();
        });
        // The adapter is built here but attached in initiate, so this method has to run before
        // initiate does.
        fansAdapter = new FansViewAdapter(fans);
        fansAdapter.setSendMode(isSend);
        fansAdapter.setType(listType);
        fansAdapter.setListener(new FansViewAdapter.FansActionListener() {
            @Override
            public void onSend(FansInfo item) {
                if (selectFriendActivity != null) {
                    selectFriendActivity.showSendConfirm(item.getUid() + "", item.getAvatar(), item.getNick());
                }
            }

            @Override
            public void onAttention(FansInfo item) {
                // Follows the fan. On success the rows are only redrawn, not reloaded; on failure
                // the error text is toasted. bindToLifecycle drops the result once the fragment's
                // lifecycle has ended.
                PraiseModel.get().praise(item.getUid(), true)
                        .compose(bindToLifecycle())
                        .subscribe((s, throwable) -> {
                            if (throwable != null) {
                                toast(throwable.getMessage());
                            } else {
                                fansAdapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void onItemClick(FansInfo item) {
                // Type 5 opens a one-to-one chat with the fan; every other type opens the fan's
                // profile page.
                if (listType == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(item.getUid()));
                } else {
                    PageNavigator.openUserInfoPage(getContext(), item.getUid());
                }
            }
        });
        fansAdapter.setEmptyView(EmptyViewHelper.createEmptyView(getContext(), getString(R.string.no_fans_text)));
        // Each load-more trigger advances the page before fetching, so after page 1 the first
        // trigger fetches page 2.
        fansAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadFans();
        }, recyclerView);
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(fansAdapter);
        // The loading state is replaced by hideStatus on success or by the network error on a
        // first-page failure.
        showLoading();
        loadFans();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @SuppressLint("CheckResult")
    private void loadFans() {
        // The result is handled for the page that was asked for, even if a refresh reset page meanwhile.
        final int requestPage = page;
        // Requests the signed-in user's fans for the captured page.
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), requestPage, PAGE_SIZE)
                .compose(bindToLifecycle())
                .subscribe((info, throwable) -> {
                    // The refresh spinner stops on every outcome, success or error.
                    refreshLayout.setRefreshing(false);
                    if (throwable != null) {
                        // A failed first page shows the network error state; onReloadData later
                        // starts again from page 1.
                        if (requestPage == 1) {
                            showNetworkErr();
                        } else {
                            // Rolls the page back so a retry asks for the same page. If page 3
                            // fails, page becomes 2, and the next load-more fetches 3 again.
                            page = requestPage - 1;
                            fansAdapter.loadMoreFail();
                            toast(throwable.getMessage());
                        }
                        return;
                    }
                    hideStatus();
                    // A null response is treated like an empty page.
                    List<FansInfo> list = info == null ? null : info.getFansList();
                    if (requestPage == 1) {
                        fansAdapter.setNewData(list);
                        // A first page of 12 turns load-more off; a full page of 20 leaves it on.
                        if (CollectionUtils.isEmpty(list) || list.size() < PAGE_SIZE) {
                            fansAdapter.setEnableLoadMore(false);
                        }
                    } else if (CollectionUtils.isEmpty(list)) {
                        // An empty later page ends paging for this list.
                        fansAdapter.loadMoreEnd(true);
                    } else {
                        // The pending load-more is completed before the new rows are appended.
                        fansAdapter.loadMoreComplete();
                        fansAdapter.addData(list);
                    }
                });
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // The error state's reload starts over from the first page with the loading state shown.
        page = 1;
        showLoading();
        loadFans();
    }
}
