/*
 * Shows the hall's admins in a pull-to-refresh list whose data comes from the presenter's
 * loadAdmins, which is called on every resume and on each refresh. The presenter answers through
 * showMembers or showMemberError, and both stop the spinner and hide the status view. A title-bar
 * action opens AdminAddActivity, and tapping a row opens AuthSettingActivity for that member, so
 * returning from either screen reloads the list.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.hall.contract.MemberListView;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.module_hall.hall.presenter.AdminListPresenter;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

@CreatePresenter(AdminListPresenter.class)
public class AdminListActivity extends BaseMvpActivity<MemberListView, AdminListPresenter> implements MemberListView {
    @BindView(R.id.srl_group)
    SwipeRefreshLayout srlGroup;
    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView recyclerView;
    private GroupMemberListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AdminListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showMembers(List<MemberInfo> membersList) {
        // The spinner started by pull-to-refresh is turned off only here and in showMemberError.
        srlGroup.setRefreshing(false);
        hideStatus();
        adapter.setNewData(membersList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMemberError(String errorMessage) {
        srlGroup.setRefreshing(false);
        hideStatus();
        showNoData();
        // Passing null clears the previous rows, so stale admins are not left under the no-data
        // state.
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
    }

    private void initAddAction() {
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_admin_add) {
            @Override
            public void performAction(View view) {
                AdminAddActivity.start(AdminListActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);
        ButterKnife.bind(this);
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_adminlistactivity_01));
        initAddAction();
        // Refresh only asks the presenter to load; the spinner stays on until one of the two view
        // callbacks runs.
        srlGroup.setOnRefreshListener(() -> getMvpPresenter().loadAdmins());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this);
        adapter.setMode(2);
        // The size check skips clicks while the list is empty; the tapped MemberInfo is handed to
        // AuthSettingActivity.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            List<MemberInfo> members = adapter.getData();
            if (members.size() > 0) {
                AuthSettingActivity.start(AdminListActivity.this, members.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate starts no load, so this call also does the first fetch, and it runs again each
        // time the user comes back to this screen.
        getMvpPresenter().loadAdmins();
    }
}
