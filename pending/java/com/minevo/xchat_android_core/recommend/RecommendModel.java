package com.minevo.xchat_android_core.recommend;

import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.t;

import java.util.List;

import retrofit2.y.b_2;
import retrofit2.y.d_2;
import retrofit2.y.e_2;
import retrofit2.y.l;
import retrofit2.y.q;

/**
 * 推荐位
 */
public class RecommendModel implements IRecommendModel {
    //retrofit动态代理
    private Api api;

    /**
     * The constructor is private, so the only instance is the one InstanceHolder creates; callers
     * must go through get().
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
    public t<String> applyRecommend(long startTime, long endTime, long purchasingTime) {
        // The uid is read when this method is called, not cached. purchasingTime goes out as
        // useStartTime, while startTime and endTime go out as validStartTime and validEndTime.
        return api.applyRecommend(UserUtils.getUserUid(), startTime, endTime, purchasingTime)
                .d(RxHelper.handleStringData())
                .d(RxHelper.handleSchedulers());
    }

    /**
     * 推荐背包列表
     */
    @Override
    public t<List<RecommendCard>> backpackRecommend(int status, int page, int pageSize) {
        // uid and status share one parameter annotation, while page and pageSize use another, the
        // same one getStockRecommend uses for time.
        return api.backpackRecommend(UserUtils.getUserUid(), status, page, pageSize)
                .d(RxHelper.handleBeanData())
                .d(RxHelper.handleSchedulers());
    }

    /**
     * 读取可以用的时间数据
     */
    @Override
    public t<String> getStockRecommend(long time) {
        // Unlike the other two calls, this request carries no uid.
        return api.getStockRecommend(time)
                .d(RxHelper.handleStringData())
                .d(RxHelper.handleSchedulers());
    }


    /**
     * The JVM initialises InstanceHolder once, on the first call here, so exactly one instance
     * exists without any locking.
     */
    public static RecommendModel get() {
        return InstanceHolder.instance;
    }


    /**
     * The wire names in the annotations differ from the Java parameter names, so renaming a
     * parameter changes nothing sent.
     */
    interface Api {

        @d_2
        @l("/recommend/apply")
        t<ServiceResult<String>> applyRecommend(@b_2("uid") long uid,
                                                           @b_2("validStartTime") long startTime,
                                                           @b_2("validEndTime") long endTime,
                                                           @b_2("useStartTime") long purchasingTime);

        @d_2
        @l("/recommend/backpack")
        t<ServiceResult<List<RecommendCard>>> backpackRecommend(@b_2("uid") long uid, @b_2("status") int status,
                                                                @q("page") int page,
                                                                @q("pageSize") int pageSize);

        @e_2("/recommend/stock/get")
        t<ServiceResult<String>> getStockRecommend(@q("time") long time);

    }


    private static final class InstanceHolder {
        public static final RecommendModel instance = new RecommendModel();
    }
}
