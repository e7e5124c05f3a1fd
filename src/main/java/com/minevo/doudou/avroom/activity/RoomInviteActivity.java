/*
 * Lists chat room members page by page so one can be picked for a mic position, then sends the
 * pick back to the caller. start launches it for a result with request code 200, passing the mic
 * position and an only-managers flag. onCreate reads both values, loads page 1 and wires
 * pull-to-refresh and load-more. The callbacks onMembersLoaded and onLoadError store the page that
 * answered. Picking a member here, or getting a result from the search screen opened by the
 * title-bar action, ends in returnResult. returnResult sends back the account and the position
 * with result code 100.
 */
package com.minevo.doudou.avroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomInviteAdapter;
import com.minevo.doudou.avroom.presenter.RoomInvitePresenter;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.mvp.view.RoomInviteView;
import com.minevo.doudou.ui.search.InviteSearchActivity;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

/**
 * 麦上用户邀请上麦
 * <p>
 */
@CreatePresenter(RoomInvitePresenter.class)
public class RoomInviteActivity extends BaseMvpActivity<RoomInviteView,RoomInvitePresenter> implements RoomInviteView,
        RoomInviteAdapter.OnMemberSelectListener,
        RoomInviteAdapter.OnListChangeListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RoomInviteAdapter adapter;

    /**
     * Next page to request. It starts at 1, refreshData resets it to 1, and each successful load
     * sets it to the loaded page plus one.
     */
    private int page = 1;
    /**
     * Mic position from the launching intent, echoed back in the result. It is Integer.MIN_VALUE
     * when the extra is missing.
     */
    private int position;
    private boolean onlyManager;

    /**
     * time is a cursor for load-more: the enter time of the last member shown. refreshData passes
     * 0.
     */
    private void loadMembers(long time) {
        getMvpPresenter().loadInviteMembers(page, time, onlyManager);
    }

    /**
     * onActivityResult below accepts this same result code and account key from the screen it
     * opens, so such a result can be forwarded unchanged.
     */
    private void returnResult(String account) {
        Intent data = new Intent();
        data.putExtra("account", account);
        data.putExtra("position", position);
        setResult(100, data);
        finish();
    }

    public static void start(FragmentActivity activity, int micPosition, boolean onlyManager) {
        Intent intent = new Intent(activity, RoomInviteActivity.class);
        intent.putExtra("position", micPosition);
        intent.putExtra("only_manager", onlyManager);
        // Callers must match request code 200 and result code 100 to read the account and position
        // extras.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void onOnlineMembersLoaded(List<OnlineChatMember> onlineList, final int page) {

    }

    @Override
    public void onLoadError(String errorMessage, int page) {
        // On error the page is stored without advancing, so the next load-more asks for the same
        // page again: a failure on page 3 leaves page at 3.
        this.page = page;
        if (page == 1) {
            // A zero delay stops the refresh spinner at once.
            refreshLayout.finishRefresh(0);
            showNoData(getString(R.string.data_error));
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onMembersLoaded(List<ChatRoomMember> members, final int page) {
        // The page is stored here and then advanced at the end: after page 1 arrives, the next
        // load-more asks for page 2.
        this.page = page;

        if (page == 1) {
            // A page-1 result replaces the list. The adapter's current members are cleared before
            // the new ones are added.
            List<ChatRoomMember> members1 = adapter.getMembers();
            if (!CollectionUtils.isEmpty(members1)) {
                members1.clear();
            }

            refreshLayout.finishRefresh(0);
            if (CollectionUtils.isEmpty(members)) {
                showNoData(ResourceUtils.getString(R.string.avroom_activity_roominviteactivity_02));
            } else {
                hideStatus();
                adapter.addMembers(members);
            }
        } else {
            refreshLayout.finishLoadMore(0);
            // An empty later page adds nothing, but the page number still advances below.
            if (!CollectionUtils.isEmpty(members)) {
                adapter.addMembers(members);
            }
        }

        this.page++;
    }

    @Override
    public void onMemberCountLoaded(int count) {
        // A zero count shows the default empty state, with no custom text.
        if (count == 0) {
            showNoData();
        }
    }

    @Override
    public void onMemberSelected(ChatRoomMember member) {
        // A null selection is ignored and the screen stays open.
        if (member == null) {
            return;
        }

        returnResult(member.getAccount());
    }

    public void refreshData() {
        page = 1;
        loadMembers(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is forwarded only if it has request code 200, result code 100 and a non-empty
        // account. This screen then closes with its own mic position.
        if (requestCode == 200 && resultCode == 100 && data != null && data.getExtras() != null) {
            String account = data.getExtras().getString("account");
            if (!TextUtils.isEmpty(account)) {
                returnResult(account);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        recyclerView = findViewById(com.vele.ananplay.R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        Intent intent = getIntent();
        // Defaults to false, which gives the general online title and loads without the manager
        // filter.
        onlyManager = intent.getBooleanExtra("only_manager", false);
        initTitleBar(onlyManager ? ResourceUtils.getString(R.string.avroom_activity_roominviteactivity_01) : getString(R.string.title_online));
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                InviteSearchActivity.start(RoomInviteActivity.this);
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_send_search;
            }

            @Override
            public String getText() {
                return null;
            }
        });

        if (intent != null) {
            // Read after the title bar is set up; this value is only used later, when a result is
            // returned.
            position = intent.getIntExtra("position", Integer.MIN_VALUE);
        }

        adapter = new RoomInviteAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter takes this activity both as constructor arguments and as the member-select
        // listener.
        adapter.setMemberSelectListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no network the spinner is stopped at once and no request is sent.
                if (!NetworkUtil.isNetAvailable(RoomInviteActivity.this)) {
                    RoomInviteActivity.this.refreshLayout.finishRefresh();
                    return;
                }

                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(RoomInviteActivity.this)) {
                    RoomInviteActivity.this.refreshLayout.finishLoadMore();
                    return;
                }

                List<ChatRoomMember> members = adapter.getMembers();
                // Load-more needs a last member to supply the cursor. With an empty list it only
                // stops the spinner.
                if (CollectionUtils.isEmpty(members)) {
                    RoomInviteActivity.this.refreshLayout.finishLoadMore();
                    return;
                }

                // Uses the last shown member's enter time as the cursor, with the page stored by
                // the last callback.
                loadMembers(members.get(members.size() - 1).getEnterTime());
            }
        });

        // Initial load: the loading state stays until a callback hides it or replaces it with an
        // empty state.
        showLoading();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears down; it may be null if onCreate did
        // not get that far.
        if (adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onReloadDate() {
        // Reloading from the status view starts again at page 1, the same as a pull-to-refresh.
        super.onReloadDate();
        showLoading();
        refreshData();
    }
}
