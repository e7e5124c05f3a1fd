/*
 * View callbacks for a member list: showMembers receives MemberInfo items and showMemberError
 * receives an error message.
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

public interface MemberListView extends MvpView {
    void showMembers(List<MemberInfo> members);
    void showMemberError(String message);
}
