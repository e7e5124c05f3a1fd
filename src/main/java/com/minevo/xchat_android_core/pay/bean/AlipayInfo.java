/*
 * Plain holder for a payment type and order data string, with Lombok-generated accessors.
 */
package com.minevo.xchat_android_core.pay.bean;

import lombok.Data;

@Data
public class AlipayInfo {
    private String payType;
    private String orderData;
}
