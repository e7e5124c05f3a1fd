package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.auth.entity.AccountInfo;
import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Login answer. On a banned account or device the server also sends the reason and the date
 * the ban ends (epoch millis).
 */
public class LoginResult extends ServiceResult<AccountInfo> {

    private String reason;
    private long date;

    public String getReason() {
        return reason;
    }

    public long getDate() {
        return date;
    }
}
