package com.minevo.xchat_android_core.withdraw.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A withdraw product: diamonds paid and cash got.
 */
@Data
public class WithdrwaListInfo implements Serializable {
    public String cashProdId;
    private String cashProdName;
    private double cashNum;
    public long diamondNum;
    public boolean isSelected;
}
