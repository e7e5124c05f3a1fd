package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult of a registration.
 */
public class RegisterResult extends ServiceResult<String> {
}
