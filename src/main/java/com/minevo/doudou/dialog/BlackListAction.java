/*
 * Handles a click on the user-card blacklist button by asking the user to confirm. The
 * confirmation listener gets this object and reads its four fields to do the blacklisting.
 */
package com.minevo.doudou.dialog;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.xchat_android_library.utils.ResourceUtils;

final class BlackListAction implements UserCardItem.ItemClickListener {

    final ChatRoomMember member;
    final Context context;
    final String roomId;
    final String roomUid;

    BlackListAction(ChatRoomMember member, Context context, String roomId, String roomUid) {
        this.member = member;
        this.context = context;
        this.roomId = roomId;
        this.roomUid = roomUid;
    }

    @Override
    public void onClick() {
        // Nothing happens when no member is set. The context is cast to BaseMvpActivity to reach
        // its dialog manager, so it must be one. The prompt puts the member's nickname between two
        // string resources.
        if (member != null) {
            ((BaseMvpActivity) context).getDialogManager().showConfirmDialog(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_09) + member.getNick() + ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_010), true, new BlackListConfirmAction(BlackListAction.this));
        }
    }
}
