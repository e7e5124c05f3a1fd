/*
 * Runs a room search screen: a typed keyword goes to AvRoomModel.roomSearch, and the matches fill
 * rvSearchResult, while an empty box shows a history panel instead. That panel holds up to 10
 * keyword tags saved in DemoCache and a horizontal list of recently entered rooms loaded from the
 * server. The "isSend" intent extra picks one of two modes, and init wires the result adapter for
 * only one of them. In send mode each result row has a send button that leads through sendConfirm
 * to sendItemToRoom, which gives a headwear, car or background to that user. Otherwise tapping a
 * row calls openRoom, as taps on the recent rooms list do in both modes.
 */
package com.minevo.doudou.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.coorchice.library.SuperTextView
import com.google.android.flexbox.FlexboxLayout
import com.netease.nim.uikit.common.util.string.StringUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.PageNavigator
import com.minevo.doudou.databinding.SearchActivityBinding
import com.minevo.doudou.decoration.viewmodel.SendDecorationViewModel
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo
import com.minevo.xchat_android_core.room.model.AvRoomModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.toColorInt
import com.minevo.xchat_android_core.utils.toast
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.SimpleTextWatcher
import io.reactivex.rxjava3.functions.Consumer

class SearchActivity : BaseViewBindingActivity<SearchActivityBinding>() {

    /**
     * The three decoration fields are filled from the intent only in send mode and stay null
     * otherwise; sendConfirm and sendItemToRoom read them.
     */
    private var carInfo: CarInfo? = null
    private var headWearInfo: HeadWearInfo? = null
    private var bgInfo: BgInfo? = null
    /**
     * In sendConfirm, 1 means headwear, 2 car and 3 background; any other value makes sendConfirm
     * return without a dialog.
     */
    private var sendType = 0
    private val searchAdapter = SearchAdapter()
    private val enterRoomAdapter = EnterRoomAdapter()
    /**
     * Only an edit that leaves the box empty reacts: results are cleared and the history panel
     * returns. Typing text never starts a search.
     */
    private val textWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (StringUtil.isEmpty(s.toString())) {
                updateResultVisibility()
            }
        }
    }

    /**
     * Builds one history tag. A click copies the keyword into the box, moves the cursor to its end
     * and searches again, which also moves this tag to the front.
     */
    private fun createHistoryTag(text: String): SuperTextView {
        val superTextView = SuperTextView(this)
        superTextView.text = text //默认text
        superTextView.textSize = 12F //默认文字大小
        superTextView.setTextColor("#A6A8CC".toColorInt()) //默认text字体颜色
        superTextView.setSolid("#EFF1F7".toColorInt()) //设置默认背景
        superTextView.setCorner(ScreenUtil.dip2px(13f).toFloat()) //设置默认圆角

        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            ScreenUtil.dip2px(25F)
        )
        superTextView.gravity = Gravity.CENTER
        superTextView.setPadding(dp(8), dp(2), dp(8), dp(2))
        params.setMargins(dp(4), dp(4), dp(4), dp(4))
        superTextView.layoutParams = params


        // 搜索历史点击提交搜索
        superTextView.setOnClickListener {
            binding.searchEdit.setText(text)
            binding.searchEdit.setSelection(binding.searchEdit.text.length)
            searchKeyword(text)
        }
        return superTextView
    }

    /**
     * Clears the recent rooms on the server. Only on success are the list and its group cleared;
     * on error just the message is toasted.
     */
    private fun deleteRoomRecords() {
        AvRoomModel.get()
            .deleteRoomRecord()
            .compose(bindToLifecycle())
            .doOnError(Consumer<Throwable> { toast(it.message) })
            .subscribe(object : Consumer<String?> {
                override fun accept(s: String?) {
                    toast(ResourceUtils.getString(R.string.ui_search_searchactivity_03))
                    enterRoomAdapter.setNewData(null)
                    binding.groupEnterRoomHistory.visibility = View.GONE
                }

            })
    }

    private fun dp(i: Int): Int {
        // 适配不同手机的dp
        return ScreenUtil.dip2px(i.toFloat())
    }

    /**
     * A null item is ignored. The room opens only when it is valid and has someone online; for
     * example, onlineNum 0 opens the profile page for the same uid instead.
     */
    private fun openRoom(info: SearchRoomInfo?) {
        if (info == null) {
            return
        }
        if (info.isValid && info.onlineNum > 0) {
            AVRoomActivity.start(this, info.uid)
            StatUtil.onEvent("home_search_room", ResourceUtils.getString(R.string.ui_search_searchactivity_04))
        } else {
            PageNavigator.openUserInfoPage(this, info.uid)
        }
    }

    /**
     * The recent rooms group is hidden on error or when the list is empty.
     */
    private fun loadEnterRoomHistory() {
        AvRoomModel.get()
            .enterRoomRecord()
            .compose(bindToLifecycle())
            .doOnError(object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    binding.groupEnterRoomHistory.visibility = View.GONE
                }
            })
            .subscribe(object : Consumer<MutableList<SearchRoomInfo>> {
                override fun accept(searchRoomInfos: MutableList<SearchRoomInfo>?) {
                    // The list is asserted non-null here, so a null list would throw.
                    binding.groupEnterRoomHistory.visibility = if (searchRoomInfos!!.isEmpty()) View.GONE else View.VISIBLE
                    enterRoomAdapter.setNewData(searchRoomInfos)
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun searchKeyword(s: String) {
        dialogManager.showLoadingDialog()
        val searchList = DemoCache.readSearchHistory()
        val index = searchList?.indexOf(s) ?: -1
        if (index > -1) {
            binding.flSearchHistory.removeViewAt(index)
        }
        binding.flSearchHistory.addView(createHistoryTag(s), 0)
        // Keeps at most 10 tags: an 11th child at index 10, the oldest, is removed, and the same
        // limit goes to saveSearchHistory.
        if (binding.flSearchHistory.childCount > 10) binding.flSearchHistory.removeViewAt(10)
        DemoCache.saveSearchHistory(s, 10)

        // The first search after clearing or with no saved history shows the history group again.
        if (binding.groupSearchHistory.visibility == View.GONE) binding.groupSearchHistory.visibility = View.VISIBLE
        // doFinally closes the loading dialog after success or error. The empty error consumer in
        // subscribe keeps the error, already handled in doOnError, from reaching RxJava's global
        // error handler.
        AvRoomModel.get()
            .roomSearch(s)
            .compose(bindToLifecycle())
            .doFinally { dialogManager.dismissDialog() }
            .doOnError(
                object : Consumer<Throwable> {
                    public override fun accept(throwable: Throwable) {
                        toast(throwable.message)
                        updateResultVisibility()
                    }
                }
            )
            .subscribe(object : Consumer<MutableList<SearchRoomInfo>> {
                override fun accept(rooms: MutableList<SearchRoomInfo>?) {
                    showSearchResults(rooms)
                }
            }, Consumer<Throwable> { })
    }

    /**
     * On success an OK dialog is shown; on error the progress dialog opened in sendConfirm is
     * dismissed.
     */
    private fun sendItemToRoom(roomId: String) {
        SendDecorationViewModel.getInstance().sendDecoration(sendType, headWearInfo, carInfo, bgInfo, roomId)
            .compose(bindToLifecycle())
            .doOnSuccess(object : Consumer<String> {
                override fun accept(t: String) {
                    dialogManager.showOkDialog(ResourceUtils.getString(R.string.m39))
                }
            }).subscribe({ }, { dialogManager.dismissDialog() })
    }

    /**
     * Null or empty results go through updateResultVisibility. Since the box still holds text
     * there, the result list stays visible with no data, so the adapter's empty view shows.
     */
    private fun showSearchResults(rooms: MutableList<SearchRoomInfo>?) {
        if (rooms == null || rooms.isEmpty()) {
           updateResultVisibility()
        } else {
            binding.clSearchHistory.visibility = View.GONE
            binding.rvSearchResult.visibility=View.VISIBLE
            searchAdapter.setNewData(rooms)
            hideIME()
        }
    }

    /**
     * Clears the results, then lets the box's text decide: empty shows the history panel, text
     * shows the result list.
     */
    private fun updateResultVisibility() {
        searchAdapter.setNewData(null)
        if (binding.searchEdit.text.isEmpty()) {
            binding.rvSearchResult.visibility = View.GONE
            binding.clSearchHistory.visibility = View.VISIBLE
        } else {
            binding.rvSearchResult.visibility = View.VISIBLE
            binding.clSearchHistory.visibility = View.GONE
        }
    }

    override fun init() {

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Done or Enter is consumed by returning true, but no search starts here; only btnSearch
        // starts one.
        binding.searchEdit.setOnEditorActionListener { _, actionId, event ->
            actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
        binding.searchEdit.addTextChangedListener(textWatcher)
        // Focus and the soft keyboard are requested 200 ms after init, not at once.
        binding.searchEdit.postDelayed({
            binding.searchEdit.requestFocus()
            showIME(binding.searchEdit)
        }, 200)
        binding.btnSearch.setOnClickListener {
            // A click within 500 ms of the previous one is ignored.
            if (ClickUtils.isFastDoubleClick(500)) {
                return@setOnClickListener
            }
            // The text is trimmed, so whitespace alone counts as empty and only shows a toast.
            val search = binding.searchEdit.text.toString().trim()
            if (search.isEmpty()) {
                toast(ResourceUtils.getString(R.string.ui_search_searchactivity_01))
            } else {
                searchKeyword(search)
            }
        }

        // Decides the result row behaviour: send mode handles the tv_send child click, and normal
        // mode handles a tap on the whole row.
        val isSend = intent.getBooleanExtra("isSend",false)

        if (isSend) {
            // Defaults to 1 (headwear) when the extra is missing.
            sendType = intent.getIntExtra("isCar", 1)
            carInfo = intent.getSerializableExtra("carInfo") as? CarInfo
            headWearInfo = intent.getSerializableExtra("wearInfo") as? HeadWearInfo
            bgInfo = intent.getSerializableExtra("bgInfo") as? BgInfo

            searchAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_send) {
                    val item = searchAdapter.getItem(position)

                    if (item != null) {
                        val uid = item.uid
                        val nick = item.nick
                        // The decoration target is the row's uid as a string, and that string is
                        // passed on as the room id.
                        val roomId = "" + uid.toString()
                        sendConfirm(roomId, nick)
                    }

                }
            }
        } else {
            searchAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                openRoom(searchAdapter.getItem(position))
            }
        }

        // Tells the adapter whether rows show the send button, matching the listener chosen above.
        searchAdapter.setShowSend(isSend)

        binding.rvSearchResult.layoutManager = LinearLayoutManager(this)
        searchAdapter.setEmptyView(EmptyViewHelper.createEmptyView(this, ResourceUtils.getString(R.string.ui_search_searchactivity_02)))
        binding.rvSearchResult.adapter = searchAdapter
        // Tags are added in saved order, so the first saved keyword is the leftmost tag. A null
        // history hides the group, while an empty list leaves it visible with no tags.
        val searchList = DemoCache.readSearchHistory()
        if (searchList != null) {
            for (s in searchList) {
                binding.flSearchHistory.addView(createHistoryTag(s))
            }
        } else {
            binding.groupSearchHistory.visibility = View.GONE
        }

        binding.btnClearSearchHistory.setOnClickListener {
            DemoCache.clearSearchHistory()
            binding.flSearchHistory.removeAllViews()
            binding.groupSearchHistory.visibility = View.GONE
        }
        // Recent rooms open through openRoom in both modes, even in send mode.
        enterRoomAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            openRoom(enterRoomAdapter.getItem(position))
        }
        binding.btnClearEnterRoomHistory.setOnClickListener {
            deleteRoomRecords()
        }
        binding.rvEnterRoomHistory.adapter = enterRoomAdapter
        binding.rvEnterRoomHistory.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Loads recent rooms once, after the adapter and layout manager are set.
        loadEnterRoomHistory()

    }


    /**
     * Fills the m40 template with the nick, the decoration's name in curly quotes with a line
     * break before the closing quote, and its days, picking the source by sendType. OK shows a
     * progress dialog and then sends to targetId.
     */
    fun sendConfirm(targetId: String, nick: String) {
        val content = ResourceUtils.getString(R.string.m40)
        var send: String

        when (sendType) {
            1 -> {
                send = java.lang.String.format(
                    content,
                    nick,
                    '“'.toString() + headWearInfo?.name + "\n”",
                    headWearInfo?.days.toString()
                )
            }
            2 -> {
                send = java.lang.String.format(
                    content,
                    nick,
                    '“'.toString() + carInfo?.name + "\n”",
                    carInfo?.days.toString()
                )
            }
            3 -> {
                send = java.lang.String.format(
                    content,
                    nick,
                    '“'.toString() + bgInfo?.name + "\n”",
                    bgInfo?.days.toString()
                )
            }
            else -> return
        }
        // The dialog body is a SpannableString so the nick can be styled.
        val builder = SpannableString(send)
        val span0 = RelativeSizeSpan(1.2f)
        val span1 = ForegroundColorSpan(Color.parseColor("#333333"))
        // The spans assume the nick starts at character 5 of the formatted text. For nick "Tom",
        // characters 5 to 8 are enlarged 1.2 times and coloured #333333.
        builder.setSpan(span0, 5, 5 + nick.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(span1, 5, 5 + nick.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        dialogManager.showOkCancelDialog(ResourceUtils.getString(R.string.m41),
            builder,
            ResourceUtils.getString(R.string.m42),
            ResourceUtils.getString(R.string.m43),
            object : ConfirmDialog.ConfirmDialogListener2 {
                override fun onOk() {
                    dialogManager.showProgressDialog(this@SearchActivity, ResourceUtils.getString(R.string.m44))
                    sendItemToRoom(targetId)
                }

            })
    }

    /**
     * While results are visible, back returns to the history panel instead of closing the screen;
     * a second back then finishes it.
     */
    override fun onBackPressed() {
        if (binding.rvSearchResult.visibility == View.VISIBLE) {
            binding.rvSearchResult.visibility = View.GONE
            binding.clSearchHistory.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    //=============================== Companion ========================================
    companion object {
        /**
         * Launch this Activity normally.
         */
        @JvmStatic
        fun start(context: Context) {
            // Sets no extras, so isSend reads false and the screen opens in normal mode.
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

        /**
         * The extra keys must match those read in init; "isCar" carries sendType, which can be 1,
         * 2 or 3, not just car.
         */
        @JvmStatic
        fun startForSend(context: Context, isSend: Boolean, sendType: Int, carInfo: CarInfo?, wearInfo: HeadWearInfo?,bgInfo: BgInfo?) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("isSend", isSend)
            intent.putExtra("isCar", sendType)
            intent.putExtra("carInfo", carInfo)
            intent.putExtra("wearInfo", wearInfo)
            intent.putExtra("bgInfo", bgInfo)

            context.startActivity(intent)
        }

    }

}
