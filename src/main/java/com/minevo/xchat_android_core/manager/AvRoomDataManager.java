/*
 * Holds the state of the voice chat room the user is currently in, as one process-wide instance
 * created on first use. That state is the room info, member lists grouped by role, a mic-seat map
 * keyed by mic position, and a message history capped at MAX_MESSAGE_SIZE. On construction it
 * subscribes to the IM message and event streams, appends each incoming message to the history and
 * re-emits it through a PublishProcessor. Role and mic-seat queries read the shared lists and the
 * seat map directly. release() leaves the IM and audio channels, clears room state, and resets the
 * history to a single opening message.
 */
package com.minevo.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.databinding.ObservableArrayList;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/**
 * <p> IM资源管理类 </p>
 *
 */
public final class AvRoomDataManager {

    public String nick;

    public String avatar;

    public RoomInfo mCurrentRoomInfo;

    public ChatRoomMember mOwnerMember;//房间主

    public ChatRoomMember mRoomCreateMember;//房间创建者


    /**
     * Observable list, so bound views are notified when it changes; clear() empties it on leaving
     * the room.
     */
    public final ObservableArrayList<UserVo> queueMicUsers = new ObservableArrayList<>();

    public SparseArray<Point> mMicPointMap;

    public EnterChatRoomResultData mEnterChatRoomResultData;

    /**
     * Reset to false by clear().
     */
    public boolean haveSelfChange; //是否有自己用户信息修改
    //麦序会员模式
    public boolean isLeaveMode; //是否是会员游客模式

    /**
     * Neither this nor mIsNeedGiftEffect is reset by clear(), so both keep their values from one
     * room to the next.
     */
    public boolean mIsNeedOpenMic = true; //若是房主需要发言 刚进去的时候需要打开麦
    public boolean mIsNeedGiftEffect = true; //是否要礼物效果打开


    //房间人员信息管理集合
    public List<ChatRoomMember> mRoomManagerList; // 管理员列表
    /**
     * These member lists are emptied together by clearMembers(), but only the admin list is kept
     * up to date by code in this class.
     */
    public List<ChatRoomMember> mRoomFixedMemberList; // 房间里的固定成员
    public List<ChatRoomMember> mRoomNormalMemberList; // 房间普通成员
    public List<ChatRoomMember> mRoomLimitMemberList; // 限制成员列表
    public List<ChatRoomMember> mRoomAllMemberList; //房间的所有进入的用户信息
    /**
     * Keyed by mic position. SparseArray iterates keys in ascending order, so every index-based
     * loop below visits seats from the lowest position up. Position -1 is treated as the host seat
     * by isPreside() and isPkPreside().
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap;//固定位置的Map

    /**
     * Built as a mutable ArrayList copy of four string resources, so callers can add or remove
     * phrases.
     */
    public List<String> phrases = new ArrayList<String>(
            Arrays.asList(ResourceUtils.getString(R.string.xchat_android_core_manager_avroomdatamanager_01), ResourceUtils.getString(R.string.xchat_android_core_manager_avroomdatamanager_02),
                    ResourceUtils.getString(R.string.xchat_android_core_manager_avroomdatamanager_03), ResourceUtils.getString(R.string.xchat_android_core_manager_avroomdatamanager_04)));

    /**
     * A LinkedList, so removing the oldest message from the head in keepSizeUnderLimit() is cheap.
     */
    private List<ChatRoomMessage> chatRoomMessages;
    /**
     * Once the list passes this size, the oldest messages are dropped.
     */
    private static final int MAX_MESSAGE_SIZE = 2000;//最大消息集合

    /**
     * Created once in the constructor. Every message added to the history is pushed here after it
     * is appended, so subscribers see it live.
     */
    private PublishProcessor<ChatRoomMessage> chatRoomMsgProcessor; // 收发消息外部监听

    public HashMap<String, List<Drawable>> mHeadWearMap;//头饰集合

    /**
     * The holder class below is only loaded on the first call, which creates the single instance
     * lazily; the JVM's class initialisation guarantees it is built once.
     */
    public static AvRoomDataManager get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();
    }

    /**
     * Collections are allocated before observerChatRoomMessage() runs, because that method fills
     * chatRoomMessages and its subscriptions may add to it.
     */
    private AvRoomDataManager() {
        chatRoomMessages = new LinkedList<>();
        chatRoomMsgProcessor = PublishProcessor.create();
        mRoomManagerList = new ArrayList<>();
        mRoomFixedMemberList = new ArrayList<>();
        mRoomAllMemberList = new ArrayList<>();
        mMicQueueMemberMap = new SparseArray<>();
        mRoomNormalMemberList = new ArrayList<>();
        mRoomLimitMemberList = new ArrayList<>();
        mHeadWearMap = new HashMap<>();
        observerChatRoomMessage(); // 初始化观察
    }

    /**
     * 房间退出清空记录
     */
    public void release() {
        // Order matters here: the IM session and the audio channel are left first, then local
        // state is cleared, and the message history is reset last with an opening message.
        IMNetEaseManager.get().release();

        AudioEngineManager.get().leaveChannel();

        clear();
        chatRoomDataRelease();
    }

    /**
     * Drops room info, members, seat assignments, head-wear drawables and gift-value observers. It
     * does not touch the message history, nick, avatar or mMicPointMap.
     */
    public void clear(){
        clearMembers();
        if (mEnterChatRoomResultData != null){
            mEnterChatRoomResultData = null;
        }
        if (mCurrentRoomInfo != null){
            mCurrentRoomInfo = null;
        }
        haveSelfChange = false;
        isLeaveMode = false;
        queueMicUsers.clear();
        GiftValueMrg.get().clearObsever();
        if (mMicQueueMemberMap != null){
            mMicQueueMemberMap.clear();
        }

        if (mHeadWearMap !=null){
            mHeadWearMap.clear();
        }

    }

    /**
     * Nulls the two single-member references and empties all five member lists, leaving the list
     * objects in place so held references stay valid.
     */
    public void clearMembers(){
        if (mOwnerMember != null) {
            mOwnerMember = null;
        }

        if (mRoomCreateMember != null) {
            mRoomCreateMember = null;
        }
        mRoomAllMemberList.clear();
        mRoomFixedMemberList.clear();
        mRoomManagerList.clear();
        mRoomLimitMemberList.clear();
        mRoomNormalMemberList.clear();

    }

    /**
     * The history is not left empty: it always restarts with the first message supplied by
     * IMNetEaseManager.
     */
    private void chatRoomDataRelease() {
        chatRoomMessages.clear();
        ChatRoomMessage firstMessage = IMNetEaseManager.get().getFirstMessageContent();
        chatRoomMessages.add(firstMessage);
    }


    /**
     * Skips null members and accounts already in the admin list, so the list holds at most one
     * entry per account.
     */
    public void addAdminMember(ChatRoomMember member) {
        if (member != null && !containsAdminMember(member.getAccount())) {
            mRoomManagerList.add(member);
        }
    }

    /**
     * Refreshes the admin list from freshly fetched members: admins are put in anew, the others
     * taken out.
     */
    public void updateAdminChatRoomMember(List<ChatRoomMember> members) {
        // Each member is first removed and then re-added only if its type is ADMIN.
        // removeManagerMember() demotes mOwnerMember to NORMAL when the account is the logged-in
        // user, so the later check raises it back to ADMIN. For example, a current-user member of
        // type ADMIN ends with mOwnerMember set to ADMIN.
        for (ChatRoomMember member : members) {
            removeManagerMember(member.getAccount());
            if (member.getMemberType() == MemberType.ADMIN) {
                addAdminMember(member);
                if (isOwner(member.getAccount()) && mOwnerMember != null) {
                    mOwnerMember.setMemberType(MemberType.ADMIN);
                }
            }
        }
    }

    /**
     * 是否包含该用户
     *
     * @param account
     * @return
     */
    public boolean containsAdminMember(String account) {
        // The account is passed through String.valueOf, so a null account is compared as the text
        // "null".
        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), String.valueOf(account))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 移除管理员
     *
     * @param account
     */
    void removeManagerMember(String account) {
        // Returns early on an empty list or empty account. In that case the demotion below is also
        // skipped.
        if (CollectionUtils.isEmpty(mRoomManagerList) || TextUtils.isEmpty(account)) {
            return;
        }
        // Only the first match is removed; addAdminMember() keeps accounts unique.
        ListIterator<ChatRoomMember> iterator = mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().getAccount(), account)) {
                iterator.remove();
                break;
            }
        }
        // isOwner() compares with the logged-in user's uid, not the room owner's, so this demotes
        // the current user's own member record.
        if (get().isOwner(account)) { // 自己被移除管理员时改为普通成员
            if (mOwnerMember != null) {
                mOwnerMember.setMemberType(MemberType.NORMAL);
            }
        }
    }

    /**
     * 修改或添加麦序成员
     */
    public void addRoomQueueInfo(String mMicPosition, RoomQueueInfo roomQueueInfo) {
        if (roomQueueInfo != null) {
            if (roomQueueInfo.mChatRoomMember != null) {
                // Integer.valueOf throws NumberFormatException if the position text is not a
                // number.
                int micPosition = Integer.valueOf(mMicPosition);
                //先更新其他麦序里的成员信息
                for (int i = 0, count = get().mMicQueueMemberMap.size(); i < count; i++) {
                    // Any other seat holding the same uid is replaced by an entry with the same
                    // mic info and no member, so one user sits on at most one seat. For example,
                    // uid 100 moving from seat 2 to seat 5 leaves seat 2 empty. Replacing a value
                    // at an existing key keeps the size and order, so this index loop stays valid.
                    RoomQueueInfo info = get().mMicQueueMemberMap.valueAt(i);
                    if (info.mChatRoomMember != null) {
                        //先判断这个队列的用户 是不是保存再其他位置 如果是的位置 就把对应的麦位设置为空 说明这个位置已经有了人 不应该再存在其他位置
                        if (info.mChatRoomMember.getUid() == roomQueueInfo.mChatRoomMember.getUid()) {
                            mMicQueueMemberMap.put(get().mMicQueueMemberMap.keyAt(i), new RoomQueueInfo(info.mRoomMicInfo, null));
                        }
                    }

                }
                // Puts the entry at the target seat after the old seat has been emptied; a null
                // entry or null member leaves the map untouched.
                mMicQueueMemberMap.put(micPosition, roomQueueInfo);
            }
        }
    }

    /**
     * 获取房间UID
     *
     * @return
     */
    public long getRoomUid() {
        // Returns 0 when no room is set, and getRoomId() below does the same.
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getUid();
    }

    /**
     * 获取RoomID
     *
     * @return
     */
    public long getRoomId() {
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getRoomId();
    }

    /**
     * Returns true only when both PK sides have at least one occupied seat.
     */
    public boolean checkPkMicroQueueReady() {
        int count = mMicQueueMemberMap.size();
        boolean isLeftMicroQueueReady = false;
        boolean isRightMicroQueueReady = false;
        for (int index = 0; index < count; index++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(index);
            if (info == null)
                continue;

            if (null == info.mChatRoomMember) //未设置当前成员
                continue;

            int key = mMicQueueMemberMap.keyAt(index);

            // Seats are split by position modulo 4. For example, seat 1 (1%4=1) counts as left and
            // seat 6 (6%4=2) as right. Seat -1 gives -1 in Java, matches no case, and so counts
            // for neither side.
            switch (key % 4) {
                case 0:
                case 1:
                    isLeftMicroQueueReady = true;
                    break;
                case 2:
                case 3:
                    isRightMicroQueueReady = true;
                    break;
            }
        }

        Logger.d("checkPkMicroQueueReady leftReady: " + isLeftMicroQueueReady + " rightReady: " + isRightMicroQueueReady);

        return isLeftMicroQueueReady && isRightMicroQueueReady;
    }

    /**
     * 是否是房主
     *
     * @return
     */
    public boolean isRoomOwner() {
        // True when the logged-in user's uid equals the room's uid.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == AuthModel.get().getCurrentUid();
    }

    public boolean isRoomOwner(long roomUid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == roomUid;
    }


    public boolean isOwnerOnMic() {
        return isOnMic(AuthModel.get().getCurrentUid());
    }

    public boolean isOnMic(long uid) {
        return isOnMic(String.valueOf(uid));
    }

    public boolean isOnMic(String uid) {
        // Compares uids as strings, so a numeric uid and its text form match the same seat.
        if (mCurrentRoomInfo == null || mMicQueueMemberMap == null) return false;
        for (int index = 0, count = mMicQueueMemberMap.size(); index < count; index++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(index);
            if (info == null || info.mChatRoomMember == null) continue;
            if (Objects.equals(String.valueOf(info.mChatRoomMember.getUid()), uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectUser(long uid) {
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByAccount(String.valueOf(uid));
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
            if (mCurrentRoomInfo == null) {
                return false;
            }

            // A selected user is only reported in play type 2, the same type isDatingMode()
            // checks.
            if (mCurrentRoomInfo.getPlayType() != 2) {
                return false;
            }

            return roomQueueInfo.mChatRoomMember.isHasSelectUser();
        }

        return false;
    }

    /**
     * 自己的麦位是否还在倒计时中
     */
    public boolean isStartCountdown() {
        // Looks up the seat held by the current user, then requires the seat's mic info to belong
        // to that same user.
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByAccount("" + UserUtils.getUserUid());
        if (roomQueueInfo == null) {
            return false;
        }
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        // The countdown is running while the expiry time is still later than the current time. For
        // example, an expiry of 5000 at current time 4000 gives 1000 > 0, so true.
        return roomMicInfo != null && roomMicInfo.getUid() == UserUtils.getUserUid()
                && roomMicInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime() > 0;
    }

    /**
     * Both isOwner overloads test the logged-in user, not the room owner.
     */
    public boolean isOwner(long uid) {
        return uid == AuthModel.get().getCurrentUid();
    }

    public boolean isOwner(String account) {
        return Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isPreside(long uid) {
        // getRoomQueueMemberUidByMicPosition(-1) returns null when the host seat is empty, so no
        // uid matches then.
        return isDatingMode() && Objects.equals(String.valueOf(uid), getRoomQueueMemberUidByMicPosition(-1));//-1为房主的位置
    }

    public boolean isPkPreside(long uid) {
        return isPkMode() && Objects.equals(String.valueOf(uid), getRoomQueueMemberUidByMicPosition(-1));//-1为房主的位置
    }

    public boolean isSpecialMode() {
        return isDatingMode() || isPkMode();
    }

    public boolean isDatingMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getPlayType() == 2;
    }

    public boolean isShowGiftValue() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isShowGiftValue();
    }

    /**
     * False when no room is set, whereas isFirstEnterRoomOrChangeOtherRoom() below returns true in
     * that case.
     */
    public boolean isChangeOtherRoom(long targetUid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() != targetUid;
    }

    //是否第一次进入房间or 切换到其他房间 targetUid 目标房间
    public boolean isFirstEnterRoomOrChangeOtherRoom(long targetUid) {
        return mCurrentRoomInfo == null || mCurrentRoomInfo.getUid() != targetUid;
    }

    /**
     * 【房间类型】语音房开放队列等待功能，可更换麦位（房主配置）
     */
    public boolean isOpenQueueWaitingMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isOpenQueueWaitingMode();
    }



    /**
     * All three conditions must hold: a room is set, the room is in leave mode, and its uid equals
     * targetUid.
     */
    public boolean isLeaveModeRoomOwner(long targetUid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode() && mCurrentRoomInfo.getUid() == targetUid;
    }

    /**
     * 是否PK模式
     *
     * @return
     */
    public boolean isPkMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getPlayType() == 3;
    }

    public boolean isRoomAdmin() {
        return isRoomAdmin(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * True for an account in the admin list or equal to the room's uid.
     */
    public boolean isManager(String mAccount) {
        return (isRoomAdmin(mAccount) || isRoomOwner(mAccount));
    }


    public boolean isManager() {
        return (isRoomAdmin() || isRoomOwner());
    }

    /**
     * Linear search by account over the admin list.
     */
    public boolean isRoomAdmin(String account) {

        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }

        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRoomOwner(String account) {
        return mCurrentRoomInfo != null && Objects.equals(String.valueOf(mCurrentRoomInfo.getUid()), account);
    }

    /**
     * Depends only on whether mRoomCreateMember has been set; clearMembers() resets it.
     */
    public boolean isRoomOwnnerOnline() {
        return mRoomCreateMember != null; // 房主是否在线
    }

    /**
     * Returns the first member in the all-members list whose account matches, or null.
     */
    public ChatRoomMember getChatRoomMember(String mAccount) {
        if (CollectionUtils.isEmpty(mRoomAllMemberList)) return null;
        for (ChatRoomMember member : mRoomAllMemberList) {
            if (Objects.equals(member.getAccount(), mAccount)) {
                return member;
            }
        }
        return null;
    }

    /**
     * 寻找空麦位置
     *
     * @return
     */
    public int findFreePosition() {
        // Returns the lowest free seat key, which can be the host seat -1. Integer.MIN_VALUE
        // signals that no seat is free.
        if (mMicQueueMemberMap != null) {
            final int count = mMicQueueMemberMap.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);// 得到 key
                    if (mMicQueueMemberMap.valueAt(i).mChatRoomMember == null) {
                        return key;
                    }
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 寻找空麦位置，且不为锁麦
     *
     * @return
     */
    public int findFreePositionNoOwner() {
        if (mMicQueueMemberMap != null) {
            final int count = mMicQueueMemberMap.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);// 得到 key
                    // Skips the host seat -1 and locked seats, so only a regular, unlocked, empty
                    // seat is returned.
                    if(key != -1){
                        RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                        if ( roomQueueInfo.mChatRoomMember == null && !roomQueueInfo.mRoomMicInfo.isMicLock()) {
                            return key;
                        }
                    }

                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 找到对应的麦位
     *
     * @param uid uid
     * @return 麦位
     */
    public int getMicPosition(long uid) {
        // Returns the seat key holding the uid, or Integer.MIN_VALUE if the user is not on any
        // seat.
        int count = mMicQueueMemberMap.size();
        for (int i = 0; i < count; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.mChatRoomMember != null && Objects.equals(String.valueOf(roomQueueInfo.mChatRoomMember.getUid()), String.valueOf(uid))) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 找到对应的麦位
     *
     * @param uid uid
     * @return 麦位
     */
    public int getMicPosition(String uid) {
        // Long.parseLong throws NumberFormatException on a null or non-numeric uid.
        return getMicPosition(Long.parseLong(uid));
    }

    /**
     * 获取对应麦位的RoomQueueInfo
     *
     * @param micPosition 麦位
     * @return 用户信息
     */
    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        // Positions at or above the number of entries return null without a lookup. For example,
        // with 9 entries, position 8 returns null. Negative positions such as -1 always reach the
        // map.
        if (micPosition >= mMicQueueMemberMap.size()) return null;
        return mMicQueueMemberMap.get(micPosition);
    }

    /**
     * 获取对应麦位的uid
     *
     * @param micPosition 麦位
     * @return 用户信息
     */
    public String getRoomQueueMemberUidByMicPosition(int micPosition) {
        RoomQueueInfo queueInfo = getRoomQueueMemberInfoByMicPosition(micPosition);


        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            return String.valueOf(queueInfo.mChatRoomMember.getUid());
        }
        return null;
    }

    /**
     * 根据账号获取麦序成员信息
     *
     * @return 麦序成员信息
     */
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        // Returns the first seat whose member uid matches the account as a string, or null when
        // the account is empty or no seat matches.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        int count = mMicQueueMemberMap.size();
        for (int i = 0; i < count; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null && Objects.equals(String.valueOf(roomQueueInfo.mChatRoomMember.getUid()), account)) {
                return roomQueueInfo;
            }
        }
        return null;
    }

    /**
     * 重置
     */
    public void resetMicMembers() {
        // Empties every seat's member in place but keeps the mic info, so seats and their lock
        // state survive.
        int count = mMicQueueMemberMap.size();
        for (int i = 0; i < count; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null) {
                roomQueueInfo.mChatRoomMember = null;
            }
        }
    }

    /**
     * 更新麦序ChatRoomMemberExtension
     */
    public void updateQueueChatRoomMemberExtension(String account, Map<String, Object> extMap) {
        // Sets the extension on every seat whose member uid equals the account.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        int count = mMicQueueMemberMap.size();
        for (int i = 0; i < count; i++) {
            int position = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(position);
            if (roomQueueInfo != null) {
                MicMemberInfo mChatRoomMember = roomQueueInfo.mChatRoomMember;
                if (mChatRoomMember != null && account.equals(String.valueOf(mChatRoomMember.getUid()))) {
                    roomQueueInfo.mChatRoomMember.setExtension(extMap);
                }
            }
        }

    }

    /**
     * 观察IM消息流入
     */
    @SuppressLint("CheckResult")
    private void observerChatRoomMessage() {
        // 收消息
        IMNetEaseManager.get().getChatRoomMsgFlowable()
                .subscribe(it -> {
                    // Both subscriptions stay active for the life of the instance, since the
                    // instance is never recreated.
                    if (it == null) return;
                    addChatRoomMessage(it);
                });

        // 部分房间事件的消息也加入消息集合
        IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(it -> {
                    if (it == null) return;
                    // Only events with these codes have their message added to the history; all
                    // other events are ignored here.
                    if (it.getEvent() == 3
                            || it.getEvent() == 41
                            || it.getEvent() == 2
                            || it.getEvent() == 4
                            || it.getEvent() == 8
                    ) {
                        ChatRoomMessage msg = it.getChatRoomMessage();
                        if (msg == null) return;
                        addChatRoomMessage(msg);
                    }
                });

        // Seeds the history so it starts with the opening message from IMNetEaseManager.
        chatRoomDataRelease();//先置空消息
    }

    /**
     * 加入到消息集合最后
     * 需要保证消息集合最大为MAX_MESSAGE_SIZE
     *
     * @param message 消息
     */
    private void addChatRoomMessage(ChatRoomMessage message) {

        // Null messages are neither stored nor emitted.
        if (message == null) return;

        chatRoomMessages.add(message);

        if (chatRoomMsgProcessor != null) {
            // Subscribers receive the message before trimming, so emission does not depend on the
            // size limit.
            chatRoomMsgProcessor.onNext(message);
        }

        // For example, adding the 2001st message drops the oldest, keeping 2000.
        keepSizeUnderLimit();
    }

    /**
     * 保证消息集合最大为MAX_MESSAGE_SIZE
     */
    private void keepSizeUnderLimit() {
        // Removes from the head, which is the oldest message, until the size is back to
        // MAX_MESSAGE_SIZE.
        while (chatRoomMessages.size() > MAX_MESSAGE_SIZE) {
            chatRoomMessages.remove(0);
        }
    }

    /**
     * Returns the live list itself, so changes made by callers or by incoming messages are visible
     * to both.
     */
    public List<ChatRoomMessage> getChatRoomMessages() {
        return chatRoomMessages;
    }

    /**
     * Subscribers only receive messages added after they subscribe; earlier history must be read
     * from getChatRoomMessages().
     */
    public PublishProcessor<ChatRoomMessage> getChatRoomMsgProcessor() {
        return chatRoomMsgProcessor;
    }

}
