/*
 * Event carrying a gift id and a send count; Lombok supplies the two-argument constructor and
 * accessors.
 */
package com.minevo.xchat_android_core.gift.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

/**
 * <p> 更新礼物数量 </p>
 */
@AllArgsConstructor
@Data
@ToString
public class UpdateBagEvent {
    private int giftId;
    private int sendNumber;
}
