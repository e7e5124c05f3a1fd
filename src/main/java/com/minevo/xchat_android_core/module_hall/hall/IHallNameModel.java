package com.minevo.xchat_android_core.module_hall.hall;

import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

/**
 * 对应HallNameModel
 * */

public interface IHallNameModel extends IModel {

    /**
     * 修改厅名称
     */
    Single<String> updateHallName(String hallName);
}
