/*
 * Shows one user's profile page for the uid passed in the "userId" intent extra: a photo banner,
 * counters, level and tag images, and three tabbed lists below. onCreate binds the views, builds
 * the tabs and banner, asks the presenter for user and room data, and draws any cached UserInfo
 * straight away. updateUserInfo and the other UserInfoView methods below redraw the page from
 * results, and EventBus events redraw the same views later. The fields userId and userInfo are
 * shared with the click handlers, so actions use whichever profile was loaded last. The layout
 * switches between an own-profile edit mode and a visitor mode with follow, message and find-him
 * buttons.
 */
package com.minevo.doudou.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.ResponseCode;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ActionDialog;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.community.ui.DynamicFragment;
import com.minevo.doudou.community.ui.ReleaseDynamicActivity;
import com.minevo.doudou.dialog.UserCardButtons;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.module_hall.hall.fragment.UserHallFragment;
import com.minevo.doudou.room.adapter.PagerFragmentAdapter;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.user.UserInfoChangeEvent;
import com.minevo.doudou.ui.widget.Banner;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.ui.widget.banner.hint.HintView;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.doudou.user.adapter.BannerAdapter;
import com.minevo.doudou.user.view.UserInfoView;
import com.minevo.doudou.user.presenter.UserInfoPresenter;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.im.friend.IMFriendModel;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.bean.UserPhoto;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.realm.RealmList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the MVP view as well as the click and tab-select listener, so every button and
 * tab routes back into this class.
 */
@CreatePresenter(UserInfoPresenter.class)
public class UserInfoActivity extends BaseMvpActivity<UserInfoView, UserInfoPresenter>
        implements UserInfoView, View.OnClickListener, TopicTitleAdapter.TabSelectListener {
    /**
     * These toolbar icons swap between white and black images as the app bar collapses; see
     * bindListeners.
     */
    @BindView(R.id.iv_back) ImageView mBackImage;
    @BindView(R.id.iv_more) ImageView mMoreImage;
    @BindView(R.id.iv_edit) ImageView mEditImage;
    @BindView(R.id.tv_title) TextView mTitleText;

    @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @BindView(R.id.user_info_layout) LinearLayout mUserInfoLayout;
    @BindView(R.id.user_info_id) TextView mUerIDTV;
    @BindView(R.id.user_info_nick) TextView mUserNickTV;
    @BindView(R.id.user_info_user_tag_layout) LinearLayout mUserTagLayout;
    @BindView(R.id.user_info_user_tag_new) TextView mUserTagNew;
    @BindView(R.id.user_info_user_tag_official) TextView mUserTagOfficial;
    @BindView(R.id.user_info_age_layout) TextView mAgeText;
    @BindView(R.id.user_info_number) ImageView mNumber;
    @BindView(R.id.user_info_level_layout) LinearLayout mLevelLayout;
    @BindView(R.id.user_info_level_exper_image) ImageView mLevelExperImage;
    @BindView(R.id.user_info_level_charm_image) ImageView mLevelCharmImage;

    @BindView(R.id.user_info_attention_layout) LinearLayout mUserInfoAttentionLayout;
    @BindView(R.id.user_info_fans_layout) LinearLayout mUserInfoFansLayout;
    @BindView(R.id.user_info_getlikes_layout) LinearLayout mUserInfoGetLikesLayout;
    @BindView(R.id.user_info_attention_text) TextView mUserInfoAttentionText;
    @BindView(R.id.user_info_fans_text) TextView mUserInfoFansText;
    @BindView(R.id.user_info_getlikes_text) TextView mUserInfoGetLikesText;

    @BindView(R.id.tool_bar_layout) RelativeLayout mToolBarLayout;
    /**
     * This bottom bar holds the find-him, message and follow buttons; updateAttentionState shows
     * it for visitors and showEditMode hides it.
     */
    @BindView(R.id.bottom_button_layout) LinearLayout mBottomViewLayout;
    @BindView(R.id.iv_find_him) ImageView ivFindHim;
    @BindView(R.id.iv_message) ImageView ivMessage;
    @BindView(R.id.iv_attention) ImageView ivAttention;
    @BindView(R.id.tv_attention) TextView tvAttention;
    @BindView(R.id.tv_banner_hint) TextView tvBannerHint;
    @BindView(R.id.ll_tags) LinearLayout llTags;
    @BindView(R.id.ll_friends) LinearLayout llFriends;
    @BindView(R.id.tv_friends_count) TextView tvFriendsCount;
    @BindView(R.id.cl_attention) ConstraintLayout clAttention;
    @BindView(R.id.cl_message) ConstraintLayout clMessage;
    @BindView(R.id.tv_user_desc) TextView tvUserDesc;
    /**
     * Its visibility is recomputed by updatePublishButton whenever the tab or the mode changes.
     */
    @BindView(R.id.iv_publish) RelativeLayout ivPublish;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.banner) Banner banner;
    /**
     * Hidden in onCreate and made visible only once playSvga has parsed an animation.
     */
    @BindView(R.id.svga_image) SVGAImageView mSVGAImageView;

    /**
     * Profile uid from the launch intent, or 0 if the extra is missing; onNewIntent replaces it,
     * and every presenter call and action uses it.
     */
    private long userId;
    /**
     * Created in initViews, so it exists before onCreate's first updateUserInfo call fills it.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Last profile passed to updateUserInfo, null until one arrives; the find-him click needs it
     * for the nick and uid.
     */
    private UserInfo userInfo;

    private void hideSvgaView() {
        mSVGAImageView.setVisibility(View.GONE);
    }

    /**
     * Starts both loads for the given uid; nothing is returned, so the page changes only when the
     * view callbacks below are called.
     */
    private void loadUserData(long userId) {
        getMvpPresenter().loadUserInfo(userId);
        getMvpPresenter().loadRoomInfo(userId);
    }

    /**
     * Must run after ButterKnife.bind because it dereferences the bound views.
     */
    private void bindListeners() {
        ivFindHim.setOnClickListener(this);
        mEditImage.setOnClickListener(this);
        mMoreImage.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        clAttention.setOnClickListener(this);
        clMessage.setOnClickListener(this);
        ivPublish.setOnClickListener(this);
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // hence the absolute value.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Example: at offset -301 the toolbar gets the title, the bottom line and black icons;
            // at -300 or closer to 0 it returns to the transparent style with white icons. Each
            // callback sets all five properties, so the result never depends on the previous
            // offset.
            if (Math.abs(verticalOffset) > 300) { // 垂直偏移超过300再显示标题
                mTitleText.setVisibility(View.VISIBLE);
                mToolBarLayout.setBackgroundResource(R.drawable.bottom_line);
                mBackImage.setImageResource(R.drawable.ic_common_back_black);
                mMoreImage.setImageResource(R.drawable.ic_more_black);
                mEditImage.setImageResource(R.mipmap.ic_edit_black);
            } else {
                mTitleText.setVisibility(View.GONE);
                mToolBarLayout.setBackgroundResource(R.color.transparent);
                mBackImage.setImageResource(R.drawable.ic_common_back_while);
                mMoreImage.setImageResource(R.drawable.ic_more_white);
                mEditImage.setImageResource(R.mipmap.ic_edit);
            }
        });
    }

    /**
     * 处理发布按钮的显示和隐藏
     */
    private void updatePublishButton() {
        // 需要判断当前用户ID等于页面用户ID，才可以显示发布按钮
        // 开关开，并且当前显示动态列表
        if (AuthModel.get().getCurrentUid() == userId &&
                InitialModel.get().getCacheInitInfo().isPyqPublishSwitch() &&
                viewPager.getCurrentItem() == 0) {
            // Page 0 is the DynamicFragment list built in initViews, so moving to another tab
            // hides the button again.
            ivPublish.setVisibility(View.VISIBLE);
        } else {
            ivPublish.setVisibility(View.GONE);
        }
    }

    private void showAttentionDialog() {
        String title;
        // The friend check takes the uid as a string; the dialog title's wording differs for
        // friends and non-friends.
        if (IMFriendModel.get().isMyFriend(userId + "")) {
            title = ResourceUtils.getString(R.string.doudou_user_userinfoactivity_012);
        } else {
            title = ResourceUtils.getString(R.string.doudou_user_userinfoactivity_013);
        }
        getDialogManager().showOkCancelDialog(title, true, new ConfirmDialog.ConfirmDialogListener2() {

            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                // Closes the confirm dialog before showing the progress one; onFollowResult
                // dismisses the progress dialog when the unfollow result arrives.
                getDialogManager().dismissDialog();
                getDialogManager().showProgressDialog(context, ResourceUtils.getString(R.string.doudou_user_userinfoactivity_014));
                // false asks to unfollow; the click handler passes true to follow.
                getMvpPresenter().changeAttention(userId, false);
            }
        });
    }

    private void updateBannerHint() {
        // Shows a 1-based position and the total. For example, an avatar plus two private photos,
        // with page index 1 showing, gives 2 and 3.
        tvBannerHint.setText(getString(R.string.image_index, banner.getViewPager().getCurrentItem() + 1, bannerAdapter.getCount()));
    }

    private void initViews() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Titles are in the same order as the fragments below, so tab position n selects page n.
        TopicTitleAdapter titleAdapter = new TopicTitleAdapter(context, Arrays.asList(ResourceUtils.getString(R.string.doudou_user_userinfoactivity_02), ResourceUtils.getString(R.string.doudou_user_userinfoactivity_03), ResourceUtils.getString(R.string.doudou_user_userinfoactivity_04)));
        titleAdapter.setTabSelectListener(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleAlignBottom(true);
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10f));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10f));
        commonNavigator.setAdapter(titleAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // With three pages, a limit of 3 keeps every fragment alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Each fragment receives userId here, so userId must be read from the intent before
        // initViews runs.
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), Arrays.asList(
                DynamicFragment.Companion.newInstance(1, userId),
                UserGiftFragment.newInstance(userId),
                UserHallFragment.newInstance(userId))));
        MagicIndicatorHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recomputed on each page change because the publish button applies only to page
                // 0. Stats events are sent for pages 0 and 1 only; page 2 sends none.
                updatePublishButton();
                if (position == 0) {
                    StatUtil.onEvent("homepage_screendongtailist", ResourceUtils.getString(R.string.doudou_user_userinfoactivity_05));
                } else if (position == 1) {
                    StatUtil.onEvent("homepage_screengift", ResourceUtils.getString(R.string.doudou_user_userinfoactivity_06));
                }
            }
        });
        banner.setHintView(new HintView(context, Color.WHITE, 0x4DFFFFFF));
        bannerAdapter = new BannerAdapter(context);
        banner.setAdapter(bannerAdapter);
        banner.setPlayDelay(-1);
        // Keeps the counter text in step with swipes through the photo banner.
        banner.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBannerHint();
            }
        });
    }

    /**
     * Dismisses the progress dialog opened by either follow path, then treats result as the new
     * follow state. true shows the followed icon with one toast; false shows the unfollowed icon
     * with the other.
     */
    @Override
    public void onFollowResult(boolean result) {
        getDialogManager().dismissDialog();
        updateAttentionState(result);
        if (result) {
            toast(ResourceUtils.getString(R.string.doudou_user_userinfoactivity_015));
        } else {
            toast(ResourceUtils.getString(R.string.doudou_user_userinfoactivity_016));
        }
    }

    /**
     * Also closes any open dialog, as hideFindHimButton does.
     */
    @Override
    public void showFindHimButton() {
        ivFindHim.setVisibility(View.VISIBLE);
        getDialogManager().dismissDialog();
    }

    /**
     * Calling setCurrentItem for the page already showing does not fire onPageSelected, so the
     * publish button is refreshed here as well.
     */
    @Override
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
        updatePublishButton();
    }

    @Override
    public void playSvga(String svgaUrl) {
        // A call that arrives while an animation is running is dropped, not queued.
        if (!mSVGAImageView.isAnimating()) {
            try {
                // Parsing runs asynchronously through the shared parser. On failure the view is
                // hidden; on success it is shown and played.
                SVGAParser.Companion.shareParser().decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        mSVGAImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        mSVGAImageView.setVisibility(View.VISIBLE);
                        // One loop, so the effect plays a single time per successful playSvga
                        // call.
                        mSVGAImageView.setLoops(1);
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                    }
                });
            } catch (MalformedURLException e) {
                // A malformed URL only logs the stack trace; the view keeps its current
                // visibility.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // Null is ignored, leaving the last shown profile and the userInfo field untouched.
        if (userInfo != null) {
            this.userInfo = userInfo;

            mTitleText.setText(userInfo.getNick());
            tvUserDesc.setText(userInfo.getUserDesc());
            // Banner order is the avatar first, then each private photo; two private photos give
            // three pages, with the avatar at index 0.
            ArrayList<String> images = new ArrayList<>();
            images.add(userInfo.getAvatar());
            if (userInfo.getPrivatePhoto() != null) {
                for (UserPhoto userPhoto : userInfo.getPrivatePhoto()) {
                    images.add(userPhoto.getPhotoUrl());
                }
            }
            bannerAdapter.setImages(images);
            // Runs after setImages so the counter total matches the new image list.
            updateBannerHint();
            // A defUser value of 2 shows the official tag here and also skips the new-user and
            // certification tags below.
            mUserTagOfficial.setVisibility(userInfo.getDefUser() == 2 ? View.VISIBLE : View.GONE);
            mUserNickTV.setText(userInfo.getNick());
            mUerIDTV.setText(String.format("%s", userInfo.getErbanNo()));
            if (userInfo.isHasPrettyErbanNo()) {
                mNumber.setVisibility(View.VISIBLE);
            } else {
                mNumber.setVisibility(View.GONE);
            }

            // Level images load only when level data is present; otherwise the previous images
            // stay in place.
            if (userInfo.getUserLevelVo() != null) {
                ImageLoader.loadImage(context, userInfo.getUserLevelVo().getExperUrl(), mLevelExperImage);
                ImageLoader.loadImage(context, userInfo.getUserLevelVo().getCharmUrl(), mLevelCharmImage);
            }

            // Gender 1 gets the man background; any other value gets the woman background.
            if (userInfo.getGender() == 1) {
                mAgeText.setBackgroundResource(R.drawable.ic_age_man);
            } else {
                mAgeText.setBackgroundResource(R.drawable.ic_age_woman);
            }

            tvFriendsCount.setText(String.valueOf(userInfo.getFriendNum()));
            mUserInfoAttentionText.setText(String.valueOf(userInfo.getFollowNum()));
            mUserInfoFansText.setText(String.valueOf(userInfo.getFansNum()));
            mUserInfoGetLikesText.setText(String.valueOf(userInfo.getLikedCount()));

            if (userInfo.getDefUser() != 2) {

                RealmList<String> userTagList = userInfo.getUserTagList();

                mUserTagNew.setVisibility(userInfo.isNewUser() ? View.VISIBLE : View.GONE);
                // 显示认证标签
                if (userTagList != null && userTagList.size() > 0) {
                    // Cleared first so that repeated updates from the cache, the network and
                    // events do not stack duplicate tag icons.
                    llTags.removeAllViews();
                    for (String url : userTagList) {
                        ImageView imageView = new ImageView(context);
                        imageView.setTag("userTag");
                        // A fixed 14dp height with wrap width, plus adjustViewBounds below, lets
                        // each tag image keep its aspect ratio; the 3dp end margin spaces them
                        // apart.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(14f));
                        layoutParams.setMarginEnd(ScreenUtil.dip2px(3f));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setAdjustViewBounds(true);
                        llTags.addView(imageView);

                        // Each url in the tag list yields one icon, loaded after the view is added
                        // to the row.
                        ImageLoader.loadImage(context, url, imageView);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_find_him:
                // Room info is whatever the presenter currently holds. Entering the room needs a
                // valid room and a loaded profile; otherwise a toast is shown instead.
                RoomInfo info = getMvpPresenter().getRoomInfo();
                if (info != null && info.isValid() && userInfo != null) {
                    AVRoomActivity.startWithWorkAuthor(context, info.getUid(), 2, userInfo.getNick(), userInfo.getUid());
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.doudou_user_userinfoactivity_07));
                }
                break;
            case R.id.cl_attention:
                // When already followed, a confirm dialog leads to unfollowing; otherwise the
                // follow starts at once behind a progress dialog that onFollowResult closes.
                if (getMvpPresenter().isFollowed()) {
                    // 如果已经关注，再次关注点击之后弹出dialog提示取消关注
                    showAttentionDialog();
                } else {
                    getDialogManager().showProgressDialog(context, ResourceUtils.getString(R.string.doudou_user_userinfoactivity_011));
                    getMvpPresenter().changeAttention(userId, true);
                }
                break;
            case R.id.cl_message:
                // The NIM cache is keyed by the uid as a string.
                if (NimUserInfoCache.getInstance().getUserInfo("" + userId) != null) {
                    // 如果在本地有缓存，直接跳转
                    NimP2PMessageActivity.start(this, "" + userId);
                } else {
                    // 如果本地没有缓存，就从网络拉取，拉取成功才会跳转
                    NimUserInfoCache.getInstance().getUserInfoFromRemote("" + userId, new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo nimUserInfo, Throwable exception) {
                            // Only a success code opens the chat; any other code shows a toast and
                            // stays on this page.
                            if (code == ResponseCode.RES_SUCCESS) {
                                NimP2PMessageActivity.start(context, "" + userId);
                            } else {
                                toast(ResourceUtils.getString(R.string.doudou_user_userinfoactivity_010));
                            }
                        }
                    });
                }
                break;
            case R.id.iv_more:
                // The sheet holds one report button for this uid.
                ArrayList<PopupDialogButton> buttonList = new ArrayList<>(2);
                buttonList.add(UserCardButtons.reportButton(context, ResourceUtils.getString(R.string.doudou_user_userinfoactivity_08), userId));
                ActionDialog dialog = new ActionDialog(this, "", buttonList, ResourceUtils.getString(R.string.doudou_user_userinfoactivity_09), false);
                dialog.show();
                // Set after show, so tapping outside closes the sheet.
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                PageNavigator.openUserInfoModifyPage(this, userId);
                break;
            case R.id.iv_publish:
                ReleaseDynamicActivity.launch(context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // Undone in onDestroy.
        EventBus.getDefault().register(this);
        // Read before initViews because the tab fragments are created with this uid.
        userId = getIntent().getLongExtra("userId", 0);
        // Attached before loadUserData, so the view is in place before any result comes back.
        getMvpPresenter().attachMvpView(this);
        initViews();
        // Keeps the animation view gone until playSvga succeeds.
        hideSvgaView();
        bindListeners();
        loadUserData(userId);
        // A cached profile is drawn at once, before the network result; any later updateUserInfo
        // call overwrites it.
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(userId);
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
        StatUtil.onEvent("homepage", ResourceUtils.getString(R.string.doudou_user_userinfoactivity_01));
    }

    /**
     * Delivered on the main thread because it touches views; only updates whose uid matches the
     * displayed profile redraw the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo updaetUserInfo) {
        if (updaetUserInfo.getUid() == userId) {
            this.updateUserInfo(updaetUserInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, which the next line reads.
        setIntent(intent);
        userId = getIntent().getLongExtra("userId", 0);
        loadUserData(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(UserInfoChangeEvent event) {
        // Saves the changed profile through UserModel first, so later cache reads such as the one
        // in onCreate see it, then redraws.
        UserModel.get().saveUserInfo(event.getUserInfo());
        updateUserInfo(event.getUserInfo());
    }

    @Override
    public void hideFindHimButton() {
        ivFindHim.setVisibility(View.GONE);
        getDialogManager().dismissDialog();
    }

    /**
     * Visitor mode shows the bottom bar and more button and hides edit; the flag picks the follow
     * button's icon and label.
     */
    @Override
    public void updateAttentionState(boolean attentionState) {
        mBottomViewLayout.setVisibility(View.VISIBLE);
        mEditImage.setVisibility(View.GONE);
        mMoreImage.setVisibility(View.VISIBLE);
        ivAttention.setImageResource(attentionState ? R.drawable.icon_already_attention : R.drawable.icon_new_attention);
        tvAttention.setText(attentionState ? R.string.m67 : R.string.m66);
    }

    /**
     * Own-profile mode hides the bottom bar and more button and shows edit. It also refreshes the
     * publish button, which needs the logged-in uid to equal the page uid.
     */
    @Override
    public void showEditMode() {
        mBottomViewLayout.setVisibility(View.GONE);
        mEditImage.setVisibility(View.VISIBLE);
        mMoreImage.setVisibility(View.GONE);
        updatePublishButton();
    }

    /**
     * Entry points that build the intent with the "userId" and "from" extras.
     */
    public static final class Launcher {
        public static void start(Context context, long userId) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            // When started from a profile page, SINGLE_TOP lets an instance at the top of the task
            // receive the intent through onNewIntent instead of stacking a new copy.
            if (context instanceof UserInfoActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            intent.putExtra("userId", userId);
            intent.putExtra("from", 1);
            context.startActivity(intent);
        }

        /** Same as start. */
        public static void launch(Context context, long userId) {
            // Delegates straight to start.
            start(context, userId);
        }
    }
}
