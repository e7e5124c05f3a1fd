package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is a list of users.
 */
public class UserListResult extends ServiceResult<List<UserInfo>> {
}
