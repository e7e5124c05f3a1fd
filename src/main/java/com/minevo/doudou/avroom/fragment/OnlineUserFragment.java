/*
 * Shows the members currently online in a chat room as a paged list with pull-to-refresh and
 * load-more, and opens a member's info dialog on tap. initiate wires the list and its listeners,
 * then starts the first load. Every load goes through loadUsers to the presenter, which answers
 * with showOnlineUsers or onLoadError. The page field is shared by these calls: each answer
 * overwrites it with the page number the presenter reports, and a non-empty answer then moves it
 * forward by one. Network availability is checked before each refresh and each load-more, and the
 * adapter's room-event subscription is released in onDestroy.
 */
package com.minevo.doudou.avroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.OnlineUserAdapter;
import com.minevo.doudou.avroom.presenter.HomePartyUserListPresenter;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.mvp.view.HomePartyUserListView;
import com.minevo.doudou.ui.widget.DividerItemDecoration;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

@CreatePresenter(HomePartyUserListPresenter.class)
public class OnlineUserFragment extends BaseMvpFragment<HomePartyUserListView, HomePartyUserListPresenter>
        implements BaseQuickAdapter.OnItemClickListener, HomePartyUserListView {

    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.status_layout)
    RelativeLayout statusLayout;
    /**
     * Next page to request. reload resets it to 1, and the presenter's callbacks set it.
     */
    private int page = 1;
    private OnlineUserAdapter adapter;

    private void showContent() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        hideStatus();
    }

    /**
     * Starts again from the first page, using 0 as the time cursor instead of a member's enter
     * time.
     */
    private void reload() {
        page = 1;
        loadUsers(0);
    }

    /**
     * Sends the page, the time cursor and the rows already shown. Before initiate creates the
     * adapter, the rows are passed as null.
     */
    private void loadUsers(long time) {
        getMvpPresenter().loadPageMembers(page, time, adapter == null ? null : adapter.getData());
    }

    @Override
    public void onLoadError(String str, int i) {
        // A page 1 failure stops the refresh spinner and shows the reload view. A failure on a
        // later page only marks the load-more footer as failed, so the rows already shown stay.
        Logger.d(ResourceUtils.getString(R.string.avroom_fragment_onlineuserfragment_01) + i);
        this.page = i;
        if (this.page == 1) {
            this.mRefreshLayout.setRefreshing(false);
            showReload();
            return;
        }
        this.adapter.loadMoreFail();
    }

    @Override
    public void showOnlineUsers(List<OnlineChatMember> list, int i) {
        this.page = i;
        // Number of rows before the new data replaces them, used to tell whether this answer added
        // anything.
        int itemCount = adapter.getData().size();
        if (!CollectionUtils.isEmpty(list)) {
            showContent();
            // The whole list is replaced, not appended to, so the list given here is taken as
            // everything to show. Example: on page 2 with 20 rows shown, a 35-row list completes
            // load-more and moves page to 3, while a 20-row list ends load-more.
            adapter.setNewData(list);
            if (this.page == 1) {
                this.mRefreshLayout.setRefreshing(false);
            } else if (list.size() > itemCount) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            this.page++;
        } else if (this.page == 1) {
            this.mRefreshLayout.setRefreshing(false);
            showNoData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private boolean handleNoNetwork() {
        // When offline, the refresh layout is hidden so the network error view is what shows. It
        // returns true so callers skip the request.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            mRefreshLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void refreshData() {
        if (handleNoNetwork()) {
            return;
        }
        showLoading();
        reload();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_online_user;
    }

    @Override
    public void initiate() {
        // Views must be bound first because every later step uses the bound fields.
        ButterKnife.bind(this, mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OnlineUserAdapter(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1, 2, R.color.app_bg));
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(() -> {
            if (handleNoNetwork()) {
                // No load is sent here, so without this call the spinner started by the pull
                // gesture would keep spinning.
                mRefreshLayout.setRefreshing(false);
            } else {
                reload();
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            if (!NetworkUtil.isNetAvailable(mContext)) {
                showNetworkErr();
                this.adapter.loadMoreFail();
                return;
            }
            List<OnlineChatMember> data = adapter.getData();
            // With nothing loaded there is no enter time to page from, so load-more is ended and
            // the empty view is shown.
            if (CollectionUtils.isEmpty(data)) {
                adapter.loadMoreEnd();
                showNoData();
            } else {
                // The last row's enter time is the cursor for the next page.
                loadUsers(data.get(data.size() - 1).chatRoomMember.getEnterTime());
            }
        }, mRecyclerView);
        // Runs the first load as soon as the views are ready.
        refreshData();
    }

    @Override
    public void onDestroy() {
        OnlineUserAdapter onlineUserAdapter = this.adapter;
        if (onlineUserAdapter != null) {
            // Releases the adapter's room-event subscription before the fragment is torn down.
            onlineUserAdapter.unsubscribeRoomEvents();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Taps only act while a current room is set. The bounds check skips a position that no
        // longer exists after the data was replaced.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            List<OnlineChatMember> list = adapter.getData();
            if (CollectionUtils.isEmpty(list) || list.size() <= i) {
                return;
            }
            ChatRoomMember chatRoomMember = list.get(i).chatRoomMember;
            if (chatRoomMember != null) {
                // The dialog is asked for over RxBus, carrying the member's account and -2 as
                // given.
                RxBus.get().post(new ShowUserInfoDialog(chatRoomMember.getAccount(), -2));
            }
        }
    }


    @Override
    public void onReloadData() {
        super.onReloadData();
        // refreshData also shows the loading view, then checks the network again before reloading.
        showLoading();
        refreshData();
    }
}
