/*
 * Main screen of the app, which hosts the tab fragments and connects the IM UI kit, the current
 * voice room and app-wide events to it. onCreate sets things up in order: auto-login, view lookup,
 * click listeners, intent handling, the floating room avatar, IM session customization, the
 * drag-to-clear badge, the chat-room event subscription and EventBus registration, then an upgrade
 * check 2000 ms later. Tab taps reach switchFragment, which shows one fragment by hiding the
 * others and records the tab in currentPosition, which survives recreation through the saved
 * instance state. Room events start or stop DaemonService and show or hide the rotating avatar. A
 * url/type intent is only stamped in handleIntent; the jump itself happens later in
 * onUserInfoGetReady, and only within a 2000 ms window.
 */
package com.minevo.doudou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.config.AppConstants;

import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.RedPacketAction;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.community.manager.CommunityManager;
import com.minevo.doudou.community.ui.CommunityFragment;
import com.minevo.doudou.home.fragment.MeFragment;
import com.minevo.doudou.home.fragment.MsgFragment;
import com.minevo.doudou.home.fragment.RoomHomeFragment;
import com.minevo.doudou.home.presenter.MainPresenter;
import com.minevo.doudou.home.view.HomeView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.secretcode.SecretCodeManager;
import com.minevo.doudou.pay.activity.GiveGoldToUserActivity;
import com.minevo.doudou.service.DaemonService;
import com.minevo.doudou.share.viewholder.InAppSharingMsgViewHolder;
import com.minevo.doudou.ui.im.UnreadCountChangeEvent;
import com.minevo.doudou.ui.im.actions.DecorationAction;
import com.minevo.doudou.ui.im.actions.GiftAction;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.im.chat.MsgViewHolderContent;
import com.minevo.doudou.ui.im.chat.MsgViewHolderCritical;
import com.minevo.doudou.ui.im.chat.MsgViewHolderGift;
import com.minevo.doudou.ui.im.chat.MsgViewHolderGreet;
import com.minevo.doudou.ui.im.chat.MsgViewHolderLevel;
import com.minevo.doudou.ui.im.chat.MsgViewHolderLottery;
import com.minevo.doudou.ui.im.chat.MsgViewHolderOnline;
import com.minevo.doudou.ui.im.chat.MsgViewHolderPkResult;
import com.minevo.doudou.ui.im.chat.MsgViewHolderPkStart;
import com.minevo.doudou.ui.im.chat.MsgViewHolderRedPackage;
import com.minevo.doudou.ui.im.chat.MsgViewHolderText;
import com.minevo.doudou.ui.im.chat.SysMsgMengShengCommunityViewHolder;
import com.minevo.doudou.ui.im.chat.SysMsgMengShengH5ViewHolder;
import com.minevo.doudou.ui.im.chat.SysMsgMengShengTopicViewHolder;
import com.minevo.doudou.ui.im.chat.SysMsgViewHolder;
import com.minevo.doudou.ui.login.AddUserInfoActivity;
import com.minevo.doudou.ui.login.LoginActivity;
import com.minevo.doudou.ui.login.ThirdLoginBinderActivity;
import com.minevo.doudou.ui.setting.ModifyPwdActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.widget.LevelUpDialog;
import com.minevo.doudou.ui.widget.LotteryDialog;
import com.minevo.doudou.ui.widget.MainTabLayout;
import com.minevo.doudou.ui.widget.RankChangeDialog;
import com.minevo.doudou.ui.widget.TurntableOpenDialog;
import com.minevo.doudou.ui.widget.dialog.MessageDialog;
import com.minevo.doudou.utils.UrlLauncher;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.activity.event.ActivityEvent;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.KickOutEvent;
import com.minevo.xchat_android_core.auth.event.LoginEvent;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.DynamicGreetAttachment;
import com.minevo.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultNoticeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKStartNoticeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RankChangeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RedPackageAttachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.minevo.xchat_android_core.initial.InitInfoUpdateEvent;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.initial.bean.AppUpgradeStrategy;
import com.minevo.xchat_android_core.level.event.CharmLevelUpEvent;
import com.minevo.xchat_android_core.level.event.LevelUpEvent;
import com.minevo.xchat_android_core.linked.LinkedModel;
import com.minevo.xchat_android_core.linked.bean.LinkedInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMMessageManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.rank.RankChangeEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.minevo.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.minevo.xchat_android_core.user.event.ShowCommonWebEvent;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_library.app.ActivityStack;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is MainPresenter, supplied through the CreatePresenter annotation. This activity
 * also serves as its HomeView, so the presenter can call back into enterRoom and onRoomInfoLoaded.
 */
@CreatePresenter(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<HomeView, MainPresenter>
        implements MainTabLayout.OnTabSelectedListener, HomeView {

    /**
     * All the view fields below are assigned in initViews. Every method that touches them,
     * including the EventBus handlers, must run after that call.
     */
    private MainTabLayout mainTabLayout;
    private ImageView avatarCloseImage;
    private View avatarImageLayout;
    private CircleImageView avatarImage;
    private ImageView animImage;
    /**
     * A value of -1 means no tab has been shown yet, so the first switchFragment call always goes
     * ahead whatever position it gets. The value is written to "key_main_position" on save and
     * read back in onCreate and onRestoreInstanceState.
     */
    private int currentPosition = -1;

    /**
     * Set by handleIntent when the intent carries both "url" and "type". onUserInfoGetReady acts
     * on the jump only while less than 2000 ms have passed since this stamp. While the field is
     * still 0, the difference is far above 2000, so no jump happens.
     */
    private long pendingJumpTime; // 记录点击时间
    /**
     * Reset to false when a new url/type intent is stamped, and set to true once
     * onUserInfoGetReady performs the jump, so one intent causes at most one jump.
     */
    private boolean jumpHandled; // 是否已经处理跳转

    /**
     * Stops the avatar rotation and hides the floating layout. INVISIBLE keeps the layout's space
     * in place. The frame animation on animImage is left running.
     */
    private void resetAvatar() {
        avatarImage.clearAnimation();
        avatarImageLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The layout starts hidden and only appears once showRoomAvatar runs. Tapping the avatar
     * reopens the current room. Tapping the close image leaves the room, first asking for
     * confirmation in one case.
     */
    private void initAvatarClickListeners() {
        avatarImageLayout.setVisibility(View.INVISIBLE);
        avatarImageLayout.setOnClickListener(v -> {
            // The current room is read at click time, not when the listener is registered, so the
            // listener always acts on whatever room is current at that moment. If no room is
            // current, the tap does nothing.
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (null != roomInfo) {
                AVRoomActivity.start(this, roomInfo.getUid());
            }
        });

        avatarCloseImage.setOnClickListener(v -> {
            // The avatar is hidden before the branch runs, so it disappears even while the confirm
            // dialog is still open.
            resetAvatar();
            long currentUid = AuthModel.get().getCurrentUid();
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // The OK/cancel dialog with MainDialogListener appears only when the current user owns
            // the room and the room type is not 3. In every other case, including when no room is
            // current, the presenter leaves the room at once.
            if (null != roomInfo && roomInfo.getUid() == currentUid && roomInfo.getType() != 3) {
                getDialogManager().showOkCancelDialog(
                        ResourceUtils.getString(R.string.minevo_doudou_mainactivity_01),
                        true,
                        new MainDialogListener(this));
            } else {
                getMvpPresenter().exitRoom();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteEvent(CurrentUserInfoCompleteEvent event) {
    }

    /**
     * Runs for a UserInfo object posted on EventBus. The payload is ignored; the unread count is
     * queried again from IMMessageManager and pushed to the tab badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        int unreadMsg = IMMessageManager.get().queryUnreadMsg();
        Log.e("MainActivity", "onCurrentUserInfoUpdate: " + unreadMsg);
        mainTabLayout.setMsgNum(unreadMsg);
    }

    /**
     * Sets up one-to-one chats: the action list (image, gift, red packet, decoration) with
     * stickers enabled, then a view holder for each custom attachment class. CarAttachment,
     * MonsterAwardAttachment and RankChangeAttachment all share MsgViewHolderText.
     */
    private void registerP2PSessionCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new GiftAction());
        // The red packet action checks the cached login user. If a payment password is bound, it
        // opens the gold-transfer screen for the chat partner; otherwise it opens
        // ModifyPwdActivity with type 3.
        actions.add(new RedPacketAction().setCallBack((context, accid) -> {
            boolean isBind = UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd();
            if (isBind) {
                GiveGoldToUserActivity.start(context, accid);
            } else {
                //未设置的，跳转去设置
                ModifyPwdActivity.startWithType(context, 3);
            }
        }));
        actions.add(new DecorationAction());
        customization.actions = actions;
        customization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(customization);
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        NimUIKit.registerMsgItemViewHolder(NormalGiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(MonsterAwardAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(RankChangeAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengCommunityAttachment.class, SysMsgMengShengCommunityViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengTopicAttachment.class, SysMsgMengShengTopicViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengH5Attachment.class, SysMsgMengShengH5ViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RedPackageAttachment.class, MsgViewHolderRedPackage.class);
        NimUIKit.registerMsgItemViewHolder(DynamicGreetAttachment.class, MsgViewHolderGreet.class);
        NimUIKit.registerMsgItemViewHolder(BoxCritAttachment.class, MsgViewHolderCritical.class);
        NimUIKit.registerMsgItemViewHolder(PKResultNoticeAttachment.class, MsgViewHolderPkResult.class);
        NimUIKit.registerMsgItemViewHolder(PKStartNoticeAttachment.class, MsgViewHolderPkStart.class);

        // HallManager registers its own message view holders on top of the mappings above.
        HallManager.get().registerMsgViewHolder();

        // The same two listener instances are set again by registerTeamSessionCustomization, and
        // onDestroy clears both of them from NimUIKit.
        NimUIKit.setSessionListener(sessionEventListener);
        NimUIKit.setContactEventListener(contactEventListener);
    }

    /**
     * Group chats get only the image action plus stickers. InAppSharingRoomAttachment is mapped to
     * the same holder as in the one-to-one setup, so both session kinds render shared rooms the
     * same way.
     */
    private void registerTeamSessionCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        customization.actions = actions;
        customization.withSticker = true;
        NimUIKit.setCommonTeamSessionCustomization(customization);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);

        NimUIKit.setSessionListener(sessionEventListener);
        NimUIKit.setContactEventListener(contactEventListener);
    }

    /**
     * Handles drag-to-clear on unread badges. Only an explosive drop acts. A RecentContact clears
     * that one session. The string "0" clears all message unread counts, and "1" resets the
     * system-notification unread count. Any other id, or a drop that is not explosive, is ignored.
     */
    private void initDropManager() {
        final DropCover.IDropCompletedListener dropCompletedListener = new DropCover.IDropCompletedListener() {
            @Override
            public void onCompleted(Object id, boolean explosive) {
                if (id instanceof RecentContact && explosive) {
                    RecentContact r = (RecentContact) id;
                    NIMClient.getService(MsgService.class).clearUnreadCount(r.getContactId(), r.getSessionType()); // 仅仅是清除未读信息
                    AbsNimLog.i("HomeFragment", "clearUnreadCount, sessionId=" + r.getContactId());

                } else if (id instanceof String && explosive) {
                    if (((String) id).contentEquals("0")) {
                        // 清空消息
                        NIMClient.getService(MsgService.class).clearAllUnreadCount();
                        AbsNimLog.i("HomeFragment", "clearAllUnreadCount");
                    } else if (((String) id).contentEquals("1")) {
                        // 清空系统通知
                        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
                        AbsNimLog.i("HomeFragment", "clearAllSystemUnreadCount");
                    }
                }
            }
        };

        // Looks up drop_cover_view, so this must run after setContentView; onCreate calls it after
        // that point. The DropManager singleton is torn down again in onDestroy.
        DropManager.getInstance().init(this,
                (DropCover) findView(R.id.drop_cover_view), dropCompletedListener);
    }

    /**
     * Tapping an avatar in a chat opens that user's profile page. Taps on messages whose sender
     * matches AppConstants.accountId, compared as a string, are ignored. The account is parsed to
     * a long for the page.
     */
    private SessionEventListener sessionEventListener = new SessionEventListener() {

        @Override
        public void onAvatarClicked(Context context, IMMessage message) {
            if(String.valueOf(AppConstants.accountId).equals(message.getFromAccount())) return;
            PageNavigator.openUserInfoPage(
                    MainActivity.this,
                    ParseUtil.toLong(message.getFromAccount()));
        }

        @Override
        public void onAvatarLongClicked(Context context, IMMessage message) {
        }
    };

    /**
     * Handles contact list taps: tapping an avatar opens the profile, tapping an item opens a
     * one-to-one chat, and long-pressing does nothing.
     */
    private ContactEventListener contactEventListener = new ContactEventListener() {
        @Override
        public void onAvatarClick(Context context, String account) {
            PageNavigator.openUserInfoPage(
                    MainActivity.this,
                    ParseUtil.toLong(account));
        }

        @Override
        public void onItemClick(Context context, String account) {
            NimP2PMessageActivity.start(context, account);
        }

        @Override
        public void onItemLongClick(Context context, String account) {

        }
    };

    /**
     * The fields filled here are used by almost every other method. Registering this activity as
     * the tab listener is what routes tab taps into switchFragment.
     */
    private void initViews() {
        mainTabLayout = findViewById(R.id.main_tab_layout);
        avatarCloseImage = findViewById(R.id.avatar_close_image);
        avatarImageLayout = findViewById(R.id.avatar_image_layout);
        avatarImage = findViewById(R.id.avatar_image);
        animImage = findViewById(R.id.iv_anim);

        mainTabLayout.setOnTabClickListener(this);
    }

    /**
     * Runs for each InitInfoUpdateEvent and once from onCreate, 2000 ms after start with a null
     * argument; the argument is never read. It returns early if the init info or its upgrade
     * strategy is missing, or if the status is 2. Otherwise it builds a new dialog on the top
     * activity, which may not be this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cheakUpgradeApp(InitInfoUpdateEvent initInfoUpdateEvent) {

        if (null == InitialModel.get().getCacheInitInfo()) return;
        if (null == InitialModel.get().getCacheInitInfo().getAppUpgradeStrategy()) return;

        AppUpgradeStrategy strategy = InitialModel.get().getCacheInitInfo().getAppUpgradeStrategy();
        if (strategy.getStatus() == 2) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
        // The "next" button is visible only when the upgrade type is 1. Pressing it dismisses the
        // dialog, while the cancel action opens the strategy's direct URL.
        messageDialog.setNextVisible(strategy.getUpgradeType() == 1);
        messageDialog.setText(strategy.getUpgradeText());

        messageDialog.setListener(new MessageDialog.ActionListener() {
            @Override
            public void next() {
                messageDialog.dismiss();
            }

            @Override
            public void onCancel() {
                UrlLauncher.INSTANCE.openUrl(ActivityStack.getInstance().getTopActivity(), strategy.getDirectUrl());
            }
        });
        messageDialog.show();

    }

    /**
     * The branches are tested in order and the first match wins. A NIM notification extra does
     * nothing here. "APP_QUIT" runs the full logout flow. "EXTRA_JUMP_P2P" reads an account from a
     * nested Intent stored under "data" and opens that chat if the account is not empty. "url"
     * plus "type" only records the time, and the jump is left to onUserInfoGetReady.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            return;
        } else if (intent.hasExtra("APP_QUIT")) {
            onLogoutSuccess();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                NimP2PMessageActivity.start(this, account);
            }
        }else if (intent.hasExtra("url")&&intent.hasExtra("type")){
            pendingJumpTime = System.currentTimeMillis();
            jumpHandled = false;
        }
    }

    /**
     * Opens the main screen with no extras; see startWithIntent.
     */
    public static void start(Context context) {
        startWithIntent(context, null);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses an existing instance: activities above it are
     * finished and the intent arrives through onNewIntent instead of creating a second
     * MainActivity. Extras are copied from the given intent, so flags such as "APP_QUIT" or
     * "url"/"type" reach handleIntent.
     */
    public static void startWithIntent(Context context, Intent intent) {
        Intent main = new Intent();
        main.setClass(context, MainActivity.class);
        main.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent != null) {
            main.putExtras(intent);
        }
        context.startActivity(main);
    }

    /**
     * Positions 1, 0, 6 and 4 map to the room home, message, community and me fragments. Any other
     * position hides the visible fragments, shows nothing and is still recorded. For example, with
     * currentPosition -1 and position 1, the message fragment is created and added hidden, the
     * room home fragment is created, added and shown, and currentPosition becomes 1.
     */
    @SuppressLint("CheckResult")
    private void switchFragment(int position) {
        // Tapping the tab that is already selected does nothing, so no empty transaction is
        // committed.
        if (currentPosition == position) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments are found by tag, so the ones the FragmentManager restored after recreation
        // are reused instead of being added a second time.
        Fragment roomHomeFragment = fragmentManager.findFragmentByTag("RoomHomeFragment");
        Fragment msgFragment = fragmentManager.findFragmentByTag("MsgFragment");
        Fragment meFragment = fragmentManager.findFragmentByTag("MeFragment");
        Fragment findFragment = fragmentManager.findFragmentByTag("CommunityFragment");

        if (findFragment != null && findFragment.isVisible()) {
            fragmentTransaction.hide(findFragment);
        }

        if (roomHomeFragment != null && roomHomeFragment.isVisible()) {
            fragmentTransaction.hide(roomHomeFragment);
        }

        // This block guarantees msgFragment is non-null for the isVisible and show calls below, so
        // the message fragment is created on the first switch whichever tab is chosen.
        if (msgFragment == null) {
            msgFragment = new MsgFragment();
            fragmentTransaction.add(R.id.main_fragment, msgFragment, "MsgFragment");
            fragmentTransaction.hide(msgFragment);
        }

        // A fragment added in this same transaction is not visible yet, so this hides only a
        // previously shown message fragment.
        if (msgFragment.isVisible()) {
            fragmentTransaction.hide(msgFragment);
        }

        if (meFragment != null && meFragment.isVisible()) {
            fragmentTransaction.hide(meFragment);
        }

        if (position == 1) {
            if (roomHomeFragment == null) {
                roomHomeFragment = new RoomHomeFragment();
                fragmentTransaction.add(R.id.main_fragment, roomHomeFragment, "RoomHomeFragment");
            }
            fragmentTransaction.show(roomHomeFragment);
        } else if (position == 0) {
            fragmentTransaction.show(msgFragment);
        } else if (position == 6) {
            if (findFragment == null) {
                findFragment = new CommunityFragment();
                fragmentTransaction.add(R.id.main_fragment, findFragment, "CommunityFragment");
            }
            fragmentTransaction.show(findFragment);
            // Switching to position 6 also logs a "dongtaipage" statistics event, using a string
            // resource as its label.
            StatUtil.onEvent("dongtaipage", ResourceUtils.getString(R.string.minevo_doudou_mainactivity_03));
        } else if (position == 4) {
            if (meFragment == null) {
                meFragment = new MeFragment();
                fragmentTransaction.add(R.id.main_fragment, meFragment, "MeFragment");
            }
            fragmentTransaction.show(meFragment);
        }
        // Every switch adds a back-stack entry. onBackPressed and onKeyDown send the task to the
        // background without calling super, so the back key never pops these entries.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The position is updated only after commit. onSaveInstanceState stores this value so the
        // selected tab survives recreation.
        currentPosition = position;
    }

    /**
     * Looks up the current room owner's avatar in three steps: the app's user cache, then the NIM
     * user cache, then a remote NIM fetch. If no room is current, nothing happens and the layout
     * stays as it was.
     */
    private void loadCurrentRoomAvatar() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
            if (userInfo != null) {
                showRoomAvatar(userInfo.getAvatar());
            } else {
                com.netease.nimlib.sdk.uinfo.model.UserInfo nimUserInfo = NimUserInfoCache.getInstance()
                        .getUserInfo("" + roomInfo.getUid());
                if (nimUserInfo == null) {
                    // 本地没有缓存时从云信拉取
                    NimUserInfoCache.getInstance()
                            .getUserInfoFromRemote("" + roomInfo.getUid(),
                            new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            // The result code and exception are ignored. The avatar is shown only
                            // when the remote fetch returns a user.
                            if (result != null) {
                                MainActivity.this.showRoomAvatar(result.getAvatar());
                            }
                        }
                    });
                } else {
                    showRoomAvatar(nimUserInfo.getAvatar());
                }
            }
        }
    }

    /**
     * The iv_anim drawable must be an AnimationDrawable, or the cast throws. setOneShot(false)
     * makes its frames loop. The avatar then spins with rotate_anim, and the linear interpolator
     * keeps the speed constant instead of easing in and out.
     */
    private void showRoomAvatar(String avatar) {
        AnimationDrawable drawable = (AnimationDrawable) animImage.getDrawable();
        drawable.setOneShot(false);
        drawable.start();
        avatarImageLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        avatarImage.startAnimation(animation);
        ImageLoader.loadAvatar(this, avatar, avatarImage);
    }

    /**
     * Back never finishes this activity; it moves the whole task to the background. It is ignored
     * while the window lacks focus.
     */
    @Override
    public void onBackPressed() {
        if (!hasWindowFocus()) {
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the selected tab so switchFragment's same-position check matches the fragments
        // the FragmentManager brings back. If the bundle lacks the key, getInt returns 0.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("key_main_position");
        }
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);

        // Only an error is handled, by opening the login page. The success value is discarded and
        // the subscription is not kept.
        AuthModel.get()
                .autoLogin()
                .doOnError(throwable -> goToLoginPage())
                .subscribe();

        initTitleBar(getString(R.string.app_name));
        initViews();
        initAvatarClickListeners();
        handleIntent();
        loadCurrentRoomAvatar();

        registerP2PSessionCustomization();
        registerTeamSessionCustomization();
        initDropManager();

        //监听是否能够打开 悬浮球
        Disposable disposable = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(roomEvent -> {
                    // A null event or event code 0 is ignored. Code 1 starts the floating service
                    // for the current room. Code 2 counts as leaving the room only for the four
                    // kick-out reasons listed below. Code 20 always counts as leaving the room.
                    // Code 24 reloads the avatar. The return below only ends handling of that one
                    // event.
                    if (roomEvent != null && roomEvent.getEvent() != 0) {
                        switch (roomEvent.getEvent()) {
                            case 1:
                                startDaemonService(AvRoomDataManager.get().mCurrentRoomInfo);
                                break;
                            case 2:
                                ChatRoomKickOutEvent chatRoomKickOutEvent = roomEvent.getReason();
                                if (chatRoomKickOutEvent == null) return;
                                ChatRoomKickOutEvent.ChatRoomKickOutReason reason = chatRoomKickOutEvent.getReason();
                                if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED
                                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER
                                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN
                                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                                    onRoomInfoLoaded(roomEvent.getRoomInfo());
                                }
                                break;
                            case 20:
                                onRoomInfoLoaded(roomEvent.getRoomInfo());
                                break;
                            case 24:
                                loadCurrentRoomAvatar();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The subscription is added to mCompositeDisposable rather than dropped, so it is held
        // alongside the activity's other subscriptions.
        mCompositeDisposable.add(disposable);

        // The handlers dereference mainTabLayout, so registration comes after initViews. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Secret codes are reloaded on every creation and cleared in onLogoutSuccess.
        SecretCodeManager.getInstance().reload();

        // 检测更新
        AndroidSchedulers.mainThread().scheduleDirect(() -> cheakUpgradeApp(null), 2000L, TimeUnit.MILLISECONDS);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onTabSelected(int position) {
        switchFragment(position);
    }

    @Override
    public void enterRoom(long roomUid) {
        AVRoomActivity.start(this, roomUid);
    }

    @Override
    public void onRoomInfoLoaded(RoomInfo roomInfo) {
        resetAvatar();
        //Stop countdown task
        if (AvRoomDataManager.get().isStartCountdown()) {
            AvRoomModel.get().stopCountdown().subscribe();
        }

        if (!isValid()) return;
        DaemonService.stop(MainActivity.this);
    }

    /**
     * 启动悬浮窗服务
     */
    public void startDaemonService(RoomInfo roomInfo) {
        loadCurrentRoomAvatar();
        if (!isValid()) return;
        DaemonService.start(MainActivity.this, roomInfo);
    }

    /**
     * Points the NIM UI kit at the uid as a string account, rebuilds its data and image caches,
     * and refreshes the message badge with the current unread count.
     */
    public void onLoginSuccess(long uid) {
        Logger.e("MainActivity", "onLogin Success ~~~~");
        NimUIKit.setAccount(String.valueOf(uid));
        DataCacheManager.buildDataCacheAsync();
        NimUIKit.getImageLoaderKit().buildImageCache();

        int unreadMsg = IMMessageManager.get().queryUnreadMsg();
        mainTabLayout.setMsgNum(unreadMsg);
    }

    /**
     * Reached from a LogoutEvent or an "APP_QUIT" intent. It leaves the room, releases the
     * community manager only if it is active, opens login, and clears secret codes.
     */
    public void onLogoutSuccess() {
        Logger.e("MainActivity", "onLogout Success ~~~~");
        getMvpPresenter().exitRoom();
        if (CommunityManager.isActive()) {
            CommunityManager.release();
        }
        LoginActivity.start(this);
        SecretCodeManager.getInstance().clear();
    }

    /**
     * Used when auto-login fails. Unlike onLogoutSuccess, it leaves the room, community and
     * secret-code state untouched.
     */
    public void goToLoginPage(){
        LoginActivity.start(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("key_main_position");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_main_position", currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        sessionEventListener = null;
        contactEventListener = null;
        DropManager.getInstance().destroy();
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
        LogUtil.i("MainActivity", "MainActivity : destroyed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!hasWindowFocus()) {
            super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    ///////Event Subscibe

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent kickOutEvent) {
        toast(ResourceUtils.getString(R.string.minevo_doudou_mainactivity_02));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        onLoginSuccess(AuthModel.get().getCurrentUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        onLogoutSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent needCompleteInfoEvent) {
        getDialogManager().dismissDialog();

        UserInfo useInfo = UserUtils.getUserInfo();
        if (useInfo != null && useInfo.isBindPhone()
                || !InitialModel.get().getCacheInitInfo().isThirdLoginBind()) {
            AddUserInfoActivity.start(context);
        } else {
            ThirdLoginBinderActivity.start(context);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCharmLevelUpActivity(CharmLevelUpEvent event) {
        LevelUpDialog.start(this, event.getLevelName(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLevelUpActivity(LevelUpEvent event) {
        // When the new level sequence equals the init info's rich-family limit, the turntable
        // dialog is opened first, then the level-up dialog.
        if (event.getLevelSeq() == InitialModel.get().getCacheInitInfo().getRichFamilyLimitLevelSeq()) {
            TurntableOpenDialog.Companion.start(this);
        }
        LevelUpDialog.start(this, event.getLevelName(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLotteryActivity(ActivityEvent event) {
        LotteryDialog.start(this, event.getLotteryInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRankChangeEvent(RankChangeEvent event) {
        RankChangeDialog.start(this, event.getMessage(), event.isTopOne());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCommonWebEvent(ShowCommonWebEvent event) {
        CommonWebViewActivity.start(event.context, event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        mainTabLayout.setMsgNum(event.getUnreadCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoGetReady(UserInfoReadyEvent userInfo) {
        AppsFlyerLib.getInstance().trackEvent(BasicConfig.INSTANCE.getAppContext(), "af_login", null);
        UserInfo cacheUseInfo = UserModel.get().getCacheLoginUserInfo();
        final String key = "is_register_";
        if (cacheUseInfo != null && SPUtils.getInstance().getBoolean(key + cacheUseInfo.getUid(), true)) {
            // 注册
            AppsFlyerLib.getInstance().trackEvent(BasicConfig.INSTANCE.getAppContext(), "af_complete_registration", null);
            SPUtils.getInstance().put(key + cacheUseInfo.getUid(), false);
        }
        //Intercept url/type jump from the intent
        if (!jumpHandled&& System.currentTimeMillis()-pendingJumpTime<=2000 && getIntent().hasExtra("url")&&getIntent().hasExtra("type")){
            jumpHandled=true;
            int type= getIntent().getIntExtra("type",0);
            String url= getIntent().getStringExtra("url");
            if(type==3){
                // 跳转H5页面
                Intent intentWeb = new Intent(this, CommonWebViewActivity.class);
                intentWeb.putExtra("url", url);
                startActivity(intentWeb);
            }else if(type==2){
                // 进入房间
                AVRoomActivity.start(this, Long.valueOf(url));
            }
            return;
        }

        //Intercept Linked
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        // A pending linked room of type "2" is entered and then cleared, so it is not entered
        // again on the next ready event.
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getRoomUid()) && linkedInfo.getType().equals("2")) {
            // 进入房间
            AVRoomActivity.start(this, Long.valueOf(linkedInfo.getRoomUid()));
            LinkedModel.get().setLinkedInfo(null);
            return;
        }

        // Reached only when neither an intent jump nor a linked room applied; the presenter then
        // loads a recommended room.
        getMvpPresenter().loadRecommendRoom();
    }
}
