package com.minevo.xchat_android_core.bills.result;

import com.minevo.xchat_android_core.bills.bean.RedBagInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult of the red packet bill records.
 */
public class RedBagResult extends ServiceResult<List<RedBagInfo>> {
}
