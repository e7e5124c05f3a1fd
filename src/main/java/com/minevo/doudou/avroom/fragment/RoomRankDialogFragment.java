/*
 * Bottom-anchored dialog that holds three rank pages in a ViewPager: half-hour, week-star and
 * room-inside. It reads the owner uid from its arguments and passes it to the half-hour page. It
 * registers itself as the dismiss and tab listener of each page, so any page can close the dialog
 * through onDismiss or change tab through switchToPage. Because listeners are not kept in
 * arguments, when the child fragment manager already holds pages they are reused and their
 * listeners are set again.
 */
package com.minevo.doudou.avroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomRankPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomRankDialogFragment extends AppCompatDialogFragment implements RoomRankDismissListener, RoomRankTabListener {

    /**
     * Set in onAttach, before onCreateView passes it to the half-hour page. It stays 0 when no
     * arguments exist.
     */
    private long ownerUid;

    private ViewPager viewPager;

    /**
     * The "room_owner_uid" key must match the one onAttach reads.
     */
    public static RoomRankDialogFragment newInstance(long ownerUid) {
        Bundle bundle = new Bundle();
        bundle.putLong("room_owner_uid", ownerUid);
        RoomRankDialogFragment fragment = new RoomRankDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void switchToPage(int page) {
        // Switches without animation. viewPager is set in onCreateView, so this works only once
        // the view exists.
        viewPager.setCurrentItem(page, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            ownerUid = getArguments().getLong("room_owner_uid");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key close the dialog, in addition to touching outside it.
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity, the default dialog is used and none of the styling below applies.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.room_rank_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_fragment_room_rank);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, height wrapped to content, and anchored to the bottom of the screen.
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawableResource(R.drawable.bg_room_rank);
                return dialog;
            } else {
                // If there is no window, the configured dialog is dropped in favour of the default
                // one.
                return super.onCreateDialog(savedInstanceState);
            }
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_fragment_room_rank, container, false);

        viewPager = layout.findViewById(R.id.vp_room_rank);

        List<Fragment> fragmentList = new ArrayList<>();
        // On a fresh start the pages are built in the order half-hour, week-star, room-inside.
        // switchToPage indices 0, 1 and 2 refer to this order.
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().size() == 0) {
            RoomRankHalfHourFragment halfHourFragment = RoomRankHalfHourFragment.newInstance(ownerUid);
            halfHourFragment.setDismissListener(this);
            halfHourFragment.setTabListener(this);
            fragmentList.add(halfHourFragment);

            RoomRankWeekStarFragment weekStarFragment = new RoomRankWeekStarFragment();
            weekStarFragment.setDismissListener(this);
            weekStarFragment.setTabListener(this);
            fragmentList.add(weekStarFragment);

            RoomRankRoomInsideFragment roomInsideFragment = new RoomRankRoomInsideFragment();
            roomInsideFragment.setDismissListener(this);
            roomInsideFragment.setTabListener(this);
            fragmentList.add(roomInsideFragment);
        } else {
            // After recreation the restored fragments are reused as they stand, in the order the
            // manager returns them. Only their listeners, which were lost, are set again.
            fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof RoomRankHalfHourFragment) {
                    ((RoomRankHalfHourFragment) fragment).setDismissListener(this);
                    ((RoomRankHalfHourFragment) fragment).setTabListener(this);
                } else if (fragment instanceof RoomRankWeekStarFragment) {
                    ((RoomRankWeekStarFragment) fragment).setDismissListener(this);
                    ((RoomRankWeekStarFragment) fragment).setTabListener(this);
                } else if (fragment instanceof RoomRankRoomInsideFragment) {
                    ((RoomRankRoomInsideFragment) fragment).setDismissListener(this);
                    ((RoomRankRoomInsideFragment) fragment).setTabListener(this);
                }
            }
        }


        RoomRankPagerAdapter adapter = new RoomRankPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys one.
        viewPager.setOffscreenPageLimit(3);
        // The dialog always opens on the first page, with no animation.
        viewPager.setCurrentItem(0, false);
        return layout;
    }

}
