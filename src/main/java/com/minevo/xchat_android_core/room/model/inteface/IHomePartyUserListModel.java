/*
 * Contract for loading one page of online members as OnlineChatMember, given a page number, a ts
 * cursor, a caller-supplied container and a merge flag.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IHomePartyUserListModel extends IModel {

    Single<List<OnlineChatMember>> getPageMembers(int pageNum, long ts, List<OnlineChatMember> membersContainer, boolean isMergeAdditional);
}
