/*
 * Shows the public chat hall history and a pinned broadcast through a DatingView. The chat hall id
 * is read once when the presenter is built. Every history fetch goes through
 * PublicChatHallDataManager with an anchor message: a refresh uses an empty message for that id,
 * and load-more uses the last message held in messages. A non-empty, successful page is stored and
 * handed to the view; a failed or empty page shows a localized error instead. The pinned broadcast
 * comes from a DatingModel stream, and the view gets either the broadcast or the error's message.
 */
package com.minevo.doudou.radiodating.presenter

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.ResponseCode
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseMvpPresenter
import com.minevo.doudou.radiodating.view.DatingView
import com.minevo.xchat_android_core.dating.DatingModel
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.functions.Consumer

class DatingPresenter : BaseMvpPresenter<DatingView>() {

    /**
     * Read only in init, so later changes to the manager's chat hall id never reach this
     * presenter.
     */
    private val chatHallId: String
    /**
     * Holds every page received since the last successful refresh, in arrival order. Its last
     * element is the anchor for the next load-more.
     */
    private val messages = mutableListOf<ChatRoomMessage>()

    init {
        chatHallId = PublicChatHallDataManager.get().publicChatHallId.toString()
    }

    /**
     * Falls back to createEmptyChatRoomMessage(chatHallId, 0) when nothing is loaded, so a first
     * load-more asks for the same page a refresh would.
     */
    private fun getHistoryAnchor(): IMMessage {
        return if (messages.size > 0) {
            messages.last()
        } else {
            ChatRoomMessageBuilder.createEmptyChatRoomMessage(chatHallId, 0)
        }
    }

    fun refreshMessages() {
        // The refresh anchors on the empty message instead of the old last message; the old
        // pages are cleared only once a new page arrives.
        PublicChatHallDataManager.get().fetchHistory(chatHallId, ChatRoomMessageBuilder.createEmptyChatRoomMessage(chatHallId, 0),
                object : RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    override fun onResult(code: Int, result: List<ChatRoomMessage>?, exception: Throwable?) {
                        // An empty page counts as a failure, so a hall with no history shows error
                        // 01.
                        if (code == ResponseCode.RES_SUCCESS.toInt() && result != null && !result.isEmpty()) {
                            messages.clear()
                            messages.addAll(result)
                            mvpView?.showRefreshedMessages(result)
                        } else {
                            mvpView?.showHistoryError(ResourceUtils.getString(R.string.radiodating_presenter_datingpresenter_01))
                        }
                    }
                })
    }

    fun loadMoreMessages() {
        PublicChatHallDataManager.get().fetchHistory(chatHallId, getHistoryAnchor(),
                object : RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    override fun onResult(code: Int, result: List<ChatRoomMessage>?, exception: Throwable?) {
                        // An empty result also takes the error branch, so reaching the end of
                        // history shows error 02 and leaves messages unchanged.
                        if (code == ResponseCode.RES_SUCCESS.toInt() && result != null && !result.isEmpty()) {
                            messages.addAll(result)
                            mvpView?.showMoreMessages(result)
                        } else {
                            mvpView?.showHistoryError(ResourceUtils.getString(R.string.radiodating_presenter_datingpresenter_02))
                        }
                    }
                })
    }


    /**
     * 获取置顶的广播
     */
    fun loadTopBroadcast() {
        // The success and error consumers both use mvpView?, so nothing is shown once the view is
        // detached; throwable.message may be null.
        DatingModel.get().topMessage
                .subscribe(Consumer<BroadCastMessage> { broadCastMessage ->
                    mvpView?.showTopBroadcast(broadCastMessage)
                }, Consumer<Throwable> { throwable -> mvpView?.showTopBroadcastError(throwable.message) })
    }
}
