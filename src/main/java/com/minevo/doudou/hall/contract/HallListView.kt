/*
 * Defines what a hall list screen can be told to do: show messages, errors and loading state, and
 * show hall or clan lists. Every method has an empty default body, so an implementer overrides
 * only the calls it handles.
 */
package com.minevo.doudou.hall.contract

import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo
import com.minevo.xchat_android_library.base.MvpView

interface HallListView : MvpView {
    /**
     * 显示错误信息
     *
     * @param errorMsg 错误信息
     */
    fun showMessage(errorMsg: String?) {

    }

    /**
     * 显示错误信息
     *
     * @param errorMsg 错误信息
     */
    fun showError(errorMsg: String?) {

    }

    /**
     * 显示加载信息
     */
    fun showLoading(msg: String?) {

    }

    /**
     * 显示厅列表
     */
    fun showHalls(list: List<HallInfo>) {

    }

    /**
     * 隐藏加载信息
     */
    fun hideLoading(msg: String?) {

    }


    /**
     * 显示家族列表
     */
    fun showClans(list: List<ClanInfo>) {

    }
}
