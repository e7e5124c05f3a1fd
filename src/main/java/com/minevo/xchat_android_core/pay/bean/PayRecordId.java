package com.minevo.xchat_android_core.pay.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * The id of a placed charge order.
 */
@Data
public class PayRecordId implements Serializable {
    private String recordId;
}
