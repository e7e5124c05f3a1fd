/*
 * Attaches the in-room ranking fragment's seven views to its fields and detaches them again: three
 * tab labels, the radio group with its two buttons, and the pager. Each lookup by id fails if the
 * view is missing or of another type, and the given string names the field in that error.
 * ButterKnife.bind in the fragment's onFindViews returns this object as the Unbinder, and
 * onDestroyView calls its unbind.
 */
package com.minevo.doudou.avroom.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class RoomRankRoomInsideFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a second call is
     * detected.
     */
    private RoomRankRoomInsideFragment target;

    public RoomRankRoomInsideFragment_ViewBinding(RoomRankRoomInsideFragment roomRankRoomInsideFragment, View view) {
        this.target = roomRankRoomInsideFragment;
        roomRankRoomInsideFragment.mHalfHourTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_half_hour_tab, "field 'mHalfHourTab'", TextView.class);
        roomRankRoomInsideFragment.mWeekStarTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_week_star_tab, "field 'mWeekStarTab'", TextView.class);
        roomRankRoomInsideFragment.mInsideRoomTab = Utils.findRequiredViewAsType(view, R.id.tv_room_rank_in_room_tab, "field 'mInsideRoomTab'", TextView.class);
        // The radio group and buttons that the fragment keeps in step with the pager.
        roomRankRoomInsideFragment.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.rg_room_rank_inside_room, "field 'mRadioGroup'", RadioGroup.class);
        roomRankRoomInsideFragment.mRadioButtonContribution = Utils.findRequiredViewAsType(view, R.id.rb_room_rank_contribution, "field 'mRadioButtonContribution'", RadioButton.class);
        roomRankRoomInsideFragment.mRadioButtonCharm = Utils.findRequiredViewAsType(view, R.id.rb_room_rank_charm, "field 'mRadioButtonCharm'", RadioButton.class);
        roomRankRoomInsideFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp_room_rank, "field 'mViewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RoomRankRoomInsideFragment roomRankRoomInsideFragment = this.target;
        if (roomRankRoomInsideFragment == null) {
            // Calling unbind twice throws rather than clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // All seven fields are set to null so the fragment keeps no views after its view is
        // destroyed.
        roomRankRoomInsideFragment.mHalfHourTab = null;
        roomRankRoomInsideFragment.mWeekStarTab = null;
        roomRankRoomInsideFragment.mInsideRoomTab = null;
        roomRankRoomInsideFragment.mRadioGroup = null;
        roomRankRoomInsideFragment.mRadioButtonContribution = null;
        roomRankRoomInsideFragment.mRadioButtonCharm = null;
        roomRankRoomInsideFragment.mViewPager = null;
    }
}
