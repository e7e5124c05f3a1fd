package com.minevo.doudou.community.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.doudou.community.CommentInputPanel
import com.minevo.doudou.community.DetailsHeaderView
import com.minevo.doudou.community.DynamicInfoHolder
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.community.adapter.CommentAdapter
import com.minevo.doudou.community.manager.CommunityManager
import com.minevo.doudou.ui.widget.PopupDialogButton
import com.minevo.doudou.utils.KeyboardHeightProvider
import com.minevo.doudou.utils.KeyboardListener
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.community.CommentBean
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicDetail
import com.minevo.xchat_android_core.community.DynamicInfo
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.LogUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import org.greenrobot.eventbus.EventBus

class DynamicDetailsActivity : BaseActivity(), CommentInputPanel.InputVisibilityListener, CommentInputPanel.KeyboardHeightListener, KeyboardListener {

    private lateinit var headerView: DetailsHeaderView
    private lateinit var rvDelegate:RVDelegate<CommentBean>
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var inputPanel: CommentInputPanel
    private var replyTo: CommentBean? = null
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider

    private lateinit var dynamicInfo:DynamicInfo
    private var position:Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_details)
        initTitleBar(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_01))
        CommunityManager.clear()
        // The extra must be a non-null DynamicInfo; the cast throws otherwise.
        dynamicInfo = intent.getSerializableExtra("DynamicInfo") as DynamicInfo
        // -1 when the caller gave no position.
        position = intent.getIntExtra("Position",-1)
        commentAdapter = CommentAdapter()
        commentAdapter.setHeaderAndEmpty(true)
        val builderRvDelegate = RVDelegate.Builder<CommentBean>()
            .setAdapter(commentAdapter)
            .setLayoutManager(LinearLayoutManager(this))
            .setPageSize(pageSize)
            .setRefreshLayout(findViewById(R.id.refreshLayout))
            .setEmptyView(EmptyViewHelper.createEmptyView(this, 5))
            .setRecyclerView(findViewById<RecyclerView>(R.id.rvComment))
        rvDelegate = builderRvDelegate.build()
        headerView = DetailsHeaderView(context, dynamicInfo,position)
        commentAdapter.addHeaderView(headerView)
        commentAdapter.setOnLoadMoreListener({
            loadComments(false)
        }, findViewById(R.id.rvComment))
        commentAdapter.setOnItemClickListener { adapter, view, position ->
            val item = commentAdapter.getItem(position)
            if (item != null) {
                // Tapping your own comment offers deletion; anyone else's starts a reply to it.
                if (item.commentUserId == UserUtils.getUserUid()) {
                    showDeleteCommentDialog(item.id.toString(), position)
                } else {
                    beginReply(item)
                }
            }
        }
        // Pull-to-refresh reloads the dynamic as well as the comments, so header counts stay
        // current.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadDynamicDetail()
        }
        this.inputPanel = CommentInputPanel(findViewById<LinearLayout>(R.id.layoutMessage)).apply {
            setListener(this@DynamicDetailsActivity)
            setKeyboardHeightListener(this@DynamicDetailsActivity)
        }

        this.keyboardHeightProvider = KeyboardHeightProvider(this).apply {
            setKeyboardHeightListener(this@DynamicDetailsActivity)
        }
        // post defers start until the view is attached, after onCreate has returned.
        findViewById<LinearLayout>(R.id.layoutMessage).post { keyboardHeightProvider.start() }
        loadDynamicDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        CommunityManager.clear()
        CommunityManager.dynamicCommentAdd(null)
        keyboardHeightProvider.clear()
    }

    override fun onInputVisibilityChanged(isVisible: Boolean) {
        updateSendButton(isVisible)
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        LogUtil.print("height=$height")
        // Bottom padding lifts the input bar above the keyboard; a height of 0 drops it back.
        findViewById<LinearLayout>(R.id.layoutMessage).setPadding(0,0,0,height)
        if (height > 0) {
            inputPanel.closeFaceLayout()
        }
        updateSendButton(height > 0)
    }

    override fun onBackPressed() {
        // Back first collapses the panel when switchToComment() is true; only otherwise does it
        // leave.
        if (inputPanel.switchToComment()) {
            inputPanel.collapsePanels()
        } else {
            super.onBackPressed()
        }
    }

    private fun updateSendButton(isKeyboardShowing: Boolean) {
        if (isKeyboardShowing) {
            findViewById<TextView>(R.id.buttonSendMessage).visibility = View.VISIBLE
        } else {
            // The reply target and hint are reset only when the input is empty and
            // switchToComment() is false, so a half-typed reply survives the keyboard closing.
            if (findViewById<EditText>(R.id.editTextMessage).text.isEmpty()) {
                if (!inputPanel.switchToComment()) {
                    replyTo = null
                    findViewById<EditText>(R.id.editTextMessage).setHint(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_09))
                }
            }
            findViewById<TextView>(R.id.buttonSendMessage).visibility = View.GONE
        }
    }

    /**
     * Initialised at construction, so it is already 20 when onCreate passes it to the builder
     * despite being declared below.
     */
    private val pageSize: Int = 20

    @SuppressLint("CheckResult")
    private fun loadDynamicDetail() {
        // Detail and first comment page load together; if either request fails, the whole refresh
        // goes to loadError(true) and neither part is shown.
        Single.zip(
            CommunityModel.getDynamicDetail(dynamicInfo.id),
            CommunityModel.getDynamicComment(dynamicInfo.id, null, pageSize),
            BiFunction<DynamicInfo, List<CommentBean>, DynamicDetail> { t1, t2 ->
                val detail = DynamicDetail()
                detail.dynamicInfo = t1
                detail.commentList = t2
                detail
            })
            .compose(bindToLifecycle())
            .subscribe({ t ->
                this.dynamicInfo = t.dynamicInfo
                headerView.setNewData(t.dynamicInfo)
                rvDelegate.loadData(t.commentList, true)
                // Broadcast the fresh copy so other screens can update their entry.
                EventBus.getDefault().post(DynamicInfoHolder(t.dynamicInfo))
            }, {
                rvDelegate.loadError(true)
            })
    }

    @SuppressLint("CheckResult")
    private fun loadComments(isRefresh: Boolean) {
        // Paging cursor is the id of the last loaded comment; a refresh, or an empty list, sends
        // null and fetches the first page.
        val userId = if (isRefresh) null else commentAdapter.data.lastOrNull()?.id
        CommunityModel.getDynamicComment(dynamicInfo.id, userId, pageSize)
            .compose(bindToLifecycle())
            .subscribe({ t ->
                rvDelegate.loadData(t, isRefresh)
            }, {
                rvDelegate.loadError(isRefresh)
                ToastUtils.show(it.message)
            })
    }

    private fun showDeleteCommentDialog(commentId: String, position: Int) {
        val dialogButton = PopupDialogButton(
            ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_010), {
                CommunityModel.deleteComment(commentId)
                    .subscribe({
                        commentAdapter.remove(position)
                        ToastUtils.show(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_011))
                    }, {
                        ToastUtils.show(it.message)
                    })
            })
        dialogManager.showCommonPopupDialog(arrayListOf(dialogButton),
            ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_012),false)
    }

    @SuppressLint("CheckResult")
    override fun sendComment(text: String) {
        // Taps within 1000 ms of the last are dropped silently.
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        // Muted users are stopped before any request; with no user info the check is skipped.
        UserUtils.getUserInfo()?.run {
            if (isMute) {
                ToastUtils.show(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_03))
                return
            }
        }
        CommunityModel.commentDynamic(dynamicInfo.id, replyTo?.id, text)
            .compose(bindToLifecycle())
            .subscribe({
                // A null replyTo means a top-level comment on the dynamic.
                if (replyTo == null) {
                    toast(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_04))

                    StatUtil.onEvent("comment_reply", ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_05))

                } else {
                    toast(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_06))
                    // Cleared so the next send is a top-level comment again.
                    replyTo = null

                    StatUtil.onEvent("comment_publish", ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_07))

                }
                findViewById<EditText>(R.id.editTextMessage)
                    .setHint(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_08))
                inputPanel.clearCommentInput(true)
                inputPanel.hideInputMethod(true)
                // The count is bumped locally rather than refetched, then broadcast so other
                // screens showing this dynamic stay in step.
                dynamicInfo.pyqCommentCount++
                headerView.setNewData(dynamicInfo)
                EventBus.getDefault().post(DynamicInfoHolder(dynamicInfo))
                // Reload from the first page so the new comment appears.
                loadComments(true)
            }, {
                ToastUtils.show(it.message)
            })
    }

    private fun beginReply(comment: CommentBean?) {
        val editTextMessage = findViewById<EditText>(R.id.editTextMessage)
        // Focus is needed before showIME for the keyboard to open on this field.
        if (!editTextMessage.isFocused) {
            findViewById<EditText>(R.id.editTextMessage).requestFocus()
        }
        showIME(findViewById<EditText>(R.id.editTextMessage))
        // Set before the text is cleared so a send after this targets the chosen comment.
        replyTo = comment
        inputPanel.closeFaceLayout()
        findViewById<EditText>(R.id.editTextMessage).setText("")
        findViewById<EditText>(R.id.editTextMessage)
            .setHint(ResourceUtils.getString(R.string.community_ui_dynamicdetailsactivity_02) +
                    comment?.userVo?.nick + ":")
    }

    companion object {
        /**
         * position defaults to -1 when the caller has no list position.
         */
        fun start(context: Context, info: DynamicInfo?,position: Int = -1) {
            context.startActivity(
                Intent(context, DynamicDetailsActivity::class.java)
                .putExtra("Position",position)
                .putExtra("DynamicInfo", info))
        }
    }

}
