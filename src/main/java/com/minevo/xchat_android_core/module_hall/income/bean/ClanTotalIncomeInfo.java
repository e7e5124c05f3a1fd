package com.minevo.xchat_android_core.module_hall.income.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Total clan income with the hall rows.
 */
@Data
public class ClanTotalIncomeInfo implements Serializable {
    private long total;
    private List<ClanIncomeInfo> income;
}
