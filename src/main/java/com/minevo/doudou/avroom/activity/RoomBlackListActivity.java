/*
 * Shows the current room's blacklist and lets the user lift a ban on one entry. onCreate inflates
 * the layout, wires the adapter, registers with EventBus and asks the presenter for up to 500
 * entries. The view callbacks onBlackListLoaded and onLoadError then fill the list or pick an
 * empty or network-error state. A remove tap opens a confirm dialog whose OK path calls
 * addToBlackList with the current room id, the user's uid and false. onMemberRemoved then edits
 * the adapter's list and rewrites the count text.
 */
package com.minevo.doudou.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomBlackAdapter;
import com.minevo.doudou.avroom.presenter.RoomBlackPresenter;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.mvp.view.RoomBlackView;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  房间黑名单
 *
 */
@CreatePresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends
        BaseMvpActivity<RoomBlackView, RoomBlackPresenter> implements RoomBlackView,RoomBlackAdapter.ItemClickListener {

    /**
     * Header text with the entry count. It is rewritten after every load and every removal.
     */
    private TextView countView;
    private RecyclerView recyclerView;
    private RoomBlackAdapter adapter;

    private void initViews() {
        countView = findViewById(R.id.count);
        recyclerView = findViewById(com.vele.ananplay.R.id.recycler_view);
        adapter = new RoomBlackAdapter(R.layout.list_item_room_black, 15);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomBlackListActivity.class);
        context.startActivity(intent);
    }

    private void loadData() {
        // 500 is the only limit requested. This screen makes no further page requests, so this one
        // call fills the list.
        getMvpPresenter().loadBlackList(500);
    }

    @Override
    public void onMemberRemoved(ChatRoomMember member, boolean success) {
        // A null member leaves the list unchanged and shows no toast.
        if (member == null) {
            return;
        }

        List<UserInfo> blackList = adapter.getData();
        if (!CollectionUtils.isEmpty(blackList)) {
            hideStatus();

            ListIterator<UserInfo> iterator = blackList.listIterator();
            while (iterator.hasNext()) {
                // The uid is a number and the account is a string, so the uid is turned into text
                // before comparing: uid 1024 matches account "1024". The break means only the
                // first match is removed.
                if (Objects.equals(String.valueOf(iterator.next().getUid()), member.getAccount())) {
                    iterator.remove();
                    break;
                }
            }

            // The entry was removed from the list the adapter returned, so the whole list is
            // redrawn to match.
            adapter.notifyDataSetChanged();
            // Count text is prefix + remaining size + suffix: removing one of 3 entries gives
            // prefix + 2 + suffix.
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_09) + blackList.size() + ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_010));

            // Removing the last entry swaps the list for the empty state.
            if (blackList.size() == 0) {
                showNoData(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_011));
            }
        } else {
            // There was nothing loaded to remove from, so show the empty state and the zero-count
            // text.
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_012));
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_013));
        }

        // This toast shows for every non-null member, whichever branch ran above.
        toast(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_014));
    }

    @Override
    public void onRemoveClick(UserInfo userInfo) {
        // The dialog message is prefix + the user's nick + suffix.
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_02) +
                userInfo.getNick() + ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_03), true, new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                // The room is read from the shared current-room state when OK is pressed, not when
                // the dialog opened. With no current room the OK tap does nothing.
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo != null) {
                    getMvpPresenter().addToBlackList(roomInfo.getRoomId(), String.valueOf(userInfo.getUid()), false);
                }
            }
        });
    }

    @Override
    public void onLoadError() {
        // A failed load while connected shows the no-data text. Without a connection it shows the
        // network error view instead.
        if (NetworkUtils.isNetworkConnected(context)) {
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_08));
        } else {
            showNetworkErr();
        }
    }

    @Override
    public void onOperationResult(int code, String errorMessage, boolean success) {

    }

    @Override
    public void onBlackListLoaded(List<UserInfo> list) {
        hideStatus();

        // Null and empty results both show the empty state and leave the adapter's earlier data as
        // it was.
        if (list == null || list.size() <= 0) {
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_06));
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_07));
        } else {
            // setNewData replaces the whole adapter list rather than appending to it.
            adapter.setNewData(list);
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_04) + list.size() + ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_05));
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry handler that shows the loading state and requests the list again.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        initTitleBar(ResourceUtils.getString(R.string.avroom_activity_roomblacklistactivity_01));
        initViews();
        // Registered here and unregistered in onDestroy, so posted events stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().register(this);
        showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberBeRemoveManager(String uid) {
        // The posted uid string is parsed to a long and compared with the signed-in uid. The
        // screen closes only when the event names the current user; MAIN delivery keeps finish and
        // toast on the UI thread.
        if (AuthModel.get().getCurrentUid() == ParseUtil.parseLong(uid)) {
            finish();
            toast(R.string.remove_room_manager);
        }
    }
}
