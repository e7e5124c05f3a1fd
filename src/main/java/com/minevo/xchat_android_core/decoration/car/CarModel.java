/*
 * Provides the server calls behind car decorations: buying a car, driving (equipping) one, listing
 * the store, listing your own or another user's cars, and gifting a car. There is one lazily
 * created instance, and it holds an Api implementation that RxNet builds from the
 * Retrofit-annotated interface below. Each public method reads the current uid and credential
 * string from AuthModel when it is called. It then calls the matching Api endpoint and returns the
 * Single after RxHelper.handleSchedulers(). Only getMyCars adds a guard before delegating, and
 * only sendCar reshapes the server result into a plain message or a typed error.
 */
package com.minevo.xchat_android_core.decoration.car;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class CarModel extends BaseModel implements ICarModel {

    private static final String TAG = "CarModel";
    public static final int ONE_TIME_COUNT = 30;

    private final Api api;

    /**
     * Volatile so that a thread reading model outside the lock in get() sees a fully constructed
     * instance, which double-checked locking depends on.
     */
    private static volatile CarModel model;

    private CarModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building their own instance.
     */
    public static CarModel get() {
        if (model == null) {
            synchronized (CarModel.class) {
                if (model == null) {
                    model = new CarModel();
                }
            }
        }
        return model;
    }

    @Override
    public Single<ServiceResult<CarInfo>> buyThisCar(int carId) {
        // Credentials are read on every call instead of being cached in the constructor, so each
        // request uses whatever AuthModel holds at that moment.
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.buyThisCar(ticket, uid, carId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<Void>> driveThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.driveThisCar(ticket, uid, carId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getMyCars() {
        long uid = AuthModel.get().getCurrentUid();
        // A uid of 0 fails at once with a localized error and no request is sent; any other value,
        // including a negative one, goes on to getUserCars.
        if (uid == 0) {
            return Single.error(new Throwable(ResourceUtils.getString(com.minevo.xchat_android_core.R.string.decoration_car_carmodel_01)));
        }
        return getUserCars(uid);
    }

    /**
     * No credential is sent here. page and pageSize go out unchanged as strings, alongside uid, in
     * the GET query.
     */
    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize) {
        return api.requestCarStore(page, pageSize, uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        // Any uid can be requested, but the credential sent with it is always the current user's
        // own.
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendCar(String giveUid, String carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        // Parameter order matters: the current uid, then carId, then giveUid (sent as targetUid),
        // then the credential. Swapping giveUid and carId would send the wrong values under each
        // query name.
        return api.sendCar(String.valueOf(uid), carId, giveUid, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        // On success the server payload is dropped and the subscriber receives a
                        // fixed localized string.
                        if (serviceResult.isSuccess()) {
                            return Single.just(ResourceUtils.getString(com.minevo.xchat_android_core.R.string.decoration_car_carmodel_02));
                        } else {
                            // Only code 2103 maps to BalanceNotEnoughExeption, so callers can tell
                            // it apart with instanceof. For example, a result with code 2103 and
                            // message m ends in onError(BalanceNotEnoughExeption(m)), while any
                            // other failing code ends in a plain Throwable(m).
                            if (serviceResult.getCode() == 2103)
                                return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }


    public interface Api {

        @FormUrlEncoded
        @POST("/car/carport/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCars(@Field("ticket") String ticket,
                                                           @Field("uid") long uid);

        @GET("/car/car/goods/{id}")
        Single<ServiceResult<CarInfo>> getCarDetail(@Path("id") String id);

        @GET("/car/goods")
        Single<ServiceResult<List<CarInfo>>> requestCarStore(@Query("page") String page,
                                                             @Query("pageSize") String pageSize,
                                                             @Query("uid") long uid);

        @FormUrlEncoded
        @POST("/car/pay/byGold")
        Single<ServiceResult<CarInfo>> buyThisCar(@Field("ticket") String ticket,
                                                  @Field("uid") long uid,
                                                  @Field("carId") int carId);

        @FormUrlEncoded
        @POST("/car/carport/use")
        Single<ServiceResult<Void>> driveThisCar(@Field("ticket") String ticket,
                                                 @Field("uid") long uid,
                                                 @Field("carId") int carId);

        @POST("car/pay/giveByGold")
        Single<ServiceResult<String>> sendCar(@Query("uid") String uid,
                                              @Query("carId") String carId,
                                              @Query("targetUid") String targetUid,
                                              @Query("ticket") String ticket);
    }
}
