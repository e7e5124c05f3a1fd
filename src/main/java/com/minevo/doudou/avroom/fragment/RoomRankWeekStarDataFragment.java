/*
 * Shows a week-star ranking list that it never fetches itself. The items come from the "dataList"
 * argument or are pushed in later through setRankItems. The grid places the top three side by side
 * and gives every later item a full row. Tapping an item with a non-zero uid dismisses the host
 * and opens that user's profile. The ButterKnife binding made in onFindViews is released in
 * onDestroyView.
 */
package com.minevo.doudou.avroom.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vele.ananplay.R;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.avroom.adapter.RoomRankAdapter;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;

import java.util.ArrayList;
import java.util.List;

public class RoomRankWeekStarDataFragment extends BaseFragment {

    private Unbinder unbinder;

    private RoomRankAdapter adapter;

    /**
     * Starts as an empty list and is replaced in onCreate when arguments exist.
     */
    private List<RoomRankItem> rankItems = new ArrayList<>();

    private RoomRankDismissListener dismissListener;

    /**
     * The host is dismissed before the profile page is opened.
     */
    private void dismissAndOpenProfile(long uid) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        PageNavigator.openUserProfile(mContext, uid);
    }

    /**
     * dataList goes through the arguments; the listener is set directly and is not restored on
     * recreation.
     */
    public static RoomRankWeekStarDataFragment newInstance(ArrayList<RoomRankItem> dataList, RoomRankDismissListener dismissListener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        RoomRankWeekStarDataFragment weekStarFragment = new RoomRankWeekStarDataFragment();
        weekStarFragment.setArguments(bundle);
        weekStarFragment.setDismissListener(dismissListener);
        return weekStarFragment;
    }

    /**
     * Call only after initiate has created the adapter. The list is also kept in the field.
     */
    public void setRankItems(List<RoomRankItem> rankItems) {
        this.rankItems = rankItems;
        adapter.setNewData(rankItems);
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public int getRootLayoutId() {
        return com.minevo.doudou.R.layout.fragment_room_rank_week_star_data_list;
    }

    @Override
    public void initiate() {
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

        // Uses adapter type 2 without charm values.
        adapter = new RoomRankAdapter(2, false);
        recyclerView.setLayoutManager(layoutManager);
        // Positions 0 to 2 each take one of three columns; every later item spans all three.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> position < 3 ? 1 : 3);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RoomRankItem rankItem = this.adapter.getItem(position);
            // Items with no uid, or uid 0, are ignored.
            if (rankItem == null || rankItem.getUid() == 0) {
                return;
            }
            dismissAndOpenProfile(rankItem.getUid());
        });
        // Shows whatever the arguments supplied, as read in onCreate.
        adapter.setNewData(rankItems);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankItems = getArguments().getParcelableArrayList("dataList");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onFindViews.
        unbinder.unbind();
    }

    public void setDismissListener(RoomRankDismissListener listener) {
        dismissListener = listener;
    }

}
