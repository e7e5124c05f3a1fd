package com.minevo.xchat_android_core.user;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_core.user.bean.FansListInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Describe:关注or粉丝or好友
 */
public interface IAttentionModel extends IModel {

    /**
     * 获取关注列表
     */
    Single<List<AttentionInfo>> getAttentionList(long userId, int pageNo, int pageSize);

    /**
     * 获取粉丝列表
     */
    Single<FansListInfo> getFansList(long userId, int pageNo, int pageSize);

}
