/*
 * Wraps one page of fans, each a FansInfo, under fansList.
 */
package com.minevo.xchat_android_core.user.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A page of fans.
 */
@Data
public class FansListInfo implements Serializable {
    private List<FansInfo> fansList;
}
