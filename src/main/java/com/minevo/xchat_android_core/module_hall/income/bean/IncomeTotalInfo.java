package com.minevo.xchat_android_core.module_hall.income.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Total hall income with the member rows.
 */
@Data
public class IncomeTotalInfo implements Serializable {
    private long total;
    private List<IncomeInfo> vos;
}
