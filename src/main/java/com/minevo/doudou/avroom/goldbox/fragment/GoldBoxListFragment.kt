/*
 * Drives the open-box panel for one box type: the type comes from the fragment arguments, and it
 * decides the key rules, the icon, the crit branch and the analytics names. initiate loads key
 * info, the crit status and, for type 3, the opening window; clicks then call openBox through
 * BoxModel. A successful open fills the prize cover and posts the OpenBoxResult on EventBus, which
 * onOpenBox receives to refresh the key and gold text. Crit state comes from the first status
 * fetch and from chat-room events, and showCrit runs a one-second countdown that ends through
 * updateCritUi. EventBus is registered in initiate and unregistered in onDestroy, where both
 * timers are also disposed.
 */
package com.minevo.doudou.avroom.goldbox.fragment

import android.graphics.Color
import android.os.Bundle
import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.KeyDeficiencyDialog
import com.minevo.doudou.base.BaseFragment
import com.minevo.doudou.databinding.FragmentGoldBoxBinding
import com.minevo.doudou.image.loadUrl
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.utils.net.NetErrorConsumer
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment
import com.minevo.xchat_android_core.manager.IMNetEaseManager
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.minevo.xchat_android_core.room.box.BoxModel
import com.minevo.xchat_android_core.room.box.OpenBoxDataManager
import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalStatus
import com.minevo.xchat_android_core.room.box.bean.OpenBoxResult
import com.minevo.xchat_android_core.room.event.BoxCriticalChangedEvent
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption
import com.minevo.xchat_android_core.utils.net.ServerException
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.LogUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ScreenUtil2
import com.minevo.xchat_android_library.utils.TimeUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoldBoxListFragment : BaseFragment() {

    /**
     * Set only by onRemainKeyUpdate; when it is zero or below, updateKeyText shows a gold cost
     * instead of the key count.
     */
    private var remainKeyNum = 0
    /**
     * Stays 0 until key info arrives; type 3 takes diamondsUseKeyNum from the server, and every
     * other type uses 1.
     */
    private var keysPerOpen = 0
    /**
     * The default applies until key info replaces it; the no-key cost is keysPerOpen * keyPrice,
     * e.g. 1 * 20 = 20.
     */
    private var keyPrice: Int = 20

    // 宝箱类型
    private var boxType = 1
    /**
     * Per-second crit countdown; each showCrit replaces it, and updateCritUi and onDestroy dispose
     * it.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Three-second timer that hides the crit-expired label.
     */
    private var expireDisposable: Disposable? = null

    /**
     * Non-crit tip built from the key info; updateCritUi puts it back into tvTips, and it is null
     * until the key info response arrives.
     */
    private var tipText: String? = null
    /**
     * Keeps a late key-info response from overwriting the crit tip that showCrit has already set.
     */
    private var critActive = false // 暴击进行中
    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: FragmentGoldBoxBinding? = null
    private val binding: FragmentGoldBoxBinding
        get() = _binding!!

    /**
     * 开宝箱时是否使用钥匙
     */
    private val useKeys = true

    /**
     * Type 1 shows the gold icon, and any other value shows the diamond icon.
     */
    private val boxIcon: Int
        get() = if (boxType == 1) R.drawable.icon_box_gold else R.drawable.icon_box_diamond

    /**
     * Maps the checked radio button to an open count of 1, 10 or 100; with no matching selection
     * nothing is opened or tracked.
     */
    private fun onOpenClicked() {
        binding.ivBox.setImageResource(boxIcon)
        //开箱子
        when(binding.rgCount.checkedRadioButtonId){
            R.id.rb_open_hundred -> {
                openBox(100)
                trackOpen(boxType, 100)
            }
            R.id.rb_open_once -> {
                openBox(1)
                trackOpen(boxType, 1)
            }
            R.id.rb_open_ten -> {
                openBox(10)
                trackOpen(boxType, 10)
            }
            else -> {

            }
        }

    }


    /**
     * Resets the panel to the non-crit state: hides the crit block, restores tipText and stops the
     * countdown; showExpire additionally shows the expired label briefly.
     */
    private fun updateCritUi(showExpire: Boolean = false) {
        critActive = false
        binding.clCrit.visibility = View.INVISIBLE
        binding.tvTips.text = tipText
        if (showExpire) {
            binding.tvCriticalExpire.visibility = View.VISIBLE
            //3秒后消失
            expireDisposable?.dispose()
            // interval first emits after 3 seconds, and the subscriber disposes itself on that
            // first tick, so the label hides once.
            expireDisposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    expireDisposable?.dispose()
                    binding.tvCriticalExpire.visibility = View.GONE
                }
        } else {
            binding.tvCriticalExpire.visibility = View.GONE
        }
        countdownDisposable?.dispose()
    }


    /**
     * @param index 开箱数量
     */
    @SuppressLint("CheckResult")
    private fun openBox(index: Int) {
        // Error UI is handled in doOnError: a balance error opens the balance dialog, and a
        // missing key is detected by matching the server message against a string resource. The
        // empty error consumer in subscribe only absorbs the error after that.
        BoxModel.get()
            .openBox(index, true, boxType, useKeys)
            .compose(bindToLifecycle())
            .doOnError { throwable ->
                if (throwable is BalanceNotEnoughExeption) {
                    //余额不足
                    dialogManager.showBalanceNotEnoughDialog()
                }else if (throwable is ServerException && ResourceUtils.getString(R.string.room_box_boxmodel_03) == throwable.message) {
                    //钥匙不足
                    val keyDeficiencyDialog = KeyDeficiencyDialog()
                    keyDeficiencyDialog.setType(1)
                    keyDeficiencyDialog.show(mContext)

                } else {
                    //其余情况服务端直接提示
                    ToastUtils.showToast(throwable.message)
                }
            }
            .subscribe({
                // 开箱后面板刷新
                binding.prizeCover.setData(it.prizeItemList)
                // EventBus delivers this result to every registered subscriber, including
                // onOpenBox in this fragment and in any other registered instance.
                EventBus.getDefault().post(it)
            }, {})
    }


    /**
     * A null status is ignored, and only types 1 and 3 have a branch; both need the global flag
     * and the per-box flag before the crit is shown.
     */
    private fun onCritStatus(status: BoxCriticalStatus?) {
        if (status != null) {
            if (boxType == 1) {
                if (status.normalBoxStatus.isGlobalEnable && status.normalBoxStatus.isEnabled) {
                    showCrit(status.normalBoxStatus)
                } else {
                    updateCritUi()
                }
            }
            if (boxType == 3) {
                if (status.diamondBoxStatus.isGlobalEnable && status.diamondBoxStatus.isEnabled) {
                    showCrit(status.diamondBoxStatus)
                } else {
                    updateCritUi()
                }
            }
        }
    }

    /**
     * Checks the enable flags again because room events call this directly with server data.
     */
    private fun showCrit(info: BoxCritInfo?) {
        if (info == null) {
            return
        }
        if (info.isGlobalEnable && info.isEnabled) {  // 是否开启
            binding.clCrit.visibility = View.VISIBLE
            critActive = true
            binding.tvTips.text = ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_tip1)
            // The countdown runs only when the end is after both the start and the server time;
            // otherwise the crit block shows without a timer.
            if (info.critStatEndTime > info.critStatStartTime && info.critStatEndTime > info.serverTime) {
                // Example: start 0, end 60000 ms, server 30200 ms gives total 60 s and current
                // (29800 + 500) / 1000 = 30 s; the +500 rounds to the nearest second.
                val totalSeconds = (info.critStatEndTime - info.critStatStartTime) / 1000
                val currentSeconds = (info.critStatEndTime - info.serverTime + 500) / 1000
                binding.pbCrit.maxProgress = totalSeconds
                binding.pbCrit.progress = currentSeconds
                binding.tvCritTime.text = TimeUtils.formatTime(currentSeconds * 1000).toString()
                countdownDisposable?.dispose()
                // Emits 1..currentSeconds, one value per second starting after 1 s, so
                // currentSeconds - it counts down to 0 on the last tick; e.g. 30 gives values 1 to
                // 30.
                countdownDisposable = Observable
                    .intervalRange(1, currentSeconds, 1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Reached only on the final tick: the crit is closed locally before the
                        // server sends an end event.
                        if (currentSeconds - it == 0L) {
                            updateCritUi(true)
                            // 倒计时结束，关闭当前宝箱的暴击状态并通知
                            val boxCriticalStatus = OpenBoxDataManager.get().boxCriticalStatus
                            if (boxCriticalStatus != null) {
                                if (boxType == 1 ){
                                    boxCriticalStatus?.normalBoxStatus?.isEnabled = false
                                }else if(boxType == 3){
                                    boxCriticalStatus?.diamondBoxStatus?.isEnabled = false
                                }
                            }
                            OpenBoxDataManager.get().boxCriticalStatus = boxCriticalStatus
                            EventBus.getDefault().post(BoxCriticalChangedEvent())
                        }
                        // Still runs on the final tick after updateCritUi, so the hidden bar and
                        // time end at 0.
                        binding.pbCrit.progress = currentSeconds - it
                        binding.tvCritTime.text = TimeUtils.formatTime((currentSeconds - it) * 1000).toString()
                    }
            }
            loadUrl(binding.ivCritGift, info.critGiftImg)
            binding.tvCritRate.text = ResourceUtils.getString(R.string.m16) + info.critGiftRatio
            // With a blank gift name the previous help text stays unchanged.
            if (!info.critGiftName.isNullOrBlank()) {
                val string = String.format(ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_message), "${info.critGiftName}")
                val sb = SpannableStringBuilder(string)
                //设置字体颜色
                val nameStart = string.indexOf(info.critGiftName)
                val nameEnd = string.indexOf(info.critGiftName) + info.critGiftName.length
                sb.setSpan(ForegroundColorSpan(Color.parseColor("#FF6161")),
                    nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvCritHelp.text = sb
            }
        } else {
            binding.clCrit.visibility = View.INVISIBLE
            critActive = false
        }

    }

    /**
     * @param boxType 1:普通宝箱，3.钻石宝箱
     * @param count 开多少箱
     */
    private fun trackOpen(boxType: Int, count: Int) {
        // Event keys include the count, e.g. type 1 with count 10 gives "open_box_10th"; other
        // types send nothing.
        if (boxType == 1) {
            StatUtil.onEvent("open_box_${count}th", "宝箱_选择开${count}次，并许愿")
        } else if (boxType == 3) {
            StatUtil.onEvent("open_diamondbox_${count}th", "宝箱_钻石选择开${count}次，并许愿")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeRoomEvents() {
        // Keeps only chat-room messages that carry a BoxCritAttachment; for type 1, event 52 shows
        // the crit and 53 or 54 resets it, and for type 3 the codes are 55 and 56 or 57. Other
        // codes and types are ignored.
        IMNetEaseManager.get().chatRoomEventObservable
            .compose(bindToLifecycle())
            .filter {
                val attachment = it.chatRoomMessage?.attachment
                attachment is BoxCritAttachment
            }
            .subscribe { e ->
                val attachment = e.chatRoomMessage.attachment as BoxCritAttachment
                val info = attachment.boxCritInfo
                LogUtil.d(info.toString())
                if (boxType == 1) {
                    when {
                        e.event == 52 -> {
                            showCrit(info)
                        }
                        e.event == 53 || e.event == 54 -> {
                            updateCritUi()
                        }
                    }
                } else if (boxType == 3) {
                    when {
                        e.event == 55 -> {
                            showCrit(info)
                        }
                        e.event == 56 || e.event == 57 -> {
                            updateCritUi()
                        }
                    }
                }
            }
    }

    @SuppressLint("SetTextI18n")
    private fun updateKeyText(gold: Int) {

        // With no keys left the text shows the gold cost (e.g. 1 key * 20 = "20") and the balance;
        // otherwise it shows keys per open and keys left.
        binding.tvKey.text = if (remainKeyNum <= 0 && useKeys) {
            String.format(ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan), "${keysPerOpen * keyPrice}", "$gold")
        } else {
            String.format(ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_01), "$keysPerOpen", "$remainKeyNum")
        }
        binding.tvGold.text = "$gold${ResourceUtils.getString(R.string.layuot_fragment_twist_eggs_jinbi)}"

    }

    @SuppressLint("SetTextI18n")
    private fun onRemainKeyUpdate(remain: Int, gold: Int? = null) {
        // Gold comes from the argument, then the wallet, then 0; it is written back to the wallet
        // so that onWalletInfoUpdate later reads the same value.
        remainKeyNum = remain

        var cGold = gold ?: PayModel.get().currentWalletInfo?.goldNum?.toInt()
        if (cGold == null) {
            cGold = 0
        }
        PayModel.get().currentWalletInfo?.goldNum = cGold.toDouble()
        updateKeyText(cGold)
    }

    companion object {

        /**
         * Stores the type under "box_type", which onInitArguments reads back into boxType.
         */
        fun newInstance(type: Int): GoldBoxListFragment {
            val fragment = GoldBoxListFragment()
            val bundle = Bundle()
            bundle.putInt("box_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initiate() {
        EventBus.getDefault().register(this)
        BoxModel.get().getKeyInfo(boxType)
            .compose(bindToLifecycle())
            .doOnError(NetErrorConsumer())
            .subscribe {
                // Only type 3 reads diamondsUseKeyNum from the response; every other type opens
                // with one key.
                keysPerOpen = if (boxType == 3) {
                    it.diamondsUseKeyNum
                } else {
                    1
                }
                keyPrice = it.keyPrice
                onRemainKeyUpdate(it.keyNum)

                //为暴击前提示
                tipText = String.format(ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_02),"${it.maxPrizeValue}")
                if (!critActive) {
                    binding.tvTips.text = tipText
                }
            }

        // Only type 3 shows the opening window, and outside it both open controls are disabled and
        // the button is restyled.
        if (boxType == 3) {
            BoxModel.get()
                .getBoxOpenStatusInfo()
                .compose(bindToLifecycle())
                .subscribe { boxOpenStatusInfo ->
                    binding.tvLimit.text = ResourceUtils.getString(R.string.layout_fragment_gold_box_xuyuan_xianshi)+"${boxOpenStatusInfo.startTime}-${boxOpenStatusInfo.endTime}"
                    binding.tvLimit.visibility = View.VISIBLE
                    if (!boxOpenStatusInfo.isOpening) {
                        binding.ivBox.isEnabled = false
                        binding.tvOpen.isEnabled = false
                        binding.tvOpen.setBackgroundResource(R.drawable.stop_open_box)
                    }
                }
        }

        // All three views route to onClick through this fragment.
        binding.ivBox.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
        binding.btnRecharge.setOnClickListener(this)

        binding.ivBox.setImageResource(boxIcon)
        binding.prizeCover.setItemWidth(ScreenUtil2.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 46f), 0)
        binding.tvCritTime.setBorderTextColor(Color.parseColor("#DD0652"))
        observeRoomEvents()

        // onCritStatus is the success handler, and NetErrorConsumer(false) handles errors.
        BoxModel.get()
            .getBoxCriticalStatus()
            .compose(bindToLifecycle())
            .subscribe(::onCritStatus, NetErrorConsumer(false))
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_gold_box
    }

    /**
     * Recharge opens the charge screen, and both the box image and the open button start an open;
     * other ids are ignored.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_recharge -> {
                //银子充值页
                ChargeActivity.startChargeActivity(context)
            }
            R.id.iv_box,R.id.tv_open -> {
                onOpenClicked()
            }
            else -> {

            }
        }
    }
    override fun onInitArguments(bundle: Bundle?) {
        super.onInitArguments(bundle)
        if (bundle != null) {
            // getInt gives 0 when the key is absent, and a null bundle leaves the default type 1.
            boxType = bundle.getInt("box_type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGoldBoxBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the binding before super, to release the prize cover and stop both timers before
     * EventBus unregistration.
     */
    override fun onDestroy() {
        binding.prizeCover.release()
        countdownDisposable?.dispose()
        expireDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenBox(openBoxResult: OpenBoxResult) {
        // Takes the remaining keys and gold straight from the open result instead of refetching
        // them.
        onRemainKeyUpdate(remain = openBoxResult.remainKeyNum, gold = openBoxResult.goldNum)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent) {
        if (useKeys) {
            updateKeyText(PayModel.get().currentWalletInfo?.goldNum?.toInt() ?: 0)
        }
    }
}
