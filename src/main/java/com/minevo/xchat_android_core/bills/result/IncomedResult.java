package com.minevo.xchat_android_core.bills.result;

import com.minevo.xchat_android_core.bills.bean.IncomeInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult of the income, chat and withdraw bill records.
 */
public class IncomedResult extends ServiceResult<List<IncomeInfo>> {
}
