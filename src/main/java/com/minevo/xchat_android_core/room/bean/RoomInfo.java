package com.minevo.xchat_android_core.room.bean;

import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RoomInfo implements Serializable{

    public static final String DATING_STATE_FLOW = "1";
    public static final String DATING_STATE_SELECT = "2";
    public static final String DATING_STATE_PUBLISH = "3";


    /**
     * mirco value is {@link #PLAY_TYPE_NORMAL} {@link #PLAY_TYPE_DATING} {@link #PLAY_TYPE_PK}
     */
    public static final int PLAY_TYPE_NORMAL = 1;
    public static final int PLAY_TYPE_DATING = 2;
    public static final int PLAY_TYPE_PK = 3;

    private long uid;

    private int officeUser;
    private long roomId;
    private String title;

    private String avatar;
    private String nick;
    /**
     * record room type（{@link #ROOMTYPE_AUCTION}、{@link #ROOMTYPE_LIGHT_CHAT}、{@link #ROOMTYPE_HOME_PARTY}）
     */
    private int type;

    /** auctionRoom type */
    public static final int ROOMTYPE_AUCTION = 1;
    /** homeParty type */
    public static final int ROOMTYPE_HOME_PARTY = 3;
    public static final int ROOMTYPE_LIGHT_CHAT = 2;

    private String roomDesc;
    private String backPic;
    private boolean valid;
    private int operatorStatus;
    /**
     * record if user is permitted to enter the room
     */
    private int isPermitRoom;
    private boolean hasAnimationEffect;
    private int audioQuality;
    /**
     * Lombok names the accessors of this boolean isCloseScreen() and setCloseScreen(), dropping
     * the extra "is".
     */
    private boolean isCloseScreen;
    public boolean hasDragonGame;
    private String singingMusicName;
    private String meetingName;
    public String roomPwd;
    private String roomTag;
    public int tagId;
    public String tagPict;
    public int onlineNum;
    private byte isRecom;
    private BackgroundBean background;
    /** room introduction */
    private String introduction;
    /** record if gift value is shown */
    private boolean showGiftValue;

    /** record if leave mode is on */
    private boolean isLeaveMode;

    /** record room phrase list */
    private List<String> phrases;

    /**
     * record room play type {@link #PLAY_TYPE_NORMAL} {@link #PLAY_TYPE_DATING} {@link #PLAY_TYPE_PK}
     */
    private int playType;

    /**
     * Starts as an empty string rather than null, which matches none of the DATING_STATE_* codes.
     */
    private String blindDateState = "";

    /** record user has dating permission */
    private boolean hasDatingPermission;
    /** record user has clan pk permission */
    private boolean hasClanPkPermit;
    /** record if queue waiting mode is open */
    private boolean openQueueWaitingMode;
    /** room crit state */
    private BoxCritInfo roomCritState;

    /** onlineNumber */
    public static final String ONLINE_MUNBER = "onlineNumber";
    /** roomTag */
    public static final String ROOM_TAG = "roomTag";
    /** hallId */
    public static final String HALL_ID = "hallId";

    /**
     * Must stay Serializable because RoomInfo holds it as a field; serializing a room with a
     * non-null background would otherwise throw NotSerializableException.
     */
    @Data
    @NoArgsConstructor
    public static class BackgroundBean implements Serializable{
        private int id;
        private String name;
        private String icon;
        private String pic;
        private int originalPrice;
        private int price;
        private int renewPrice;
        private String effect;
        private int labelType;
        private String limitDesc;
        private int days;
        private boolean isFree;
        private boolean used;
        private int enable;
        private int status;
        private int uid;
    }

    /**
     * puts room tag, online number and hall id of roomInfo into the map
     */
    public Map<String, Object> toMap(Map<String, Object> values, RoomInfo roomInfo) {
        // The caller's map is filled in place and returned, so its existing entries stay and any
        // under these three keys are overwritten. Only when it is null is a new map made.
        Map<String, Object> map = values;
        if(map == null) {
            map = new HashMap<>(1);
        }
        map.put(ROOM_TAG, roomInfo.getRoomTag());
        // Stored as a boxed Integer.
        map.put(ONLINE_MUNBER, roomInfo.getOnlineNum());
        // The "hallId" entry carries the room's uid, boxed as a Long, so readers must cast it to
        // Long, not Integer.
        map.put(HALL_ID, roomInfo.getUid());
        return map;
    }


}
