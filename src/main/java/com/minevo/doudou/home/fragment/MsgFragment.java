package com.minevo.doudou.home.fragment;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.ui.im.recent.RecentListFragment;

/**
 * The message tab of the main screen: the recent conversations, outside any room (so unread
 * counts reach the tab bar).
 */
public class MsgFragment extends BaseFragment {

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initiate() {
        // A restored child is kept, so recreation does not stack a second list.
        if (getChildFragmentManager().findFragmentById(R.id.fl_msg_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_msg_container, RecentListFragment.newInstance(false))
                    .commit();
        }
    }
}
