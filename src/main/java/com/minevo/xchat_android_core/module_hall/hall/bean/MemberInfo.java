/*
 * Hall member row; @Data generates accessors for the seven fields declared here, and userLevelVo
 * carries the wealth and charm level icons.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import com.minevo.xchat_android_core.level.UserLevelVo;
import com.minevo.xchat_android_core.user.bean.SimpleUserInfo;
import java.io.Serializable;
import lombok.Data;

/**
 * A hall member (a list user: uid comes from SimpleUserInfo).
 */
@Data
public class MemberInfo extends SimpleUserInfo implements Serializable {
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private String hallName;
    private int roleType;
    private UserLevelVo userLevelVo;
}
