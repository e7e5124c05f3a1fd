/*
 * Shows a room's half-hour ranking: a grid of ranked rooms, plus a bar for the room being viewed
 * with its own position. initiate builds the grid, the three top-rank texts and the value font,
 * then asks the presenter for data. The presenter replies through showRankList, showMyRank or
 * clearRanks. The room owner's uid comes from the arguments read in onAttach, and the own-rank bar
 * opens that owner's profile. Taps on the three tab labels go to the tab listener as 0, 1 and 2,
 * and opening any profile first calls the dismiss listener.
 */
package com.minevo.doudou.avroom.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomRankAdapter;
import com.minevo.doudou.avroom.presenter.RoomRankHalfHourPresenter;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.mvp.view.RoomRankHalfHourView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间半小时榜
 *
 */
@CreatePresenter(RoomRankHalfHourPresenter.class)
public class RoomRankHalfHourFragment extends
        BaseMvpFragment<RoomRankHalfHourView, RoomRankHalfHourPresenter> implements
        RoomRankHalfHourView, View.OnClickListener {
    /**
     * Argument key for the owner uid, written by newInstance and read back in onAttach.
     */
    public static final String KEY_ROOM_OWNER_UID = "room_owner_uid";
    @BindView(R.id.tv_room_rank_half_hour_tab)
    TextView mHalfHourTab;
    @BindView(R.id.tv_room_rank_week_star_tab)
    TextView mWeekStarTab;
    @BindView(R.id.tv_room_rank_in_room_tab)
    TextView mInsideRoomTab;
    @BindView(R.id.layout_room_rank_mine_info)
    LinearLayout mMineInfoLayout;
    @BindView(R.id.tv_room_rank_mine_ranking)
    TextView mMineRanking;
    @BindView(R.id.tv_room_rank_mine_ranking_top)
    TextView mMineRankingTop;
    @BindView(R.id.layout_room_rank_mine_ranking_not_on_the_list)
    LinearLayout mMineRankingNotOnTheList;
    @BindView(R.id.iv_room_rank_mine_avatar)
    CircleImageView mMineAvatar;
    @BindView(R.id.tv_room_rank_mine_title)
    TextView mMineTitle;
    @BindView(R.id.tv_room_rank_mine_value)
    TextView mMineValue;

    /**
     * Texts for ranks 1 to 3, built in initiate. showMyRank shows them in place of the total for a
     * top-three room, so they are null until initiate runs.
     */
    private SpannableString firstRankText;
    private SpannableString secondRankText;
    private SpannableString thirdRankText;
    private RoomRankTabListener tabListener;
    private RoomRankAdapter adapter;
    /**
     * Read from the arguments in onAttach; it stays 0 if the fragment was created without
     * arguments.
     */
    private long roomOwnerUid;
    private RoomRankDismissListener dismissListener;

    /**
     * Use this rather than the constructor, so that the uid is kept in the arguments bundle that
     * onAttach reads.
     */
    public static RoomRankHalfHourFragment newInstance(long roomOwnerUid) {
        Bundle args = new Bundle();
        args.putLong(KEY_ROOM_OWNER_UID, roomOwnerUid);
        RoomRankHalfHourFragment fragment = new RoomRankHalfHourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyTabChanged(int tagPosition) {
        if (tabListener != null) {
            tabListener.onTabSelected(tagPosition);
        }
    }


    private void loadData() {
        // When offline, only the network error view is shown and no request is made.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        showLoading();
        getMvpPresenter().loadHalfHourRank();
    }

    @Override
    public void showMyRank(RoomRankItem rankItem) {
        // A null item hides all three rank indicators and clears the title and value. The avatar
        // and any click handler set earlier are left as they are.
        if (rankItem == null) {
            mMineRanking.setVisibility(View.GONE);
            mMineRankingTop.setVisibility(View.GONE);
            mMineRankingNotOnTheList.setVisibility(View.GONE);
            mMineTitle.setText("");
            mMineValue.setText("");
            return;
        }
        // The bar opens the room owner's profile, not the uid inside the item.
        mMineInfoLayout.setOnClickListener(v -> openUserProfile(roomOwnerUid));
        mMineRanking.setText(String.valueOf(rankItem.getSeqNo()));
        mMineRankingTop.setText(String.valueOf(rankItem.getSeqNo()));
        ImageLoader.loadAvatar(mContext, rankItem.getAvatar(), mMineAvatar, true);
        mMineTitle.setText(rankItem.getRoomTitle());
        // A seq number of 0 means not ranked: the total is shown with the not-on-list marker.
        // Ranks 1 to 3 get the top badge and a fixed text in place of the total. Any other number,
        // such as 7, shows "7" in the plain rank view beside its total.
        if (rankItem.getSeqNo() == 0) {
            mMineValue.setText(IntegerStringUtil.intToString(rankItem.getTotalNum()));
            mMineRankingTop.setVisibility(View.GONE);
            mMineRanking.setVisibility(View.GONE);
            mMineRankingNotOnTheList.setVisibility(View.VISIBLE);
        } else if(rankItem.getSeqNo() ==1 ){
            showMyRankTop(1);
        }else if(rankItem.getSeqNo() ==2 ){
            showMyRankTop(2);
        }else if(rankItem.getSeqNo() ==3 ){
            showMyRankTop(3);
        } else  {
            mMineValue.setText(IntegerStringUtil.intToString(rankItem.getTotalNum()));
            mMineRankingTop.setVisibility(View.GONE);
            mMineRanking.setVisibility(View.VISIBLE);
            mMineRankingNotOnTheList.setVisibility(View.GONE);
        }
    }

    public void setDismissListener(RoomRankDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each stamp picks a badge background and a text. A value other than 1 to 3 changes neither,
     * but the top badge is still shown.
     */
    private void showMyRankTop(int stamp) {
        if (stamp == 1) {
            mMineRankingTop.setBackgroundResource(R.drawable.shape_room_rank_top_1);
            mMineValue.setText(firstRankText);
        } else if (stamp == 2) {
            mMineRankingTop.setBackgroundResource(R.drawable.shape_room_rank_top_2);
            mMineValue.setText(secondRankText);
        } else if (stamp == 3) {
            mMineRankingTop.setBackgroundResource(R.drawable.shape_room_rank_top_3);
            mMineValue.setText(thirdRankText);
        }
        mMineRankingTop.setVisibility(View.VISIBLE);
        mMineRanking.setVisibility(View.GONE);
        mMineRankingNotOnTheList.setVisibility(View.GONE);
    }

    private void openUserProfile(long uid) {
        // The dismiss listener runs before the profile page opens.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        PageNavigator.openUserInfoPage(mContext, uid);
    }

    @Override
    public void clearRanks() {
        // Resets the own-rank bar and empties the list.
        showMyRank(null);
        showRankList(null);
    }

    @Override
    public void showRankList(List<RoomRankItem> rankItemList) {
        // Null becomes an empty list, so the adapter is cleared rather than left holding old rows.
        if (rankItemList == null) {
            rankItemList = new ArrayList<>();
        }
        adapter.setNewData(rankItemList);
    }

    @Override
    public void initiate() {
        adapter = new RoomRankAdapter(0, false);
        RecyclerView recyclerView = mView.findViewById(com.vele.ananplay.R.id.recycler_view);
        // The grid has 3 spans. Positions 0 to 2 take one span each, so the top three sit side by
        // side in one row. Every later position takes all 3 spans, one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (position >= 3) {
                return 3;
            }
            return 1;
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RoomRankItem item = this.adapter.getItem(position);
            // Tapping a position with no item, or an item whose uid is 0, does nothing.
            if (item == null || item.getUid() == 0) {
                return;
            }
            openUserProfile(item.getUid());
        });

        // The rank texts are built before loadData, so they exist by the time results arrive.
        String mFirstRank = ResourceUtils.getString(R.string.avroom_fragment_roomrankhalfhourfragment_01);
        firstRankText = new SpannableString(mFirstRank);
        String mSecondRank = ResourceUtils.getString(R.string.avroom_fragment_roomrankhalfhourfragment_02);
        secondRankText = new SpannableString(mSecondRank);
        String mThirdRank = ResourceUtils.getString(R.string.avroom_fragment_roomrankhalfhourfragment_03);
        thirdRankText = new SpannableString(mThirdRank);

        // The font is loaded from the app's assets and used only for the value text.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINAlternateBold.ttf");
        mMineValue.setTypeface(typeface);

        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, roomOwnerUid keeps its current value.
        if (getArguments() != null) {
            roomOwnerUid = getArguments().getLong(KEY_ROOM_OWNER_UID);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tab indexes are 0 for half-hour, 1 for week star and 2 for inside room, the same as in
        // RoomRankRoomInsideFragment.
        if (viewId == R.id.tv_room_rank_half_hour_tab) {
            notifyTabChanged(0);

        } else if (viewId == R.id.tv_room_rank_week_star_tab) {
            notifyTabChanged(1);

        } else if (viewId == R.id.tv_room_rank_in_room_tab) {
            notifyTabChanged(2);
        }
    }

    @Override
    public void onSetListener() {
        // The three tab labels all go to onClick.
        mHalfHourTab.setOnClickListener(this);
        mWeekStarTab.setOnClickListener(this);
        mInsideRoomTab.setOnClickListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_half_hour;
    }

    public void setTabListener(RoomRankTabListener tabListener) {
        this.tabListener = tabListener;
    }
}
