package com.minevo.xchat_android_core.pay.bean;

import com.android.billingclient.api.SkuDetails;
import java.io.Serializable;
import lombok.Data;

/**
 * A charge product; skuDetails is the store product that matched it.
 */
@Data
public class ChargeBean implements Serializable {
    private String chargeProdId;
    private String prodName;
    private String prodDesc;
    private transient SkuDetails skuDetails;
}
