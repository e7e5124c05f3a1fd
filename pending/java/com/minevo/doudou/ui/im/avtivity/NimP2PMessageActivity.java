package com.minevo.doudou.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.minevo.doudou.R;
import com.minevo.doudou.utils.ColorUrlSpan;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.chat.IMCustomModel;
import com.minevo.xchat_android_core.chat.event.MessageSizeEvent;
import com.minevo.xchat_android_core.im.friend.IMFriendModel;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.config.constant.AccountConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P2P chat screen. On top of the base message screen it adds a blacklist button, a stranger tips
 * bar, a chat-limit notice and a toast for command notifications in this session.
 */
public class NimP2PMessageActivity extends BaseMessageActivity {

    public final static long SYSTEM_UID = AccountConstants.SYSTEM_UID;

    public final static long SERVICE_UID = AccountConstants.SERVICE_UID;

    private ImageView addBlackListView;

    private UserInfoObserver userInfoObserver;

    private View tipsLayout;
    private ImageView closeTipsView;

    /**
     * True between onResume and onStop. It is cleared in onStop rather than onPause, so a screen
     * that is paused but still visible keeps showing command toasts.
     */
    private boolean resumed = false;

    private void setupBlackListButton() {
        addBlackListView = findView(R.id.iv_add_black_list);

        // System, service, official and push accounts get no blacklist entry point.
        if (isSpecialAccount()) {
            addBlackListView.setVisibility(View.GONE);
            return;
        }

        addBlackListView.setVisibility(View.VISIBLE);
        addBlackListView.setOnClickListener(v->{
            AddBlackListActivity.start(this, account);
        });
    }

    private void setupTipsBar() {
        tipsLayout = findViewById(R.id.rl_tips);
        closeTipsView = findViewById(R.id.iv_close_tips);

        // The contact observer also runs this, so each branch sets visibility explicitly rather
        // than relying on the layout default.
        if (shouldShowTips()) {
            tipsLayout.setVisibility(View.VISIBLE);
            closeTipsView.setOnClickListener(v -> {
                // Storing the dismissed account keeps shouldShowTips false for it afterwards.
                IMFriendModel.get().addCloseTipsAccount(account);
                tipsLayout.setVisibility(View.GONE);
            });
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Accounts that are never offered the blacklist button or the stranger tips bar. Two of them
     * come from the cached init info, so the result can change when that cache changes.
     */
    private boolean isSpecialAccount() {
        return Objects.equals(account, String.valueOf(SYSTEM_UID)) ||
                Objects.equals(account, String.valueOf(SERVICE_UID)) ||
                Objects.equals(account, AccountConstants.OFFICIAL_ACCOUNT) ||
                Objects.equals(account, InitialModel.get().getCacheInitInfo().getPyqPushUserId()) ||
                Objects.equals(account, InitialModel.get().getCacheInitInfo().getRedEnvelopePushUserId());
    }

    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }

    /**
     * Tips show only to non-friends who have not dismissed them and are not special accounts.
     */
    private boolean shouldShowTips() {
        return !IMFriendModel.get().isMyFriend(account) &&
                !IMFriendModel.get().hasCloseTips(account) &&
                !isSpecialAccount();
    }

    private void refreshBlackListTip() {
        TextView tvAddBlackTip = getToolBar().findViewById(R.id.tv_add_black_tip);
        List<String> blackList = FriendModel.getInstance().getBlackList2();
        // Hidden first, so a null or empty blacklist leaves the tip hidden.
        tvAddBlackTip.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(blackList)) {
            tvAddBlackTip.setVisibility(blackList.contains(account) ? View.VISIBLE : View.GONE);
        }
    }

    // 命令消息接收观察者
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Drops notifications for other sessions and for non-P2P sessions. The check uses the
            // current account, which onNewIntent may replace.
            if (!NimP2PMessageActivity.this.account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * One method handles both directions, so onCreate(true) and onDestroy(false) touch exactly the
     * same observers.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        // 命令消息接收观察者
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);

        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // Uses the same gate as displayOnlineState, so the listener is never registered when the
        // state is not displayed.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
    }

    /**
     * 联系人关系变化观察者
     */
    ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setupTipsBar();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setupTipsBar();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshBlackListTip();
            setupTipsBar();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshBlackListTip();
            setupTipsBar();
        }
    };

    OnlineStateChangeObserver onlineStateObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar
            if (accounts.contains(account)) {
                displayOnlineState();
            }
        }
    };

    /**
     * 用户资料变更观察者
     */

    private void registerUserInfoObserver() {
        // Created once and reused, so the later unregister passes the same instance that was
        // registered.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(account)) {
                        requestBuddyInfo();
                    }
                }
            };
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        // Does nothing if registration never happened.
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    /**
     * Runs again on every profile change of this account, which also refreshes the blacklist tip.
     */
    private void requestBuddyInfo() {
        TextView title = getToolBar().findViewById(R.id.tv_toolbar_title);
        String titleName = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        title.setText(new SpannableStringBuilder(titleName));
        title.setVisibility(View.VISIBLE);

        // The name is shown in tv_toolbar_title, so the toolbar's own title is emptied.
        setTitle("");   //清空标题
        refreshBlackListTip();  // 黑名单提示
    }

    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimP2PMessageActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and gets the account
        // through onNewIntent instead of a new screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // Set explicitly so the fragment follows this.account even when the extras still hold the
        // account from an earlier intent.
        arguments.putString("account", account);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.toolbar, new NimToolBarOptions());
    }

    /**
     * *************************** life cycle ***************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBlackListButton();
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        setupTipsBar();

        // Must be assigned before the EventBus registration below, because onMessageLoaded writes
        // to it.
        chatLimitView = findViewById(R.id.tv_chat_limit);

        // Registered last, after every view the subscriber touches is in place.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        registerObservers(false);
        registerOnlineStateChangeListener(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        // Only a switch to a different account rebuilds the header, tips and message fragment. The
        // same account keeps the current state.
        if (!TextUtils.isEmpty(this.account) && !this.account.equals(account)) {
            this.account = account;
            setupBlackListButton();
            requestBuddyInfo();
            displayOnlineState();
            setupTipsBar();
            messageFragment = (MessageFragment) switchContent(fragment());
        }
    }

    protected void showCommandMessage(CustomNotification message) {
        if (!resumed) {
            return;
        }

        // Content is expected to be a JSON object, and only id 1 shows a toast. A missing id reads
        // as 0, and any parse error is ignored.
        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, ResourceUtils.getString(R.string.im_avtivity_nimp2pmessageactivity_01), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /** 聊天限制
     * 不可聊天时显示提示
     */
    private TextView chatLimitView;
    public void loadChatLimit() {
        IMCustomModel.get().getChatLimit().subscribe((chatLimitInfo, throwable) -> {
            // On failure only the stack trace is printed; the input panel and the notice keep
            // their previous state.
            if (throwable != null) {
                throwable.printStackTrace();
            } else {
                if (messageFragment != null) {
                    messageFragment.reloadInputPanel(chatLimitInfo.isChat());
                }
                // Each key is a label plus the level number. The same strings are searched for
                // below to place the links.
                String wlKey = ResourceUtils.getString(R.string.im_avtivity_nimp2pmessageactivity_02) + chatLimitInfo.getWealthLevel();
                String charmKey = ResourceUtils.getString(R.string.im_avtivity_nimp2pmessageactivity_03) + chatLimitInfo.getCharmLevel();
                String s = context.getString(R.string.text_chat_limit, wlKey, charmKey);
                SpannableString spannableString = new SpannableString(s);

                // indexOf finds the first occurrence, and a span covers start up to start plus the
                // key length. For example, a 6-char key found at 12 covers 12 to 18, with 18
                // excluded.
                int wlStart = s.indexOf(wlKey);
                int charmStart = s.indexOf(charmKey);
                spannableString.setSpan(new ColorUrlSpan(UriProvider.getUserLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid(), "#FF8B23"),
                        wlStart, wlStart + wlKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ColorUrlSpan(UriProvider.getUserCharmUrl() + "?uid=" + AuthModel.get().getCurrentUid(), "#FF8B23"),
                        charmStart, charmStart + charmKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                chatLimitView.setText(spannableString);
                // Hides the tap highlight on the links. LinkMovementMethod is what lets the spans
                // receive taps.
                chatLimitView.setHighlightColor(Color.TRANSPARENT);
                chatLimitView.setMovementMethod(new LinkMovementMethod());
                // The notice is shown only when chatting is not allowed.
                chatLimitView.setVisibility(chatLimitInfo.isChat() ? View.GONE : View.VISIBLE);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoaded(MessageSizeEvent event) {
        // Any loaded message means chatting is allowed without asking the server. An empty session
        // asks for the limit.
        if (event.getSize() > 0) {
            if (messageFragment != null) {
                messageFragment.reloadInputPanel(true);
            }
            chatLimitView.setVisibility(View.GONE);
        } else {
            loadChatLimit();
        }
    }
}
