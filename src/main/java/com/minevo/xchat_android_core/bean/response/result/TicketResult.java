package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.auth.entity.TicketInfo;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is the IM ticket.
 */
public class TicketResult extends ServiceResult<TicketInfo> {
}
