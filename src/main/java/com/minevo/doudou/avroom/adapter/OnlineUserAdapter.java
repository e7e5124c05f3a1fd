/*
 * Shows the online members of a room and keeps the rows in step with chat room events. Attaching
 * to a RecyclerView subscribes to the event stream, and eventDisposable holds the subscription
 * until unsubscribeRoomEvents disposes it. A matching event either removes the member with that
 * account and refreshes the whole list, or changes that member's on-mic or admin flag and redraws
 * only that row. convert then draws the badges from isOnMic, isAdmin and isRoomOwer, along with
 * the nick, avatar and nick color.
 */
package com.minevo.doudou.avroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ListIterator;
import java.util.Objects;

/**
 * 在线用户列表适配器
 */
public class OnlineUserAdapter extends BaseQuickAdapter<OnlineChatMember, BaseViewHolder> {

    /**
     * When true, the nick uses the darker color and the touch background is not applied to the
     * row.
     */
    private boolean highlighted;
    /**
     * The only handle to the event subscription; unsubscribeRoomEvents disposes it and sets it to
     * null.
     */
    private Disposable eventDisposable;

    public OnlineUserAdapter(boolean highlighted) {
        super(R.layout.list_item_online_user);
        this.highlighted = highlighted;
    }

    /** 订阅聊天室事件，同步更新列表中的成员状态 */
    private void subscribeRoomEvents() {
        eventDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> {
                    // Null events are ignored.
                    if (roomEvent == null) {
                        return;
                    }
                    int event = roomEvent.getEvent();
                    // 这些事件表示成员离开，从列表中移除
                    if (roomEvent.getEvent() == 8 || event == 23 || roomEvent.getEvent() == 2) {
                        if (CollectionUtils.isEmpty(mData)) {
                            return;
                        }
                        // Only the first member whose account matches is removed. Members with a
                        // null chatRoomMember are skipped. The whole list is refreshed even when
                        // nothing matched; an empty list returns before any refresh.
                        for (ListIterator<OnlineChatMember> iter = mData.listIterator(); iter.hasNext(); ) {
                            ChatRoomMember chatRoomMember = iter.next().chatRoomMember;
                            if (chatRoomMember != null &&
                                    Objects.equals(chatRoomMember.getAccount(),
                                            roomEvent.getAccount())) {
                                iter.remove();
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    // Event 6 clears the on-mic flag, 9 sets it, and 11 or 12 change the admin
                    // flag. Any other code is ignored.
                    if (roomEvent.getEvent() == 6) {
                        updateMicStatus(roomEvent.getAccount(), false);
                    } else if (roomEvent.getEvent() == 11 || roomEvent.getEvent() == 12) {
                        updateAdminStatus(roomEvent);
                    } else if (roomEvent.getEvent() == 9) {
                        updateMicStatus(roomEvent.getAccount(), true);
                    }
                });
    }

    /**
     * Scans mData in order and changes only the first member whose account matches, then redraws
     * only that row. If no member matches, no row is redrawn.
     */
    private void updateMicStatus(String account, boolean isOnMic) {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            OnlineChatMember onlineChatMember = mData.get(i);
            if (onlineChatMember.chatRoomMember == null) {
                continue;
            }
            if (Objects.equals(onlineChatMember.chatRoomMember.getAccount(), account)) {
                onlineChatMember.isOnMic = isOnMic;
                notifyItemChanged(i);
                break;
            }
        }
    }

    private void updateAdminStatus(RoomEvent event) {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            OnlineChatMember onlineChatMember = mData.get(i);
            if (onlineChatMember.chatRoomMember == null) {
                continue;
            }
            if (Objects.equals(onlineChatMember.chatRoomMember.getAccount(), event.getAccount())) {
                // Event 12 clears the admin flag. Only 11 or 12 reach this method, so 11 sets it.
                onlineChatMember.isAdmin = event.getEvent() != 12;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineChatMember data) {
        // A null row or one without chatRoomMember returns without binding anything.
        if (data == null || data.chatRoomMember == null) {
            return;
        }
        ImageView vRoomOwnerLogo = helper.getView(R.id.room_owner_logo);
        ImageView vManagerLogo = helper.getView(R.id.manager_logo);

        // On mic, manager_logo shows the admin or owner badge, and room_owner_logo becomes the
        // up-mic badge for anyone but the owner. Off mic, manager_logo is hidden and
        // room_owner_logo shows the admin or owner badge. Admin wins the icon choice: an admin on
        // mic gets the admin icon plus the up-mic icon, while an owner off mic gets only the owner
        // icon.
        if (data.isOnMic) {
            helper.setVisible(R.id.manager_logo, data.isAdmin || data.isRoomOwer);
            vManagerLogo.setImageResource(data.isAdmin ? R.drawable.icon_admin_logo : R
                    .drawable.icon_user_list_room_owner);
            if (!data.isRoomOwer) {
                vRoomOwnerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                vRoomOwnerLogo.setVisibility(View.VISIBLE);
            } else {
                vRoomOwnerLogo.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.manager_logo, false);
            vRoomOwnerLogo.setVisibility(data.isAdmin || data.isRoomOwer ? View.VISIBLE : View
                    .GONE);
            vRoomOwnerLogo.setImageResource(data.isAdmin ? R.drawable.icon_admin_logo : R
                    .drawable.icon_user_list_room_owner);
        }

        helper.setText(R.id.nick, data.chatRoomMember.getNick());
        ImageView imageView = helper.getView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, data.chatRoomMember.getAvatar(), imageView);

        View container = helper.getView(R.id.container);
        int position = helper.getLayoutPosition();
        TextView nick = helper.getView(R.id.nick);
        if (highlighted) {
            nick.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A));
        } else {
            nick.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            container.setBackgroundResource(R.drawable.bg_common_touch_while);
        }
    }

    /**
     * Once the handle is null, further calls do nothing.
     */
    public void unsubscribeRoomEvents() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
    }

    /**
     * The subscription starts here rather than in the constructor, so events are only handled once
     * the adapter is attached to a list.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        subscribeRoomEvents();
    }

}
