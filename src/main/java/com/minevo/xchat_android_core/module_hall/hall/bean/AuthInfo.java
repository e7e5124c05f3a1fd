/*
 * Describes one permission entry: a code string, display name, description and status, where a
 * status of 1 means the permission is held. canHandleAuth gives the subset of code constants that
 * callers can check with contains.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AuthInfo implements Serializable {

    public static final String AUTH_MEMBER_JOIN_MANAGER = "member_join_manager";

    public static final String AUTH_MEMBER_EXIT_MANAGER = "member_exit_manager";

    public static final String AUTH_HALL_MANAGER_SET = "hall_manager_set";

    public static final String AUTH_HALL_NAME_SET = "hall_name_set";

    public static final String AUTH_APPLY_HALL_EXIT = "hall_exit";

    public static final String AUTH_HALL_INCOME = "look_hall_income";

    private String code;

    private String name;

    private String description;

    private int status;

    /**
     * Builds a new mutable list on each call, with five of the six constants; the hall-name code
     * is left out.
     */
    public static List<String> canHandleAuth(){
        List<String> canHandleAuthList = new ArrayList<>();
        canHandleAuthList.add(AuthInfo.AUTH_MEMBER_JOIN_MANAGER);
        canHandleAuthList.add(AuthInfo.AUTH_MEMBER_EXIT_MANAGER);
        canHandleAuthList.add(AuthInfo.AUTH_HALL_MANAGER_SET);
        canHandleAuthList.add(AuthInfo.AUTH_APPLY_HALL_EXIT);
        canHandleAuthList.add(AuthInfo.AUTH_HALL_INCOME);
        return canHandleAuthList;
    }

    /**
     * Any status other than 1, including the default 0, counts as not held.
     */
    public boolean isOwnAuth(){
        return status == 1;
    }
}
