/*
 * A RoomEvent is a mutable message object that describes one happening in a chat room. The int
 * constants name the kind of happening. The fields carry whatever data that kind needs. Each
 * setter assigns one field and returns the same instance, so a sender can build an event in one
 * chained expression, for example new
 * RoomEvent().setEvent(RoomEvent.RECEIVE_GIFT).setGiftReceiveInfo(info). A receiver then reads
 * getEvent() and calls only the getters that match that kind. Fields that were never set keep
 * their defaults: null for objects, false for success, 0 for code, and the sentinels chosen for
 * micPosition and posState.
 */
package com.minevo.xchat_android_core.manager;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterHuntingResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterStatusAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKProgressAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKStartAttachment;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterAttackInfo;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.room.auction.bean.AuctionInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

import java.util.List;

/**
 * One class holds the data for every kind of event, so most fields on any given instance stay
 * unset; which ones are meaningful depends entirely on the value returned by getEvent().
 */
public class RoomEvent {

    /**
     * NONE is 0 and is also the initial value of the event field, so an instance whose setEvent
     * was never called reports NONE.
     */
    public static final int NONE = 0;
    public static final int ENTER_ROOM = 1;
    public static final int KICK_OUT_ROOM = 2;
    public static final int RECEIVE_MSG = 3;
    public static final int KICK_DOWN_MIC = 4;
    public static final int INVITE_UP_MIC = 5;
    public static final int DOWN_MIC = 6;
    public static final int MIC_QUEUE_STATE_CHANGE = 7;
    public static final int ADD_BLACK_LIST = 8;
    public static final int UP_MIC = 9;
    public static final int ROOM_INFO_UPDATE = 10;
    public static final int ROOM_MANAGER_ADD = 11;
    public static final int ROOM_MANAGER_REMOVE = 12;
    public static final int SPEAK_STATE_CHANGE = 13;
    public static final int FOLLOW = 14;
    public static final int UNFOLLOW = 15;
    public static final int RECHARGE = 16;
    public static final int AUCTION_START = 17;
    public static final int AUCTION_FINISH = 18;
    public static final int AUCTION_UPDATE = 19;

    /**
     * The codes are plain ints compared by value; a receiver that switches on them must use these
     * constants, because nothing here checks that a stored code is one of them.
     */
    public static final int ROOM_EXIT = 20;
    public static final int AUCTION_UPDATE_FAIL = 21;
    public static final int ROOM_MEMBER_IN = 22;
    public static final int ROOM_MEMBER_EXIT = 23;
    public static final int ROOM_CHAT_RECONNECTION = 24;
    public static final int DOWN_CROWDED_MIC = 25;
    public static final int RTC_ENGINE_NETWORK_BAD = 26;
    public static final int RTC_ENGINE_NETWORK_CLOSE = 27;
    public static final int METHOD_ON_AUDIO_MIXING_FINISHED = 28;
    public static final int ON_NOBLE_CAN_USE = 29;
    public static final int ON_NOBLE_MEMBER_IN = 30;
    public static final int ON_OPEN_NOBLE_NOTICE = 31;
    public static final int ON_QUEUE_MEMBER_INFO_UPDATE = 32;
    public static final int CAR_MEMBER_IN = 33;
    public static final int RECEIVE_GIFT = 34;
    public static final int RECEIVE_MULTI_GIFT = 35;
    public static final int GIFT_OUT_OF_DATE = 36;
    public static final int WALLET_UPDATE = 37;
    public static final int MAGIC_OUT_OF_DATE = 38;
    public static final int RECEIVED_SINGLE_MAGIC = 39;
    public static final int RECEIVED_ALL_MIC_MAGIC = 40;
    public static final int MONSTER_HUNTING = 41;
    public static final int MONSTER_HUNTING_ANIMATION_FINISHED = 42;
    public static final int MONSTER_STATUS_CHANGED = 43;

    public static final int MONSTER_HUNTING_RESULT = 44;
    public static final int DRAGON_BAR_START = 45;
    public static final int DRAGON_BAR_END = 46;
    public static final int DRAGON_BAR_SELF_START = 47;
    public static final int DRAGON_BAR_CANCEL = 48;
    public static final int BOX_NOTIFY = 49;
    public static final int BOX_GIFT = 50;
    /**
     * The numbering is not contiguous: 51 is skipped here, so code that treats the constants as a
     * dense range, such as an array indexed by event code, must allow for holes.
     */
    public static final int BOX_CRIT_GOLD_START = 52;
    public static final int BOX_CRIT_GOLD_END = 53;
    public static final int BOX_CRIT_GOLD_EXPIRE = 54;
    public static final int BOX_CRIT_DIAMOND_START = 55;
    public static final int BOX_CRIT_DIAMOND_END = 56;
    public static final int BOX_CRIT_DIAMOND_EXPIRE = 57;
    public static final int RECEIVE_MULTI_LUCKY_GIFT = 58;
    /**
     * The sequence jumps from 58 to 63, leaving 59 through 62 without a named constant in this
     * class.
     */
    public static final int RECEIVE_RED_PACKAGE = 63;
    public static final int DATING_PUBLISH_RESULT = 64;
    public static final int LUCKY_GIFT_NOTIFY = 65;
    public static final int START_ROOM_PK_MODE = 66;
    public static final int REFRESH_ROOM_PK_SCORE = 67;
    public static final int END_ROOM_PK_MODE = 68;
    public static final int READY_FOR_NEW_PK_MODE = 69;
    public static final int RECEIVE_LUCKY_GIFT = 70;
    public static final int TWIST_EGGS_NOTIFY = 71;




    /**
     * Starts at NONE and changes only through setEvent, so it stays NONE until a sender sets it
     * explicitly.
     */
    private int event = NONE;
    /**
     * The meaning of code is left to the sender, and it defaults to 0 when never set.
     */
    private int code;
    /**
     * Holds the chat SDK's kick-out event object as given, with no copy made, so the receiver sees
     * the same instance the sender passed in.
     */
    private ChatRoomKickOutEvent reason;
    private ChatRoomMessage mChatRoomMessage;
    private String account;
    private boolean success;
    private GiftReceiveInfo mGiftReceiveInfo;
    private MagicReceivedInfo mMagicReceivedInfo;
    private MultiMagicReceivedInfo mMultiMagicReceivedInfo;
    private List<GiftReceiveInfo> giftReceiveInfoList;
    private RoomInfo roomInfo;
    /**
     * Public, and there is no getter for it, so receivers read this field directly;
     * setRoomQueueInfo also writes it.
     */
    public RoomQueueInfo roomQueueInfo;
    /**
     * Integer.MIN_VALUE marks "no position given", so a receiver can tell an unset position apart
     * from any real seat index, including 0 and negative values such as -1.
     */
    private int micPosition = Integer.MIN_VALUE;
    /**
     * -1 is the default for an unset state, so a receiver can tell that no state was supplied.
     */
    private int posState = -1;
    private AuctionInfo auctionInfo;
    private CustomAttachment customAttachment;
    /**
     * The list is stored by reference. Changes the sender makes to it after the call are visible
     * to whoever reads getMicPositionList().
     */
    private List<Integer> micPositionList;
    private RoomQueueMsgAttachment queueMsgAttachment;
    private WalletInfo mWalletInfo;
    /**
     * Public with a setter but no getter, so receivers read this field directly, the same way as
     * roomQueueInfo.
     */
    public CarAttachment mRoomCarMsgAttachment;
    private MonsterAttackInfo monsterAttackReceiveInfo;
    private MonsterStatusAttachment monsterStatusAttachment;
    private MonsterHuntingResultAttachment monsterHuntingResultAttachment;
    private MonsterAwardAttachment monsterAwardAttachment;
    private PKStartAttachment pkStartAttachment;
    private PKProgressAttachment pkProgressAttachment;
    private PKResultAttachment pkResultAttachment;

    /**
     * Like every setter below, this one overwrites the field and returns this. Calling it twice in
     * a chain keeps only the last value, and passing null clears the field.
     */
    public RoomEvent setWalletInfo(WalletInfo mWalletInfo) {
        this.mWalletInfo = mWalletInfo;
        return this;
    }

    /**
     * No validation is done, so any int is accepted, including values that match none of the
     * constants above.
     */
    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public RoomEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage mChatRoomMessage) {
        this.mChatRoomMessage = mChatRoomMessage;
        return this;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public RoomEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public RoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.mGiftReceiveInfo = giftReceiveInfo;
        return this;
    }


    public RoomEvent setMagicReceivedInfo(MagicReceivedInfo magicReceivedInfo) {
        this.mMagicReceivedInfo = magicReceivedInfo;
        return this;
    }

    public RoomEvent setMultiMagicReceivedInfo(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        this.mMultiMagicReceivedInfo = multiMagicReceivedInfo;
        return this;
    }
    public RoomEvent setMonsterAttackReceiveInfo(MonsterAttackInfo monsterAttackInfo) {
        this.monsterAttackReceiveInfo = monsterAttackInfo;
        return this;
    }
    public RoomEvent setMonsterAwardAttachment(MonsterAwardAttachment monsterAwardAttachment) {
        this.monsterAwardAttachment = monsterAwardAttachment;
        return this;
    }
    public RoomEvent setMonsterHuntingResultAttachment(MonsterHuntingResultAttachment monsterHuntingResultAttachment) {
        this.monsterHuntingResultAttachment = monsterHuntingResultAttachment;
        return this;
    }

    public RoomEvent setMonsterStatusAttachment(MonsterStatusAttachment monsterStatusAttachment) {
        this.monsterStatusAttachment = monsterStatusAttachment;
        return this;
    }

    public RoomEvent setPkStartAttachment(PKStartAttachment pkStartAttachment) {
        this.pkStartAttachment = pkStartAttachment;
        return this;
    }

    public RoomEvent setPkProgressAttachment(PKProgressAttachment pkProgressAttachment) {
        this.pkProgressAttachment = pkProgressAttachment;
        return this;
    }

    public RoomEvent setPkResultAttachment(PKResultAttachment pkResultAttachment) {
        this.pkResultAttachment = pkResultAttachment;
        return this;
    }

    /**
     * The caller's list object is kept as is; a null or empty list is stored unchanged, so
     * receivers must handle both.
     */
    public RoomEvent setGiftReceiveInfoList(List<GiftReceiveInfo> giftReceiveInfoList) {
        this.giftReceiveInfoList = giftReceiveInfoList;
        return this;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public RoomEvent setRoomQueueInfo(RoomQueueInfo roomQueueInfo) {
        this.roomQueueInfo = roomQueueInfo;
        return this;
    }

    /**
     * Passing Integer.MIN_VALUE puts the field back into its "unset" state, because that is the
     * same sentinel used as the default.
     */
    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public RoomEvent setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
        return this;
    }

    public RoomEvent setPosState(int posState) {
        this.posState = posState;
        return this;
    }

    public RoomEvent setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
        return this;
    }

    public RoomEvent setMicPositionList(List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public RoomEvent setQueueMsgAttachment(RoomQueueMsgAttachment queueMsgAttachment) {
        this.queueMsgAttachment = queueMsgAttachment;
        return this;
    }

    public RoomEvent setRoomCarMsgAttachment(CarAttachment roomCarMsgAttachment){
        this.mRoomCarMsgAttachment = roomCarMsgAttachment;
        return this;
    }

    /**
     * Receivers should check this value first and use it to decide which of the other getters hold
     * data for this event.
     */
    public int getEvent() {
        return event;
    }

    public int getCode() {
        return code;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return mChatRoomMessage;
    }

    public String getAccount() {
        return account;
    }

    public boolean isSuccess() {
        return success;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return mGiftReceiveInfo;
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return mMultiMagicReceivedInfo;
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return mMagicReceivedInfo;
    }
    /**
     * Returns null unless a sender called setMonsterAttackReceiveInfo, which is the case for any
     * event that carries no attack data.
     */
    public MonsterAttackInfo  getMonsterAttackReceiveInfo(){
        return  monsterAttackReceiveInfo;
    }

    public MonsterStatusAttachment  getMonsterStatusAttachment(){
        return  monsterStatusAttachment;
    }
    public MonsterHuntingResultAttachment  getMonsterHuntingResultAttachment(){
        return  monsterHuntingResultAttachment;
    }
    public MonsterAwardAttachment  getMonsterAwardAttachment(){
        return  monsterAwardAttachment;
    }

    public PKStartAttachment getPkStartAttachment() {
        return pkStartAttachment;
    }

    public PKProgressAttachment getPkProgressAttachment() {
        return pkProgressAttachment;
    }

    public PKResultAttachment getPkResultAttachment() {
        return pkResultAttachment;
    }

    public List<GiftReceiveInfo> getGiftReceiveInfoList() {
        return giftReceiveInfoList;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Returns Integer.MIN_VALUE when no position was set, so a caller using the result as an index
     * should compare it against that sentinel first.
     */
    public int getMicPosition() {
        return micPosition;
    }

    public int getPosState() {
        return posState;
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    /**
     * Returns the same list object the sender stored, or null if none was set.
     */
    public List<Integer> getMicPositionList() {
        return micPositionList;
    }

    public RoomQueueMsgAttachment getQueueMsgAttachment() {
        return queueMsgAttachment;
    }

    public WalletInfo getWalletInfo() {
        return mWalletInfo;
    }

}
