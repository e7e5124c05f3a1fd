/*
 * Hosts the current user's fans list. It reuses the fans layout, titles the bar, and adds a
 * RelationListFragment in browsing mode to the container in onCreate.
 */
package com.minevo.doudou.ui.relation;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;

/**
 * My fans (opened from the Me tab): a title bar over the list.
 */
public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar(getString(R.string.fans_list_title));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Send mode off and list type 0 keep the fragment's tool bar visible and make taps open
        // the fan's profile instead of a chat.
        transaction.add(R.id.fragment_container, RelationListFragment.newInstance(false, 0), RelationListFragment.class.getSimpleName());
        transaction.commit();
    }
}
