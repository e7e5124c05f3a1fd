/*
 * Shows a hall's profile page for the uid in the intent, which defaults to the current user, with
 * a header and a paged, pull-to-refresh member list. onCreate wires the list and click handlers,
 * then loadHallInfo fetches hall and clan data. When the hall id is nonzero it stores hallId,
 * fills the header, reloads member page 1 and, for the user's current hall, asks the presenter for
 * the user's own authorities. Presenter results come back through the MemberView callbacks, where
 * updateMember replaces or appends pages of 20 and showAuthList stores what the more menu filters.
 * A pending removal is tracked in removingUid, where -1 means none.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.MemberView;
import com.minevo.doudou.hall.view.dialog.HallMenuDialog;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.module_hall.hall.presenter.ModuleHallPresenter;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(ModuleHallPresenter.class)
public class ModuleHallActivity extends BaseMvpActivity<MemberView, ModuleHallPresenter> implements MemberView {

    @BindView(R.id.srl_group)
    SwipeRefreshLayout mSrlGroup;
    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.iv_hall_member_more)
    ImageView ivHallMemberMore;
    @BindView(R.id.iv_hall_member_search)
    ImageView ivHallMemberSearch;
    @BindView(R.id.tv_hall_id)
    TextView tvHallId;
    @BindView(R.id.tv_hall_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clan_belong)
    TextView tvClanBelong;
    @BindView(R.id.tv_apply_join)
    TextView tvApplyJoin;
    @BindView(R.id.iv_hall_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.nsv_hall)
    NestedScrollView nsvHall;

    private GroupMemberListAdapter adapter;
    /**
     * Uid whose hall is shown, read from the "key_other_uid" extra; it is also passed on to the
     * clan page.
     */
    private long otherUid;
    /**
     * True when the shown uid is the logged-in user; it decides whether HallManager is updated and
     * whether the setting icon can show.
     */
    private boolean isSelfHall;
    /**
     * Null until showAuthList delivers a list; showMoreMenu shows a toast instead of a popup while
     * it is null or empty.
     */
    private List<AuthInfo> authList;

    /**
     * Page last requested from the presenter; a clean load sets it to 1 and each load-more adds 1.
     */
    private int pageIndex = 100;
    /**
     * Uid waiting on the removal dialog or its result; -1 means none is pending, and showError
     * does nothing then.
     */
    private long removingUid;
    /**
     * Last total shown in the count label; a local removal lowers it by one but never below zero.
     */
    private int memberCount;
    /**
     * Zero until hall info with a nonzero id arrives; member loads, member search and the join
     * request all use it.
     */
    private long hallId;


    /**
     * 加载公会信息
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadHallInfo() {
        // bindToLifecycle ties the subscription to the activity so results stop after it ends;
        // errors are only printed.
        HallModel.get().getUserHallAndClan(otherUid)
                .compose(this.bindToLifecycle())
                .subscribe(clanAndHallInfo -> {
                    if (isSelfHall) {
                        // Only the user's own hall data is written into HallManager, so the role
                        // checks below reflect the logged-in user.
                        HallManager.get().updateHallInfo(clanAndHallInfo);
                    }
                    // setSettingVisible(true) hides the icon, so it shows only for the user's own
                    // hall when the user is not an elder or has role type 1.
                    setSettingVisible(HallManager.get().isElder() && HallManager.get().getRoleType() != 1 || !isSelfHall);
                    HallInfo hallInfo = clanAndHallInfo.getHall();
                    // A missing hall or hall id 0 leaves the header, hallId and member list as
                    // they were.
                    if (hallInfo != null && hallInfo.getHallId()!=0) {
                        // Compares with the user's own hall id, so another member's page in the
                        // same hall also counts as current.
                        boolean isCurrentHall = hallInfo.getHallId() == HallManager.get().getHallId();
                        setMoreButtonVisible(isCurrentHall && HallManager.get().hasManagerRole());
                        hallId = hallInfo.getHallId();
                        tvHallId.setText(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_01) + hallInfo.getHallId());
                        tvOwnerName.setText(hallInfo.getHallName());
                        tvTitle.setText(hallInfo.getHallName());
                        ImageLoader.loadRoundImage(ivAvatar.getContext(), hallInfo.getOwnerAvatar(), ivAvatar, R.drawable.default_cover, DensityUtils.dpToPx(ivAvatar.getContext(), 8f));
                        // Every hall-info result, including the one after each resume, restarts
                        // the member list from page 1.
                        loadMembers(true);
                        if (isCurrentHall) {
                            // Authorities are requested only for the current hall; otherwise
                            // authList keeps its earlier value.
                            getMvpPresenter().loadOwnAuths();
                        }
                    }
                    //显示公会归属
                    ClanInfo clanModel = clanAndHallInfo.getClan();
                    // The clan row is hidden when there is no clan or its id is 0.
                    tvClanBelong.setVisibility(clanModel == null || clanModel.getId()==0 ? View.GONE : View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    /**
     * Maps an authority code to a page or dialog; the more popup and both setting menus route
     * clicks here, and unknown codes are only logged.
     */
    private void handleAuthAction(String code) {
        switch (code) {
            case "look_hall_income":
                IncomeStatisticsActivity.start(this);
                break;
            case "hall_manager_set":
                AdminListActivity.start(this);
                break;
            case "member_exit_manager":
                RemoveMemberListActivity.start(this);
                break;
            case "member_join_manager":
                HallSearchActivity.startWithType(context, 5);
                break;
            case "hall_name_set":
                HallNameSettingActivity.start(this);
                break;
            case "hall_exit":
                showHallExitDialog();
                break;
            default:
                Logger.e(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_010));
                break;
        }

    }

    /**
     * 加载公会成员
     */
    @SuppressLint("CheckResult")
    private void loadMembers(boolean clean) {
        if (clean) {
            // Clean loads restart at page 1; otherwise the next page is asked for.
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        // Page size 20 must match the 20 in updateMember, which treats a shorter page as the last
        // one.
        getMvpPresenter().loadAllMembers(hallId, pageIndex, 20, clean);
    }

    /**
     * Time of the last accepted more-button click, used for the 1000 ms guard in onViewClicked.
     */
    private long lastClickTime;

    /**
     * 显示更多菜单
     */
    private void showMoreMenu(List<AuthInfo> authList) {
        if (authList != null && authList.size() > 0) {
            List<PopupDialogButton> menuButtons = new ArrayList<>();

            for (AuthInfo authInfo : authList) {
                // The exit entry and entries the user does not own are skipped; if all are skipped
                // the popup still opens with no buttons.
                if (!authInfo.getCode().equals("hall_exit")) {
                    if (authInfo.isOwnAuth()) {
                        // Each lambda captures its own authInfo, so a button passes its own code
                        // to handleAuthAction.
                        menuButtons.add(new PopupDialogButton(authInfo.getName(), () -> handleAuthAction(authInfo.getCode())));
                    }
                }
            }

            getDialogManager().showCommonPopupDialog(menuButtons, ResourceUtils.getString(R.string.hall_activity_modulehallactivity_06));
        } else {
            toast(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_07));
        }

    }

    private void setMemberCount(int memberCount) {
        // Stored so showError can lower it; the label is a string resource, then the count, then a
        // closing full-width parenthesis.
        this.memberCount = memberCount;
        tvMemberCount.setText(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_05) + this.memberCount + "）");
    }

    /**
     * 显示或者隐藏更多按钮
     */
    private void setMoreButtonVisible(boolean visible) {
        if (visible) {
            ivHallMemberMore.setVisibility(View.VISIBLE);
        } else {
            ivHallMemberMore.setVisibility(View.GONE);
        }
    }

    /**
     * 传入 true 时隐藏设置按钮，false 时显示
     */
    private void setSettingVisible(boolean visible) {
        if (visible) {
            ivSetting.setVisibility(View.GONE);
        } else {
            ivSetting.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 公会退出提示对话框
     */
    private void showHallExitDialog() {
        // The presenter builds the hint; only OK calls quitHall, while cancel changes nothing.
        CharSequence content = getMvpPresenter().buildHintText(this);
        getDialogManager().showOkCancelDialog(content,
                ResourceUtils.getString(R.string.hall_activity_modulehallactivity_011),
                ResourceUtils.getString(R.string.hall_activity_modulehallactivity_012), false,
                new ConfirmDialog.ConfirmDialogListener2() {
                    @Override
                    public void onCancel() {
                        //no operation
                    }

                    @Override
                    public void onOk() {
                        getMvpPresenter().quitHall();
                    }
                });
    }

    /**
     * 显示更多菜单(仅公会退出一个按钮   case hall_name_set:名称设置  case hall_exit:公会退出)
     */
    private void showExitMenu(View view) {
        // Builds a one-entry list with code hall_exit and status 1, so a click reaches
        // showHallExitDialog through handleAuthAction.
        List<AuthInfo> mData = new ArrayList<>();
        //显示退出按钮
        AuthInfo authInfo = new AuthInfo();
        authInfo.setCode("hall_exit");
        authInfo.setName(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_09));
        authInfo.setStatus(1);
        mData.add(authInfo);

        HallMenuDialog menuDialog = new HallMenuDialog(this, view, mData,false);
        menuDialog.setClickListener(this::handleAuthAction);
        menuDialog.show();
    }

    /**
     * 显示更多菜单(仅名称设置一个按钮)
     * case hall_name_set:名称设置  case hall_exit:公会退出
     */
    private void showNameSetMenu(View view) {
        List<AuthInfo> mData = new ArrayList<>();
        AuthInfo authInfo = new AuthInfo();
        // Same as the exit menu but with code hall_name_set, which opens the name setting page.
        authInfo.setCode("hall_name_set");
        authInfo.setName(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_08));
        authInfo.setStatus(1);
        mData.add(authInfo);

        HallMenuDialog menuDialog = new HallMenuDialog(this, view, mData,false);
        menuDialog.setClickListener(this::handleAuthAction);
        menuDialog.show();
    }

    /**
     * 移除公会成员
     */
    private void showRemoveMemberDialog(long uid, int roleType, String nick) {
        // Set before the dialog so later presenter callbacks know which member is being removed;
        // cancel clears it and leaves removal mode.
        removingUid = uid;
        SpannableString content = getMvpPresenter().buildTitleSpan(this, roleType, nick);
        getDialogManager().showOkCancelWithTitleDialog(ResourceUtils.getString(R.string.hall_activity_modulehallactivity_02), content, ResourceUtils.getString(R.string.hall_activity_modulehallactivity_03), ResourceUtils.getString(R.string.hall_activity_modulehallactivity_04), new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onCancel() {
                removingUid = -1;
                resetMemberList();
            }

            @Override
            public void onOk() {
                // The result comes back through showError, which drops the row locally, or
                // showDesc, which only clears the pending uid.
                getMvpPresenter().removeMember(uid);
            }
        });

    }

    public static void start(Context context) {
        // Opens the current user's own hall page.
        long uid = AuthModel.get().getCurrentUid();
        startWithUid(context, uid);
    }

    public static void startWithUid(Context context, long uid) {
        Intent intent = new Intent(context, ModuleHallActivity.class);
        intent.putExtra("key_other_uid", uid);
        context.startActivity(intent);
    }

    private void resetMemberList() {
        // Mode 0 leaves removal mode; a full notify redraws every row.
        adapter.setMode(0);
        adapter.notifyDataSetChanged();
    }

    //------------------------接口回调处理 Start------------------------------------

    @Override
    public void updateMember(ListMemberInfo listMemberInfo, boolean clean) {
        hideStatus();
        // Ends the pull-to-refresh spinner, whichever path follows.
        mSrlGroup.setRefreshing(false);
        setMemberCount(listMemberInfo.getCount());

        List<MemberInfo> data = listMemberInfo.getMembers();
        if (data != null && data.size() != 0) {
            hideStatus();
            if (clean) {
                // A clean load replaces all rows; a later page appends to them.
                adapter.setNewData(data);
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                adapter.addData(data);
            }
            // A short page ends paging: 20 rows keep load-more on, 7 rows end it.
            if (data.size() < 20) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // An empty first page shows the empty state; an empty later page just ends paging.
            if (clean) {
                showNoData();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
        //修改列表高度
        ViewGroup.LayoutParams lp = mSrlGroup.getLayoutParams();
        // The list height is 74 dp times the rows loaded, so it is drawn at full size inside the
        // scroll view; for example 3 rows give 222 dp in pixels and 0 rows give 0.
        lp.height = DensityUtils.dpToPxInt(this, 74f) * adapter.getData().size();
        mSrlGroup.setLayoutParams(lp);

    }

    /**
     * Left empty, so hall messages are not shown.
     */
    @Override
    public void showHallMsg(String error) {
    }

    @Override
    public void showAuthList(List<AuthInfo> authList) {
        this.authList = authList;
    }

    @Override
    public void showMemberName(String memberName) {
        toast(memberName);
    }

    @Override
    public void showTitle(String title) {
        toast(title);
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    /**
     * Shows the empty state and stops refreshing; the tip text is not displayed.
     */
    @Override
    public void showTip(String tip) {
        hideStatus();
        showNoData();
        mSrlGroup.setRefreshing(false);
    }

    @Override
    public void showError(String tip) {
        // With no removal pending, the list is left untouched.
        if (removingUid == -1) return;
        List<MemberInfo> members = adapter.getData();
        if (members.size() > 0) {
            //遍历找到要删除的成员
            for (MemberInfo member : members) {
                if (member.getUid() == removingUid) {
                    // The loop breaks right after remove, so the for-each iterator is not advanced
                    // on the changed list, which would throw ConcurrentModificationException.
                    members.remove(member);
                    if (memberCount > 0) {
                        // Lowers the count once, for example from 5 to 4, and skips this when it
                        // is already 0.
                        setMemberCount(--memberCount);
                    }
                    break;
                }
            }
        }
        // Leaves removal mode and redraws, whether or not the uid was found.
        resetMemberList();
        removingUid = -1;
    }

    @Override
    public void showNotice(String notice) {
        toast(notice);
    }

    @Override
    public void showDesc(String desc) {
        // Clears the pending removal but leaves the list as it was.
        removingUid = -1;
        toast(desc);
    }

    //------------------------接口回调处理 End------------------------------------

    //------------------------方法重写 Start------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_hall);
        ButterKnife.bind(this);
        int i;
        // Without the extra, the logged-in user's hall is shown.
        otherUid = getIntent().getLongExtra("key_other_uid", AuthModel.get().getCurrentUid());
        isSelfHall = otherUid == AuthModel.get().getCurrentUid();
        //初始化公会列表
        //刷新
        mSrlGroup.setOnRefreshListener(() -> loadMembers(true));

        //列表相关
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this);
        // The lambda's adapter parameter hides the field, so this.adapter is used for data and
        // mode.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<MemberInfo> data = this.adapter.getData();
            if (data.size() > 0) {
                MemberInfo memberInfo = data.get(position);
                // In mode 1 only the iv_remove child opens the dialog and other child clicks are
                // ignored; in any other mode a click opens the member's user page.
                if (this.adapter.getMode() == 1) {    //在移除列表中，点击移除
                    if (view.getId() == R.id.iv_remove) {
                        showRemoveMemberDialog(memberInfo.getUid(), memberInfo.getRoleType(), memberInfo.getNick());
                    }
                } else {   //点击Item
                    PageNavigator.openUserInfoPage(this, memberInfo.getUid());
                }
            }
        });
        // Scrolling to the end asks for the next page.
        adapter.setOnLoadMoreListener(() -> loadMembers(false), recyclerView);
        recyclerView.setAdapter(adapter);

        // The label shows 0 until the first page reports a total.
        setMemberCount(0);

        loadHallInfo();

        //显示申请入会按钮(非自己且未加入公会才可见)
        i = isSelfHall || HallManager.get().getHallId() > 0 ? 0 : 1;
        tvApplyJoin.setVisibility(i == 0 ? View.GONE : View.VISIBLE);

        //标题随滚动渐显
        nsvHall.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the title in over the second 150 px of scroll: scrollY 150 gives 0, 225
                // gives 0.5, 300 gives 1, and less than 150 gives a negative value.
                float alpha = (scrollY - 150) / (float) 150;
                tvTitle.setAlpha(alpha);
                Logger.d("NestedScrollView.OnScrollChangeListener scrollY :" + scrollY + " alpha : " + alpha);
            }
        });
    }
    //------------------------方法重写 End------------------------------------

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        loadHallInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads hall info, so the first resume after onCreate requests it a second
        // time.
        this.onReloadDate();
    }


    @OnClick({R.id.iv_hall_member_more, R.id.iv_hall_member_search, R.id.tv_clan_belong,
            R.id.tv_apply_join, R.id.iv_setting, R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_hall_member_search) {
            MemberSearchActivity.start(this, 1, hallId);
        } else if (id == R.id.iv_setting) {
            // Role type 1 gets the name setting menu; any other role gets the exit menu.
            if (HallManager.get().getRoleType() == 1) {
               showNameSetMenu(view);
            }else{
                showExitMenu(view);
            }
        } else if (id == R.id.iv_hall_member_more) {
            long currentTime = System.currentTimeMillis();
            // Clicks within 1000 ms of the last accepted one are dropped, so the popup cannot open
            // twice from a double tap.
            if (currentTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = currentTime;
            showMoreMenu(authList);
        } else if (id == R.id.tv_clan_belong) {
            // Opens the clan page for the shown uid, not for the logged-in user.
            ModuleClanActivity.startWithUid(this, otherUid);
        } else if (id == R.id.tv_apply_join) {
            // Sends a join request for the hall currently held in hallId, which is 0 until hall
            // info arrives.
            getMvpPresenter().applyJoinHall(hallId);
        }
    }


}
