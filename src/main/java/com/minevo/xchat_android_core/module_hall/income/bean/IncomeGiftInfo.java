package com.minevo.xchat_android_core.module_hall.income.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * One gift line of a member income detail.
 */
@Data
public class IncomeGiftInfo implements Serializable {
    private String giftName;
    private String picUrl;
    private int giftNum;
    private long goldPrice;
}
