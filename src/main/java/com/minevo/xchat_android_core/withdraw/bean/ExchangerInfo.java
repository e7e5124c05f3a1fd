package com.minevo.xchat_android_core.withdraw.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Diamonds left after an exchange.
 */
@Data
public class ExchangerInfo implements Serializable {
    public long diamondNum;
}
