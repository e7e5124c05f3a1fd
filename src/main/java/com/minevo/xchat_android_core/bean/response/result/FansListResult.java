package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.user.bean.FansListInfo;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is a page of fans.
 */
public class FansListResult extends ServiceResult<FansListInfo> {
}
