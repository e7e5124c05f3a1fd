/*
 * Static notification helpers, one for each kind of change (name, notice, description, member
 * list), each taking a MemberView and the new value.
 */
package com.minevo.doudou.hall.contract;

import java.util.List;

public final class HallViewKt {
    public static void notifyNameChanged(MemberView view, String hallName) {
    }

    public static void notifyNoticeChanged(MemberView view, String notice) {
    }

    public static void notifyDescChanged(MemberView view, String desc) {
    }

    public static void notifyMembersChanged(MemberView view, List members) {
    }


}
