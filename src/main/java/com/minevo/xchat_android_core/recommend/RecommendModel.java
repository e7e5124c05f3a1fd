/*
 * Implements the recommendation-slot calls by sending each request through a Retrofit proxy built
 * once in the private constructor, then passing the returned Single through two RxHelper
 * transforms: one unwraps the ServiceResult payload (string or bean), the other applies the shared
 * schedulers. The one instance comes from get(). applyRecommend and backpackRecommend add the
 * current user's uid from UserUtils, while getStockRecommend sends only the time.
 */
package com.minevo.xchat_android_core.recommend;

import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推荐位
 */
public class RecommendModel implements IRecommendModel {
    //retrofit动态代理
    private Api api;

    /**
     * Private so that InstanceHolder is the only place an instance is created.
     */
    private RecommendModel() {
        //创建一个代理类的实例
        api = RxNet.create(Api.class);
    }

    /**
     * 申请推荐位
     *
     * @param startTime      用户选择的生效推荐位开始时间
     * @param endTime        用户选择的生效推荐位结束时间
     * @param purchasingTime 用户选择的购买时间
     */
    @Override
    public Single<String> applyRecommend(long startTime, long endTime, long purchasingTime) {
        // Parameter names differ from the form fields: startTime goes as validStartTime, endTime
        // as validEndTime, and purchasingTime as useStartTime.
        return api.applyRecommend(UserUtils.getUserUid(), startTime, endTime, purchasingTime)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 推荐背包列表
     */
    @Override
    public Single<List<RecommendCard>> backpackRecommend(int status, int page, int pageSize) {
        // The payload is a list of beans, so handleBeanData is used here instead of
        // handleStringData.
        return api.backpackRecommend(UserUtils.getUserUid(), status, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 读取可以用的时间数据
     */
    @Override
    public Single<String> getStockRecommend(long time) {
        return api.getStockRecommend(time)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }


    /**
     * The JVM initializes InstanceHolder on the first call, so the model and its proxy are built
     * lazily and only once.
     */
    public static RecommendModel get() {
        return InstanceHolder.instance;
    }


    interface Api {

        @FormUrlEncoded
        @POST("/recommend/apply")
        Single<ServiceResult<String>> applyRecommend(@Field("uid") long uid,
                                                           @Field("validStartTime") long startTime,
                                                           @Field("validEndTime") long endTime,
                                                           @Field("useStartTime") long purchasingTime);

        /**
         * uid and status travel as form fields in the POST body, while page and pageSize are
         * appended as URL query parameters.
         */
        @FormUrlEncoded
        @POST("/recommend/backpack")
        Single<ServiceResult<List<RecommendCard>>> backpackRecommend(@Field("uid") long uid, @Field("status") int status,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize);

        @GET("/recommend/stock/get")
        Single<ServiceResult<String>> getStockRecommend(@Query("time") long time);

    }


    private static final class InstanceHolder {
        public static final RecommendModel instance = new RecommendModel();
    }
}
