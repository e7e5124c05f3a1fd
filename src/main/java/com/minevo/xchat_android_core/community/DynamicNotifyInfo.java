package com.minevo.xchat_android_core.community;

import java.io.Serializable;
import lombok.Data;

/**
 * A notice about a post of the user (code 0 to 3 name what happened); view tells whether it was seen.
 */
@Data
public class DynamicNotifyInfo implements Serializable {
    private long id;
    private int notifyTypeCode;
    private UserVo notifyUserVO;
    private String text;
    private DynamicInfo dynamicInfo;
    private boolean view;
    private long createTime;
}
