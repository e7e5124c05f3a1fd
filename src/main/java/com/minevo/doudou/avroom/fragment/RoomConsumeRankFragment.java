/*
 * Shows a ranked user list for the current room, as either a charm list or a contribution list
 * depending on the isCharm argument. newInstance stores type and isCharm in the arguments,
 * onInitArguments reads them back, and initiate builds the list and calls loadData. loadData
 * checks the network, subscribes to one of two model calls, and then shows a reload prompt on
 * error, the empty view when there are no rankings, or the rankings themselves. Tapping a row
 * posts a ShowUserInfoDialog event on RxBus with that row's uid.
 */
package com.minevo.doudou.avroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomConsumeListAdapter;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.ui.widget.DividerItemDecoration;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.room.model.RoomCharmModel;
import com.minevo.xchat_android_core.room.model.RoomContributeListModel;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * 房间内的贡献/魅力排行榜
 *
 */
public class RoomConsumeRankFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Found in onFindViews; loadData hides it when offline and showContent makes it visible again.
     */
    RecyclerView recyclerView;

    /**
     * Passed unchanged as the last argument of whichever model call loadData picks.
     */
    private String type;
    /**
     * Picks the charm model over the contribution model in loadData, and also sets the adapter's
     * wan-unit flag.
     */
    private boolean isCharm;

    private RoomConsumeListAdapter adapter;
    private View emptyView;

    /**
     * Needed after a network error, because that path sets the list to GONE.
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        hideStatus();
    }

    /**
     * The "type" and "isCharm" keys must match the ones onInitArguments reads.
     */
    public static RoomConsumeRankFragment newInstance(String type, boolean isCharm) {
        RoomConsumeRankFragment rankFragment = new RoomConsumeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("isCharm", isCharm);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(com.vele.ananplay.R.id.recycler_view);
    }

    @Override
    protected void onInitArguments(@Nullable Bundle bundle) {
        super.onInitArguments(bundle);
        // With no bundle, type stays null and isCharm stays false, so the contribution list is
        // loaded.
        if (bundle != null) {
            type = bundle.getString("type");
            isCharm = bundle.getBoolean("isCharm");
        }
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
        // Inflated once with no parent and reused each time a response has no rankings.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.fragment_no_data, null, false);
        TextView noDataText = emptyView.findViewById(R.id.no_data_text);
        noDataText.setText(R.string.text_room_contribute_no_data);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RoomConsumeListAdapter(mContext);
        // The adapter's wan-unit flag is turned on only for charm lists.
        adapter.setWanUnit(isCharm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1, 2, R.color.app_bg));
        adapter.setOnItemClickListener(this);

        // The first load happens as soon as the adapter and listener are in place.
        loadData();
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // When offline, no request is sent; onReloadData retries the whole load later.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        showLoading();
        // A request is made only when a current room is set. The charm call needs the room uid as
        // a string. bindToLifecycle ties the subscription to this fragment's lifecycle.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo !=null) {
            (isCharm ? RoomCharmModel.get().getRoomCharmList("" + roomInfo.getUid(), 1, 10, type)
                    : RoomContributeListModel.get().getSingleRoomRanking(1, type))
                    .compose(RxHelper.handleBeanData())
                    .compose(bindToLifecycle())
                    .subscribe((response, throwable) -> {
                        // Any failure, network or data, shows the reload state, which leads back
                        // to onReloadData.
                        if (throwable != null) {
                            showReload();
                        } else {
                            // A null list and an empty list are treated the same. showContent
                            // comes first so the list that hosts the adapter's empty view is
                            // visible.
                            if (response.getRankings() == null || response.getRankings().size() <= 0) {
                                showContent();
                                adapter.setEmptyView(emptyView);
                            }else {
                                showContent();
                                // setNewData replaces any rows from an earlier load rather than
                                // appending to them.
                                adapter.setNewData(response.getRankings());
                            }

                        }
                    });
        }

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_single_recycler_view;
    }

    @Override
    public void onReloadData() {
        // Reload repeats the same network check and request as the first load.
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not from the parameter of the same name.
        List<RoomRankItem> data = this.adapter.getData();
        // Guards against a tap arriving while the list holds no data.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        RoomRankItem item = data.get(position);
        // The uid is sent as a decimal string; -2 is passed as it stands.
        RxBus.get().post(new ShowUserInfoDialog("" + item.getUid(), -2));
    }
}
