package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import java.util.List;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is the list of followed users.
 */
public class AttentionListResult extends ServiceResult<List<AttentionInfo>> {
}
