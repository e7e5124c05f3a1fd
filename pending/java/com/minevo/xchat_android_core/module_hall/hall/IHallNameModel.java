package com.minevo.xchat_android_core.module_hall.hall;

import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.t;

/**
 * 对应HallNameModel
 * */

public interface IHallNameModel extends IModel {

    /**
     * 修改厅名称
     */
    t<String> updateHallName(String hallName);
}
