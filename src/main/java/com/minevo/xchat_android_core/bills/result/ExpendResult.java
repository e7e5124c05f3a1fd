package com.minevo.xchat_android_core.bills.result;

import com.minevo.xchat_android_core.bills.bean.ExpendInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult of the gift expense bill records (type 1).
 */
public class ExpendResult extends ServiceResult<List<ExpendInfo>> {
}
