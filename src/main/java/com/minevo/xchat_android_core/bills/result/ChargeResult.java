package com.minevo.xchat_android_core.bills.result;

import com.minevo.xchat_android_core.bills.bean.ExpendInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult of the charge bill records (type 4).
 */
public class ChargeResult extends ServiceResult<List<ExpendInfo>> {
}
