/*
 * Rank page that loads room rankings through an MVP presenter and shows them in a three-column
 * grid. The isCharm and subType arguments are read in onCreate and passed to the presenter's
 * loadRoomRank. The presenter reports back through showRankings or showEmpty. Tapping an item
 * closes the host through the dismiss listener and posts a ShowUserInfoDialog event.
 */
package com.minevo.doudou.avroom.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vele.ananplay.R;
import com.minevo.doudou.avroom.adapter.RoomRankAdapter;
import com.minevo.doudou.avroom.presenter.RoomRankRoomInsideDataPresenter;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.mvp.view.RoomRankDataView;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.bus.RxBus;

import java.util.List;

@CreatePresenter(RoomRankRoomInsideDataPresenter.class)
public class RoomRankRoomInsideFragment2 extends BaseMvpFragment<RoomRankDataView, RoomRankRoomInsideDataPresenter> implements RoomRankDataView {

    private RoomRankAdapter adapter;

    private boolean isCharm = false;//列表是否展示魅力
    private String subType = "day";//当日，作为默认值

    /**
     * Not stored in the arguments and set only by newInstance or the setter. If it is null, a tap
     * skips the dismiss step and still posts the event.
     */
    private RoomRankDismissListener dismissListener;

    /**
     * The host is dismissed first, and the user event is posted after that.
     */
    private void dismissAndShowUser(String uid) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        RxBus.get().post(new ShowUserInfoDialog(uid, -2));
    }

    /**
     * The listener is attached directly to the instance, so it is not restored when the fragment
     * is recreated.
     */
    public static RoomRankRoomInsideFragment2 newInstance(boolean isCharm, String subType, RoomRankDismissListener dismissListener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCharm", isCharm);
        bundle.putString("subType", subType);
        RoomRankRoomInsideFragment2 fragment = new RoomRankRoomInsideFragment2();
        fragment.setArguments(bundle);
        fragment.setDismissListener(dismissListener);
        return fragment;
    }

    /**
     * When offline, the error state is shown and the presenter is not called.
     */
    private void loadData() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        showLoading();
        getMvpPresenter().loadRoomRank(isCharm, subType);
    }

    @Override
    public void showEmpty() {
        // Clears the adapter by passing a null list.
        showRankings(null);
    }

    @Override
    public void showRankings(List<RoomRankItem> rankings) {
        adapter.setNewData(rankings);
    }

    @Override
    public int getRootLayoutId() {
        return com.minevo.doudou.R.layout.fragment_room_rank_inside_data_list;
    }

    public void setDismissListener(RoomRankDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void initiate() {
        // isCharm is passed to the adapter along with the constant 1.
        adapter = new RoomRankAdapter(1, isCharm);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Each item at positions 0 to 2 takes one of three columns, so the top three share the
        // first row. From position 3 on, each item spans all three columns and fills its own row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> position < 3 ? 1 : 3);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem can return null, so a tap with no matching item does nothing.
            RoomRankItem item = this.adapter.getItem(position);
            if (item != null) {
                dismissAndShowUser(String.valueOf(item.getUid()));
            }
        });

        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initiate, so loadData already sees these values. A missing key falls back to
        // false and "day".
        if (getArguments() != null) {
            isCharm = getArguments().getBoolean("isCharm", false);
            subType = getArguments().getString("subType", "day");
        }
    }

}
