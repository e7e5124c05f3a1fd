package com.minevo.xchat_android_core.module_hall.hall.bean;

import com.minevo.xchat_android_core.level.UserLevelVo;
import java.io.Serializable;
import lombok.Data;

/**
 * A hall member.
 */
@Data
public class MemberInfo implements Serializable {
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private String hallName;
    private int roleType;
    private UserLevelVo userLevelVo;
}
