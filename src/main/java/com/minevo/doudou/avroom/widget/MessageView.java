/*
 * Shows a room's chat feed as a scrolling list. On attach it loads the room's cached messages from
 * AvRoomDataManager into one shared list and subscribes to the room message stream, so each new
 * message is appended through addMessage. A scroll listener and a floating bottom tip decide
 * whether new rows auto-scroll or only reveal the tip. The list is cut back to 2000 entries once
 * the user settles on the newest row. The inner adapter picks a renderer by message type and, for
 * custom attachments, by first/second code pair; each renderer builds styled text with
 * SpanBuilder. Tapping a row resolves a user id and posts a profile request on RxBus.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.DrawableSpan;
import com.minevo.doudou.common.widget.TextClickSpan;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.DividerItemDecoration;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.im.custom.bean.AuctionAttachment;
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.DatingAttachment;
import com.minevo.xchat_android_core.im.custom.bean.FaceAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyGiftAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RedPackageRoomMsgAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomTurntableAttachment;
import com.minevo.xchat_android_core.im.custom.bean.TarotAttachment;
import com.minevo.xchat_android_core.im.custom.bean.TarotMsgBean;
import com.minevo.xchat_android_core.im.custom.bean.TwistEggsAttachment;
import com.minevo.xchat_android_core.im.custom.bean.WelcomeAttachment;
import com.minevo.xchat_android_core.magic.MagicModel;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.redpackage.RedEnvelopeRoomMsg;
import com.minevo.xchat_android_core.room.bean.ClanPkResult;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;
import com.minevo.xchat_android_core.room.face.DynamicFaceModel;
import com.minevo.xchat_android_core.room.face.FaceInfo;
import com.minevo.xchat_android_core.room.face.FaceReceiveInfo;
import com.minevo.xchat_android_core.room.welcomwe.WelcomeMessage;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.HeadWearUtil;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds a RecyclerView and a bottom tip TextView as children. The messages field is the one list
 * the adapter reads, so every change to it has to be followed by a matching adapter notification,
 * or the RecyclerView falls out of step with its data.
 */
public class MessageView extends FrameLayout {

    private RecyclerView recyclerView;

    /**
     * Same context the view was built with; used for dp-to-pixel conversion inside the adapter's
     * renderers.
     */
    private Context context;

    /**
     * Handed to the adapter by reference in initView. Additions go to the tail and trimming
     * removes from the head, and a LinkedList does both without shifting the other elements.
     */
    private List<ChatRoomMessage> messages = new LinkedList<>();

    private MessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Subscription to the room message stream. It is created in onAttachedToWindow and disposed in
     * onDetachedFromWindow, and a fresh one is made on every attach.
     */
    private io.reactivex.rxjava3.disposables.Disposable disposable;

    /**
     * Floating tip shown when a message arrives while the user has scrolled away from the end. It
     * is hidden again by tapping it or by coming to rest on the last row.
     */
    private TextView bottomTip;

    // 属性
    private int levelWidth;
    /**
     * Together with levelWidth, pixel sizes computed once in initView: levelWidth is 41dp for the
     * level image, iconSize is 15dp for badge and tag height, and giftSize is a 35dp square for
     * gift and magic images.
     */
    private int iconSize;
    private int giftSize;

    /**
     * ARGB colours applied as foreground spans: colorHighlight for action phrases, colorAmount for
     * counts and prices (and for the whole text of tip messages), colorNick for names, colorText
     * for connecting text, and colorMuted for some dating lines.
     */
    private int colorHighlight = 0xffbe50ff;
    private int colorAmount = 0xff09d3c2;
    private int colorNick = 0xfffee057;
    private int colorText = Color.WHITE;
    private int colorMuted = 0xffcdcfd0;

    /**
     * Colour for item names such as car names and prize names.
     */
    private int colorItem = 0xffff6161;


    /**
     * Two-argument constructor used when the view is inflated from XML. It passes defStyleAttr 0,
     * so all setup runs once in the three-argument constructor.
     */
    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the children in code, not from a layout. The RecyclerView is added first and the
     * bottom tip second, so the tip is drawn above the list. The adapter receives the shared
     * messages list before it is set on the RecyclerView.
     */
    private void initView(Context context) {
        this.context = context;
        // dip2px turns density-independent values into pixels for the current screen; these sizes
        // feed every icon and image span below.
        levelWidth = DisplayUtils.dip2px(context, 41);
        iconSize = DisplayUtils.dip2px(context, 15);
        giftSize = DisplayUtils.dip2px(context, 35);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 80dp end margin keeps the message list from spanning the whole width of this view.
        layoutParams.setMarginEnd(DisplayUtils.dip2px(context, 80));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation(),
                3, R.color.transparent));
        // getContext() is the same context passed in. The adapter gets the messages list by
        // reference, so rows reflect every later add, clear or trim.
        adapter = new MessageAdapter(getContext());
        adapter.setMessages(messages);
        recyclerView.setAdapter(adapter);
        bottomTip = new TextView(context);
        // A fixed 100×30dp pill anchored bottom-centre over the list; it starts hidden.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dip2px(context, 100), DisplayUtils.dip2px(context, 30));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = DisplayUtils.dip2px(context, 0);
        bottomTip.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        bottomTip.setGravity(Gravity.CENTER);
        bottomTip.setText(context.getString(R.string.message_view_bottom_tip));
        bottomTip.setTextColor(getContext().getResources().getColor(R.color.pink_ff4362));
        bottomTip.setLayoutParams(params);
        bottomTip.setVisibility(GONE);
        // Tapping the tip jumps straight to the newest message and records a statistics event. The
        // jump emits no scroll state, so auto-follow is restored here.
        bottomTip.setOnClickListener(v -> {
            bottomTip.setVisibility(GONE);
            atBottom = true;
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            StatUtil.onEvent("room_news_click", ResourceUtils.getString(R.string.avroom_widget_messageview_01));
        });
        addView(bottomTip);

        // Keeps atBottom in step with the user's scrolling. State 1 is
        // RecyclerView.SCROLL_STATE_DRAGGING: touching the list turns auto-follow off. State 0 is
        // SCROLL_STATE_IDLE: when the last row is fully visible, the view counts as at the bottom,
        // the tip hides and old messages are trimmed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 1) {
                    atBottom = false;
                }
                if (newState == 0) {
                    int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // -1 means no row is fully visible. The comparison below runs after this and
                    // sets the final value: for an empty list both checks give true, and with rows
                    // present the else branch sets false.
                    if (lastCompletelyVisiblePosition == -1) {
                        atBottom = true;
                    }
                    // Example: with 120 items, a last fully visible position of 119 means at
                    // bottom; position 110 means not, and the tip keeps its current visibility.
                    if (lastCompletelyVisiblePosition == adapter.getItemCount() - 1) {
                        atBottom = true;
                        bottomTip.setVisibility(GONE);
                        // Trimming runs only here, while the user rests on the newest row, so
                        // removing rows at the head does not move content the user is reading.
                        trimMessages();
                    } else {
                        atBottom = false;
                    }
                }
            }
        });
    }


    public void onReset() {
    }

    /**
     * Drops the oldest messages until at most 2000 remain, notifying each removal at position 0 so
     * the adapter matches the shared list. Example: 2003 items lead to three removals at index 0,
     * leaving 2000.
     */
    private void trimMessages() {
        while (messages.size() > 2000) {
            messages.remove(0);
            adapter.notifyItemRemoved(0);
        }
    }

    /**
     * Tracks whether new messages should auto-scroll. It is set by the scroll listener and the
     * bottom tip, and starts true, so the first messages after creation are followed.
     */
    private volatile boolean atBottom = true;

    /**
     * Runs after each insertion. With auto-follow on, it smooth-scrolls to the new last row. With
     * the user scrolled away, it only shows the bottom tip, unless the list has grown past 3000
     * items; then it scrolls to the end anyway, which can bring the list back to the bottom where
     * the idle handler trims it.
     */
    private void scrollToLatest() {
        if (!atBottom) {
            bottomTip.setVisibility(VISIBLE);
            if (adapter.getItemCount() > 3000) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Replaces the list with the room's cached messages on every attach, refreshes all rows and
     * jumps to the last one, then subscribes so later messages arrive through onChatRoomMessage.
     * The local messages variable shadows the field; this.messages is the shared list.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        List<ChatRoomMessage> messages = AvRoomDataManager.get().getChatRoomMessages();
        this.messages.clear();
        // A null or empty cache leaves the list empty. addAll copies the element references into
        // this separate LinkedList, so later trims here do not remove anything from the manager's
        // list.
        if (!CollectionUtils.isEmpty(messages))
            this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        // Jumps instead of smooth-scrolling, so a long history is not animated through on entry.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        disposable = AvRoomDataManager.get().getChatRoomMsgProcessor()
                .subscribe(chatRoomMessage -> onChatRoomMessage(chatRoomMessage));
    }

    /**
     * Disposes the subscription before detaching, so no more messages are appended while the view
     * is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        disposable.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Appends to the tail. The list has already grown when getItemCount() is read, so itemCount −
     * 1 is the new index: with 10 items, adding one notifies position 10. Null is ignored. No cap
     * is applied here; size is bounded only by trimMessages and the 3000 check in scrollToLatest.
     */
    public void addMessage(ChatRoomMessage msg) {
        if (msg == null)
            return;
        this.messages.add(msg);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        scrollToLatest();
    }

    /**
     * Clears through the adapter's reference, which is the same object as the messages field, then
     * refreshes every row. The room manager's cache is not cleared, so the next attach loads it
     * again.
     */
    public void clearMessages() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for the room message stream subscription; it also serves callers that push a
     * message directly, and behaves exactly like addMessage.
     */
    public void onChatRoomMessage(ChatRoomMessage msg) {
        addMessage(msg);
    }

    /**
     * Renders one ChatRoomMessage per row from list_item_chatrrom_msg. bindMessage resets the
     * recycled row and dispatches to a show* renderer. The adapter is also the click listener of
     * every content view and works out which user a tapped row refers to.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> implements View.OnClickListener {

        /**
         * After setMessages this is the same list object as MessageView.messages; the adapter
         * never copies it.
         */
        private List<ChatRoomMessage> messages;

        private Context context;

        /**
         * Uid chosen by onClick for the current tap; it is cleared after each posted dialog
         * request.
         */
        private String lastClickUid;

        MessageAdapter(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 成员进房提示消息
         */
        private void showMemberEnter(ChatRoomMessage message, TextView contentView) {
            // Renders an enter-room notification. The sender account must be numeric, or
            // Long.parseLong throws during binding. The remote extension supplies fromType, the
            // author name and that author's uid. Without an extension, fromType stays 0 and the
            // default line below is used.
            long uid = Long.parseLong(message.getFromAccount());
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            int fromType = 0;
            String workAuthor = "";
            long tagUid = 0;
            if (remoteExtension != null) {
                fromType = (int) remoteExtension.get("fromType");
                workAuthor = (String) remoteExtension.get("workAuthor");
                if (remoteExtension.get("workAuthorId") != null) {
                    // workAuthorId arrives as a string and is parsed with ParseUtil; when the key
                    // is absent, tagUid stays 0.
                    tagUid = ParseUtil.parseLong((String) remoteExtension.get("workAuthorId"));
                }
            }
            LogUtil.print("tagUid=" + tagUid + "workAuthor=" + workAuthor);
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
            String nick = "";
            // Only the first target nick is used, with emoji removed. A missing or empty list
            // leaves nick empty, and appendSpan then drops it from the line.
            if (attachment.getTargetNicks() != null && attachment.getTargetNicks().size() > 0) {
                nick = EmojiFilter.filterEmoji(attachment.getTargetNicks().get(0));
            }
            // Other notification types set no text in this method.
            if (NotificationType.ChatRoomMemberIn == (attachment.getType())) {
                // HeadWearUtil reads the car name and the new-user flag from the message. A car
                // name is wrapped in double quotes before display, and an empty one stays empty,
                // so the car phrase is left out.
                String keyCarName = HeadWearUtil.getCarName("carName", message);
                boolean keyIsNewUser = HeadWearUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
                String swearName = TextUtils.isEmpty(keyCarName) ? "" : "\"" + keyCarName + "\"";
                SpanBuilder builder;
                // fromType values 1 to 5 each choose a fixed phrase. Value 1 appends an extra
                // phrase to the author name, and 5 uses the variant with a trailing phrase after
                // the author. Any other value renders a new-user badge 15dp wide, the clickable
                // nick and, only when a car name exists, the connecting phrase and the car name.
                if (fromType == 1) {
                    builder = buildEnterSpan(contentView, nick, ResourceUtils.getString(R.string.avroom_widget_messageview_085),
                            workAuthor + ResourceUtils.getString(R.string.avroom_widget_messageview_086), swearName, uid, tagUid);
                } else if (fromType == 2) {
                    builder = buildEnterSpan(contentView, nick, ResourceUtils.getString(R.string.avroom_widget_messageview_087),
                            workAuthor, swearName, uid, tagUid);
                } else if (fromType == 4) {
                    builder = buildEnterSpan(contentView, nick, ResourceUtils.getString(R.string.avroom_widget_messageview_088),
                            workAuthor, swearName, uid, tagUid);
                } else if (fromType == 3) {
                    builder = buildEnterSpan(contentView, nick, ResourceUtils.getString(R.string.avroom_widget_messageview_089),
                            workAuthor, swearName, uid, tagUid);
                } else if (fromType == 5) {
                    builder = buildEnterSpanWithNick(contentView, nick, ResourceUtils.getString(R.string.avroom_widget_messageview_090),
                            workAuthor, ResourceUtils.getString(R.string.avroom_widget_messageview_091), swearName, uid, tagUid);
                } else {
                    builder = new SpanBuilder(contentView);
                    builder.appendIcon(keyIsNewUser ? context.getResources().getDrawable(R.drawable.ic_new_user) : null,
                            DisplayUtils.dip2px(MessageView.this.context, 15),
                            iconSize);
                    builder.appendSpan(nick, new UserClickSpan(uid));
                    String content = !TextUtils.isEmpty(swearName) ? ResourceUtils.getString(R.string.avroom_widget_messageview_092) : "";
                    builder.appendSpan(content, new ForegroundColorSpan(colorText));
                    builder.appendSpan(swearName, new ForegroundColorSpan(colorItem));
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_093), new ForegroundColorSpan(colorText));
                }
                long localUid = UserUtils.getUserUid();
                int posLocalUid = (localUid < uid) ? -1 : ((localUid == uid) ? 0 : 1);
                contentView.setText(builder.build());
            }
        }

        private void showRoomTip(TextView contentView, RoomTipAttachment roomTipAttachment) {
            // Writes a single space back into the attachment, so appendSpan, which skips empty
            // text, still creates the clickable name span. The change persists on later rebinds of
            // the same message.
            if (StringUtil.isEmpty(roomTipAttachment.getNick())) {
                roomTipAttachment.setNick(" ");
            }
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(roomTipAttachment.getNick(), new UserClickSpan(roomTipAttachment.getTargetUid()));
            // second 21 and 22 each pick a trailing phrase; any other value leaves only the
            // clickable name.
            if (roomTipAttachment.getSecond() == 21) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_0106), new ForegroundColorSpan(colorText));
            } else if (roomTipAttachment.getSecond() == 22) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_0107), new ForegroundColorSpan(colorText));
            }
            contentView.setText(builder.build());
        }

        /**
         * 普通聊天文本消息
         */
        private void showTextMessage(ChatRoomMessage message, TextView contentView) {
            // Resolves the display name in order: the remote extension's roomNickName, then the
            // extension's sender nick. Messages from the local user are then relabelled with a
            // fixed string whatever their nick. An empty result later falls back to another fixed
            // string.
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String keyExperUrl = HeadWearUtil.getLevel("experUrl", message);
            boolean keyIsOfficial = HeadWearUtil.getIsOfficial(UserInfo.IS_OFFICIAL, message);
            boolean keyIsNewUser = HeadWearUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
            List<String> keyUserTagList = HeadWearUtil.getUserTagList(message);
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            String roomNick = null;
            if (remoteExtension != null) {
                roomNick = (String) remoteExtension.get("roomNickName");
            }
            if (roomNick == null && extension != null) {
                roomNick = extension.getSenderNick();
            }
            if (message.getFromAccount().equals(String.valueOf(UserUtils.getUserUid()))) {
                roomNick = ResourceUtils.getString(R.string.avroom_widget_messageview_0109);
            }

            SpanBuilder builder = new SpanBuilder(contentView);
            // Badges come in order: official badge, 30dp wide, and official senders get nothing
            // else. Others get the new-user badge at 15dp and one clickable tag per user tag, each
            // iconSize high. The level image and the name follow for everyone; null drawables and
            // empty URLs are skipped, so missing badges take no space.
            builder.appendIcon(keyIsOfficial ? context.getResources().getDrawable(R.drawable.ic_official) : null, DisplayUtils.dip2px(MessageView.this.context, 30), iconSize);
            if (!keyIsOfficial) {
                builder.appendIcon(keyIsNewUser ? context.getResources().getDrawable(R.drawable.ic_new_user) : null, DisplayUtils.dip2px(MessageView.this.context, 15), iconSize);
                if (keyUserTagList != null && keyUserTagList.size() > 0) {
                    for (String usetag : keyUserTagList) {
                        builder.appendClickable(usetag, iconSize);
                    }
                }
            }

            builder.appendImage(keyExperUrl, levelWidth, iconSize);
            builder.appendSpan(TextUtils.isEmpty(roomNick) ? ResourceUtils.getString(R.string.avroom_widget_messageview_0110) : EmojiFilter.filterEmoji(roomNick), new ForegroundColorSpan(colorNick));
            // A full-width colon separates name from content. The content is not emoji-filtered,
            // unlike the name.
            builder.appendSpan("：" + message.getContent(), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        /**
         * 公会PK结果通知
         */
        private void showClanPkResult(ChatRoomMessage message, TextView contentView) {
            // Returns without setting text when the result or either team is missing. Equal scores
            // show one fixed line; otherwise the higher-scoring team's clan name and score are
            // shown. Example: red 120 against blue 80 takes the red branch and shows "120".
            PKResultAttachment attachment = (PKResultAttachment) message.getAttachment();
            ClanPkResult clanPkResult = attachment.getResult();
            if (clanPkResult == null || clanPkResult.redTeam == null || clanPkResult.blueTeam == null)
                return;
            int redScore = clanPkResult.redTeam.teamScore;
            int blueScore = clanPkResult.blueTeam.teamScore;
            SpanBuilder builder = new SpanBuilder(contentView);
            if (redScore == blueScore) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_027), new ForegroundColorSpan(colorText));
            } else if (redScore > blueScore) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_028), new ForegroundColorSpan(colorText));
                builder.appendSpan(clanPkResult.redTeam.clanName, new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_029), new ForegroundColorSpan(colorText));
                builder.appendSpan(redScore + "", new ForegroundColorSpan(colorAmount));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_030), new ForegroundColorSpan(colorText));
            } else if (blueScore > redScore) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_031), new ForegroundColorSpan(colorText));
                builder.appendSpan(clanPkResult.blueTeam.clanName, new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_032), new ForegroundColorSpan(colorText));
                builder.appendSpan(blueScore + "", new ForegroundColorSpan(colorAmount));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_033), new ForegroundColorSpan(colorText));
            }
            contentView.setText(builder.build());
        }

        /**
         * 打开红包消息提示
         */
        private void showRedEnvelope(ChatRoomMessage message, TextView contentView) {
            // Returns early for any other attachment class, even though bindMessage chose this
            // renderer by second code 465. Both names are emoji-filtered and clickable. Types 1
            // and 2 share one wording, and 3 and 4 another with an extra closing phrase; other
            // types never reach setText.
            if (!(message.getAttachment() instanceof RedPackageRoomMsgAttachment))
                return;
            RedEnvelopeRoomMsg roomMsg = ((RedPackageRoomMsgAttachment) message.getAttachment()).getRedEnvelopeRoomMsg();
            String fromName = roomMsg.getOpenRedEnvelopeUserNick();
            fromName = EmojiFilter.filterEmoji(fromName);
            String toName = roomMsg.getRedEnvelopeMasterNick();
            toName = EmojiFilter.filterEmoji(toName);
            long fromUid = roomMsg.getOpenRedEnvelopeId();
            long toUid = roomMsg.getRedEnvelopeMasterId();
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(fromName, new UserClickSpan(fromUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_018), new ForegroundColorSpan(colorHighlight));
            builder.appendSpan(toName, new UserClickSpan(toUid));

            int type = roomMsg.getRedEnvelopeType();
            if (type == 1 || type == 2) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_019), new ForegroundColorSpan(colorText));
                // The amount is joined to its unit string and coloured as a number.
                builder.appendSpan(roomMsg.getAmount() + ResourceUtils.getString(R.string.avroom_widget_messageview_020), new ForegroundColorSpan(colorAmount));
                contentView.setText(builder.build());
            } else if (type == 3 || type == 4) {
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_021), new ForegroundColorSpan(colorText));
                builder.appendSpan(roomMsg.getAmount() + ResourceUtils.getString(R.string.avroom_widget_messageview_022), new ForegroundColorSpan(colorAmount));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_023), new ForegroundColorSpan(colorText));
                contentView.setText(builder.build());
            }
        }

        /**
         * 魔法表情消息提示
         */
        private void showMagic(TextView contentView, MagicAttachment attachment, ChatRoomMessage message) {
            // Shows nothing when the received info is missing. The icon comes from MagicModel's
            // catalog, and an unknown magic id or a blank icon gives an empty URL, which
            // appendImage skips, so the line shows no picture. The explode phrase is added only
            // when the info asks for the effect.
            MagicReceivedInfo info = attachment.getMagicReceivedInfo();
            if (info == null)
                return;
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(info.getMagicId());
            boolean needShowExplodeEffect = info.isNeedShowExplodeEffect();
            String nick = EmojiFilter.filterEmoji(info.getNick());
            String targetNick = EmojiFilter.filterEmoji(info.getTargetNick());
            SpanBuilder spanBuilder = new SpanBuilder(contentView);
            spanBuilder.appendSpan(nick, new UserClickSpan(info.getUid()));
            spanBuilder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_082), new ForegroundColorSpan(colorText));
            spanBuilder.appendSpan(targetNick, new UserClickSpan(info.getTargetUid()));
            spanBuilder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_083), new ForegroundColorSpan(colorHighlight));
            spanBuilder.appendImage(magicInfo == null || TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon(), giftSize, giftSize);
            spanBuilder.appendSpan(needShowExplodeEffect ? ResourceUtils.getString(R.string.avroom_widget_messageview_084) : "", new ForegroundColorSpan(colorText));
            contentView.setText(spanBuilder.build());
        }

        /**
         * 塔罗牌消息提示
         */
        private void showTarot(ChatRoomMessage message, TextView contentView) {
            // Only second 441 renders; for other values no text is set. The line reads phrase,
            // coloured nick, phrase, then the gold count joined to its unit string.
            TarotAttachment tarotAttachment = (TarotAttachment) message.getAttachment();
            if (tarotAttachment.getSecond() == 441) {
                TarotMsgBean bean = tarotAttachment.getTarotMsgBean();
                String nick = EmojiFilter.filterEmoji(bean.getNick());
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_024), new ForegroundColorSpan(colorText));
                builder.appendSpan(nick, new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_025), new ForegroundColorSpan(colorText));
                builder.appendSpan(bean.getDrawGoldNum() + ResourceUtils.getString(R.string.avroom_widget_messageview_026), new ForegroundColorSpan(colorAmount));
                contentView.setText(builder.build());
            }
        }

        /**
         * 大转盘消息提醒
         */
        private void showTurntable(ChatRoomMessage message, TextView contentView) {
            // The prize count shows only when it is above 1: a count of 3 gives " x3 ", while a
            // single prize shows just the name. The nick here is coloured but not clickable;
            // onClick resolves this attachment's uid on its own.
            if (!(message.getAttachment() instanceof RoomTurntableAttachment))
                return;
            RoomTurntableAttachment attachment = (RoomTurntableAttachment) message.getAttachment();
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(attachment.getNick(), new ForegroundColorSpan(colorNick));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_044), new ForegroundColorSpan(colorText));
            builder.appendSpan(attachment.getPrizeName(), new ForegroundColorSpan(colorItem));
            if (attachment.getPrizeNum() > 1) {
                builder.appendSpan(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(colorAmount));
            }
            contentView.setText(builder.build());
        }

        /**
         * 音质提醒
         */
        private void showAudioQualityTip(TextView contentView) {
            // Text appears only while a current room exists and its audio quality value is 2;
            // otherwise no text is set.
            if (AvRoomDataManager.get().mCurrentRoomInfo != null
                    && AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_050), new ForegroundColorSpan(colorHighlight));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_051), new ForegroundColorSpan(colorHighlight));
                contentView.setText(builder.build());
            }
        }

        /**
         * Renders two phrases, the room-more icon, and a third phrase. The icon bounds are 44×44
         * raw pixels, not converted from dp like the other icons.
         */
        private void showRoomHint(TextView contentView) {
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_052), new ForegroundColorSpan(colorHighlight));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_053), new ForegroundColorSpan(colorHighlight));
            builder.appendIcon(context.getResources().getDrawable(R.drawable.icon_room_more), 44, 44);
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_054), new ForegroundColorSpan(colorHighlight));
            contentView.setText(builder.build());
        }

        /**
         * 进房欢迎语
         */
        private void showWelcome(ChatRoomMessage message, TextView contentView) {
            // Sender and target names are clickable and open their own uids. The welcome content
            // follows in plain text colour, and empty fields are dropped by appendSpan.
            WelcomeMessage mWelcome = ((WelcomeAttachment) (message.getAttachment())).getWelcomeMessage();
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(mWelcome.senderNick, new UserClickSpan(mWelcome.senderUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_05), new ForegroundColorSpan(colorText));
            builder.appendSpan(mWelcome.targetNick, new UserClickSpan(mWelcome.targetUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_06), new ForegroundColorSpan(colorText));
            builder.appendSpan(mWelcome.content, new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        /**
         * Prefers the cached catalog entry for the gift id, but only when it has an image URL.
         * Otherwise it falls back to the gift object carried inside the message, which can be
         * null.
         */
        private GiftInfo findGiftInfo(GiftReceiveInfo info) {
            GiftInfo newInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
            if (newInfo == null || TextUtils.isEmpty(newInfo.getGiftUrl())) {
                return info.getGift();
            }
            return newInfo;
        }

        /**
         * Looks the name up in the gift catalog; an unknown id or a blank name gives a fixed
         * fallback string.
         */
        private String getGiftName(int id) {
            GiftInfo giftInfo = GiftModel.get().findGiftInfoById(id);
            String name = giftInfo != null ? giftInfo.getGiftName() : "";
            if (TextUtils.isEmpty(name)) {
                name = ResourceUtils.getString(R.string.avroom_widget_messageview_074);
            }
            return name;
        }

        /**
         * 普通礼物提示
         */
        private void showNormalGift(TextView contentView, ImageView giftIcon, TextView giftNumber, ChatRoomMessage message) {
            // Makes the gift icon and number views visible; the gift image and count themselves
            // are drawn as spans in contentView. Returns when no gift can be resolved, leaving
            // whatever text the row already held.
            giftIcon.setVisibility(View.VISIBLE);
            giftNumber.setVisibility(View.VISIBLE);
            NormalGiftAttachment attachment = (NormalGiftAttachment) message.getAttachment();
            GiftReceiveInfo info = attachment.getGiftReceiveInfo();
            GiftInfo giftInfo = findGiftInfo(info);
            if (giftInfo == null) return;
            String fromName = info.getNick();
            // Names over 6 characters are cut to their first 6 plus "...": an 8-character nick
            // keeps 6 characters and gains the dots. Empty names pass through and are dropped by
            // appendSpan.
            if (!TextUtils.isEmpty(fromName) && fromName.length() > 6) {
                fromName = fromName.substring(0, 6) + "...";
            }
            String toName = info.getTargetNick();
            if (!TextUtils.isEmpty(toName) && toName.length() > 6) {
                toName = toName.substring(0, 6) + "...";
            }
            // second 35 shows sender, phrase, gift image and count, with no target. second 34
            // needs a current room, and the target name then opens the room's uid, not the
            // message's target uid; with no room, nothing is set. Any other value shows sender,
            // target, gift image and count.
            if (attachment.getSecond() == 35) {
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(fromName, new UserClickSpan(info.getUid()));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_075), new ForegroundColorSpan(colorHighlight));
                builder.appendImage(giftInfo.getGiftUrl(), giftSize, giftSize);
                // The count is prefixed with " x ", so 5 gifts read " x 5".
                builder.appendSpan(" x " + info.getGiftNum(), new ForegroundColorSpan(colorAmount));
                contentView.setText(builder.build());
            } else if (attachment.getSecond() == 34) {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    SpanBuilder builder = new SpanBuilder(contentView);
                    builder.appendSpan(fromName, new UserClickSpan(info.getUid()));
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_076), new ForegroundColorSpan(colorText));
                    builder.appendSpan(toName, new UserClickSpan(AvRoomDataManager.get().mCurrentRoomInfo.getUid()));
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_077), new ForegroundColorSpan(colorHighlight));
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_078), new ForegroundColorSpan(colorText));
                    builder.appendImage(giftInfo.getGiftUrl(), giftSize, giftSize);
                    builder.appendSpan(" x " + info.getGiftNum(), new ForegroundColorSpan(colorAmount));
                    contentView.setText(builder.build());
                }
            } else {
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(fromName, new UserClickSpan(info.getUid()));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_079), new ForegroundColorSpan(colorHighlight));
                builder.appendSpan(toName + " ", new UserClickSpan(info.getTargetUid()));
                builder.appendImage(giftInfo.getGiftUrl(), giftSize, giftSize);
                builder.appendSpan(" x " + info.getGiftNum(), new ForegroundColorSpan(colorAmount));
                contentView.setText(builder.build());
            }
        }

        /**
         * 幸运礼物消息提示
         */
        private void showLuckyGift(TextView contentView, ImageView giftImg, TextView giftNumber, CustomAttachment atta) {
            // The gift views are made visible before the type check, so even rows that return
            // early show them. Returns for other attachment types or an empty receive list. The
            // first receive entry supplies the sender and the gift name, looked up by its
            // luckGiftId, not its giftId.
            giftImg.setVisibility(View.VISIBLE);
            giftNumber.setVisibility(View.VISIBLE);
            LogUtil.print(atta.toString());
            if (!(atta instanceof LuckyGiftAttachment))
                return;
            LuckyGiftAttachment attachment = (LuckyGiftAttachment) atta;
            if (CollectionUtils.isEmpty(attachment.getGiftReceiveInfoList()))
                return;

            GiftReceiveInfo giftReceiveInfo = attachment.getGiftReceiveInfoList().get(0);
            String giftName = getGiftName(giftReceiveInfo.getLuckGiftId());
            String fromName = giftReceiveInfo.getNick();
            if (!TextUtils.isEmpty(fromName) && fromName.length() > 6) {
                fromName = fromName.substring(0, 6) + "...";
            }
            // 531 renders one recipient with that entry's gift price and image; it returns if the
            // gift cannot be resolved.
            if (attachment.getSecond() == 531) {
                GiftInfo luckyGiftInfo = findGiftInfo(giftReceiveInfo);
                if (luckyGiftInfo == null) return;
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(fromName, new UserClickSpan(giftReceiveInfo.getUid()));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_061), new ForegroundColorSpan(colorHighlight));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_062) + giftName, new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_063), new ForegroundColorSpan(colorText));
                builder.appendSpan(giftReceiveInfo.getTargetNick(), new UserClickSpan(giftReceiveInfo.getTargetUid()));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_064), new ForegroundColorSpan(colorText));
                builder.appendSpan(luckyGiftInfo.getGoldPrice() + ResourceUtils.getString(R.string.avroom_widget_messageview_065), new ForegroundColorSpan(colorAmount));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_066), new ForegroundColorSpan(colorText));
                builder.appendImage(luckyGiftInfo.getGiftUrl(), giftSize, giftSize);
                contentView.setText(builder.build());
            } else if (attachment.getSecond() == 532) {
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(fromName, new UserClickSpan(giftReceiveInfo.getUid()));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_067), new ForegroundColorSpan(colorHighlight));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_068) + giftName, new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_069), new ForegroundColorSpan(colorText));
                for (GiftReceiveInfo info : attachment.getGiftReceiveInfoList()) {
                    String toName = info.getTargetNick();
                    if (!TextUtils.isEmpty(toName) && toName.length() > 6) {
                        toName = toName.substring(0, 6) + "...";
                    }
                    GiftInfo giftInfo = findGiftInfo(info);
                    if (giftInfo == null) continue;
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_070), new ForegroundColorSpan(colorText));
                    builder.appendSpan(giftInfo.getGoldPrice() + ResourceUtils.getString(R.string.avroom_widget_messageview_071), new ForegroundColorSpan(colorAmount));
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_072), new ForegroundColorSpan(colorText));
                    builder.appendImage(giftInfo.getGiftUrl(), giftSize, giftSize);
                    builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_073), new ForegroundColorSpan(colorText));
                    builder.appendSpan(toName, new UserClickSpan(info.getTargetUid()));
                    builder.appendSpan(";", new ForegroundColorSpan(colorText));
                }
                contentView.setText(builder.build());
            }
        }

        /**
         * 魔法表情（全麦）消息提示
         */
        private void showMagicAllMic(TextView contentView, MagicAllMicAttachment attachment, ChatRoomMessage message) {
            // Same pattern as showMagic but with no target name. Missing info shows nothing, and
            // an unknown magic id drops the image.
            MultiMagicReceivedInfo info = attachment.getMultiMagicReceivedInfo();
            if (info == null)
                return;
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(info.getMagicId());
            String nick = EmojiFilter.filterEmoji(info.getNick());
            boolean needShowExplode = info.isNeedShowExplode();
            SpanBuilder spanBuilder = new SpanBuilder(contentView);
            spanBuilder.appendSpan(nick, new UserClickSpan(info.getUid()));
            spanBuilder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_080), new ForegroundColorSpan(colorHighlight));
            spanBuilder.appendImage(magicInfo == null || TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon(), giftSize, giftSize);
            spanBuilder.appendSpan(needShowExplode ? ResourceUtils.getString(R.string.avroom_widget_messageview_081) : "", new ForegroundColorSpan(colorText));
            contentView.setText(spanBuilder.build());
        }

        /**
         * 宝箱中奖消息提醒
         */
        private void showBoxPrize(int second, ChatRoomMessage message, TextView contentView) {
            // A RoomBoxPrizeAttachment shows the winner (not clickable), a phrase picked by
            // boxType 1 against any other value, the prize name, and a count only above 1. A
            // BoxCritAttachment shows one fixed string per second code: 2616, 2617/2618, 2619 and
            // 2620/2621 each map to one string, and other codes set nothing.
            if (message.getAttachment() instanceof RoomBoxPrizeAttachment) {
                RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) message.getAttachment();
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(attachment.getBoxType() == 1 ?
                        R.string.avroom_widget_messageview_036 : R.string.avroom_widget_messageview_037),
                        new ForegroundColorSpan(colorText));
                builder.appendSpan(attachment.getPrizeName(), new ForegroundColorSpan(colorItem));
                if (attachment.getPrizeNum() > 1) {
                    builder.appendSpan(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(colorAmount));
                }
                contentView.setText(builder.build());
            } else if (message.getAttachment() instanceof BoxCritAttachment) {
                switch (second) {
                    case 2616:
                        contentView.setText(ResourceUtils.getString(R.string.avroom_widget_messageview_038));
                        break;
                    case 2617:
                    case 2618:
                        contentView.setText(ResourceUtils.getString(R.string.avroom_widget_messageview_040));
                        break;
                    case 2619:
                        contentView.setText(ResourceUtils.getString(R.string.avroom_widget_messageview_039));
                        break;
                    case 2620:
                    case 2621:
                        contentView.setText(ResourceUtils.getString(R.string.avroom_widget_messageview_041));
                        break;
                }
            }
        }

        /**
         * 表情结果消息
         */
        private void showFaceMessage(ChatRoomMessage message, TextView contentView) {
            // Builds result digits from the first receive entry: each result index plus 1 minus
            // the face's resultIndexStart. Example: start 3 and indexes [4, 7] give 2 and 5, so
            // "25". Any exception, such as an empty entry list or an unknown face id, is
            // swallowed, and the row keeps its earlier text.
            try {
                ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                FaceAttachment attachment = (FaceAttachment) message.getAttachment();

                FaceReceiveInfo info = attachment.getFaceReceiveInfos().get(0);
                StringBuilder sb = new StringBuilder();
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
                for (int resultIndex : info.getResultIndexes()) {
                    sb.append(resultIndex + 1 - faceInfo.getResultIndexStart());
                }
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(extension == null ? ResourceUtils.getString(R.string.avroom_widget_messageview_047) :
                        EmojiFilter.filterEmoji(extension.getSenderNick()), new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_048) + sb + ResourceUtils.getString(R.string.avroom_widget_messageview_049)
                        , new ForegroundColorSpan(colorText));
                contentView.setText(builder.build());
            } catch (Exception ignore) {
            }
        }

        /**
         * Shows the emoji-filtered sender nick, or a fixed fallback when the message has no
         * extension, followed by a fixed phrase.
         */
        private void showSenderNickTip(ChatRoomMessage message, TextView contentView) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(extension == null ? ResourceUtils.getString(R.string.avroom_widget_messageview_045) :
                    EmojiFilter.filterEmoji(extension.getSenderNick()), new ForegroundColorSpan(colorNick));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_046), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        /**
         * 扭蛋机消息提醒
         */
        private void showTwistEggs(int second, ChatRoomMessage message, TextView contentView) {
            // Same layout as the box prize branch: winner, a phrase chosen by boxType 1 or not,
            // the prize name, and a count only above 1. Other attachment classes set no text.
            if (message.getAttachment() instanceof TwistEggsAttachment) {
                TwistEggsAttachment attachment = (TwistEggsAttachment) message.getAttachment();
                SpanBuilder builder = new SpanBuilder(contentView);
                builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(colorNick));
                builder.appendSpan(ResourceUtils.getString(attachment.getBoxType() == 1 ? R.string.avroom_widget_messageview_042 :
                        R.string.avroom_widget_messageview_043), new ForegroundColorSpan(colorText));
                builder.appendSpan(attachment.getPrizeName(), new ForegroundColorSpan(colorItem));
                if (attachment.getPrizeNum() > 1) {
                    builder.appendSpan(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(colorAmount));
                }
                contentView.setText(builder.build());
            }
        }

        /**
         * Builds the line in order: clickable nick; connector and car name, only when a car name
         * exists; welcome phrase; author name linked to tagUid; closing phrase. Empty pieces
         * vanish because appendSpan skips empty text. The caller sets the built text on the view.
         */
        private SpanBuilder buildEnterSpan(TextView contentView, String nick, String welcome, String work, String swearName, long uid, long tagUid) {
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(nick, new UserClickSpan(uid));
            String content = TextUtils.isEmpty(swearName) ? "" : ResourceUtils.getString(R.string.avroom_widget_messageview_094);
            builder.appendSpan(content, new ForegroundColorSpan(colorText));
            builder.appendSpan(swearName, new ForegroundColorSpan(colorItem));
            builder.appendSpan(welcome, new ForegroundColorSpan(colorText));
            builder.appendSpan(work, new UserClickSpan(tagUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_095), new ForegroundColorSpan(colorText));
            return builder;
        }

        /**
         * Like buildEnterSpan, but it adds nick2 as plain text after the author and uses its own
         * connector and closing strings.
         */
        private SpanBuilder buildEnterSpanWithNick(TextView contentView, String nick, String welcome, String work, String nick2, String swearName, long uid, long tagUid) {
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(nick, new UserClickSpan(uid));
            String content = TextUtils.isEmpty(swearName) ? "" : ResourceUtils.getString(R.string.avroom_widget_messageview_096);
            builder.appendSpan(content, new ForegroundColorSpan(colorText));
            builder.appendSpan(swearName, new ForegroundColorSpan(colorItem));
            builder.appendSpan(welcome, new ForegroundColorSpan(colorText));
            builder.appendSpan(work, new UserClickSpan(tagUid));
            builder.appendSpan(nick2, new ForegroundColorSpan(colorText));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_097), new ForegroundColorSpan(colorText));
            return builder;
        }

        /**
         * Shows target and handler names, both clickable, between two fixed phrases.
         * attachment.uid is a string and has to parse as a long, or Long.parseLong throws during
         * binding. The three queue renderers differ only in their phrase pairs.
         */
        private void showQueueAction(TextView contentView, RoomQueueMsgAttachment attachment) {
            String handleNick = EmojiFilter.filterEmoji(attachment.handleNick);
            String targetNick = EmojiFilter.filterEmoji(attachment.targetNick);
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(targetNick, new UserClickSpan(Long.parseLong(attachment.uid)));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_059), new ForegroundColorSpan(colorText));
            builder.appendSpan(handleNick, new UserClickSpan(attachment.handleUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_060), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        private void showQueueMove(TextView contentView, RoomQueueMsgAttachment attachment) {
            String handleNick = EmojiFilter.filterEmoji(attachment.handleNick);
            String targetNick = EmojiFilter.filterEmoji(attachment.targetNick);
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(targetNick, new UserClickSpan(Long.parseLong(attachment.uid)));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_055), new ForegroundColorSpan(colorText));
            builder.appendSpan(handleNick, new UserClickSpan(attachment.handleUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_056), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        private void showQueueJoin(TextView contentView, RoomQueueMsgAttachment attachment) {
            String handleNick = EmojiFilter.filterEmoji(attachment.handleNick);
            String targetNick = EmojiFilter.filterEmoji(attachment.targetNick);
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(targetNick, new UserClickSpan(Long.parseLong(attachment.uid)));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_057), new ForegroundColorSpan(colorText));
            builder.appendSpan(handleNick, new UserClickSpan(attachment.handleUid));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_058), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        /**
         * 房间拍卖
         */
        private void showAuction(ChatRoomMessage msg, TextView contentView, CustomAttachment attachment) {
            // second 11, and 12 with no bid, set plain text with the roomTextNick colour on the
            // whole view. With a bid (curMaxUid > 0), names come from the cached user info and can
            // be empty; the bidder name gets the nick colour, the middle text the text colour, and
            // the unspanned owner name the view colour. Other seconds show the sender nick
            // coloured, then the amount of the first rival in getRivals().
            ChatRoomMessageExtension extension = msg.getChatRoomMessageExtension();
            String senderNick = extension.getSenderNick();
            AuctionAttachment mAuctionAttachment = (AuctionAttachment) attachment;
            if (attachment.getSecond() == 11) {
                String str = ResourceUtils.getString(R.string.avroom_widget_messageview_098) + ResourceUtils.getString(R.string.avroom_widget_messageview_099);
                contentView.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                contentView.setText(str);
            } else if (attachment.getSecond() == 12) {
                long bidUid = mAuctionAttachment.getAuctionInfo().getCurMaxUid();
                if (bidUid > 0) {
                    UserInfo bidInfo = UserModel.get().getCacheUserInfoByUid(bidUid);
                    String bidName = bidInfo != null ? bidInfo.getNick() : "";
                    String astrictInfo = ResourceUtils.getString(R.string.avroom_widget_messageview_0100) + mAuctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + ResourceUtils.getString(R.string.avroom_widget_messageview_0101);
                    UserInfo ownerInfo = UserModel.get().getCacheUserInfoByUid(mAuctionAttachment.getAuctionInfo().getAuctUid());
                    String ownerName = ownerInfo != null ? ownerInfo.getNick() : "";
                    String completeStr = bidName + astrictInfo + ownerName;
                    SpannableStringBuilder sp = new SpannableStringBuilder(completeStr);
                    ForegroundColorSpan bidSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.roomTextNick));
                    ForegroundColorSpan ownerSpan = new ForegroundColorSpan(colorText);
                    // Span ranges follow piece lengths: a 4-character bidder name and a
                    // 10-character middle give [0,4) and [4,14).
                    sp.setSpan(bidSpan, 0, bidName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(ownerSpan, bidName.length(), bidName.length() + astrictInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                    contentView.setText(sp);
                } else {
                    String tipInfo = ResourceUtils.getString(R.string.avroom_widget_messageview_0102) + ResourceUtils.getString(R.string.avroom_widget_messageview_0103);
                    contentView.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                    contentView.setText(tipInfo);
                }
            } else {
                String bidName = StringUtil.isEmpty(senderNick) ? "" : senderNick;
                String astrictInfo = bidName + ResourceUtils.getString(R.string.avroom_widget_messageview_0104) + mAuctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + ResourceUtils.getString(R.string.avroom_widget_messageview_0105);
                SpannableStringBuilder sp = new SpannableStringBuilder(astrictInfo);
                ForegroundColorSpan bidSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.roomTextNick));
                if (!TextUtils.isEmpty(bidName))
                    sp.setSpan(bidSpan, 0, bidName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(sp);
            }
        }


        /**
         * Switches the row to face mode: hides the text container, shows the face container and
         * rebuilds its children from scratch. Each entry with results and a known face becomes one
         * group. A single result places nick and image side by side; several results stack the
         * nick above a row of images.
         */
        private void showFaceList(LinearLayout faceContainer, LinearLayout msgContainer, FaceAttachment atta) {
            faceContainer.removeAllViews();
            faceContainer.setVisibility((View.VISIBLE));
            msgContainer.setVisibility((View.GONE));
            List<FaceReceiveInfo> infos = atta.getFaceReceiveInfos();
            for (int i = 0; i < infos.size(); i++) {
                FaceReceiveInfo info = infos.get(i);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
                // Skips entries with no results or with a face id unknown to DynamicFaceModel.
                if (info.getResultIndexes().size() <= 0 || faceInfo == null) continue;

                LinearLayout haLayout = new LinearLayout(context);
                int axis = info.getResultIndexes().size() == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
                haLayout.setOrientation(axis);
                LinearLayout.LayoutParams haLayoutParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                haLayoutParam.gravity = Gravity.CENTER_VERTICAL;
                haLayout.setLayoutParams(haLayoutParam);
                faceContainer.addView(haLayout);

                TextView faceTextView = new TextView(context);
                faceTextView.setTextColor(Color.WHITE);
                String nick = info.getNick();
                if (StringUtil.isEmpty(nick)) {
                    nick = "";
                }
                int margin = DisplayUtils.dip2px(context, 5);
                // The span covers only the nick part and uses the length of info.getNick(). When
                // that nick is null, the text starts with the fixed suffix and no span is set.
                String content = nick + ResourceUtils.getString(R.string.avroom_widget_messageview_0108);
                SpannableStringBuilder sp = new SpannableStringBuilder(content);
                ForegroundColorSpan bidSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_color_11_transparent_54));
                if (info != null && info.getNick() != null) {
                    sp.setSpan(bidSpan, 0, info.getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                faceTextView.setTextSize(12);
                faceTextView.setText(sp);
                LinearLayout.LayoutParams faceTextViewParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                faceTextViewParam.gravity = Gravity.CENTER_VERTICAL;
                faceTextView.setLayoutParams(faceTextViewParam);
                haLayout.addView(faceTextView);
                List<Integer> indexes = info.getResultIndexes();

                LinearLayout faceLayout = new LinearLayout(context);
                faceLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The same LayoutParams object is given to both the group layout and the image
                // row.
                faceLayout.setLayoutParams(haLayoutParam);
                for (Integer r : indexes) {
                    ImageView faceImageView = new ImageView(context);
                    faceImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Images default to a 30dp square, centred inside. Face id 17 with more than
                    // one result switches to 22dp cropped images with margins, and face id 23
                    // aligns the image to its start with vertical margins. Each image loads from
                    // the face path for its result index.
                    LinearLayout.LayoutParams faceImageViewParam = new LinearLayout.LayoutParams(
                            DisplayUtils.dip2px(context, 30), DisplayUtils.dip2px(context, 30));
                    faceImageViewParam.gravity = Gravity.CENTER_VERTICAL;
                    if (faceInfo.getId() == 17 && indexes.size() > 1) {
                        faceImageViewParam = new LinearLayout.LayoutParams(
                                DisplayUtils.dip2px(context, 22), DisplayUtils.dip2px(context, 22));
                        faceImageViewParam.setMargins(0, margin, margin, margin);
                        faceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (faceInfo.getId() == 23) {
                        faceImageView.setScaleType(ImageView.ScaleType.FIT_START);
                        faceImageViewParam.setMargins(0, margin, 0, margin);
                    }
                    faceImageView.setLayoutParams(faceImageViewParam);
                    ImageLoader.loadImage(context, faceInfo.getFacePath(r), faceImageView);
                    faceLayout.addView(faceImageView);
                }
                haLayout.addView(faceLayout);
            }
        }

        /**
         * Rows are recycled, so shared state is reset first: face container hidden and emptied,
         * text container shown, text white, click listener set, LinkMovementMethod installed so
         * clickable spans get taps, and the message stored as the tag for onClick. Renderers that
         * set no text leave what the previous binding wrote.
         */
        protected void bindMessage(@NonNull MessageViewHolder holder, ChatRoomMessage message) {
            if (message == null)
                return;
            LogUtil.print("type=" + message.getMsgType() + "----content=" + message.getContent());

            TextView contentView = holder.contentView;
            LinearLayout faceContainer = holder.faceContainer;
            ImageView giftImg = holder.giftIcon;
            TextView giftNumber = holder.giftNumber;
            LinearLayout msgContainer = holder.container;

            faceContainer.setVisibility(View.GONE);
            msgContainer.setVisibility(View.VISIBLE);
            faceContainer.removeAllViews();

            contentView.setTextColor(Color.WHITE);
            contentView.setOnClickListener(this);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setTag(message);
            contentView.setVisibility(View.VISIBLE);
            giftImg.setVisibility(View.GONE);
            giftNumber.setVisibility(View.GONE);

            // Tip messages are coloured like amounts. One exact content string is drawn as the
            // room hint with its icon instead of the raw text.
            if (message.getMsgType() == MsgTypeEnum.tip) {
                contentView.setTextColor(colorAmount);
                if (ResourceUtils.getString(R.string.avroom_widget_messageview_04).equals(message.getContent())) {
                    showRoomHint(contentView);
                } else {
                    contentView.setText(message.getContent());
                }
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                showTextMessage(message, contentView);
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                showMemberEnter(message, contentView);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                // Custom messages dispatch on the attachment's first code, with second narrowing
                // it. Checks run in order, so the second == 465 test applies to any attachment
                // whose first code matched none of the earlier branches, and it runs before first
                // codes 50, 51 and 56 are checked. Unmatched codes show the not-supported text.
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                int first = attachment.getFirst();
                int second = attachment.getSecond();
                if (attachment.getFirst() == 1) {
                    showAuction(message, contentView, attachment);
                } else if (attachment.getFirst() == 2) {
                    showRoomTip(contentView, (RoomTipAttachment) attachment);
                } else if (attachment.getFirst() == 3) {
                    showNormalGift(contentView, giftImg, giftNumber, message);
                } else if (attachment.getFirst() == 53) {
                    showLuckyGift(contentView, giftImg, giftNumber, attachment);
                } else if (attachment.getFirst() == 9) {
                    showFaceList(faceContainer, msgContainer, (FaceAttachment) attachment);
                } else if (first == 16) {
                    if (second == 161) {//魔法表情
                        showMagic(contentView, (MagicAttachment) attachment, message);
                    } else if (second == 162) {//全麦魔法表情
                        showMagicAllMic(contentView, (MagicAllMicAttachment) attachment, message);
                    }
                } else if (first == 8) {
                    // Queue code 8 hides the text view and returns when second is 81 or there is
                    // no handler nick. The reset at the top of bindMessage shows the view again
                    // when the row is reused.
                    if (second == 81 || TextUtils.isEmpty(((RoomQueueMsgAttachment) attachment).handleNick)) {
                        contentView.setVisibility(View.GONE);
                        return;
                    } else {
                        showQueueMove(contentView, (RoomQueueMsgAttachment) attachment);
                    }
                } else if (first == 18) {
                    if (second == 181) {
                        showQueueJoin(contentView, (RoomQueueMsgAttachment) attachment);
                    } else if (second == 182) {
                        showQueueAction(contentView, (RoomQueueMsgAttachment) attachment);
                    }
                } else if (first == 20) {
                    if (second == 202) {
                        showAudioQualityTip(contentView);
                    } else if (second == 201) {
                        showRoomHint(contentView);
                    }
                } else if (first == 25) {
                    if (second == 252) {
                        showFaceMessage(message, contentView);
                    } else if (second == 253) {
                        showSenderNickTip(message, contentView);
                    } else if (second == 254) {
                        showSenderTip(message, contentView);
                    }
                } else if (first == 26) {
                    showBoxPrize(second, message, contentView);
                } else if (first == 57) {
                    showTwistEggs(second, message, contentView);
                } else if (first == 54) {
                    showTurntable(message, contentView);
                } else if (first == 44) {
                    showTarot(message, contentView);
                } else if (second == 465) {
                    showRedEnvelope(message, contentView);
                } else if (first == 50) {
                    showDatingMessage(message, contentView, second);
                } else if (first == 51) {
                    showWelcome(message, contentView);
                } else if (first == 56 && second == 562) {
                    showClanPkResult(message, contentView);
                } else {
                    contentView.setTextColor(Color.WHITE);
                    contentView.setText(contentView.getResources().getText(R.string.not_support_message_tip));
                }
            }
        }

        /**
         * 语音交友消息提醒
         */
        private void showDatingMessage(ChatRoomMessage message, TextView contentView, int second) {
            // Renders by second code. 501: a 1-based seat number, a gender phrase (1 picks one
            // string, any other value the other) and the target. 503: chooser and target when a
            // user was selected, otherwise the chooser and a muted phrase. 504: both names, with a
            // final phrase in a fixed ARGB colour. Other seconds set empty text, and non-dating
            // attachments show the not-supported text.
            if (message.getAttachment() instanceof DatingAttachment) {
                DatingNotifyInfo info = ((DatingAttachment) message.getAttachment()).getDatingNotifyInfo();
                SpanBuilder builder = new SpanBuilder(contentView);
                switch (second) {
                    case 501:
                        builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_07), new ForegroundColorSpan(colorMuted));
                        // The int sum comes first in the expression, so + 1 adds numerically
                        // before string joining: a target position of 2 shows as "3" followed by
                        // the text.
                        builder.appendSpan(info.getTargetPosition() + 1 + ResourceUtils.getString(R.string.avroom_widget_messageview_08)
                                        + ResourceUtils.getString(info.getTargetGender() == 1 ? R.string.avroom_widget_messageview_09 : R.string.avroom_widget_messageview_010) + ResourceUtils.getString(R.string.avroom_widget_messageview_011),
                                new ForegroundColorSpan(colorText));
                        builder.appendSpan(info.getTargetNickname(), new UserClickSpan(info.getTargetUid()));
                        builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_012), new ForegroundColorSpan(colorText));
                        break;
                    case 503:
                        if (info.getHasSelectUser()) {
                            builder.appendSpan(info.getNickname(), new UserClickSpan(info.getUid()));
                            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_013), new ForegroundColorSpan(colorText));
                            builder.appendSpan(info.getTargetNickname(), new UserClickSpan(info.getTargetUid()));
                        } else {
                            builder.appendSpan(info.getNickname(), new UserClickSpan(info.getUid()));
                            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_014), new ForegroundColorSpan(colorMuted));
                        }
                        break;
                    case 504:
                        builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_015), new ForegroundColorSpan(colorText));
                        builder.appendSpan(info.getNickname(), new UserClickSpan(info.getUid()));
                        builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_016), new ForegroundColorSpan(colorText));
                        builder.appendSpan(info.getTargetNickname(), new UserClickSpan(info.getTargetUid()));
                        builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_017), new ForegroundColorSpan(0xFFF84C95));
                        break;
                }
                contentView.setText(builder.build());
            } else {
                contentView.setTextColor(Color.WHITE);
                contentView.setText(contentView.getResources().getText(R.string.not_support_message_tip));
            }
        }

        /**
         * Shows the emoji-filtered sender nick, or a fixed fallback when there is no extension,
         * followed by a fixed phrase.
         */
        private void showSenderTip(ChatRoomMessage message, TextView contentView) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            SpanBuilder builder = new SpanBuilder(contentView);
            builder.appendSpan(extension == null ? ResourceUtils.getString(R.string.avroom_widget_messageview_034) :
                    EmojiFilter.filterEmoji(extension.getSenderNick()), new ForegroundColorSpan(colorNick));
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_widget_messageview_035), new ForegroundColorSpan(colorText));
            contentView.setText(builder.build());
        }

        /**
         * Counts the shared list directly, so it changes as soon as MessageView adds or removes
         * items.
         */
        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Returns the live list, which is the same object MessageView holds; clearing it clears
         * the view's data.
         */
        public List<ChatRoomMessage> getData() {
            return messages;
        }

        @NonNull
        @Override
        public MessageAdapter.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chatrrom_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageAdapter.MessageViewHolder holder, int position) {
            // position indexes the shared list directly, so notifications must match every change
            // made to that list.
            bindMessage(holder, messages.get(position));
        }

        /**
         * Looks up the row's views once per inflation, so binding does no repeated findViewById
         * calls.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {

            private TextView contentView;

            private LinearLayout faceContainer;

            private LinearLayout container;

            private ImageView giftIcon;

            private TextView giftNumber;

            public MessageViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.msg_container);
                contentView = itemView.findViewById(com.vele.ananplay.R.id.tv_content);
                giftIcon = itemView.findViewById(R.id.iv_gift);
                giftNumber = itemView.findViewById(R.id.tv_gift_number);
                faceContainer = itemView.findViewById(R.id.face_container);
            }
        }

        /**
         * Stores the reference without copying; any caller that changes the list must notify the
         * adapter.
         */
        public void setMessages(List<ChatRoomMessage> messages) {
            this.messages = messages;
        }

        /**
         * Resolves which user a tapped row refers to and posts a ShowUserInfoDialog on RxBus. Tips
         * do nothing; text messages use the sender account. Custom codes map to a uid: 26 reads a
         * normal-gift sender or box winner, 57 the twist-egg uid, 54 the turntable uid, 44 the
         * tarot bean uid and 2 the room-tip uid. Other codes and notifications leave the uid
         * empty, so nothing is posted.
         */
        @Override
        public void onClick(View v) {
            IMMessage message = (ChatRoomMessage) v.getTag();
            if (message.getMsgType() == MsgTypeEnum.tip) return;
            if (message.getMsgType() == MsgTypeEnum.text) {
                lastClickUid = message.getFromAccount();
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment.getFirst() == 26) {
                    if (attachment instanceof NormalGiftAttachment) {
                        lastClickUid = ((NormalGiftAttachment) attachment).getGiftReceiveInfo().getUid() + "";
                    } else if (attachment instanceof RoomBoxPrizeAttachment) {
                        lastClickUid = ((RoomBoxPrizeAttachment) attachment).getUid() + "";
                    }
                } else if (attachment.getFirst() == 57) {
                    if (attachment instanceof TwistEggsAttachment) {
                        lastClickUid = ((TwistEggsAttachment) attachment).getUid() + "";
                    }
                } else if (attachment.getFirst() == 54) {
                    if (attachment instanceof RoomTurntableAttachment) {
                        lastClickUid = ((RoomTurntableAttachment) attachment).getUid() + "";
                    }
                } else if (attachment.getFirst() == 44) {
                    if (attachment instanceof TarotAttachment) {
                        lastClickUid = ((TarotAttachment) attachment).getTarotMsgBean().getUid() + "";
                    }
                } else if (attachment.getFirst() == 2) {
                    lastClickUid = ((RoomTipAttachment) attachment).getUid() + "";
                }
            }

            if (TextUtils.isEmpty(lastClickUid)) {
                return;
            }
            RxBus.get().post(new ShowUserInfoDialog(lastClickUid, -2));
            // Reset, so a later tap on a row with no resolvable uid cannot reuse this value.
            lastClickUid = null;
        }
    }

    /**
     * Collects styled pieces into one SpannableStringBuilder. Every append method ignores empty
     * input and returns this for chaining. Image and tag pieces insert a one-character "-" that
     * their span draws over, and the TextView is passed to the span types that need it.
     */
    public static class SpanBuilder {

        private SpannableStringBuilder builder = new SpannableStringBuilder();

        private TextView textView;

        public SpanBuilder(TextView textView) {
            this.textView = textView;
        }

        /**
         * 添加本地图标
         */
        public SpanBuilder appendIcon(Drawable drawable, int width, int height) {
            if (drawable == null)
                return this;
            // The bounds set the drawn size in pixels on the drawable passed in.
            drawable.setBounds(0, 0, width, height);
            int start = builder.length();
            builder.append("-");
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the range start would join the span
            // but text at its end would not. Later appends go after the end, so styles never
            // spread into the next piece.
            builder.setSpan(new DrawableSpan(drawable), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 普通文本
         */
        public SpanBuilder appendText(CharSequence sequence) {
            if (TextUtils.isEmpty(sequence))
                return this;
            builder.append(sequence);
            return this;
        }

        /**
         * ForegroundColorSpan和ClickableSpan
         */
        public SpanBuilder appendSpan(CharSequence sequence, Object span) {
            // The span covers exactly the appended text. A null or empty sequence adds neither
            // text nor span, and the renderers rely on this to drop optional pieces.
            if (TextUtils.isEmpty(sequence))
                return this;
            int start = builder.length();
            builder.append(sequence);
            builder.setSpan(span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Adds a tag drawn by TextClickSpan over a transparent ColorDrawable; text and space are
         * passed to it unchanged, and callers give iconSize as space.
         */
        public SpanBuilder appendClickable(String text, int space) {
            if (TextUtils.isEmpty(text))
                return this;
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new TextClickSpan(new ColorDrawable(Color.TRANSPARENT), textView, text, space), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 添加远程图片
         */
        public SpanBuilder appendImage(String url, int width, int height) {
            // An empty URL adds nothing. Otherwise a transparent ColorDrawable is handed to the
            // DrawableSpan together with the URL and the target width and height.
            if (TextUtils.isEmpty(url))
                return this;
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new DrawableSpan(new ColorDrawable(Color.TRANSPARENT), textView, url, width, height), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Returns the live builder, not a copy, so appending after build also changes text already
         * handed out.
         */
        public SpannableStringBuilder build() {
            return builder;
        }
    }
}
