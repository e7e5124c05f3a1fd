/*
 * Runs one twist-egg screen for a single egg type: it styles the views for that type, loads key
 * and price data, and opens 1, 10 or 100 eggs per button press. Each open result goes to
 * handleOpenResult and is also posted on EventBus, where this fragment's own onOpenBox picks it up
 * to refresh the key and gold counts. handleOpenResult and the SVGA finish callback share the
 * prizes list and the svgaSet flag: results add to the list, and the finished animation drains it
 * into the fall view. onCreateView must run before initiate, because every view access goes
 * through the non-null binding accessor.
 */
package com.minevo.doudou.eggs.twist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.orhanobut.logger.Logger
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.KeyDeficiencyDialog
import com.minevo.doudou.base.BaseFragment
import com.minevo.doudou.databinding.FragmentTwistEggsBinding
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.ui.svga.SvgaCallbackAdapter
import com.minevo.doudou.utils.net.NetErrorConsumer
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.minevo.xchat_android_core.room.box.EggsModel
import com.minevo.xchat_android_core.room.box.bean.OpenBoxResult
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption
import com.minevo.xchat_android_core.utils.net.ServerException
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ScreenUtil2
import com.minevo.xchat_android_library.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to setOnClickListener, so BaseFragment supplies the View.OnClickListener that
 * onClick overrides.
 */
class TwistEggsFragment : BaseFragment() {
    private var tipsText: String? = null
    private lateinit var svgaParser: SVGAParser
    /**
     * Remaining key count from the server; any value above zero switches the description to key
     * wording.
     */
    private var keyNum: Int = 0
    /**
     * Keys used by one twist: always 1 for type 1, and the server's diamondsUseKeyNum for type 3.
     */
    private var useKeyNum: Int = 0
    /**
     * True while an animation is playing, so results that arrive mid-play only add prizes instead
     * of restarting it.
     */
    private var svgaSet: Boolean = false
    /**
     * Filled in asynchronously by the SVGA decode; while it is null, results are handled without
     * any animation.
     */
    private var videoEntity: SVGAVideoEntity? = null
    private var _binding: FragmentTwistEggsBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; before that it throws.
     */
    private val binding get() = _binding!!

    private var eggsType: Int = 1  //扭蛋类型（1:普通扭蛋 3:钻石扭蛋）
    /**
     * Gold price per key; 40 until getKeyInfo replaces it.
     */
    private var keyPrice: Int = 40
    /**
     * Fixed at true, so the button labels always show gold costs and refreshDescription branches
     * on keyNum alone.
     */
    private val goldMode: Boolean = true
    companion object {
        /**
         * The type is stored under "eggs_type" and read back in onInitArguments.
         */
        fun newInstance(eggsType: Int): TwistEggsFragment {
            val fragment = TwistEggsFragment()
            val bundle = Bundle()
            bundle.putInt("eggs_type", eggsType)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshDescription(goldNum: Int) {
        // Example: keyNum 0, useKeyNum 1, keyPrice 40, gold 500 gives the gold text with "40" and
        // "500"; keyNum 3 gives the key text with "1" and "3".
        if (keyNum > 0 || !goldMode) {
            val format = ResourceUtils.getString(R.string.layout_fragment_twist_eggs_07)
            binding.tvDescription.text =
                String.format(format, useKeyNum.toString(), keyNum.toString())
        } else {
            //金币扭蛋：每次所需金币与剩余金币
            val format = ResourceUtils.getString(R.string.layout_fragment_twist_eggs_08)
            binding.tvDescription.text =
                String.format(format, (useKeyNum * keyPrice).toString(), goldNum.toString())
        }
        binding.tvGold.text = "${goldNum}${ResourceUtils.getString(R.string.gold_text)}"
    }

    @SuppressLint("SetTextI18n")
    private fun updateKeyNum(keyNum: Int, goldNum: Int?) {
        this.keyNum = keyNum
        // An explicit goldNum wins, then the wallet's current gold, then 0.
        val gold = goldNum ?: PayModel.get().currentWalletInfo?.goldNum?.toInt()

        val finalGoldNum = gold?:0
        // Writes the value back to the wallet so a later onWalletInfoUpdate reads the same number.
        PayModel.get().currentWalletInfo?.setGoldNum(finalGoldNum.toDouble())
        binding.tvGold.text = "${finalGoldNum}${ResourceUtils.getString(R.string.gold_text)}"
        refreshDescription(finalGoldNum)
    }

    private fun getEggsDrawableRes(): Int {
        return if (eggsType == 1) R.drawable.twist_gold_eggs else R.drawable.twist_diamond_eggs
    }

    private var prizes: MutableList<PrizeInfo> = mutableListOf()

    @SuppressLint("CheckResult")
    private fun openEggs(count: Int) {
        // Errors are sorted in doOnError for feedback, and the empty second lambda in subscribe
        // ends them there.
        EggsModel.get().twistEggs(count, true, eggsType, goldMode)
                .compose(bindToLifecycle())
                .doOnError {
                    val message = ResourceUtils.getString(R.string.room_box_eggsmodel_03)
                    if (it is BalanceNotEnoughExeption) {
                        //余额不足
                        dialogManager.showBalanceNotEnoughDialog()
                    } else if (it is ServerException && message == it.message) {
                        val reminderDialog = KeyDeficiencyDialog()
                        reminderDialog.setType(2)
                        reminderDialog.show(mContext)
                    } else {
                        ToastUtils.show(it.message)
                    }
                }
                .subscribe({
                    handleOpenResult(it)
                    // This fragment is registered for OpenBoxResult, so the post also reaches
                    // onOpenBox on the main thread.
                    EventBus.getDefault().post(it)
                }, { })
    }

    private fun initSvgaPlayer() {
        // Type 3 decodes the diamond asset and every other type the gold one; onError only logs,
        // which leaves videoEntity null.
        if (eggsType == 3) {
            svgaParser.decodeFromAssets("twist_diamond_eggs.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                    Logger.t("TwistEggsFragment").d("onError")
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    videoEntity = videoItem
                }
            })
        } else {
            svgaParser.decodeFromAssets("twist_gold_eggs.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                    Logger.t("TwistEggsFragment").d("onError")
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    videoEntity = videoItem
                }
            })
        }

        var hidePrizes = false
        var callback = object : SvgaCallbackAdapter() {
            // Results received during one run are shown together here: the accumulated prizes
            // fall, the static egg image returns, the list empties, and svgaSet resets so the next
            // result can animate again.
            override fun onFinished() {
                if (!hidePrizes)
                    binding.prizeFallView.addPrizes(prizes)
                binding.svgaEggs.setImageResource(getEggsDrawableRes())
                prizes.clear()

                svgaSet = false
            }
        }
        binding.svgaEggs.callback = callback
        // Keeps the last frame on screen until onFinished replaces it with the static drawable.
        binding.svgaEggs.clearsAfterStop = false
    }

    private fun handleOpenResult(openBoxResult: OpenBoxResult) {
        val entity = videoEntity
        // Example: two quick ten-egg results. The first starts the animation; the second only adds
        // its prizes, because svgaSet is already true.
        if (!svgaSet && entity != null) {
            svgaSet = true
            val drawable = SVGADrawable(entity)
            binding.svgaEggs.setImageDrawable(drawable)
            binding.svgaEggs.startAnimation()
        }

        // A null or empty prize list adds nothing.
        if (openBoxResult.prizeItemList != null && !openBoxResult.prizeItemList.isEmpty()) {
            prizes.addAll(openBoxResult.prizeItemList)
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initiate() {
        // Type 1 gets the blue styling; any other value gets violet.
        if (eggsType == 1) {
            binding.tvTips.setTextColor(Color.parseColor("#0091FF"))
            binding.tvTips.setBackgroundResource(R.drawable.bg_tip_blue)
            binding.btnTwistOnce.setBackgroundResource(R.drawable.selector_twist_once)
            binding.btnTwistTen.setBackgroundResource(R.drawable.selector_twist_ten)
            binding.btnTwistHundred.setBackgroundResource(R.drawable.selector_twist_hundred)
        } else {
            binding.tvTips.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvTips.setBackgroundResource(R.drawable.bg_tip_violet)
            binding.btnTwistOnce.setBackgroundResource(R.drawable.selector_twist_once_volit)
            binding.btnTwistTen.setBackgroundResource(R.drawable.selector_twist_ten_volit)
            binding.btnTwistHundred.setBackgroundResource(R.drawable.selector_twist_hundred_volit)
        }

        // The parser must exist before initSvgaPlayer runs at the end of this method.
        svgaParser = SVGAParser(mContext)
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this)

        EggsModel.get().getKeyInfo(eggsType)
                .compose(bindToLifecycle())
                .doOnError(NetErrorConsumer())
                .subscribe {
                    // Example: keyPrice 40 with useKeyNum 1 labels the buttons 40, 400 and 4000
                    // gold; a type 3 with diamondsUseKeyNum 5 gives 200, 2000 and 20000.
                    useKeyNum = if (eggsType == 3) it.diamondsUseKeyNum else 1
                    keyPrice = it.keyPrice
                    // A null gold value makes updateKeyNum fall back to the wallet.
                    updateKeyNum(it.keyNum, null)
                    val format = ResourceUtils.getString(R.string.layout_fragment_twist_eggs_06)
                    tipsText =
                        String.format(format, it.maxPrizeValue)
                    binding.tvTips.text = tipsText
                    val goldName = ResourceUtils.getString(R.string.layuot_fragment_twist_eggs_jinbi)
                    val ticketName = ResourceUtils.getString(R.string.layout_fragment_twist_eggs_niudanquan)
                    binding.btnTwistOnce.text =
                            if (goldMode) (useKeyNum * keyPrice).toString()+goldName
                            else useKeyNum.toString()+ticketName
                    binding.btnTwistTen.text =
                            if (goldMode) (useKeyNum * keyPrice * 10).toString()+goldName
                            else (useKeyNum * 10).toString()+ticketName

                    binding.btnTwistHundred.text =
                            if (goldMode) (useKeyNum * keyPrice * 100).toString()+goldName
                            else (useKeyNum * 100).toString()+ticketName

                }

        // Type 3 buttons stay disabled unless the status reply reports isOpening; a failed request
        // leaves them disabled.
        if (eggsType == 3) {
            //当前状态，不可点击
            binding.btnTwistOnce.isEnabled = false
            binding.btnTwistTen.isEnabled = false
            binding.btnTwistHundred.isEnabled = false
            EggsModel.get().getEggsOpenStatusInfo()
                    .compose(bindToLifecycle())
                    .subscribe({
                        val openTip = ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_xianshi)
                        // Shows the opening window as startTime-endTime after the label.
                        binding.tvLimit.text = openTip + it.startTime + "-" + it.endTime
                        binding.tvLimit.visibility = View.VISIBLE
                        //扭蛋开放
                        if (it.isOpening) {
                            binding.btnTwistOnce.isEnabled = true
                            binding.btnTwistTen.isEnabled = true
                            binding.btnTwistHundred.isEnabled = true
                        }
                    }, { })
        }

        binding.btnTwistOnce.setOnClickListener(this)
        binding.btnTwistTen.setOnClickListener(this)
        binding.btnTwistHundred.setOnClickListener(this)
        binding.btnRecharge.setOnClickListener(this)

        binding.svgaEggs.setImageResource(
                getEggsDrawableRes()
        )

        // Prize items span the screen width minus 46dp.
        binding.prizeFallView.setItemWidth(
                ScreenUtil2.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 46f), 0
        )

        // Starts the asset decode and attaches the finish callback to svgaEggs.
        initSvgaPlayer()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Each button maps to its egg count; the recharge button opens ChargeActivity instead.
            R.id.btn_twist_once -> openEggs(1)
            R.id.btn_twist_ten -> openEggs(10)
            R.id.btn_twist_hundred -> openEggs(100)
            R.id.btn_recharge -> ChargeActivity.startChargeActivity(context)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_twist_eggs
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToParent false, so the fragment system attaches the returned root.
        _binding = FragmentTwistEggsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the fall view and unregisters from EventBus while the binding is still
        // reachable, before super runs.
        binding.prizeFallView.release()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onInitArguments(arguments: Bundle?) {
        super.onInitArguments(arguments)
        if (arguments != null) {
            // A missing key reads as 0, which takes the non-type-1 paths: violet styling, the
            // diamond drawable and the gold SVGA asset, with no type 3 gating.
            eggsType = arguments.getInt("eggs_type")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onOpenBox(openBoxResult: OpenBoxResult) {
        // remainKeyNum and goldNum come from the server result, so the counts follow the server
        // after each open.
        updateKeyNum(openBoxResult.remainKeyNum, openBoxResult.goldNum)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent) {
        // Redraws the description from the wallet's gold, or 0 when there is no wallet info.
        refreshDescription(PayModel.get().currentWalletInfo?.goldNum?.toInt() ?: 0)
    }
}
