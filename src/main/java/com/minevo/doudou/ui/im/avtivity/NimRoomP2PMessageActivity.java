/*
 * Shows the same one-to-one chat as a full-size window anchored to the bottom of the screen, with
 * only a title, a back button and an online subtitle instead of the blacklist and tips UI.
 * onCreate adjusts the window, fills the title and registers the user-info, custom-notification,
 * contact-change, online-state and EventBus listeners, which onDestroy removes. The screen
 * finishes on a tap on the root view or the back icon, or when the chat-room event stream emits
 * event 2. Command toasts and the chat-limit banner follow the same rules as the regular chat
 * screen.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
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
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimRoomP2PMessageActivity extends BaseMessageActivity {

    private UserInfoObserver userInfoObserver;

    /**
     * True only between onResume and onStop; showCommandMessage ignores notifications otherwise.
     */
    private boolean resumed = false;

    /**
     * Does nothing unless online state is enabled; otherwise it sets the peer's detail text as the
     * subtitle.
     */
    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }


    // 命令消息接收观察者
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Ignores notifications for other sessions or non-P2P sessions.
            if (!NimRoomP2PMessageActivity.this.account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * The same flag registers or unregisters every listener, so onDestroy undoes what onCreate
     * added.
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

    /**
     * Skips both registration and removal when online state is disabled.
     */
    private void registerOnlineStateChangeListener(boolean register) {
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
            // Friend changes only refresh the activity title for the current peer; the changed
            // list is not inspected.
            setTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }

        // Blacklist changes leave this screen unchanged.
        @Override
        public void onAddUserToBlackList(List<String> account) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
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
        // Created once and kept, so the later unregister removes the same instance.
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
        // Nothing is removed if the observer was never created.
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    /**
     * Finds the title view in the whole layout, because no toolbar is set up here. It attaches the
     * back listener again on every call, which just replaces the earlier one.
     */
    private void requestBuddyInfo() {
        TextView title = findViewById(R.id.tv_toolbar_title);
        String titleName = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        title.setText(new SpannableStringBuilder(titleName));
        title.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimRoomP2PMessageActivity.class);
        // An existing instance on top receives the intent through onNewIntent instead of a new
        // activity being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        // The fragment's account comes only from the intent's own "account" extra; only the P2P
        // type is added.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_room_message;
    }

    /**
     * No toolbar is configured; requestBuddyInfo uses the layout's own title and back views
     * instead.
     */
    @Override
    protected void initToolBar() {
    }

    /**
     * *************************** life cycle ***************************
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // From Lollipop on, the translucent status flag is cleared and the window draws the
            // system bar backgrounds itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The window fills the screen and its content is anchored to the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);

        // bindToLifecycle ends the subscription with the activity's lifecycle; only events whose
        // code is 2 close the screen.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(event -> event.getEvent() == 2)
                .subscribe(event -> {
                    finish();
                });
        // A tap on the root view outside the child views closes the panel.
        findViewById(R.id.root_view).setOnClickListener(v -> finish());

        chatLimitView = findViewById(R.id.tv_chat_limit);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Supplies false to the base class's status bar hook.
     */
    @Override
    public boolean blackStatusBar() {
        return false;
    }

    /**
     * Parses the content as JSON and shows a toast only when "id" is 1; parse errors are
     * swallowed, so malformed content shows nothing.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!resumed) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, ResourceUtils.getString(R.string.im_avtivity_nimroomp2pmessageactivity_01), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /** 聊天限制
     * 不可聊天时显示提示
     */
    private TextView chatLimitView;
    public void loadChatLimit() {
        // An error is only logged; a result updates the input panel and the banner.
        IMCustomModel.get().getChatLimit().subscribe((chatLimitInfo, throwable) -> {
            if (throwable != null) {
                throwable.printStackTrace();
            } else {
                if (messageFragment != null) {
                    messageFragment.reloadInputPanel(chatLimitInfo.isChat());
                }
                // Each key is a label string plus the level number, inserted into the
                // text_chat_limit format.
                String wlKey = ResourceUtils.getString(R.string.im_avtivity_nimroomp2pmessageactivity_02) + chatLimitInfo.getWealthLevel();
                String charmKey = ResourceUtils.getString(R.string.im_avtivity_nimroomp2pmessageactivity_03) + chatLimitInfo.getCharmLevel();
                String s = context.getString(R.string.text_chat_limit, wlKey, charmKey);
                SpannableString spannableString = new SpannableString(s);

                // Each key's position in the formatted text sets its link span. Example: a
                // 6-character charmKey at index 20 covers 20 to 26.
                int wlStart = s.indexOf(wlKey);
                int charmStart = s.indexOf(charmKey);
                // Both links append the current user's uid as a query parameter.
                spannableString.setSpan(new ColorUrlSpan(UriProvider.getUserLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid(), "#FF8B23"),
                        wlStart, wlStart + wlKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ColorUrlSpan(UriProvider.getUserCharmUrl() + "?uid=" + AuthModel.get().getCurrentUid(), "#FF8B23"),
                        charmStart, charmStart + charmKey.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                chatLimitView.setText(spannableString);
                // A transparent highlight removes the tap tint, and LinkMovementMethod makes the
                // spans respond to clicks.
                chatLimitView.setHighlightColor(Color.TRANSPARENT);
                chatLimitView.setMovementMethod(new LinkMovementMethod());
                // The banner is visible only while chatting is not allowed.
                chatLimitView.setVisibility(chatLimitInfo.isChat() ? View.GONE : View.VISIBLE);
            }
        });
    }
    /**
     * Runs on the main thread. When messages exist the input is enabled and the banner hidden with
     * no request; an empty history triggers loadChatLimit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoaded(MessageSizeEvent event) {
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
