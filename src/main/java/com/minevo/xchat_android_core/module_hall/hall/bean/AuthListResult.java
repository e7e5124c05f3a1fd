/*
 * Binds the ServiceResult payload type to a list of AuthInfo entries.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

import java.util.List;

public class AuthListResult extends ServiceResult<List<AuthInfo>> {

}
