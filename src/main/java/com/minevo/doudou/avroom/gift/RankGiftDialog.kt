/*
 * Shows a bottom-sheet panel of rank gifts for the current room, along with heat value, key count,
 * rank gap, gold balance and a box hint. onCreate inflates the layout, wires the click listeners
 * and the RankGiftAdapter grid, then loads the panel and the box status. While registered,
 * EventBus wallet and box events repeat those loads on the main thread, until onStop unregisters
 * the dialog. selectedPosition links the adapter's isSelected flags to the send button. Each
 * request's Disposable is kept in a field and disposed before it is replaced, and again in onStop.
 */
package com.minevo.doudou.avroom.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.image.ImageLoader
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.doudou.ui.widget.DMTextView
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.gift.GiftModel
import com.minevo.xchat_android_core.gift.bean.RankGiftPanelInfo
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog
import com.minevo.xchat_android_core.room.box.BoxModel
import com.minevo.xchat_android_core.room.box.OpenBoxDataManager
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalStatus
import com.minevo.xchat_android_core.room.event.BoxCriticalChangedEvent
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.bus.RxBus
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils

import io.reactivex.rxjava3.functions.Consumer

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物弹框
 */
class RankGiftDialog(context: Context) : BottomSheetDialog(context, R.style.ErbanBottomSheetDialog), View.OnClickListener {

    /**
     * Subscription for the panel request; it is disposed before each reload so only the latest
     * response updates the views.
     */
    private var disposable: Disposable? = null

    /**
     * Subscription for the box status request made when no status is cached; it is handled the
     * same way.
     */
    private var boxDisposable: Disposable? = null

    private val adapter by lazy {
        RankGiftAdapter()
    }

    /**
     * Index of the selected gift in the adapter, or -1 until the first panel response arrives,
     * which sets it to 0.
     */
    private var selectedPosition = -1

    private var viewCache: SparseArray<View>? = null

    /**
     * Looks up a view by id once and caches it in a lazily created SparseArray, so repeated calls
     * from callbacks skip findViewById. A null result is stored too, but get returns null for it,
     * so the next call searches again.
     */
    fun findCachedView(id: Int): View? {
        if(viewCache == null) {
            viewCache = SparseArray()
        }
        var viewCached = viewCache!![id]
        if(viewCached == null) {
            viewCached = findViewById(id)
            viewCache!!.put(id, viewCached)
        }
        return viewCached
    }


    /**
     * Sets this dialog as click listener on each view passed in; null views are skipped.
     */
    private fun setClickListeners(vararg views: View?) {
        for (view in views) {
            view?.setOnClickListener(this)
        }
    }

    /**
     * Shows tvBoxInHit only when boxes are globally enabled and the normal or diamond box is
     * enabled. For example, global true, normal false and diamond true gives VISIBLE. The status
     * cached in OpenBoxDataManager is used when present; otherwise it is requested from BoxModel
     * and the same rule runs in the callback. INVISIBLE keeps the hint's space in the layout.
     */
    private fun refreshBoxStatus() {
        if (OpenBoxDataManager.get().boxCriticalStatus != null) {
            val status = OpenBoxDataManager.get().boxCriticalStatus
            if (status != null) {
                val tvBoxInHit = findCachedView(R.id.tvBoxInHit) as TextView
                tvBoxInHit.visibility = when (status.normalBoxStatus.isGlobalEnable
                        && (status.normalBoxStatus.isEnabled || status.diamondBoxStatus.isEnabled)) {
                    true -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
        } else {
            // Drops any earlier pending request so only one box status callback stays active.
            boxDisposable?.dispose()
            boxDisposable = BoxModel.get().boxCriticalStatus.subscribe(object : Consumer<BoxCriticalStatus?> {
                public override fun accept(status: BoxCriticalStatus?) {
                    val normalBoxStatus = status!!.normalBoxStatus
                    val diamondBoxStatus = status.diamondBoxStatus
                    val tvBoxInHit = findCachedView(R.id.tvBoxInHit) as TextView
                    tvBoxInHit.visibility = when (normalBoxStatus.isGlobalEnable
                            && (normalBoxStatus.isEnabled || diamondBoxStatus.isEnabled)) {
                        true -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
                }
            }, Consumer<Throwable> { })
        }
    }

    /**
     * Keeps the sheet expanded and not hideable, with a peek height of 1000dp converted to pixels.
     * The window fills the screen with a 50% dim behind it, and a touch outside cancels the
     * dialog.
     */
    private fun initWindow() {
        this.setCanceledOnTouchOutside(true)
        val behavior = behavior
        behavior.setSkipCollapsed(false)
        behavior.isHideable = false
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.peekHeight = ScreenUtil.dip2px(1000F)
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        mWindowManager.defaultDisplay.getRealMetrics(DisplayMetrics())

        val window = window
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setDimAmount(0.5F)
        }
    }

    /**
     * Fetches the panel for the current room and fills the heat value, key count and rank gap
     * text. Only the first response (selectedPosition == -1) replaces the grid data and preselects
     * its first gift, so later reloads leave the user's choice in place. With rank 1 the gap uses
     * msg3 and diffNext, otherwise msg4 and diffPre, with "0" when the value is null. Errors are
     * ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun loadRankGiftPanel() {
        disposable?.dispose()
        disposable = GiftModel.get().getRankGiftPanel(UserUtils.getCurrentRoomUid()).subscribe(object : Consumer<RankGiftPanelInfo?> {
            public override fun accept(info: RankGiftPanelInfo?) {
                if (info != null) {
                    val tvHeatValue = findCachedView(R.id.tvHeatValue) as TextView
                    tvHeatValue.text = info.hotVal
                    if (selectedPosition == -1) {
                        selectedPosition = 0
                        // selectedPosition is still set to 0 when giftList is null or empty, and
                        // in that case no gift is marked selected.
                        info.giftList?.firstOrNull()?.isSelected = true
                        adapter.setNewData(info.giftList)
                    }
                    val tvKeyNum = findCachedView(R.id.tvKeyNum) as DMTextView
                    tvKeyNum.text = info.prizeKeyNum
                    if (info.rank?.toInt() == 1) {
                        val tvDiffValue = findCachedView(R.id.tvDiffValue) as TextView
                        tvDiffValue.text = String.format(ResourceUtils.getString(R.string.msg3), info.diffNext?.toString() ?: "0")
                    } else {
                        val tvDiffValue = findCachedView(R.id.tvDiffValue) as TextView
                        tvDiffValue.text = String.format(ResourceUtils.getString(R.string.msg4), info.diffPre?.toString() ?: "0")
                    }
                }
            }
        }, Consumer<Throwable> { })
    }

    /**
     * Runs on the main thread for each BoxCriticalChangedEvent while registered, re-applying the
     * box hint rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBoxCriticalChanged(event: BoxCriticalChangedEvent?) {
        refreshBoxStatus()
    }

    override fun onClick(v: View) {
        when(v.getId()){
            R.id.ivHelp -> {
                BottomDialogWebViewActivity.startDialog(context, UriProvider.getHitRankHelpUrl(), 0, Color.parseColor("#100023"), true)
            }
            R.id.ivRank -> {
                BottomDialogWebViewActivity.start(context, UriProvider.getHitRankUrl())
            }
            R.id.ivAvatar -> {
                // Posts the current room's uid, as a string, through RxBus for a user info dialog
                // to handle.
                RxBus.get().post(ShowUserInfoDialog(AvRoomDataManager.get().mCurrentRoomInfo?.uid.toString(), -2))
            }
            R.id.btnSend -> {
                // -1 means no panel has loaded yet, so a toast is shown instead of sending.
                if (selectedPosition == -1) {
                    ToastUtils.show(ResourceUtils.getString(R.string.m17))
                } else {
                    adapter.getItem(selectedPosition)?.let {
                        // Sends the selected gift to the current room; the result and any error
                        // are both ignored here.
                        GiftModel.get().sendHitCallGift(it, UserUtils.getCurrentRoomUid(), 1,1).subscribe({ }, { })
                    }
                }
            }
            R.id.btnRecharge -> {
                ChargeActivity.startChargeActivity(context)
            }
            R.id.stvGotoOpenBox -> {
                GoldBoxActivity.start(context)
                StatUtil.onEvent("room_box", "\u7b51\u68a6_\u623f\u95f4\u5185\u7b51\u68a6\u6309\u94ae")
                // Closes the sheet after opening the box screen.
                dismiss()
            }
            R.id.cbRank -> {
                var cbRank = findCachedView(R.id.cbRank) as CheckBox
                // Stores the inverse of the checkbox: checking it saves false, unchecking it saves
                // true.
                DemoCache.saveShowRankDialog(!cbRank.isChecked)

            }
        }
    }

    /**
     * The layout is set before any findCachedView call so that lookups can find the views. The
     * 4-column layout manager is set before the adapter is bound to the RecyclerView. The gold
     * balance comes from the cached wallet, or "0" when there is none. The two loads run last,
     * once the views and the adapter exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        setContentView(R.layout.dialog_rank_gift)
        initWindow()
        setClickListeners(findCachedView(R.id.btnRecharge) as TextView?, findCachedView(R.id.ivRank) as ImageView?,
                findCachedView(R.id.ivHelp) as ImageView?, findCachedView(R.id.btnSend) as TextView?,
                findCachedView(R.id.stvGotoOpenBox) as TextView?, findCachedView(R.id.ivAvatar) as ImageView?,
                findCachedView(R.id.cbRank) as CheckBox?)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            public override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                // Clicking the selected gift again does nothing. Otherwise all flags are cleared,
                // the clicked gift is flagged, and the whole list is rebound so every cell shows
                // its new selected state.
                if (selectedPosition != i) {
                    for (gift in this@RankGiftDialog.adapter.data) {
                        gift.isSelected = false
                    }
                    this@RankGiftDialog.adapter.getItem(i)?.isSelected = true
                    selectedPosition = i
                    this@RankGiftDialog.adapter.notifyDataSetChanged()
                }
            }
        })
        ImageLoader.loadAvatar(context, AvRoomDataManager.get().avatar, findCachedView(R.id.ivAvatar) as ImageView?)
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        adapter.bindToRecyclerView(findCachedView(R.id.recyclerView) as RecyclerView?)
        val tvGold = findCachedView(R.id.tvGold) as TextView
        tvGold.text = PayModel.get().currentWalletInfo?.goldNum?.toString() ?: "0"
        loadRankGiftPanel()
        refreshBoxStatus()
    }

    /**
     * Disposes both requests and unregisters from EventBus, so callbacks and events stop updating
     * the views after the dialog stops.
     */
    override fun onStop() {
        super.onStop()
        disposable?.dispose()
        boxDisposable?.dispose()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Updates the gold balance and reloads the panel when the wallet changes; because
     * selectedPosition is no longer -1, the reload keeps the current gift selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(walletInfo: UpdateWalletInfoEvent) {
        val tvGold = findCachedView(R.id.tvGold) as TextView
        tvGold.text = PayModel.get().currentWalletInfo?.goldNum?.toString() ?: "0"
        loadRankGiftPanel()
    }
}
