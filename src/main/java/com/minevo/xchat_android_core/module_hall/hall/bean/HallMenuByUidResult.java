package com.minevo.xchat_android_core.module_hall.hall.bean;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

import java.util.List;

/**
 * Names the ServiceResult whose payload is the hall menu of a user.
 */
public class HallMenuByUidResult extends ServiceResult<List<OptionInfo>> {
}
