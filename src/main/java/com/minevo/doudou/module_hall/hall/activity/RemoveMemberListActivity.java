/*
 * Lists the current hall's members page by page, searches the loaded members locally, and removes
 * one after the user confirms in a dialog. requestMembers fetches pages of 20 through HallModel
 * and passes them to the RvDelegate, then copies the adapter's full data into allMembers so
 * filterMembers can search everything loaded so far. A removal stores the member's uid in
 * pendingRemoveUid before the presenter is called. While that uid is set, showToast deletes the
 * matching row, and showWarning only clears the uid. An UpdateMemberListEvent on the event bus
 * reloads the list from the first page.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.HallDetailView;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.module_hall.hall.presenter.RemoveMemberPresenter;
import com.minevo.doudou.ui.EmptyViewHelper;
import com.minevo.doudou.image.RvDelegate;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_core.module_hall.income.event.UpdateMemberListEvent;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RemoveMemberPresenter.class)
public class RemoveMemberListActivity extends BaseMvpActivity<HallDetailView, RemoveMemberPresenter>
        implements HallDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Holds the latest text from the search box, set by afterTextChanged and read only when the
     * search button is tapped. It stays null until the user types, and filterMembers treats null
     * as an empty query.
     */
    private CharSequence searchText;
    private RvDelegate<MemberInfo> loadHelper;
    private GroupMemberListAdapter memberAdapter;
    /**
     * Every member loaded so far across all pages, while displayedMembers holds what the adapter
     * was last given by a search.
     */
    private final List<MemberInfo> allMembers = new ArrayList<>();
    private final List<MemberInfo> displayedMembers = new ArrayList<>();
    /**
     * One-based number of the page last requested. It is advanced or reset before each request.
     */
    private int pageIndex = 1;
    // uid of the member whose removal is pending, -1 when none
    private long pendingRemoveUid = -1;

    /**
     * Matches case-sensitively on a substring of either the nickname or the decimal form of
     * erbanNo. For example, "12" matches erbanNo 51234. An empty query matches every member,
     * because contains("") is always true.
     */
    private void filterMembers(CharSequence query) {
        if (query == null) {
            query = "";
        }
        List<MemberInfo> filtered = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getNick().contains(query) || String.valueOf(allMembers.get(i).getErbanNo()).contains(query)) {
                filtered.add(allMembers.get(i));
            }
        }
        displayedMembers.clear();
        // no match: show the whole list again
        if (!CollectionUtils.isEmpty(filtered)) {
            displayedMembers.addAll(filtered);
        } else {
            displayedMembers.addAll(allMembers);
        }
        memberAdapter.setNewData(displayedMembers);
        // Ends load-more so that scrolling a search result does not fetch and append further
        // pages.
        memberAdapter.loadMoreEnd(true);
        filtered.clear();
    }

    @SuppressLint("CheckResult")
    private void requestMembers(boolean isRefresh) {
        // For a load-more the page number moves forward before the call. For a refresh it returns
        // to 1.
        if (!isRefresh) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HallModel.get().getHallAllMembers(HallManager.get().getHallId(), pageIndex, 20).compose(RxHelper.bindActivity(this)).subscribe((info, error) -> {
            if (error != null) {
                Logger.d(ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_02));
                // Rolls back a failed load-more so the next attempt asks for the same page. For
                // example, if page 3 fails, pageIndex goes back to 2 and the next scroll requests
                // 3 again.
                if (!isRefresh) {
                    pageIndex--;
                }
                loadHelper.loadFailure(isRefresh);
            } else {
                loadHelper.loadData(info.getMembers(), isRefresh);
                // allMembers is rebuilt from the adapter's data after loadData, not from this
                // single page, so it mirrors whatever rows the adapter now holds.
                allMembers.clear();
                allMembers.addAll(memberAdapter.getData());
            }
        });
    }

    /**
     * Records the uid before the dialog opens, because showToast later uses it to find the row to
     * delete. Cancel clears it, and OK only sends the request, so the uid stays set until the
     * presenter replies.
     */
    private void showRemoveConfirm(long memberUid, int memberRole, String memberNick) {
        pendingRemoveUid = memberUid;
        SpannableString title = getMvpPresenter().buildTitleSpan(this, memberRole, memberNick);
        getDialogManager().showOkCancelDialog(
                ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_03),
                title,
                ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_04),
                ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_05),
                new ConfirmDialog.ConfirmDialogListener2() {
                    @Override
                    public void onCancel() {
                        pendingRemoveUid = -1;
                    }

                    @Override
                    public void onOk() {
                        getMvpPresenter().removeMember(memberUid);
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RemoveMemberListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The message argument is ignored. When no removal is pending this returns without showing
     * anything. Otherwise it deletes the first row whose uid matches, drops the same object from
     * allMembers, clears the pending uid and shows a fixed toast.
     */
    @Override
    public void showToast(String message) {
        if (pendingRemoveUid == -1) return;
        List<MemberInfo> members = memberAdapter.getData();
        if (members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                MemberInfo member = members.get(i);
                if (member.getUid() == pendingRemoveUid) {
                    memberAdapter.remove(i);
                    allMembers.remove(member);
                    break;
                }
            }
        }
        pendingRemoveUid = -1;
        toast(ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_06));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayNotEmptyQueuingMic(UpdateMemberListEvent event) {
        onReloadDate();
    }

    @Override
    public void showWarning(String error) {
        // Clearing the uid here means a later showToast call cannot delete a row after the removal
        // has failed.
        pendingRemoveUid = -1;
        toast(error);
    }

    /**
     * Views are bound and the adapter and delegate are built before the first request, because the
     * request's callback uses loadHelper and memberAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_member);
        ButterKnife.bind(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s;
            }
        });

        memberAdapter = new GroupMemberListAdapter(this);
        memberAdapter.setMode(1);

        RvDelegate.Builder<MemberInfo> builder = new RvDelegate.Builder<>();
        builder.setAdapter(memberAdapter);
        builder.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same page size of 20 that requestMembers asks HallModel for.
        builder.setPageSize(20);
        builder.setEmptyView(EmptyViewHelper.createEmptyView(context, ResourceUtils.getString(R.string.hall_activity_removememberlistactivity_01)));
        builder.setRecyclerView(recyclerView);
        loadHelper = builder.build();

        memberAdapter.setOnLoadMoreListener(() -> requestMembers(false), recyclerView);
        // A tap on the remove icon opens the confirmation dialog. Any other child tap opens that
        // member's profile. The null check skips positions with no item.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MemberInfo member = memberAdapter.getItem(position);
            if (member == null) {
                return;
            }
            if (view.getId() == R.id.iv_remove) {
                showRemoveConfirm(member.getUid(), member.getRoleType(), member.getNick());
                return;
            }
            PageNavigator.openUserInfoPage(this, member.getUid());
        });

        requestMembers(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLeftClickListener() {
        onBackPressed();
    }

    @Override
    public void onReloadDate() {
        requestMembers(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Search filters only the members already loaded, using the last typed text, and makes
            // no network request.
            case R.id.tv_search:
                filterMembers(searchText);
                break;
        }
    }

}
