package com.minevo.xchat_android_core.gift.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * The rank gift panel of a room: heat, keys, the gap to the next ranks and the gifts.
 */
@Data
public class RankGiftPanelInfo implements Serializable {
    private String hotVal;
    private String prizeKeyNum;
    private String rank;
    private Long diffNext;
    private Long diffPre;
    private List<GiftInfo> giftList;
}
