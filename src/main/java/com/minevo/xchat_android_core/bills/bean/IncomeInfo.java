/*
 * Holds one bill row's fields as the server sends them. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString from the fields, and Serializable lets a whole row be serialized.
 */
package com.minevo.xchat_android_core.bills.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * One row of the income, chat and withdraw bills.
 */
@Data
public class IncomeInfo implements Serializable {
    private String giftName;
    private String giftPic;
    private String nick;
    private String avatar;
    private String targetNick;
    private String targetAvatar;
    private String userNick;
    private String userAvatar;
    private int goldNum;
    private int diamondNum;
    private double money;
    private long recordTime;
}
