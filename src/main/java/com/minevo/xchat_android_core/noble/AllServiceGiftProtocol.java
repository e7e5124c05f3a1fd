package com.minevo.xchat_android_core.noble;

import com.minevo.xchat_android_core.bean.BaseProtocol;
import java.io.Serializable;
import lombok.Data;

/**
 * A whole-server gift broadcast.
 */
@Data
public class AllServiceGiftProtocol extends BaseProtocol<AllServiceGiftProtocol.DataBean> implements Serializable {
    /**
     * Who sent which gift to whom, in which room, and how the banner looks and how long it stays.
     */
    @Data
    public static class DataBean implements Serializable {
        private long sendUserUid;
        private String sendUserNick;
        private String sendUserAvatar;
        private long recvUserUid;
        private String recvUserNick;
        private String recvUserAvatar;
        private String giftUrl;
        private int giftNum;
        private long roomUid;
        private long roomErbanNo;
        private int notifyStaySecond;
        private boolean sendMsg;
        private String msg;
        private String baseImg;
        private String giveImg;
        private String floatImg;
        private String gotoImg;
        private String closeImg;
        /** The broadcast's level ("1" to "3"); level 3 shows its own dialog. */
        private String levelNum;
    }
}
