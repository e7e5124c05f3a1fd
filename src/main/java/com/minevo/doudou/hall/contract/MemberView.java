/*
 * View callbacks for a member screen, covering member updates, the remark name, hall messages,
 * notice, description, title, the auth list and several kinds of text message (tip, error, plain).
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

public interface MemberView extends MvpView {

    void updateMember(ListMemberInfo updateMember, boolean quite);

    void showMemberName(String remarkName);

    void showHallMsg(String message);

    void showTip(String tipMessage);

    void showError(String message);

    void showNotice(String notice);

    void showDesc(String desc);

    void showTitle(String title);

    void showMessage(String roomNoticeUpdateFailed);

    void showAuthList(List<AuthInfo> authInfoList);

}
