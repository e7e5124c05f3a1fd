package com.minevo.xchat_android_core.module_hall.income.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Income of one hall of a clan.
 */
@Data
public class ClanIncomeInfo implements Serializable {
    private String hallName;
    private String hallAvatar;
    private long roomIncome;
    private long normalGiftIncome;
    private long bagIncome;
}
