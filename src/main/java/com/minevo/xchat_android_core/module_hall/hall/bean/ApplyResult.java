/*
 * Holds the code and message of an apply result; the two constants name failure codes that code
 * can be compared against.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import lombok.Data;

@Data
public class ApplyResult {

    /**
     * 操作失败，当前权限消息已被处理
     */
    public static final int CODE_MSG_HAS_HANDLE = 90122;

    /**
     * 操作失败，当前权限消息已过时效
     */
    public static final int CODE_MSG_OUT_OF_DATE = 90121;

    private int code;

    private String msg;
}
