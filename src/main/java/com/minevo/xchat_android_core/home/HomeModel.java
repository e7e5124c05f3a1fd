/*
 * Fetches home-screen data (tab list, rooms per tab, hot-page data, banners) and submits user
 * feedback through one Retrofit interface built in the constructor. Each public method returns a
 * Single that runs through RxHelper's scheduler transformer. getMainDataByTab and commitFeedback
 * inspect the ServiceResult themselves and turn a failed result into an error carrying the
 * server's message, while the other methods hand the result to RxHelper's bean-data transformer.
 * Callers reach it only through the lazily created singleton from get().
 */
package com.minevo.xchat_android_core.home;

import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.home.bean.BannerInfo;
import com.minevo.xchat_android_core.home.bean.HomeInfo;
import com.minevo.xchat_android_core.home.bean.HomeRoom;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HomeModel extends BaseModel {

    /**
     * Volatile so that a thread seeing a non-null instance in the unlocked check also sees the
     * fully constructed object.
     */
    private static volatile HomeModel instance;

    public static HomeModel get() {
        if (instance == null) {
            synchronized (HomeModel.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new HomeModel();
                }
            }
        }

        return instance;
    }

    private Api api;

    private HomeModel() {
        // Created once here, and every request method in this class goes through this single Api
        // proxy.
        api = RxNet.create(Api.class);
    }

    // Get home aggregation TAB data.
    public Single<ArrayList<TabInfo>> getMainTabData() {
        return api.getMainTabList()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                .doOnError(e -> Logger.e(ResourceUtils.getString(R.string.xchat_android_core_home_homemodel_01)));
    }

    //聚合的精选分类数据接口
    public Single<List<HomeRoom>> getMainDataByTab(final int id, final int page, final int pageSize) {

        return api.getMainDataByTab(String.valueOf(id), String.valueOf(page), String.valueOf(pageSize))
                .flatMap(api -> {
                    if (api.isSuccess()) {
                        if (api.getData() == null) {
                            return Single.just(new ArrayList<HomeRoom>());
                        } else {
                            return Single.just(api.getData());
                        }
                    } else {
                        return Single.error(new Throwable(api.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 主页-banner
     */
    public Single<List<BannerInfo>> getHotRoomBanner() {
        return api.getHotRoomBanner()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<HomeInfo> getHomeData(int page, int pageSize) {
        // The uid comes from the signed-in user in AuthModel at call time, not from a parameter.
        return api.getMainHotData(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(page), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }


    /**
     * 用户反馈
     *
     * @param feedbackDesc 反馈内容
     * @param contact      联系方式
     */
    public Single<String> commitFeedback(String feedbackDesc, String contact) {
        return api.commitFeedback(String.valueOf(AuthModel.get().getCurrentUid()), feedbackDesc, contact, AuthModel.get().getTicket())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(ResourceUtils.getString(R.string.xchat_android_core_home_homemodel_02));
                    } else {
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Under Retrofit, paths starting with a slash resolve from the host root, while the tagindex
     * and banner paths resolve relative to the base URL's path. All arguments, including those of
     * the POST calls, travel as URL query parameters.
     */
    interface Api {
        @GET("/room/tag/top")
        Single<ServiceResult<ArrayList<TabInfo>>> getMainTabList();

        @POST("home/v2/tagindex")
        Single<ServiceResult<List<HomeRoom>>> getMainDataByTab(@Query("tagId") String id,
                                                               @Query("pageNum") String page,
                                                               @Query("pageSize") String pageSize);

        @GET("/home/v2/hotindex")
        Single<ServiceResult<HomeInfo>> getMainHotData(@Query("uid") String uid,
                                                       @Query("pageNum") String page,
                                                       @Query("pageSize") String pageSize);


        @POST("/feedback")
        Single<ServiceResult> commitFeedback(@Query("uid") String uid,
                                             @Query("feedbackDesc") String feedbackDesc,
                                             @Query("contact") String contact,
                                             @Query("ticket") String ticket);

        @GET("banner/rank/list")
        Single<ServiceResult<List<BannerInfo>>> getHotRoomBanner();

    }
}
