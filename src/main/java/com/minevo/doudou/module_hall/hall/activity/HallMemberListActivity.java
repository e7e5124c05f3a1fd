/*
 * Shows a hall's members as a paged list with pull-to-refresh and load-more, together with the
 * member count. The hall id and name come from intent extras. loadMembers fetches pages of 20 from
 * HallModel and passes each result to an RvDelegate, which fills the adapter and holds the empty
 * view and refresh layout. Tapping a child view in a row opens that member's profile.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.image.RvDelegate;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class HallMemberListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hall_member_num)
    TextView tvHallMemberNum;
    /**
     * One-based index of the last requested page.
     */
    private int pageIndex = 1;
    private long hallId;
    private GroupMemberListAdapter memberAdapter;
    private RvDelegate<MemberInfo> listHelper;
    private String hallName;

    @SuppressLint("CheckResult")
    private void loadMembers(boolean refresh) {
        // A refresh resets to page 1, and load-more advances before the request. For example,
        // after pages 1 and 2 have loaded, the next load-more asks for page 3.
        pageIndex = !refresh ? pageIndex+1: 1;
        HallModel.get().getHallAllMembers(hallId, pageIndex, 20)
                .compose(bindToLifecycle())
                .doOnError(error -> {
                    // A failed load-more steps the index back so the next attempt asks for the
                    // same page again. A failed refresh stays at page 1.
                    if (!refresh) pageIndex--;
                    listHelper.loadFailure(refresh);
                })
                .subscribe(hallMemberInfo -> {
                    tvHallMemberNum.setText(String.valueOf(hallMemberInfo.getCount()));
                    listHelper.loadData(hallMemberInfo.getMembers(), refresh);
                }, error -> {});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_member_list);
        ButterKnife.bind(this);
        hallName = getIntent().getStringExtra("hallName");
        hallId = getIntent().getLongExtra("hallId", 0);
        initTitleBar(hallName);

        RvDelegate.Builder<MemberInfo> builder = new RvDelegate.Builder<>();
        memberAdapter = new GroupMemberListAdapter(this);
        builder.setAdapter(memberAdapter);
        builder.setLayoutManager(new LinearLayoutManager(this));
        // Matches the page size of 20 passed to getHallAllMembers.
        builder.setPageSize(20);
        builder.setEmptyView(EmptyViewHelper.createEmptyView(context, ResourceUtils.getString(R.string.hall_activity_hallmemberlistactivity_01)));
        builder.setRefreshLayout(refreshLayout);
        builder.setRecyclerView(recyclerView);
        listHelper = builder.build();

        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MemberInfo memberInfo = memberAdapter.getItem(position);
            if (memberInfo != null) {
                UserInfoActivity.Launcher.start(context, memberInfo.getUid());
            }
        });

        memberAdapter.setOnLoadMoreListener(()->{
            loadMembers(false);
        }, recyclerView);

        refreshLayout.setOnRefreshListener(()->{
            loadMembers(true);
        });

        // The initial load uses the refresh path, so it starts from page 1.
        loadMembers(true);

    }
}
