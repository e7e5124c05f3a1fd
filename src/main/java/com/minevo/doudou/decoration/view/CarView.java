/*
 * Callback contract for the car list: report the car in use, a selected car, a toast, and whether
 * loading is allowed.
 */
package com.minevo.doudou.decoration.view;

import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_library.base.MvpView;

/**
 * <p> 车架View </p>
 *
 */
public interface CarView extends MvpView {

    void showUsingCar(CarInfo carInfo);

    void showToast(String msg);

    void onCarSelected(CarInfo carInfo);

    boolean isLoadable();

}
