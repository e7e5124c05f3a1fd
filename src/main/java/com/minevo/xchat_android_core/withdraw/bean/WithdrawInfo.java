package com.minevo.xchat_android_core.withdraw.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Withdraw state of the user: alipay binding and diamonds.
 */
@Data
public class WithdrawInfo implements Serializable {
    public String alipayAccount;
    public String alipayAccountName;
    public long diamondNum;
    public boolean isBindAlipay;
    public boolean isNotBoundPhone;
}
