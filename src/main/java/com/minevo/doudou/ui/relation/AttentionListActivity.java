/*
 * Hosts the list of users the current user follows. It sets the shared fans layout, titles the
 * bar, and adds an AttentionListFragment to the fragment container in onCreate.
 */
package com.minevo.doudou.ui.relation;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.home.fragment.AttentionListFragment;

/**
 * The users I follow (opened from the Me tab): a title bar over the list.
 */
public class AttentionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar(getString(R.string.attention_list_title));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added with its simple class name as the tag, so it can be looked up by
        // that tag later.
        transaction.add(R.id.fragment_container, AttentionListFragment.newInstance(false, 0), AttentionListFragment.class.getSimpleName());
        transaction.commit();
    }
}
