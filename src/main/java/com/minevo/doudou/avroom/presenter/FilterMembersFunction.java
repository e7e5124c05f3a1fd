/*
 * Removes chat-room members who already sit on a mic, and optionally everyone who is not an admin
 * or the creator, from a member list flowing through an RxJava map step. Mic occupancy is read
 * from the shared AvRoomDataManager mic map each time apply runs, so the result reflects the seats
 * at that moment. The incoming list is edited in place through its iterator and the same list
 * object is returned, so it must be a mutable List of ChatRoomMember.
 */
package com.minevo.doudou.avroom.presenter;

import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class FilterMembersFunction implements Function<Object, List<ChatRoomMember>> {

    /**
     * When true, members who survive the mic check are kept only if their type is ADMIN or
     * CREATOR.
     */
    public final boolean excludeNonAdmins;

    public FilterMembersFunction(boolean excludeNonAdmins) {
        this.excludeNonAdmins = excludeNonAdmins;
    }

    @Override
    public final List<ChatRoomMember> apply(Object obj) throws Throwable {
        boolean unlimited = excludeNonAdmins;
        // Unchecked cast: a list of any other element type fails later, when getAccount is called.
        List<ChatRoomMember> members = (List<ChatRoomMember>) obj;

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // With a null or empty mic map only the admin filter, when set, removes members.
        if(mMicQueueMemberMap != null || unlimited) {
            // A null map yields size 0, so the inner loop never calls valueAt on null.
            final int size = mMicQueueMemberMap == null ? 0 : mMicQueueMemberMap.size();
            if (size > 0 || unlimited) {
                // Each member is compared with every mic slot, so the cost is members times slots.
                for (ListIterator<ChatRoomMember> iter = members.listIterator(); iter.hasNext(); ) {
                    ChatRoomMember member = iter.next();
                    boolean needDelete = false;
                    for (int i = 0; i < size; i++) {
                        RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                        if (roomQueueInfo.mChatRoomMember != null) {
                            // Matching compares the account string with the decimal uid, e.g.
                            // account "1001" matches a seated member whose uid is 1001.
                            if (Objects.equals(member.getAccount(), String.valueOf(roomQueueInfo.mChatRoomMember.getUid()))) {
                                iter.remove();
                                // needDelete stops the admin check below from calling iter.remove
                                // a second time on the same element, which would throw
                                // IllegalStateException.
                                needDelete = true;
                                break;
                            }
                        }
                    }
                    if (!needDelete) {
                        if (unlimited) {
                            if (member.getMemberType() != MemberType.ADMIN && member.getMemberType() != MemberType.CREATOR) {
                                iter.remove();
                            }
                        }
                    }
                }
            }
        }
        return members;
    }
}
