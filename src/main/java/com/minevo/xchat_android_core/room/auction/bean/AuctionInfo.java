package com.minevo.xchat_android_core.room.auction.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A room auction.
 */
@Data
public class AuctionInfo implements Serializable {
    /** Whose auction it is. */
    private long auctUid;
    /** Who bids highest now. */
    private long curMaxUid;
    /** The bidders, highest bid first. */
    private List<AuctionUser> rivals;
}
