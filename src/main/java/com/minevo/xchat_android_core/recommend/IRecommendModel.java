package com.minevo.xchat_android_core.recommend;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 *  推荐卡接口区
 */
public interface IRecommendModel {

    /**
     * 申请推荐位
     *
     * @param startTime      用户选择的生效推荐位开始时间
     * @param endTime        用户选择的生效推荐位结束时间
     * @param purchasingTime 用户选择的购买时间
     */
    Single<String> applyRecommend(long startTime, long endTime, long purchasingTime);

    /**
     *  推荐背包列表
     */
    Single<List<RecommendCard>> backpackRecommend(int status, int page, int pageSize);


    /**
     * 读取可以用的时间数据
     */
    Single<String> getStockRecommend(long time);

}
