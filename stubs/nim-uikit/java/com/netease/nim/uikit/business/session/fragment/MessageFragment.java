// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.fragment.MessageFragment): the chat
// with one session (arguments "account", "type", "customization"): the message history (older
// pages load when scrolled to the top), incoming messages of the session, and an input bar with
// the customization's actions and a text field. Once the history has loaded it posts the app's
// MessageSizeEvent with the number of messages, which the chat screens use for the chat-limit notice.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.minevo.xchat_android_core.chat.event.MessageSizeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TFragment implements ModuleProxy {
    private static final int PAGE = 20;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private RecyclerView messageList;
    private MsgAdapter adapter;
    private View inputPanel;
    private EditText messageEdit;
    private boolean loadingOlder;
    private boolean noMoreOlder;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage m : messages) {
            if (isMyMessage(m)) mine.add(m);
        }
        if (mine.isEmpty() || adapter == null) return;
        adapter.addData(mine);
        scrollToBottom();
    };

    private final Observer<IMMessage> statusObserver = message -> {
        if (adapter != null && isMyMessage(message)) adapter.notifyMessageChanged(message);
    };

    private boolean isMyMessage(IMMessage m) {
        return m.getSessionType() == sessionType && TextUtils.equals(m.getSessionId(), sessionId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("account");
            sessionType = (SessionTypeEnum) args.getSerializable("type");
            customization = (SessionCustomization) args.getSerializable("customization");
        }
        if (sessionType == null) sessionType = SessionTypeEnum.P2P;
        registerObservers(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        messageList = new RecyclerView(inflater.getContext());
        LinearLayoutManager lm = new LinearLayoutManager(inflater.getContext());
        lm.setStackFromEnd(true);
        messageList.setLayoutManager(lm);
        adapter = new MsgAdapter(messageList, new ArrayList<>());
        messageList.setAdapter(adapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadOlder();
            }
        });
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                BaseAction action = customization.actions.get(i);
                action.setIndex(i);
                action.setContainer(new Container(getActivity(), sessionId, sessionType, this));
                ImageButton button = new ImageButton(inflater.getContext());
                if (action.getIconResId() != 0) button.setImageResource(action.getIconResId());
                if (action.getTitleId() != 0) button.setContentDescription(getString(action.getTitleId()));
                button.setOnClickListener(v -> action.onClick());
                bar.addView(button);
            }
        }
        messageEdit = new EditText(inflater.getContext());
        bar.addView(messageEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton send = new ImageButton(inflater.getContext());
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        inputPanel = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, sessionType, 0), QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != 200 || result == null || adapter == null) return;
                        noMoreOlder = result.size() < PAGE;
                        adapter.setNewData(new ArrayList<>(result));
                        scrollToBottom();
                        EventBus.getDefault().post(new MessageSizeEvent(result.size()));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, register);
        observe.observeMsgStatus(statusObserver, register);
    }

    private void loadOlder() {
        if (loadingOlder || noMoreOlder || adapter == null || adapter.getItemCount() == 0) return;
        loadingOlder = true;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(adapter.getItem(0), QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        loadingOlder = false;
                        if (code != 200 || result == null || adapter == null) return;
                        noMoreOlder = result.size() < PAGE;
                        adapter.fetchMoreComplete(result);
                    }
                });
    }

    private void sendText() {
        String text = messageEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            messageEdit.setText("");
        }
    }

    /** Sends the message and shows it in the list. */
    @Override
    public boolean sendMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        if (adapter != null) {
            adapter.addData(java.util.Collections.singletonList(msg));
            scrollToBottom();
        }
        return true;
    }

    private void scrollToBottom() {
        if (messageList != null && adapter != null && adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Shows the input bar only when chatting is allowed. */
    public void reloadInputPanel(boolean isChat) {
        if (inputPanel != null) inputPanel.setVisibility(isChat ? View.VISIBLE : View.GONE);
    }

    /** Back is not consumed here (the input bar has no panels to close). */
    public boolean onBackPressed() {
        // Back is never consumed in this stub, unlike the UIKit, whose fragment consumes it when
        // its input panel collapses an open panel.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization == null || customization.actions == null) return;
        for (BaseAction action : customization.actions) {
            action.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
