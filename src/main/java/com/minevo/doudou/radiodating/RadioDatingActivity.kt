/*
 * Shows the public chat hall as a scrolling list of broadcast cards, with one pinned top broadcast
 * above it. The presenter delivers pages of ChatRoomMessage through showRefreshedMessages and
 * showMoreMessages, and each message becomes a BroadCastMessage whose theme color alternates
 * between 1 and 2. The lastThemeColor field carries that alternation from one page to the next.
 * EventBus events put newly arrived messages at the head, remove deleted ones and reload the top
 * broadcast. Tapping an avatar first looks up the chat room roles of both users, then opens a user
 * card with or without management actions.
 */
package com.minevo.doudou.radiodating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomViewHolderHelper
import com.netease.nimlib.sdk.NIMChatRoomSDK
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.constant.MemberType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.avroom.widget.MuteDialogFragment
import com.minevo.doudou.base.BaseMvpActivity
import com.minevo.doudou.dialog.UserCardButtons
import com.minevo.doudou.radiodating.adapter.DatingAdapter
import com.minevo.doudou.radiodating.presenter.DatingPresenter
import com.minevo.doudou.radiodating.view.DatingView
import com.minevo.doudou.radiodating.widget.TopBroadcast
import com.minevo.doudou.radiodating.widget.TopBroadcastListener
import com.minevo.doudou.ui.widget.UserInfoDialog
import com.minevo.xchat_android_core.auth.AuthModel
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgDeleteEvent
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.base.mvp.CreatePresenter
import com.minevo.xchat_android_library.utils.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is itself the DatingView, so the show… overrides below are how loaded messages, the
 * top broadcast and errors reach the screen.
 */
@CreatePresenter(DatingPresenter::class)
class RadioDatingActivity : BaseMvpActivity<DatingView, DatingPresenter>(), DatingView {

    companion object {
        /**
         * The intent carries no extras, because onCreate loads all of its data from the presenter.
         */
        fun start(context: Context) {
            val intent = Intent(context, RadioDatingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Every item is a BroadCastMessage, which is why the click and delete handlers cast adapter
     * data to that type.
     */
    private val mAdapter = DatingAdapter()
    /**
     * This is assigned in onCreate before EventBus registration, so the incoming-message handler
     * can always read it.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * This is the theme color the next appended page starts with. Each page conversion updates it.
     */
    private var lastThemeColor = 2

    /**
     * The click listener is replaced on every bind and captures this message, so clicks always act
     * on the most recently shown broadcast.
     */
    private fun bindTopBroadcast(topBroadCast: BroadCastMessage) {
        var broadcastWidget = findViewById<TopBroadcast>(R.id.top_broadcast)
        broadcastWidget.setTopBroadCast(topBroadCast)

        broadcastWidget.clickListener = object : TopBroadcastListener {
            override fun onRoomClick() {
                // A room id of zero or below opens nothing, while the stat event and room launch
                // happen only for positive ids.
                if (topBroadCast.roomId > 0) {
                    StatUtil.onEvent("radiodatingpage_toproom", ResourceUtils.getString(R.string.doudou_radiodating_radiodatingactivity_03))
                    AVRoomActivity.startWithWorkAuthor(this@RadioDatingActivity, topBroadCast.roomId,
                            3, topBroadCast.nick, topBroadCast.uid)
                }
            }

            override fun onAvatarClick() {
                fetchRoomMemberRoles(topBroadCast.uid)
            }
        }
    }

    /**
     * Asks the chat room service for the current user and the target as members of the public chat
     * hall, then decides which card buttons to offer. A non-positive uid returns without any
     * request.
     */
    private fun fetchRoomMemberRoles(targetUid: Long) {
        if (targetUid <= 0) return

        val accountList = ArrayList<String>()
        accountList.add(AuthModel.get().currentUid.toString())
        accountList.add(targetUid.toString())

        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembersByIds(PublicChatHallDataManager.get().publicChatHallId.toString(), accountList)
                .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {

                    // Both flags start false, so a member missing from the result counts as
                    // non-admin.
                    private var selfIsAdmin = false
                    private var targetIsAdmin = false

                    override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                        // A null or empty result, whatever the code, falls back to the card
                        // without manager actions.
                        if (result == null || result.isEmpty()) {
                            showUserActionDialog(targetUid, false)
                            return
                        }

                        // Membership is matched by comparing account strings with each uid
                        // converted to a string.
                        for (member in result) {
                            if (member?.account == AuthModel.get().currentUid.toString()) {
                                selfIsAdmin = (member.memberType == MemberType.ADMIN)
                            }
                            if (member?.account == targetUid.toString()) {
                                targetIsAdmin = (member.memberType == MemberType.ADMIN)
                            }
                        }

                        // Manager actions appear only when the viewer is admin and the target is
                        // not. For example, admin viewing admin gives false.
                        showUserActionDialog(targetUid, selfIsAdmin && !targetIsAdmin)
                    }
                })
    }

    /**
     * Builds the card buttons for the target; closing the mute option opens the mute dialog for
     * that target.
     */
    private fun showUserActionDialog(targetUid: Long, isManagerOnly: Boolean) {
        if (targetUid <= 0) return

        val buttons = UserCardButtons.buildButtons(this, targetUid, isManagerOnly, null, object : MuteDialogFragment.DismissListener {
            override fun onDismiss() {
                // This uses the hall's uid field, not publicChatHallId, which the member lookup
                // uses.
                val uid = PublicChatHallDataManager.get().publicChatHallUid.toLong()
                MuteDialogFragment.newInstance(uid, targetUid)
                        .show(supportFragmentManager, "public_chat_hall_mute_dialog")
            }
        })

        UserInfoDialog(this, targetUid, buttons, false).show()
    }

    /**
     * Copies sender, text, time and extension fields into a card model, using the nick helper and
     * the UIKit avatar as fallbacks.
     */
    private fun toBroadCastMessage(message: ChatRoomMessage, themeColor: Int): BroadCastMessage {
        val broadCastMsg = BroadCastMessage()
        // A null sender account gives uid 0.
        broadCastMsg.uid = message.fromAccount?.toLong() ?: 0
        broadCastMsg.nick = message.fromNick ?: ChatRoomViewHolderHelper.getNameText(message)
        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.fromAccount)
        broadCastMsg.avatar = message.chatRoomMessageExtension?.senderAvatar ?: userInfo?.avatar
        // The fallback text is written back into the ChatRoomMessage itself, so the message keeps
        // it after this call.
        message.content = message.content ?: resources.getString(R.string.not_support_message_tip)
        broadCastMsg.text = message.content
        broadCastMsg.sendTime = message.time
        broadCastMsg.themeColor = themeColor

        // remoteExtension
        val remoteExtension = message.remoteExtension
        // The remote extension is keyed by sender account, and its value is a nested map of that
        // sender's room data.
        val remoteAccountExtension = remoteExtension?.get(message.fromAccount) as Map<String, Any>?

        if (remoteAccountExtension != null) {
            // Each value is turned into a string and then parsed, and missing keys leave 0 or an
            // empty string. A non-numeric hallId or gender throws during parsing.
            broadCastMsg.roomId = remoteAccountExtension["hallId"]?.toString()?.toLong() ?: 0
            broadCastMsg.roomTag = remoteAccountExtension["roomTag"]?.toString() ?: ""
            broadCastMsg.onLineNum = remoteAccountExtension["onlineNumber"]?.toString() ?: ""
            broadCastMsg.gender = remoteAccountExtension["gender"]?.toString()?.toInt() ?: 0
        }
        return broadCastMsg
    }

    /**
     * Colors alternate per message, and any value other than 1 flips to 1. For example, a start of
     * 2 with three messages gives 2, 1, 2 and leaves the lastThemeColor field at 1 for the next
     * page.
     */
    private fun toBroadCastMessages(chatRoomMessages: List<ChatRoomMessage>, lastThemeColor: Int): List<BroadCastMessage> {
        val broadCastMessages = ArrayList<BroadCastMessage>()
        var nextThemeColor = lastThemeColor
        for (i in chatRoomMessages) {
            broadCastMessages.add(toBroadCastMessage(i, nextThemeColor))
            nextThemeColor = if (nextThemeColor == 1) 2 else 1
        }
        this.lastThemeColor = nextThemeColor
        return broadCastMessages
    }

    /**
     * A refresh always restarts the alternation at 2 and replaces the whole list. Fewer than 15
     * messages, say 9, ends paging.
     */
    override fun showRefreshedMessages(messages: List<ChatRoomMessage>) {
        mAdapter.setNewData(toBroadCastMessages(messages, 2))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        if (messages.size < 15) {
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * An appended page continues from the stored color, so adjacent cards across the page boundary
     * still differ.
     */
    override fun showMoreMessages(messages: List<ChatRoomMessage>) {
        mAdapter.addData(toBroadCastMessages(messages, lastThemeColor))
        if (messages.size < 15) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * The event's contents are ignored; it only triggers a reload of the top broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTopBroadcastData(event: TopBroadDataWrapper) {
        mvpPresenter.loadTopBroadcast()
    }

    /**
     * Both the refresh and load-more spinners are stopped, so the user can retry either one.
     */
    override fun showHistoryError(error: String) {
        toast(error)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        mAdapter.loadMoreComplete()
    }

    /**
     * The error text is ignored, and the broadcast widget is hidden.
     */
    override fun showTopBroadcastError(error: String?) {
        val broadcastWidget = findViewById<TopBroadcast>(R.id.top_broadcast)
        broadcastWidget.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio_dating)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<ImageButton>(R.id.ib_more).setOnClickListener {
            dialogManager.showConfirmDialog(
                    ResourceUtils.getString(R.string.doudou_radiodating_radiodatingactivity_01),
                    ResourceUtils.getString(R.string.doudou_radiodating_radiodatingactivity_02),
                    true,
                    null
            )
        }

        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = mLayoutManager

        // Scrolling to the end requests the next page, which then arrives through
        // showMoreMessages.
        mAdapter.setOnLoadMoreListener({
            mvpPresenter.loadMoreMessages()
        }, findViewById(R.id.recycler_view))

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // Only avatar taps are handled, and the uid comes from the tapped card.
                if (view.id == R.id.send_avatar) {
                    val targetUid = (mAdapter.data[position] as BroadCastMessage).uid
                    fetchRoomMemberRoles(targetUid)
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        // Pull-to-refresh reloads both the list and the top broadcast, just as the first load
        // does.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            mvpPresenter.refreshMessages()
            mvpPresenter.loadTopBroadcast()
        }

        mvpPresenter.refreshMessages()
        mvpPresenter.loadTopBroadcast()

        // Registration comes last, after the adapter and mLayoutManager are ready for the event
        // handlers.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublicChatHallMsgDeleteEvent(event: PublicChatHallMsgDeleteEvent) {
        // Removes the first card whose sender uid string and send time both match the deletion.
        // The break stops the loop after one removal, while the indices are still valid.
        if (mAdapter.data.isNullOrEmpty()) return

        for (i in 0 until mAdapter.data.size) {
            val item = mAdapter.data[i] as BroadCastMessage
            if ((item.uid.toString() == event.deleteMsgAttachment.sendUid)
                    && (item.sendTime == event.deleteMsgAttachment.sendTime)) {
                mAdapter.remove(i)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublicChatHallMsgIncomingEvent(event: PublicChatHallMsgIncomingEvent) {
        // The new card takes the opposite of the head card's color. A head of 2 gives 1, while a
        // head of 1 or an empty list gives 2.
        val themeColor = mAdapter.getItem(0)?.themeColor
        mAdapter.addData(0, toBroadCastMessage(event.chatRoomMessage, if (themeColor == 2) 1 else 2))

        // The list scrolls to the new message only when its first visible position is 0, so a user
        // reading further down is not moved.
        if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
            findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        }
    }

    /**
     * Binding reuses bindTopBroadcast, which also resets the click targets.
     */
    override fun showTopBroadcast(message: BroadCastMessage) {
        bindTopBroadcast(message)
    }
}
