/*
 * Passes HallModel requests through to the attached HallListView. Each method subscribes once and
 * reports success or failure through view callbacks, and does nothing when no view is attached.
 */
package com.minevo.doudou.module_hall.hall.presenter

import com.minevo.doudou.base.BaseMvpPresenter
import com.minevo.doudou.hall.contract.HallListView
import com.minevo.xchat_android_core.module_hall.hall.HallModel

class ClanPresenter : BaseMvpPresenter<HallListView>() {

    fun applyJoinHall(hallId: Long) {
        HallModel.get()
            .applyJoinHall(hallId)
            .doOnError { throwable -> mvpView?.showMessage(throwable.message) }
            .subscribe({ message -> mvpView?.hideLoading(message) }, { })
    }

    fun loadClanHallList(clanId: Long) {
        HallModel.get()
            .getClanHallList(clanId)
            .doOnError { throwable -> mvpView?.showError(throwable.message) }
            .subscribe({
                mvpView?.showHalls(it)
            }, { })
    }

    fun loadClanRankList() {
        HallModel.get()
            .getClanRankList()
            .doOnError { throwable -> mvpView?.showLoading(throwable.message) }
            .subscribe({
                mvpView?.showClans(it)
            }, { })
    }
}
