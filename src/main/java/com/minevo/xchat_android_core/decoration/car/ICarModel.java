/*
 * Declares the car-decoration operations that CarModel implements, each returned as an RxJava
 * Single: listing the store, buying, listing your own or another user's cars, equipping a car and
 * gifting one. sendCar is the only one that yields a plain String instead of a ServiceResult.
 */
package com.minevo.xchat_android_core.decoration.car;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface ICarModel extends IModel {

    /**
     * 获得商城里有的爱车列表
     */
    Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize);

    /**
     * 直接购买某个爱车(减个人财产)
     */
    Single<ServiceResult<CarInfo>> buyThisCar(int carId);

    /**
     * 得到自己的所有爱车
     */
    Single<ServiceResult<List<CarInfo>>> getMyCars();

    /**
     * 某一个人的所有爱车
     */
    Single<ServiceResult<List<CarInfo>>> getUserCars(long uid);

    /**
     * 开着某个爱车
     */
    Single<ServiceResult<Void>> driveThisCar(int carId);

    /**
     * 赠送车辆
     */
    Single<String> sendCar(String giveUid, String carId);

}
