/*
 * Shows one clan's profile screen for a uid taken from the launching intent: clan name, id,
 * avatar, level icons, season score bar, the clan's halls in a horizontal list and a paged member
 * list. onCreate wires the views and adapters and starts loadClanInfo once; that request stores
 * the clan, then triggers loadHallList and updateClanScore, so both depend on it succeeding first.
 * Members load through the presenter in pages of 20, restarting from page 1 on every onResume and
 * swipe refresh, and the results come back through updateMember. The fields clan, clanId and
 * elderUid keep their defaults until clan info arrives, and some click handlers check them before
 * acting.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.HallViewKt;
import com.minevo.doudou.hall.contract.MemberView;
import com.minevo.doudou.hall.view.dialog.HallMenuDialog;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.image.RvDelegate;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.module_hall.hall.adapter.HallListAdapter;
import com.minevo.doudou.module_hall.hall.presenter.ModuleHallPresenter;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names the presenter class for the base activity; member pages are requested
 * through getMvpPresenter() and answered through the MemberView callbacks below.
 */
@CreatePresenter(ModuleHallPresenter.class)
public class ModuleClanActivity extends BaseMvpActivity<MemberView, ModuleHallPresenter> implements MemberView {

    @BindView(R.id.rv_hall)
    RecyclerView rvHall;
    @BindView(R.id.ll_hall_list)
    View llHallList;
    @BindView(R.id.tv_hall_count)
    TextView tvHallCount;
    @BindView(R.id.srl_group)
    SwipeRefreshLayout mSrlGroup;
    @BindView(com.vele.ananplay.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.tv_clan_id)
    TextView tvClanId;
    @BindView(R.id.tv_clan_name)
    TextView tvClanName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_clan_avatar)
    ImageView ivClanAvatar;
    @BindView(R.id.nsv_hall)
    NestedScrollView nsvHall;
    @BindView(R.id.fl_dark_title)
    FrameLayout darkTitleLayout;
    @BindView(R.id.tv_apply_join)
    TextView tvApplyJoin;
    @BindView(R.id.tv_score_progress)
    TextView tvScoreProgress;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.bg_progress)
    TextView bgProgress;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_more_black)
    ImageView ivMoreBlack;
    @BindView(R.id.iv_clan_level)
    ImageView ivClanLevel;
    @BindView(R.id.iv_pk_level)
    ImageView ivClanPKLevel;
    /**
     * Uid whose clan is shown, read from the key_other_uid extra and defaulting to the signed-in
     * user's uid.
     */
    private long otherUid;
    /**
     * True when otherUid is the signed-in user; it gates the HallManager update and hides the
     * apply-join button.
     */
    private boolean isSelfClan;
    private GroupMemberListAdapter memberAdapter;
    /**
     * Last member page requested: 0 before any load, set to 1 by each refresh and incremented by
     * each load-more.
     */
    private int pageIndex = 0;
    /**
     * Mirrors the number in tvMemberCount; showError lowers it by one but never below zero.
     */
    private int memberCount;
    private ClanInfo clan;
    /**
     * Stays 0 until clan info loads; the apply-join click checks that it is positive before
     * launching.
     */
    private long clanId;
    private HallListAdapter hallAdapter;
    /**
     * Built on the first hall list result and reused for later results.
     */
    private RvDelegate<HallInfo> hallList;
    private long elderUid;// 族长Uid
    /**
     * Uid of a member pending removal, or -1 when none; showError and showDesc reset it to -1.
     */
    private long removingUid;

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadClanInfo() {
        // Fetches the user's hall and clan; bindToLifecycle disposes the subscription with this
        // activity's lifecycle, and errors are only printed.
        HallModel.get().getUserHallAndClan(otherUid)
                .compose(bindToLifecycle())
                .subscribe(hallInfo -> {
                    ClanInfo clanInfo = hallInfo.getClan();
                    // Stored before the check, so for a user without a clan the field holds null
                    // or an id-0 clan and no view is updated.
                    this.clan = clanInfo;
                    if (clanInfo == null || clanInfo.getId() == 0) {
                        return;
                    }
                    // The shared HallManager state is refreshed only for the viewer's own clan,
                    // and the more-menu icons appear only when the viewer is also its elder.
                    if (isSelfClan) {
                        HallManager.get().updateHallInfo(hallInfo);
                        if (this.clan.getElderUid() == UserUtils.getUserUid()) {
                            ivMore.setVisibility(View.VISIBLE);
                            ivMoreBlack.setVisibility(View.VISIBLE);
                        }
                    }
                    clanId = this.clan.getId();
                    elderUid = this.clan.getElderUid();
                    tvClanId.setText(ResourceUtils.getString(R.string.hall_activity_moduleclanactivity_01) + this.clan.getId());
                    tvClanName.setText(clanInfo.getName());
                    tvTitle.setText(clanInfo.getName());
                    GlideApp.with(ivClanAvatar.getContext())
                            .load(clanInfo.getAvatar())
                            .placeholder(R.drawable.default_avatar)
                            .into(ivClanAvatar);

                    GlideApp.with(ivClanLevel.getContext())
                            .load(clanInfo.getLevelIcon())
                            .placeholder(R.drawable.default_avatar)
                            .into(ivClanLevel);

                    // Hall list and score bar load only after clan is set, because loadHallList
                    // reads clan.getId().
                    loadHallList();
                    updateClanScore(clanInfo);
                }, Throwable::printStackTrace);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadHallList() {
        // Returns when loadClanInfo has not stored a clan yet or the user has none.
        if (clan == null) {
            return;
        }
        HallModel.get().getClanHallList(clan.getId())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    // The first result builds the horizontal RvDelegate and its click listener;
                    // later results only replace the data.
                    if (hallList == null) {
                        RvDelegate.Builder<HallInfo> builder = new RvDelegate.Builder<>();
                        hallAdapter = new HallListAdapter();
                        builder.setAdapter(hallAdapter);
                        builder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                                .HORIZONTAL, false));
                        builder.setRecyclerView(rvHall);
                        hallList = builder.build();
                        hallAdapter.setOnItemClickListener(
                                (adapter, view, position) -> {
                                    // getItem may give null for a stale position, in which case
                                    // the click is ignored; otherwise the hall owner's page opens.
                                    HallInfo hallInfo = hallAdapter.getItem(position);
                                    if (hallInfo != null) {
                                        ModuleHallActivity.startWithUid(this,
                                                hallInfo.getOwnerUid());
                                    }
                                });
                    }
                    llHallList.setVisibility(View.VISIBLE);
                    // Shows the size of this response, e.g. 3 for a three-hall list.
                    tvHallCount.setText("" + list.size());
                    hallList.setData(list);

                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void loadMembers(boolean isRefresh) {
        // Example: the first onResume requests page 1, two load-more events then request pages 2
        // and 3, and a swipe refresh goes back to 1. The size 20 must match the check in
        // updateMember.
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        getMvpPresenter().loadClanMembers(otherUid, pageIndex, 20, isRefresh);
    }

    private void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        tvMemberCount.setText(memberCount + "");
    }

    /**
     * Builds a one-entry menu with code hall_income; the dialog callback ignores which entry was
     * picked and opens the income screen for clanId.
     */
    private void showMoreMenu(View view) {
        List<AuthInfo> authInfoList = new ArrayList<>();
        AuthInfo authInfo = new AuthInfo();
        authInfo.setCode("hall_income");
        authInfo.setName(ResourceUtils.getString(R.string.hall_activity_moduleclanactivity_02));
        authInfo.setStatus(1);
        authInfoList.add(authInfo);

        HallMenuDialog hallMenuDialog = new HallMenuDialog(this, view, authInfoList, false);
        hallMenuDialog.setClickListener(
                data -> {
                    // 点击收益
                    ClanIncomeActivity.start(this, clanId);
                });
        hallMenuDialog.show();
    }


    /**
     * Opens the signed-in user's own clan, which makes isSelfClan true in onCreate.
     */
    public static void start(Context context) {
        AuthModel model = AuthModel.get();
        startWithUid(context, model.getCurrentUid());
    }

    public static void startWithUid(Context context, long uid) {
        Intent intent = new Intent(context, ModuleClanActivity.class);
        intent.putExtra("key_other_uid", uid);
        context.startActivity(intent);
    }

    /**
     * Puts the adapter back in mode 0 and redraws every row; called when a member removal attempt
     * ends.
     */
    private void resetMemberAdapter() {
        memberAdapter.setMode(0);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the score bar only during a season, with the progress width on a 100dp scale: at the
     * highest level it is full and the text is the bare score; otherwise score 300 of limit 1200
     * gives percent 0.25, a 25dp bar and the text 300/1200.
     */
    private void updateClanScore(ClanInfo clanInfo) {
        if (clanInfo == null || !clanInfo.isInSeason()) {
            return;
        }
        tvScore.setVisibility(View.VISIBLE);
        tvScoreProgress.setVisibility(View.VISIBLE);
        bgProgress.setVisibility(View.VISIBLE);
        // 等级进度
        ConstraintLayout.LayoutParams par = (ConstraintLayout.LayoutParams) tvScoreProgress.getLayoutParams();
        if (clanInfo.isHighestLevel()) {
            tvScore.setText(String.valueOf(clanInfo.getPkRankScore()));
            par.width = DensityUtils.dp2px(this, 100);
        } else {
            // A limit of zero or less skips both text and width, leaving the bar at its layout
            // width and avoiding a division by zero.
            if (clanInfo.getCurrLevelUpperLimit() > 0) {
                tvScore.setText(clanInfo.getPkRankScore() + "/" + clanInfo.getCurrLevelUpperLimit());
                float percent = (float) clanInfo.getPkRankScore() / (float) clanInfo.getCurrLevelUpperLimit();
                par.width = DensityUtils.dp2px(this, percent * 100);
            }
        }

        ImageLoader.loadImage(this, clanInfo.getPkRankLevelImg(), ivClanPKLevel);
    }


    @Override
    public void updateMember(ListMemberInfo listMemberInfo, boolean isRefresh) {
        hideStatus();
        // The spinner is stopped first so it ends on empty pages as well.
        mSrlGroup.setRefreshing(false);
        // The label takes the count reported with each page, not the number of rows loaded so far.
        setMemberCount(listMemberInfo.getCount());
        List<MemberInfo> members = listMemberInfo.getMembers();
        // An empty first page shows the no-data state; an empty later page just ends load-more.
        if (members == null || members.size() == 0) {
            if (isRefresh) {
                showNoData();
            } else {
                memberAdapter.loadMoreEnd(true);
            }
        } else {
            hideStatus();
            if (isRefresh) {
                memberAdapter.setNewData(members);
                // After replacing data, load-more is turned off if the rows do not fill the
                // screen.
                memberAdapter.disableLoadMoreIfNotFullPage();
            } else {
                memberAdapter.addData(members);
            }
            // A page shorter than the 20 requested in loadMembers means there are no more pages:
            // 12 rows ends paging, 20 rows allows another load.
            if (members.size() < 20) {
                memberAdapter.loadMoreEnd(true);
            } else {
                memberAdapter.loadMoreComplete();
            }
        }
        // 动态设置内容高度
        ViewGroup.LayoutParams layoutParams = mSrlGroup.getLayoutParams();
        // The refresh layout is sized to hold every loaded row at 74dp each, e.g. 5 rows give
        // 370dp converted to pixels.
        layoutParams.height =
                DensityUtils.dip2px(this, 74) * memberAdapter.getData().size();
        mSrlGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void showMemberName(String msg) {
        toast(msg);
    }

    @Override
    public void showTip(String tips) {
        // The tips text is not displayed; the screen shows the empty state and stops the spinner.
        hideStatus();
        showNoData();
        mSrlGroup.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // With no pending removal (-1) nothing changes.
        if (removingUid == -1) {
            return;
        }
        List<MemberInfo> mData = memberAdapter.getData();
        if (mData.size() > 0) {
            // Removes the first loaded member whose uid matches removingUid and breaks at once, so
            // the list is not iterated after being modified, then lowers the count if it is
            // positive.
            for (MemberInfo data : mData) {
                if (data.getUid() == removingUid) {
                    mData.remove(data);
                    if (memberCount > 0) {
                        setMemberCount(--memberCount);
                    }
                    break;
                }
            }
        }
        // The adapter is reset and the pending uid cleared whether or not a match was found.
        resetMemberAdapter();
        removingUid = -1;
    }

    @Override
    public void showNotice(String msg) {
        toast(msg);
    }

    @Override
    public void showDesc(String msg) {
        // Clears any pending removal before showing the message.
        removingUid = -1;
        toast(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_clan);
        ButterKnife.bind(this);
        // A missing extra falls back to the signed-in uid, the same value start(Context) passes.
        otherUid = getIntent().getLongExtra("key_other_uid", AuthModel.get().getCurrentUid());
        long selfUid = AuthModel.get().getCurrentUid();
        isSelfClan = otherUid == selfUid;

        // Swipe refresh and load-more both go through loadMembers, which keeps pageIndex.
        mSrlGroup.setOnRefreshListener(() -> loadMembers(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberListAdapter(this);
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<MemberInfo> mData = memberAdapter.getData();
            // Skips clicks while the list is empty.
            if (mData.size() > 0) {
                PageNavigator.openUserInfoPage(this, mData.get(position).getUid());
            }
        });
        memberAdapter.setOnLoadMoreListener(() -> loadMembers(false), recyclerView);
        recyclerView.setAdapter(memberAdapter);
        // The label reads 0 until the first member page reports a count.
        setMemberCount(0);

        nsvHall.setNestedScrollingEnabled(false);

        // The dark title fades in between scrollY 150 and 300: alpha = (scrollY - 150) / 150, so
        // 225 gives 0.5 and 300 gives 1.
        nsvHall.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float alpha = (float) (scrollY - 150) / 150;
            darkTitleLayout.setAlpha(alpha);
            Logger.d("NestedScrollView.OnScrollChangeListener scrollY :" + scrollY + " alpha : " + alpha);
        });

        // Only clan info is requested here; the first member page comes from onResume through
        // onReloadDate.
        loadClanInfo();

        // 图片高度等于宽度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivClanAvatar.getLayoutParams();
        // The avatar side is 24% of screen width, e.g. 1080px gives 259px after the int cast.
        layoutParams.width = layoutParams.height = (int) (ScreenUtil2.getScreenWidth(this) * 0.24);

        // 不是自己公会才能申请加入， 并且当没有加入公会时候才能加入
        tvApplyJoin.setVisibility((!isSelfClan && HallManager.get().getHallId() <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        loadMembers(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads members every time the screen comes back to the foreground, including right
        // after onCreate.
        onReloadDate();
    }

    @OnClick({R.id.iv_back, R.id.iv_hall_member_search, R.id.tv_apply_join, R.id.iv_back_black, R.id.iv_more, R.id.iv_more_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_hall_member_search:
                // Passes elderUid, which is still 0 if clan info has not loaded.
                MemberSearchActivity.start(this, 2, elderUid);
                break;
            case R.id.tv_apply_join:
                // 申请加入句会，走转大厅那的流程
                if (clanId > 0) {
                    // Runs only once clan info has set a positive clanId.
                    SelectHallActivity.Companion.launch(this, clanId);
                }
                break;
            case R.id.iv_more:
            case R.id.iv_more_black:
                showMoreMenu(view);
                break;
        }
    }

    /**
     * These MemberView callbacks pass their text or list unchanged, with this activity, to
     * HallViewKt notify functions.
     */
    @Override
    public void showHallMsg(String hallMsg) {
        HallViewKt.notifyDescChanged(this, hallMsg);
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void showTitle(String title) {
        HallViewKt.notifyNoticeChanged(this, title);
    }

    @Override
    public void showMessage(String message) {
        HallViewKt.notifyNameChanged(this, message);
    }

    @Override
    public void showAuthList(List<AuthInfo> authList) {
        HallViewKt.notifyMembersChanged(this, authList);
    }

}
