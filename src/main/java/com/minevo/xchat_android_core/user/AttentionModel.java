/*
 * Loads a user's following list and fans list from the server through a Retrofit interface built
 * by RxNet. Each call converts the numeric id and paging values to query strings, runs the request
 * on the IO scheduler and delivers results on the Android main thread. The following list is
 * unwrapped here by checking isSuccess, while the fans list goes through RxHelper.handleBeanData.
 */
package com.minevo.xchat_android_core.user;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.result.AttentionListResult;
import com.minevo.xchat_android_core.bean.response.result.FansListResult;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_core.user.bean.FansListInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AttentionModel extends BaseModel implements IAttentionModel {

    private static final String TAG = "AttentionModel";

    /**
     * Holder-class singleton: Helper.INSTANCE is created when Helper is first loaded, which
     * happens on the first get call.
     */
    public static AttentionModel get(){
        return Helper.INSTANCE;
    }

    private static final class Helper{
        public static final AttentionModel INSTANCE = new AttentionModel();
    }

    interface Api{
        /**
         * The query order here is pageSize then pageNo, the reverse of getFansList, so callers
         * must match positions, not names.
         */
        @GET("/fans/following")
        Single<AttentionListResult> getAllFans(@Query("uid") String uid,
                                               @Query("pageSize") String pageSize,
                                               @Query("pageNo") String pageNo);

        @GET("/fans/fanslist")
        Single<FansListResult> getFansList(@Query("uid") String uid,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);
    }

    /**
     * Built once per AttentionModel instance, so the singleton shares one Api proxy.
     */
    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<List<AttentionInfo>> getAttentionList(long userId, int pageNo, int pageSize) {
        // Arguments follow the order getAllFans declares: pageSize is passed before pageNo.
        return api.getAllFans(String.valueOf(userId),
                String.valueOf(pageSize),
                String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<AttentionListResult, SingleSource<List<AttentionInfo>>>) userInfoList -> {
                    // Because observeOn comes before flatMap, this check runs on the main thread;
                    // a failed result becomes an error carrying the server message.
                    if (userInfoList.isSuccess()){
                        return Single.just(userInfoList.getData());
                    } else {
                        return Single.error(new Throwable(userInfoList.getMessage()));
                    }
                });
    }

    @Override
    public Single<FansListInfo> getFansList(long userId, int pageNo, int pageSize){
        return api.getFansList(String.valueOf(userId),
                String.valueOf(pageNo),
                String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
