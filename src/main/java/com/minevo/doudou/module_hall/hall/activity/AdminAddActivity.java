/*
 * Lists the current hall's members and lets the user move one member between roleType 2 and
 * roleType 3, showing in tvCount how many members have roleType 2. loadMembers fills the adapter.
 * Tapping a row's child view opens a confirm dialog, which records selectedUid and, on OK, calls
 * addAdmin or removeAdmin on the presenter. When the showHallName or showDesc view callback
 * arrives, the recorded member's roleType is flipped locally, the count is recomputed, selectedUid
 * is cleared and an UpdateMemberListEvent is posted for other listeners.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.HallNameView;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.module_hall.hall.presenter.AdminAddPresenter;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_core.module_hall.income.event.UpdateMemberListEvent;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置管理员
 */
@CreatePresenter(AdminAddPresenter.class)
public class AdminAddActivity extends BaseMvpActivity<HallNameView, AdminAddPresenter> implements HallNameView {

    @BindView(R.id.srl_group)
    SwipeRefreshLayout srlGroup;
    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private GroupMemberListAdapter adapter;

    /**
     * Uid of the member whose role change is pending, or -1 when there is none; it is set when the
     * dialog opens and cleared on cancel or after toggleAdminRole applies it.
     */
    private long selectedUid = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, AdminAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showTitle(String title) {

    }

    /**
     * This and showDesc both treat the callback as a finished role change and apply it to the
     * local list through notifyMemberListChanged rather than fetching the members again.
     */
    @Override
    public void showHallName(String hallName) {
        notifyMemberListChanged();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        toast(errorMsg);
    }

    private void loadMembers() {
        // Requests page 1, with up to 50 members, for the hall id held by HallManager;
        // bindActivity ties the subscription to this activity's lifecycle.
        HallModel.get()
                .getHallAllMembers(HallManager.get().getHallId(), 1, 50)
                .compose(RxHelper.bindActivity(this))
                .subscribe(new BeanObserver<ListMemberInfo>() {

                    @Override
                    public void onSuccess(ListMemberInfo data) {
                        // A non-empty list replaces the adapter data; in this branch, the empty
                        // branch and the error branch alike, the count is then recomputed from
                        // whatever the adapter holds.
                        if (!CollectionUtils.isEmpty(data.getMembers())) {
                            showMembers(data.getMembers());
                        } else {
                            showEmptyMessage("no data");
                        }
                        updateAdminCount();
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        showEmptyMessage("no data");
                        updateAdminCount();
                    }
                });
    }

    public void showMembers(List<MemberInfo> membersList) {
        adapter.setNewData(membersList);
        adapter.notifyDataSetChanged();
    }

    public void showEmptyMessage(String errorMsg) {

    }

    /**
     * 切换管理员身份
     */
    private void toggleAdminRole() {
        // With no pending uid the loop is skipped but the count is still refreshed. For example, a
        // selected member with roleType 2 becomes 3 and the count drops by one; a selected member
        // with any other roleType is left as it is.
        if (selectedUid != -1) {
            for (MemberInfo memberInfo : adapter.getData()) {
                if (memberInfo.getUid() == selectedUid) {
                    int roleType = memberInfo.getRoleType();
                    if (roleType == 2) {
                        memberInfo.setRoleType(3);
                    } else if (roleType == 3) {
                        memberInfo.setRoleType(2);
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        updateAdminCount();
        // Reset so that a later callback cannot flip the same member a second time.
        selectedUid = -1;
    }

    private void notifyMemberListChanged() {
        toggleAdminRole();
        EventBus.getDefault().post(new UpdateMemberListEvent());
    }


    /**
     * The third argument is true when the member's roleType is 2; it chooses the message strings
     * and which presenter call OK makes.
     */
    public void showAdminConfirmDialog(long uid, String roleName, boolean toAdmin) {
        selectedUid = uid;
        String tip;
        if (!toAdmin) {
            tip = ResourceUtils.getString(R.string.hall_activity_adminaddactivity_02) + roleName + ResourceUtils.getString(R.string.hall_activity_adminaddactivity_03);
        } else {
            tip = ResourceUtils.getString(R.string.hall_activity_adminaddactivity_04) + roleName + ResourceUtils.getString(R.string.hall_activity_adminaddactivity_05);
        }
        SpannableString tipSS = new SpannableString(tip);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor));
        // The red span starts at a fixed offset of 3 or 4 rather than at the measured prefix
        // length. For example, roleName "Amy" with start 3 gives black over 0–3, red over 3–6 and
        // black from 6 to the end, so the red part covers the name only while the prefix string
        // has exactly that many characters.
        int start = !toAdmin ? 3 : 4;
        int end = start + roleName.length();
        int length = tip.length();
        tipSS.setSpan(blackSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSS.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)), end, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.hall_activity_adminaddactivity_06), tipSS,
                ResourceUtils.getString(R.string.hall_activity_adminaddactivity_07), ResourceUtils.getString(R.string.hall_activity_adminaddactivity_08), new ConfirmDialog.ConfirmDialogListener2() {
                    @Override
                    public void onOk() {
                        // A roleType other than 2 leads to addAdmin and roleType 2 leads to
                        // removeAdmin; selectedUid stays set so the next showHallName or showDesc
                        // callback can apply the change.
                        if (!toAdmin) {
                            getMvpPresenter().addAdmin(uid);
                        } else {
                            getMvpPresenter().removeAdmin(uid);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Clearing the pending uid keeps any later callback from flipping this
                        // member.
                        getDialogManager().dismissDialog();
                        selectedUid = -1;
                    }
                });
    }

    @Override
    public void showDesc(String desc) {
        notifyMemberListChanged();
    }

    /**
     * Counts the members whose roleType is 2; the null check covers calls made before onCreate
     * creates the adapter.
     */
    private void updateAdminCount() {
        int count = 0;
        if (adapter != null) {
            List<MemberInfo> members = adapter.getData();
            for (MemberInfo member : members) {
                int roleType = member.getRoleType();
                if (roleType == 2) {
                    count++;
                }
            }
        }
        // The concatenation passes a String, because TextView.setText(int) would treat the number
        // as a string resource id.
        tvCount.setText("" + count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_add);
        ButterKnife.bind(this);
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_adminaddactivity_01));
        srlGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, since nothing in the load result turns it off.
                srlGroup.setRefreshing(false);
                loadMembers();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this);
        // The shared adapter is given mode 3 here, while AdminListActivity gives it 2.
        adapter.setMode(3);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                List<MemberInfo> members = adapter.getData();
                // Guards against a child click that arrives while the list is empty.
                if (members.size() > 0) {
                    MemberInfo memberInfo = members.get(position);
                    showAdminConfirmDialog(memberInfo.getUid(), memberInfo.getNick(), memberInfo.getRoleType() == 2);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // This is the first load; after it, loads come only from pull-to-refresh.
        loadMembers();
    }
}
