package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.pay.bean.ChargeBean;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is the list of charge products.
 */
public class ChargeListResult extends ServiceResult<List<ChargeBean>> {
}
