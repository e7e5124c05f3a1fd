/*
 * Callbacks that DatingPresenter uses to deliver history pages, history errors and the pinned
 * broadcast to the screen.
 */
package com.minevo.doudou.radiodating.view

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage
import com.minevo.xchat_android_library.base.MvpView

interface DatingView : MvpView {
    fun showRefreshedMessages(list: List<ChatRoomMessage>)
    fun showMoreMessages(list: List<ChatRoomMessage>)
    fun showHistoryError(error: String)
    /**
     * Takes a nullable String because the presenter passes Throwable.message.
     */
    fun showTopBroadcastError(error: String?)
    fun showTopBroadcast(message: BroadCastMessage)
}
