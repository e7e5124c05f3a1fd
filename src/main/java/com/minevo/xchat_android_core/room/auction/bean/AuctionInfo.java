package com.minevo.xchat_android_core.room.auction.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A room auction.
 */
@Data
public class AuctionInfo implements Serializable {

}
