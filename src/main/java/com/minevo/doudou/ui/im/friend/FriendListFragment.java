/*
 * Shows the current user's friends in a RecyclerView and sends taps either to a chat screen or,
 * when the host is SelectFriendActivity, to its send confirmation. Friend account ids from
 * IMFriendModel are parsed to longs in requestUserInfos and resolved through UserModel's
 * cache-then-server map. onRequestUserInfoMap flattens that map in iteration order, and
 * showFriends stores the list in friends and hands the same list to the adapter. The list reloads
 * on start, on IM login, 250 ms after a current-user update and on relationship events with code
 * 2. The EventBus registration runs from onViewCreated to onDestroyView.
 */
package com.minevo.doudou.ui.im.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.decoration.view.SelectFriendActivity;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.minevo.xchat_android_core.im.friend.IMFriendModel;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RelationShipEvent;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ParseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 好友列表</p>
 */
public class FriendListFragment extends BaseFragment {
    /**
     * userinfo 用户列表
     */
    private List<UserInfo> friends;

    /**
     * Read from the "isSend" and "type" arguments in initiate and copied into the adapter, so the
     * fragment and its rows apply the same click rules; type 4 and type 5 change how taps are
     * routed.
     */
    private boolean sendMode;
    private int listType;

    private FriendListAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Set only when the host activity is a SelectFriendActivity; when it stays null, both kinds of
     * send confirmation are skipped.
     */
    private SelectFriendActivity selectActivity;

    /**
     * A null list leaves the old data on screen, while an empty list clears the adapter so that
     * its empty view shows.
     */
    private void showFriends(List<UserInfo> tempFriends) {
        friends = tempFriends;
        if (friends != null) {
            hideStatus();
            adapter.setNewData(tempFriends);
        }
    }

    private void loadFriends() {
        requestUserInfos(IMFriendModel.get().getMyFriendsAccounts());
    }

    /**
     * The argument keys must match the ones read in initiate; otherwise the flags fall back to
     * false and 0.
     */
    public static FriendListFragment newInstance(boolean send, int type) {
        FriendListFragment friendListFragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSend", send);
        args.putInt("type", type);
        friendListFragment.setArguments(args);
        return friendListFragment;
    }

    /**
     * Only event code 2 reloads, and it resolves just the accounts carried by the event; the
     * result replaces the whole list shown by the adapter.
     */
    private void onRelationShipEvent(RelationShipEvent event) {
        if (event.event == 2) {
            requestUserInfos(event.accounts);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initiate() {
        // The row layout is list_item_friend and the page size is 15.
        adapter = new FriendListAdapter(R.layout.list_item_friend, 15);
        if (getArguments() != null) {
            sendMode = getArguments().getBoolean("isSend");
            listType = getArguments().getInt("type", 0);
        }
        adapter.setSendMode(sendMode);
        adapter.setListType(listType);
        // Child clicks come only from the tv_send button that the adapter registers, so they are
        // reached in send mode only; the row is looked up in the adapter's own data at that
        // position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectActivity != null) {
                    UserInfo userInfo = (UserInfo)adapter.getData().get(position);
                    selectActivity.showSendConfirm(userInfo.getUid()+"",userInfo.getAvatar(), userInfo.getNick());
                }
            }
        });
        // Keeps the empty view and any header visible together when the list has no items.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(EmptyViewHelper.createEmptyView(getContext(), getString(R.string.no_frenids_text)));
        recyclerView.setAdapter(adapter);
        // The position indexes friends directly, which works because showFriends passed that same
        // list to setNewData.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (friends != null && friends.size() > 0 && friends.get(position) != null) {
                UserInfo userInfo = friends.get(position);
                // Type 4 inside a select host opens the confirmation and returns; type 4 without
                // such a host falls through to the chat logic below.
                if (listType == 4) {
                    if (selectActivity != null) {
                        selectActivity.showSendConfirm(userInfo.getUid()+"",userInfo.getAvatar(), userInfo.getNick());
                        return;
                    }
                }
                // In send mode a row tap does nothing; otherwise type 5 opens the room variant of
                // the P2P chat and every other type opens the normal one.
                if (!sendMode) {
                    if (listType == 5) {
                        NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(userInfo.getUid()));
                    } else {
                        NimP2PMessageActivity.start(getActivity(), String.valueOf(userInfo.getUid()));
                    }
                }
            }
        });
        loadFriends();


        // bindToLifecycle ends this subscription along with the fragment, so relationship events
        // stop reaching onRelationShipEvent after teardown.
        IMNetEaseManager.get().getRelationShipEventObservable()
                .compose(bindToLifecycle())
                .subscribe(this::onRelationShipEvent);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host is captured here, before initiate registers the click listeners that read
        // selectActivity.
        if (context instanceof SelectFriendActivity) {
            selectActivity = (SelectFriendActivity) context;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Posting on recyclerView runs the reload on the main thread 250 ms later, using the
        // friend ids as they are at that point.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUserInfos(IMFriendModel.get().getMyFriendsAccounts());
            }
        }, 250);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onViewCreated, so a view that is created again
        // registers again without a duplicate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(com.vele.ananplay.R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginSuccess(LoginInfo loginInfo) {
        requestUserInfos(IMFriendModel.get().getMyFriendsAccounts());
    }

    /**
     * Runs both as an EventBus subscriber for posted LinkedHashMap values and as a direct call
     * from requestUserInfos. Users are added in the map's iteration order: for example, {3→A, 1→B}
     * becomes [A, B].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoMap(LinkedHashMap<Long, UserInfo> userInfoMap) {
        hideStatus();

        List<UserInfo> userInfoList = new ArrayList<UserInfo>();
        if (userInfoMap != null && userInfoMap.size() > 0) {
            for (Map.Entry<Long, UserInfo> longUserInfoEntry : userInfoMap.entrySet()) {
                userInfoList.add(longUserInfoEntry.getValue());
            }
        }

        showFriends(userInfoList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void requestUserInfos(List<String> userInfoList) {
        // A null id list returns before anything is shown; an empty list still goes through and
        // ends with an empty friend list.
        if (userInfoList == null) return;
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++) {
            uids.add(ParseUtil.parseLong(userInfoList.get(i)));
        }
        // The map returned here is shown straight away, so only users that the call returns
        // synchronously appear in this pass.
        onRequestUserInfoMap(UserModel.get().getCacheThenServerUserInfoMapByUidList(uids));
    }
}
