package com.minevo.xchat_android_core.gift.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A gift of the gift panel. count is how many the user holds of a bag gift.
 */
@Data
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String giftUrl;
    private String gifFile;
    private String vggUrl;
    private int giftType;
    private int goldPrice;
    private int count;
    private int level;
    private int seqNo;
    private String nobleName;
    private boolean hasEffect;
    private boolean hasGifPic;
    private boolean hasVggPic;
    private boolean hasLatest;
    private boolean hasTimeLimit;
    private boolean nobleGift;
    private boolean sendMsg;
    private boolean skipRoom;
    private boolean wholeServer;
    private boolean selected;
}
