/*
 * Searches members by keyword, either within a hall (type 1) or within a clan (type 2), and shows
 * pages of 20 in a list. The type and id arrive as intent extras. The search button submits a
 * trimmed keyword as a refresh, and scrolling to the end loads the next page with the same stored
 * keyword. RvDelegate applies each result page, shows the empty view and handles load errors,
 * while pageIndex tracks the last requested page. Tapping a list item opens that user's profile.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.image.RvDelegate;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_core.user.bean.SimpleUserInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

//成员搜索
public class MemberSearchActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Receives each loaded page and either replaces or appends rows depending on isRefresh. The
     * empty view is shown when there are no results.
     */
    private RvDelegate<MemberInfo> pageHelper;
    private GroupMemberListAdapter adapter;

    /**
     * Passed to whichever query the type selects; it defaults to 0 when the extra is missing.
     */
    private long searchId;

    /**
     * Last submitted keyword; load-more reuses it, so text edited without pressing search does not
     * affect later pages.
     */
    private String searchKeyword;

    private int searchType;

    /**
     * Pages are numbered from 1.
     */
    private int pageIndex = 1;

    /**
     * A refresh resets to page 1, while load-more increments before the request. On failure
     * doOnError notifies pageHelper first, then the error handler undoes the increment. For
     * example, with page 3 loaded, load-more asks for 4 and fails, pageIndex returns to 3, and the
     * next attempt asks for 4 again. Types other than 1 and 2 send no request. bindToLifecycle
     * ties each request to the activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void loadMembers(String keyword, final boolean isRefresh) {
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        if (searchType == 1) {
            //搜索厅成员
            HallModel.get().queryHallMembers(searchId, keyword, pageIndex, 20)
                    .compose(this.bindToLifecycle())
                    .doOnError(throwable -> pageHelper.loadError(isRefresh))
                    .subscribe(memberList -> pageHelper.loadData(memberList.getMembers(), isRefresh),
                            throwable -> {
                                // A failed refresh leaves the index at 1, so only load-more needs
                                // rolling back.
                                if (!isRefresh) pageIndex--;
                            });
        } else if (searchType == 2) {
            //搜索公会成员
            HallModel.get().queryClanMembers(searchId, keyword, pageIndex, 20)
                    .compose(this.bindToLifecycle())
                    .doOnError(throwable -> pageHelper.loadError(isRefresh))
                    .subscribe(memberList -> pageHelper.loadData(memberList.getMembers(), isRefresh),
                            throwable -> {
                                if (!isRefresh) pageIndex--;
                            });
        }
    }

    /**
     * The type chooses between the hall query (1) and the clan query (2). The id is sent to
     * whichever query is chosen.
     */
    public static void start(Context context, int type, long hallId){
        Intent intent = new Intent(context, MemberSearchActivity.class);
        intent.putExtra("SEARCH_TYPE", type);
        intent.putExtra("SEARCH_ID", hallId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        // A missing type falls back to the hall search.
        searchType = getIntent().getIntExtra("SEARCH_TYPE", 1);
        searchId = getIntent().getLongExtra("SEARCH_ID", 0);

        adapter = new GroupMemberListAdapter(this);
        RvDelegate.Builder<MemberInfo> builder = new RvDelegate.Builder<>();
        builder.setAdapter(adapter);
        builder.setLayoutManager(new LinearLayoutManager(this));
        // Matches the request size of 20 in loadMembers.
        builder.setPageSize(20);
        builder.setEmptyView(EmptyViewHelper.createEmptyView(context, ResourceUtils.getString(R.string.hall_activity_membersearchactivity_01)));
        builder.setRecyclerView(recyclerView);
        pageHelper = builder.build();
        adapter.setMode(4);

        // Items with no data at the position are ignored. Otherwise the tapped member's profile
        // page opens.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            SimpleUserInfo userInfo = adapter.getItem(position);
            if (userInfo == null) return;
            // 跳转用户详细资料界面
            PageNavigator.openUserInfoPage(this, userInfo.getUid());
        });
        adapter.setOnLoadMoreListener(() -> loadMembers(searchKeyword, false), recyclerView);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The keyword is stored before the check. An empty keyword shows a toast and sends
                // no request.
                searchKeyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    loadMembers(searchKeyword, true);
                } else {
                    toast(ResourceUtils.getString(R.string.hall_activity_membersearchactivity_02));
                }
                break;
        }
    }
}
