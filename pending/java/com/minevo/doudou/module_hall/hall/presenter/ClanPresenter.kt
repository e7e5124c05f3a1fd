package com.minevo.doudou.module_hall.hall.presenter

import com.minevo.doudou.base.BaseMvpPresenter
import com.minevo.doudou.hall.contract.HallListView
import com.minevo.xchat_android_core.module_hall.hall.HallModel

/**
 * Every callback goes through mvpView?, so a result arriving with no view attached is dropped.
 */
class ClanPresenter : BaseMvpPresenter<HallListView>() {

    fun applyJoinHall(hallId: Long) {
        HallModel.get()
            .applyJoinHall(hallId)
            .k { throwable -> mvpView?.showMessage(throwable.message) }
            .y { message -> mvpView?.hideLoading(message) }
    }

    fun loadClanHallList(clanId: Long) {
        HallModel.get()
            .getClanHallList(clanId)
            .k { throwable -> mvpView?.showError(throwable.message) }
            .y {
                mvpView?.showHalls(it)
            }
    }

    /**
     * The throwable message goes to showLoading, which the rank screen uses to toast and stop
     * refreshing.
     */
    fun loadClanRankList() {
        HallModel.get()
            .getClanRankList()
            .k { throwable -> mvpView?.showLoading(throwable.message) }
            .y {
                mvpView?.showClans(it)
            }
    }
}
