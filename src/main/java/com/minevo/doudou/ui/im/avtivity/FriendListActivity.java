/*
 * Friends-list screen that sets a title bar and adds a FriendListFragment, created with false and
 * 0, to the fragment container.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.ui.im.friend.FriendListFragment;
import com.minevo.doudou.ui.relation.RelationListFragment;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * app好友列表
 */
public class FriendListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar(ResourceUtils.getString(R.string.im_avtivity_friendlistactivity_01));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with RelationListFragment's simple class name, so a lookup by tag
        // must use that name.
        transaction.add(R.id.fragment_container, FriendListFragment.newInstance(false, 0), RelationListFragment.class.getSimpleName());
        transaction.commit();
    }
}
