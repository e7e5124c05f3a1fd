/*
 * Loads the week star ranking through the presenter and builds its screen in three steps.
 * showWeekStarGifts fills the gift tabs and the keys list, showWeekStarRanks makes one page per
 * key, and showMyWeekStarRanks stores the user's places, so keys must be filled before the other
 * two can match data to pages. Header taps go to the tab listener. The pages report dismiss
 * requests to this fragment, which passes them to the dialog's listener.
 */
package com.minevo.doudou.avroom.fragment;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomRankPagerAdapter;
import com.minevo.doudou.avroom.presenter.RoomRankWeekStarPresenter;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.mvp.view.RoomRankWeekStarView;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.minevo.xchat_android_core.utils.net.NetworkUtil;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Week star page of the rank dialog: one gift tab and one ranking page per week star gift, with
 * the current user's place in the shown gift's ranking below.
 */
@CreatePresenter(RoomRankWeekStarPresenter.class)
public class RoomRankWeekStarFragment extends BaseMvpFragment<RoomRankWeekStarView, RoomRankWeekStarPresenter>
        implements RoomRankWeekStarView, View.OnClickListener, RoomRankDismissListener {

    /**
     * Without it, taps on the three header labels are ignored.
     */
    private RoomRankTabListener tabListener;
    private RoomRankDismissListener dismissListener;
    private LinearLayout giftTabs;
    private ViewPager viewPager;
    private TextView mineValue;
    /**
     * Gift keys in page order; the sparse arrays from the presenter share them.
     */
    private final List<Integer> keys = new ArrayList<>();
    /**
     * Empty until showMyWeekStarRanks, so showPage shows no place before then.
     */
    private SparseArray<RoomRankItem> myRanks = new SparseArray<>();

    public void setTabListener(RoomRankTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setDismissListener(RoomRankDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_week_star;
    }

    @Override
    public void onFindViews() {
        giftTabs = mView.findViewById(R.id.ll_week_star_gifts);
        viewPager = mView.findViewById(R.id.vp_room_rank);
        mineValue = mView.findViewById(R.id.tv_room_rank_mine_value);
    }

    @Override
    public void onSetListener() {
        mView.findViewById(R.id.tv_room_rank_half_hour_tab).setOnClickListener(this);
        mView.findViewById(R.id.tv_room_rank_week_star_tab).setOnClickListener(this);
        mView.findViewById(R.id.tv_room_rank_in_room_tab).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    public void initiate() {
        // Offline, the network error page replaces loading and no request is made.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        // The loading page stays up until showWeekStarGifts calls hideStatus.
        showLoading();
        getMvpPresenter().loadWeekStarRank();
    }

    @Override
    public void onClick(View v) {
        if (tabListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_room_rank_half_hour_tab) {
            tabListener.onTabSelected(0);
        } else if (id == R.id.tv_room_rank_week_star_tab) {
            tabListener.onTabSelected(1);
        } else if (id == R.id.tv_room_rank_in_room_tab) {
            tabListener.onTabSelected(2);
        }
    }

    @Override
    public void showWeekStarGifts(SparseArray<RoomRankWeekStarGiftInfo> gifts) {
        hideStatus();
        // Both are cleared so that a repeated call rebuilds them; afterwards tab i, keys.get(i)
        // and page i all describe the same gift.
        keys.clear();
        giftTabs.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            keys.add(gifts.keyAt(i));
            RoomRankWeekStarGiftInfo gift = gifts.valueAt(i);
            TextView tab = new TextView(mContext);
            tab.setGravity(Gravity.CENTER);
            // A null gift still gets a blank tab, so tab and page indexes stay aligned with keys.
            tab.setText(gift == null ? null : gift.getGiftName());
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page, false));
            // Width 0 with weight 1 gives every gift tab an equal share of the row.
            giftTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void showWeekStarRanks(SparseArray<List<RoomRankItem>> ranks) {
        List<Fragment> pages = new ArrayList<>();
        // Pages follow the order of keys, not of ranks; a gift with no list gets an empty page,
        // and each list is copied before it is handed over.
        for (Integer key : keys) {
            List<RoomRankItem> list = ranks.get(key);
            pages.add(RoomRankWeekStarDataFragment.newInstance(
                    list == null ? new ArrayList<>() : new ArrayList<>(list), this));
        }
        viewPager.setAdapter(new RoomRankPagerAdapter(getChildFragmentManager(), pages));
        // Keeps every gift page alive, e.g. 4 gifts give a limit of 4; the floor of 1 covers an
        // empty key list.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
    }

    @Override
    public void showMyWeekStarRanks(SparseArray<RoomRankItem> mine) {
        // Replaced whole, then the current page's place is shown at once; with no adapter set,
        // getCurrentItem is 0.
        myRanks = mine;
        showPage(viewPager.getCurrentItem());
    }

    @Override
    public void showEmpty() {
        // Tabs and place are cleared, and the no-data page covers the screen.
        keys.clear();
        giftTabs.removeAllViews();
        mineValue.setText("");
        showNoData();
    }

    /**
     * Marks the shown gift's tab and shows the user's place in that gift's ranking, if any.
     */
    private void showPage(int position) {
        for (int i = 0; i < giftTabs.getChildCount(); i++) {
            giftTabs.getChildAt(i).setSelected(i == position);
        }
        // E.g. keys [7, 9] at position 1 look up key 9 in myRanks; a position beyond keys, or a
        // gift where the user has no entry, shows empty text.
        RoomRankItem me = position < keys.size() ? myRanks.get(keys.get(position)) : null;
        mineValue.setText(me == null ? "" : IntegerStringUtil.intToString(me.getSeqNo()));
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
