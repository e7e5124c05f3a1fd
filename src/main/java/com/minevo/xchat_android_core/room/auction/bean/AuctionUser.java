package com.minevo.xchat_android_core.room.auction.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A bidder in a room auction.
 */
@Data
public class AuctionUser implements Serializable {
    private int auctMoney;
}
