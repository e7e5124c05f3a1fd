/*
 * Shows a bottom sheet where the user picks one gift from a four-column grid and sends it to the
 * current room. It also shows the gold balance and the key count. onCreate registers with
 * EventBus, binds the views and starts the first panel load, and onStop disposes the load and
 * unregisters. selectedIndex links the panel load, the grid click handler and the send button. The
 * first load selects item 0, later clicks move the selection, and send uses whichever item is
 * selected. Wallet update events refresh the gold text and reload the panel to refresh the key
 * count.
 */
package com.minevo.doudou.purchasegift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.avroom.eggmachine.activity.TwistEggsActivity
import com.minevo.doudou.avroom.gift.RankGiftAdapter
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.doudou.ui.widget.DMTextView
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.gift.GiftModel
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//购买礼物弹窗
class PurchaseGiftDialog(context: Context) :
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog), View.OnClickListener {
    /**
     * Holds the most recent panel request so onStop can dispose it.
     */
    private var disposable: Disposable? = null
    private val giftAdapter = RankGiftAdapter()

    /**
     * -1 means the gift list has not been applied yet and nothing is selected; any other value is
     * a position in giftAdapter.
     */
    private var selectedIndex = -1

    /**
     * Null entries are skipped, so a view missing from the layout just gets no listener.
     */
    private fun setClickListeners(vararg views: View?) {
        val listener: View.OnClickListener = this
        for (clickView in views) {
            clickView?.setOnClickListener(listener)
        }
    }

    /**
     * Expanded, non-hideable state plus a 1000dp peek height open the sheet fully expanded. The
     * window is stretched to match its parent and dimmed by half.
     */
    private fun setupDialogWindow() {
        setCanceledOnTouchOutside(true)
        behavior.skipCollapsed = false
        behavior.isHideable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = ScreenUtil.dip2px(1000f)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplay = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(mDisplay)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setLayout(width, height)
        window?.setDimAmount(0.5f)
    }

    @SuppressLint("SetTextI18n")
    private fun loadPurchaseGiftPanel() {
        disposable = GiftModel.get().getPurchaseGiftPanel(UserUtils.getCurrentRoomUid())
            .subscribe { info ->
                info?.let {
                    // Only the first successful load applies the list and selects position 0,
                    // marking the first gift as selected. Later reloads, such as after a wallet
                    // update, keep the current list and selection and only refresh the key count.
                    // selectedIndex becomes 0 even if giftList is null or empty.
                    if (selectedIndex == -1) {
                        selectedIndex = 0
                        info.giftList?.firstOrNull()?.setSelected(true)
                        giftAdapter.setNewData(it.giftList)
                    }
                    // The key count is rewritten on every load, not just the first.
                    findViewById<DMTextView>(R.id.tvKeyNum)!!.text = it.prizeKeyNum
                }
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the rules page as a web dialog 550dp tall with a fixed background color.
            R.id.ivHelp -> BottomDialogWebViewActivity.startDialog(
                context,
                UriProvider.JAVA_WEB_URL + "anan_vestBag/activity/capsule-toys/capsule-toys-rule.html",
                DensityUtils.dip2px(context, 550f),
                Color.parseColor("#280B4B"), true
            )
            // The sheet closes once the egg activity starts.
            R.id.stvGotoOpenBox -> {
                TwistEggsActivity.start(context)
                dismiss()
            }
            R.id.btnRecharge -> ChargeActivity.startChargeActivity(context)
            R.id.cbRank -> {
                val box = findViewById<CheckBox>(R.id.cbRank)!!
                // The saved flag is the inverse of the box, so a checked box stores false.
                DemoCache.saveShowPurchaseDialog(!box.isChecked)
            }
            R.id.btnSend -> {
                // This can only happen before the first panel load has applied its list.
                if (selectedIndex == -1) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.avroom_eggmachine_purchasegiftdialog_01))
                    return
                }
                // The send result is ignored by the empty subscribe, and the selection stays as it
                // was.
                giftAdapter.getItem(selectedIndex)?.let { info ->
                    GiftModel.get().sendHitCallGift(info, UserUtils.getCurrentRoomUid(), 1, 2)
                        .subscribe()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views exist; onStop unregisters.
        EventBus.getDefault().register(this)
        setContentView(R.layout.dialog_purchase_gift)
        setupDialogWindow()
        //初始化点击事件
        setClickListeners(
            findViewById(R.id.btnRecharge), findViewById(R.id.ivHelp),
            findViewById(R.id.btnSend), findViewById(R.id.stvGotoOpenBox),
            findViewById(R.id.cbRank)
        )
        // Tapping the already selected position does nothing. Otherwise every flag is cleared, the
        // new item is flagged, and the whole grid is redrawn.
        giftAdapter.setOnItemClickListener { _, _, position ->
            if (selectedIndex != position) {
                giftAdapter.data.forEach { gift ->
                    gift.setSelected(false)
                }
                giftAdapter.getItem(position)?.setSelected(true)
                selectedIndex = position
                giftAdapter.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
            GridLayoutManager(context, 4)
        giftAdapter.bindToRecyclerView(findViewById(R.id.recyclerView))
        // Falls back to "0" when no wallet info is cached.
        findViewById<TextView>(R.id.tvGold)!!.text =
            PayModel.get().currentWalletInfo?.goldNum?.toString() ?: "0"
        loadPurchaseGiftPanel()
    }

    override fun onStop() {
        super.onStop()
        disposable?.let {
            it.dispose()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views. Because selectedIndex is no longer -1, the
     * reload here keeps the user's selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent?) {
        //更新金币
        findViewById<TextView>(R.id.tvGold)!!.text =
            PayModel.get().currentWalletInfo?.goldNum?.toString() ?: "0"
        loadPurchaseGiftPanel()
    }
}
