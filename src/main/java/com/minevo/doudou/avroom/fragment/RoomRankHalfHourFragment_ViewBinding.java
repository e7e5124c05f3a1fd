/*
 * Attaches the half-hour ranking fragment's ten views to its fields and detaches them again: the
 * three tab labels and the parts of the own-rank bar. Each lookup by id fails if the view is
 * missing or of another type, and the given string names the field in that error. unbind sets
 * every field and the target to null, and throws if called a second time. The grid is not bound
 * here; the fragment finds it by id in initiate.
 */
package com.minevo.doudou.avroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;

public class RoomRankHalfHourFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; null after unbind.
     */
    private RoomRankHalfHourFragment target;

    public RoomRankHalfHourFragment_ViewBinding(RoomRankHalfHourFragment roomRankHalfHourFragment, View view) {
        this.target = roomRankHalfHourFragment;
        roomRankHalfHourFragment.mHalfHourTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_half_hour_tab, "field 'mHalfHourTab'", TextView.class);
        roomRankHalfHourFragment.mWeekStarTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_week_star_tab, "field 'mWeekStarTab'", TextView.class);
        roomRankHalfHourFragment.mInsideRoomTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_in_room_tab, "field 'mInsideRoomTab'", TextView.class);
        // The own-rank bar, which showMyRank makes clickable.
        roomRankHalfHourFragment.mMineInfoLayout = Utils.findRequiredViewAsType(view, R.id.layout_room_rank_mine_info, "field 'mMineInfoLayout'", LinearLayout.class);
        roomRankHalfHourFragment.mMineRanking = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_mine_ranking, "field 'mMineRanking'", TextView.class);
        // The plain rank number, the top-three badge and the not-on-list marker; showMyRank leaves
        // at most one of them visible.
        roomRankHalfHourFragment.mMineRankingTop = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_mine_ranking_top, "field 'mMineRankingTop'", TextView.class);
        roomRankHalfHourFragment.mMineRankingNotOnTheList = Utils.findRequiredViewAsType(view, R.id.layout_room_rank_mine_ranking_not_on_the_list, "field 'mMineRankingNotOnTheList'", LinearLayout.class);
        roomRankHalfHourFragment.mMineAvatar = Utils.findRequiredViewAsType(view, R.id.iv_room_rank_mine_avatar, "field 'mMineAvatar'", CircleImageView.class);
        roomRankHalfHourFragment.mMineTitle = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_mine_title, "field 'mMineTitle'", TextView.class);
        roomRankHalfHourFragment.mMineValue = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_mine_value, "field 'mMineValue'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RoomRankHalfHourFragment roomRankHalfHourFragment = this.target;
        // Stops bindings from being cleared twice.
        if (roomRankHalfHourFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        roomRankHalfHourFragment.mHalfHourTab = null;
        roomRankHalfHourFragment.mWeekStarTab = null;
        roomRankHalfHourFragment.mInsideRoomTab = null;
        roomRankHalfHourFragment.mMineInfoLayout = null;
        roomRankHalfHourFragment.mMineRanking = null;
        roomRankHalfHourFragment.mMineRankingTop = null;
        roomRankHalfHourFragment.mMineRankingNotOnTheList = null;
        roomRankHalfHourFragment.mMineAvatar = null;
        roomRankHalfHourFragment.mMineTitle = null;
        roomRankHalfHourFragment.mMineValue = null;
    }
}
