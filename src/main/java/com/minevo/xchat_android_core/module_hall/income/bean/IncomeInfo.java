/*
 * One member income row; rowNum arrives as a String, and the nick/avatar and userNick/userAvatar
 * pairs are kept as separate fields.
 */
package com.minevo.xchat_android_core.module_hall.income.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Income of one hall member over a period.
 */
@Data
public class IncomeInfo implements Serializable {
    private long reciveUid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private String userNick;
    private String userAvatar;
    private String rowNum;
    private long totalGoldNum;
}
