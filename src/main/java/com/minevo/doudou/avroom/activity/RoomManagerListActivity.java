/*
 * Shows the current room's managers and lets the user remove one. onCreate wires the adapter and
 * asks the presenter for up to 500 entries. onManagersLoaded fills the adapter or shows the empty
 * state, and onLoadError picks between the no-data and network-error views. A remove tap on a row
 * reaches showRemoveDialog, whose OK path calls addManager with the current room id, the uid and
 * false. onManagerRemoved then drops the matching entries from the adapter's list and updates the
 * count.
 */
package com.minevo.doudou.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomManagerAdapter;
import com.minevo.doudou.avroom.presenter.RoomManagerPresenter;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.mvp.view.RoomManagerView;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 *  房间管理员
 *
 */
@CreatePresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<RoomManagerView, RoomManagerPresenter>
        implements RoomManagerAdapter.OnRemoveListener, RoomManagerView {

    private TextView countView;
    private RecyclerView recyclerView;
    private RoomManagerAdapter adapter;

    private void initViews() {
        countView = findViewById(R.id.count);
        recyclerView = findViewById(com.vele.ananplay.R.id.recycler_view);
        adapter = new RoomManagerAdapter(this);
        adapter.setOnRemoveListener(this);
        // Vertical list in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomManagerListActivity.class);
        context.startActivity(intent);
    }

    private void loadData() {
        // 500 is the only limit requested, and this screen asks for no further pages.
        getMvpPresenter().loadManagerList(500);
    }

    @Override
    public void onManagersLoaded(List<UserInfo> list) {
        hideStatus();

        // Null and empty results both show the empty state and leave the adapter's previous data
        // in place.
        if (list == null || list.size() <= 0) {
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_06));
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_07));
        } else {
            adapter.setData(list);
            // setData is followed by an explicit redraw so the new list appears.
            adapter.notifyDataSetChanged();
            // Count text is prefix + list size + suffix: 4 managers give prefix + 4 + suffix.
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_04) + list.size() + ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_05));
        }
    }

    @Override
    public void onManagerRemoved(String account) {
        List<UserInfo> managerList = adapter.getData();
        if (!CollectionUtils.isEmpty(managerList)) {
            hideStatus();

            ListIterator<UserInfo> iterator = managerList.listIterator();
            while (iterator.hasNext()) {
                // Every entry whose uid text equals the account is removed, because the loop has
                // no break: uid 77 matches account "77".
                if (Objects.equals(String.valueOf(iterator.next().getUid()), account)) {
                    iterator.remove();
                }
            }

            // The entries were removed from the list the adapter returned, so the whole list is
            // redrawn.
            adapter.notifyDataSetChanged();
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_09) + managerList.size() + ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_010));

            // Removing the last manager swaps the list for the empty state.
            if (managerList.size() == 0) {
                showNoData(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_011));
            }
        } else {
            // There was nothing loaded to remove from, so show the empty state and the zero-count
            // text.
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_012));
            countView.setText(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_013));
        }

        // This toast shows whichever branch ran.
        toast(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_014));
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
    public void onLoadError() {
        // A failed load while connected shows the no-data text. Without a connection it shows the
        // network error view.
        if (NetworkUtils.isNetworkConnected(context)) {
            showNoData(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_08));
        } else {
            showNetworkErr();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_01));
        initViews();
        showLoading();
        loadData();
    }

    @Override
    public void showRemoveDialog(UserInfo userInfo) {
        // The dialog message is prefix + the user's nick + suffix.
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_02) +
                userInfo.getNick() + ResourceUtils.getString(R.string.avroom_activity_roommanagerlistactivity_03), true, new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                // The room is read when OK is pressed. With no current room the tap does nothing.
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo != null) {
                    getMvpPresenter().addManager(roomInfo.getRoomId(), String.valueOf(userInfo.getUid()), false);
                }
            }
        });
    }
}
