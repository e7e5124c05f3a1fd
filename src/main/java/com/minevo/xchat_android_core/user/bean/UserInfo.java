package com.minevo.xchat_android_core.user.bean;

import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.level.UserLevelVo;
import io.realm.RealmList;
import io.realm.RealmObject;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

/**
 * A user as the server sends it; the logged-in user is kept in Realm. defUser 2 marks an official account.
 */
@Data
public class UserInfo extends RealmObject implements Serializable {
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String birthStr;
    private int age;
    private String userDesc;
    private String phone;
    /** The area code the phone number starts with (without "+"). */
    private String phoneAreaCode;
    private String areaCode;
    private String genNick;
    private int defUser;
    private boolean newUser;
    private boolean hasPrettyErbanNo;
    private int fansNum;
    private int followNum;
    private int friendNum;
    private int likedCount;
    private int bindType;
    private boolean bindPhone;
    private boolean bindPasswd;
    private boolean bindPaymentPwd;
    private boolean certified;
    private boolean mute;
    private boolean teenMode;
    private boolean privacy;
    private boolean firstCharge;
    private boolean firstLoginRemindMenuShow;
    private boolean firstLoginRemindMenuState;
    private int withdrawPrtl;
    private CarInfo carInfo;
    private HeadWearInfo userHeadwear;
    private UserLevelVo userLevelVo;
    private RealmList<UserPhoto> privatePhoto;
    private RealmList<String> userTagList;

    /**
     * Message extension keys under which toMap writes the new-user and official flags.
     */
    public static final String IS_NEW_USER = "isNewUser";
    public static final String IS_OFFICIAL = "isOfficial";

    /**
     * Writes the fields a room message carries about its sender into data (a new map when null).
     */
    public Map<String, Object> toMap(Map<String, Object> data, UserInfo userInfo) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("gender", userInfo.getGender());
        data.put(IS_NEW_USER, userInfo.isNewUser());
        data.put(IS_OFFICIAL, userInfo.getDefUser() == 2);
        return data;
    }
}
