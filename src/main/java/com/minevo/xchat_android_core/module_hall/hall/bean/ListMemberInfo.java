/*
 * A member page where count is stored on its own and is not computed from the list.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A page of hall members.
 */
@Data
public class ListMemberInfo implements Serializable {
    private int count;
    private List<MemberInfo> members;
}
