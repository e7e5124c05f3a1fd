/*
 * Lets the user send a red package of gold in the current room, choosing between room and
 * server-wide limits and between a normal and a custom mode. init fills in the balance, picks the
 * starting tab and mode from the cached init info, and wires every control. The send button checks
 * count and amount against the selected limits, then opens a GiveGoldPasswordDialog with this
 * dialog as its password listener. When that dialog reports finished input, onInputFinish submits
 * the request through RedPackageModel and closes both dialogs on success. Wallet balance updates
 * arrive through EventBus, which is registered in init and unregistered in onDestroy.
 */
package com.minevo.doudou.avroom.redpackage

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.jungly.gridpasswordview.GridPasswordView
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.databinding.DialogRedPackageSendBinding
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.pay.password.GiveGoldPasswordDialog
import com.minevo.doudou.ui.setting.ModifyPwdActivity
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.minevo.xchat_android_core.redpackage.RedPackageModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.utils.toIntOrDef
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog for sending a red package in the current room. It receives the payment-password result
 * through GridPasswordView.OnPasswordChangedListener and keeps the message length counter updated through TextWatcher.
 */
class RedPackageSendDialog : BaseDialog<DialogRedPackageSendBinding>(), GridPasswordView.OnPasswordChangedListener, TextWatcher {

    /**
     * Lazy, so it is built only when a send starts; it is shown while the request runs and
     * dismissed on either outcome.
     */
    private val dialogManager by lazy { ConfirmDialog(context) }
    /**
     * True selects the serverRedEnvelope* limits and false the roomRedEnvelope* limits; both the
     * send checks and getRedPackageType read it.
     */
    private var allRedSelected: Boolean = false
    /**
     * Toggled only by the tvChangeType click listener; it decides which per-share check runs on
     * send and the type sent to the server.
     */
    private var customModeSelected: Boolean = false
    /**
     * Kept so onInputFinish can read the entered password from its view and dismiss it after a
     * successful send.
     */
    private var passwordDialog: GiveGoldPasswordDialog? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Registration is needed for onWalletInfoUpdate to receive events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        val get = PayModel.get()
        val currentWalletInfo = get.currentWalletInfo
        // With no cached wallet, the balance keeps its layout text until an UpdateWalletInfoEvent
        // arrives.
        currentWalletInfo?.let {
            binding.tvBalanceNum.text = currentWalletInfo.goldNum.toString()
        }
        val initialModel = InitialModel.get()
        val cacheInitInfo = initialModel.cacheInitInfo
        // Both tab lambdas capture cacheInitInfo and are reused by the tab click listeners, so the
        // initial state and later switches update the same views.
        val showAllRed = {
            allRedSelected = true
            binding.tvAllRed.alpha = 1f
            binding.tvRoomRed.alpha = 0.5f
            binding.indicatorAllRed.visibility = View.VISIBLE
            binding.indicatorRoomRed.visibility = View.GONE
            binding.tvGoldNumHint.text = String.format(ResourceUtils.getString(R.string.msg7), cacheInitInfo.serverRedEnvelopeMinAmount.toString())
            binding.editRedNum.hint = "${cacheInitInfo.serverRedEnvelopeMinNum}-${cacheInitInfo.serverRedEnvelopeMaxNum}"
        }
        val showRoomRed = {
            allRedSelected = false
            binding.tvAllRed.alpha = 0.5f
            binding.tvRoomRed.alpha = 1f
            binding.indicatorAllRed.visibility = View.GONE
            binding.indicatorRoomRed.visibility = View.VISIBLE
            binding.tvGoldNumHint.text = String.format(ResourceUtils.getString(R.string.msg8), cacheInitInfo.roomRedEnvelopeMinAmount.toString())
            binding.editRedNum.hint = "${cacheInitInfo.roomRedEnvelopeMinNum}-${cacheInitInfo.roomRedEnvelopeMaxNum}"
        }
        // Any position value other than 2, including an unset one, starts on the room tab.
        if (cacheInitInfo.redEnvelopedPosition != 2) {
            showRoomRed()
        } else {
            showAllRed()
        }
        binding.tvCharge.paint.run {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        binding.tvChangeType.paint.run {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        // Each click flips customModeSelected and swaps the hint and link texts to match.
        binding.tvChangeType.setOnClickListener {
            if (customModeSelected) {
                customModeSelected = false
                binding.tvRedTypeHint.text = ResourceUtils.getString(R.string.msg9)
                binding.tvChangeType.text = ResourceUtils.getString(R.string.msg10)
            } else {
                customModeSelected = true
                binding.tvRedTypeHint.text = ResourceUtils.getString(R.string.m1)
                binding.tvChangeType.text = ResourceUtils.getString(R.string.m2)
            }
        }
        // The listener must already be attached, because callOnClick runs it; without that, the
        // dialog would start in normal mode whatever redEnvelopeType says.
        if (cacheInitInfo.redEnvelopeType == 2 && !customModeSelected) {
            binding.tvChangeType.callOnClick()
        }
        binding.tvCharge.setOnClickListener {
            ChargeActivity.startChargeActivity(context)
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvRule.setOnClickListener {
            BottomDialogWebViewActivity.start(context, UriProvider.getRedPacketRule())
        }
        binding.btnSend.setOnClickListener {
            val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
            // If no login user is cached, the payment-password check is skipped and validation
            // continues.
            cacheLoginUserInfo?.run {
                if (!isBindPaymentPwd) {
                    // Without a bound payment password, this opens the password setup screen and
                    // sends nothing.
                    ModifyPwdActivity.startWithType(context, 2)
                    return@setOnClickListener
                }
            }
            val minNumber = if (allRedSelected) cacheInitInfo.serverRedEnvelopeMinNum else cacheInitInfo.roomRedEnvelopeMinNum
            val maxNumber = if (allRedSelected) cacheInitInfo.serverRedEnvelopeMaxNum else cacheInitInfo.roomRedEnvelopeMaxNum
            val minAmount = if (allRedSelected) cacheInitInfo.serverRedEnvelopeMinAmount else cacheInitInfo.roomRedEnvelopeMinAmount
            val maxAmount = if (allRedSelected) cacheInitInfo.serverRedEnvelopeMaxAmount else cacheInitInfo.roomRedEnvelopeMaxAmount
            // A zero rate from the init info is replaced by 0.68 so the per-share check below
            // still has a multiplier.
            val exchangeDiamondsRate = if (cacheInitInfo.exchangeDiamondsRate == 0.0) 0.68 else cacheInitInfo.exchangeDiamondsRate
            val number = binding.editRedNum.text.toString().toIntOrDef()
            // Count is checked first, so an amount error is reported only once the count is in
            // range.
            if (number < minNumber || number > maxNumber) {
                ToastUtils.showToast(String.format(ResourceUtils.getString(R.string.m23), minNumber.toString(), maxNumber.toString()))
            } else {
                val amount = binding.editGoldNum.text.toString().toIntOrDef()
                // Amounts must be whole hundreds, for example 250 is rejected before the range
                // check.
                if (amount % 100 != 0) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.m24))
                } else if (amount < minAmount || amount > maxAmount) {
                    ToastUtils.showToast(String.format(ResourceUtils.getString(R.string.m25), minAmount.toString(), maxAmount.toString()))
                } else {
                    // Custom mode needs at least 1 gold per package, for example 500 over 10 gives
                    // 50 and passes.
                    if (customModeSelected && amount.toFloat() / number < 1) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.m26))
                        return@setOnClickListener
                    }
                    // Normal mode scales the per-package share by the rate, for example 100 over
                    // 1000 at 0.68 gives 0.068, which is rejected, while 100 over 200 gives 0.34,
                    // which passes.
                    if (!customModeSelected && amount.toFloat() / number * exchangeDiamondsRate < 0.1) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.m28))
                        return@setOnClickListener
                    }
                    // The amount text is passed unparsed for display; the send itself waits for
                    // onInputFinish.
                    passwordDialog = GiveGoldPasswordDialog.showGoldDialog(requireFragmentManager(), binding.editGoldNum.text.toString())
                    passwordDialog?.setPasswordListener(this@RedPackageSendDialog)
                }
            }
        }
        // Clicking the already selected tab does nothing, so hints are not reapplied.
        binding.tvAllRed.setOnClickListener {
            if (allRedSelected) {
                return@setOnClickListener
            }
            showAllRed()
        }
        binding.tvRoomRed.setOnClickListener {
            if (allRedSelected) {
                showRoomRed()
            }
        }
        binding.editRedText.addTextChangedListener(this)
        // Passing the listener keeps Enter key presses from adding line breaks to the message.
        binding.editRedText.setOnEditorActionListener(EnterKeyListener)
        StatUtil.onEvent("room_sendhongbao", "进入发红包页面")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in init so the dialog stops receiving wallet events once
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so the watcher does not touch binding views that are
        // being torn down.
        binding.editRedText.removeTextChangedListener(this)
        super.onDestroyView()
    }

    override fun onStart() {
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT; they are
        // assigned before super.onStart runs.
        width = -1
        height = -2
        super.onStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent) {
        // Runs on the main thread because it writes a view; a missing wallet shows 0.
        binding.tvBalanceNum.text = PayModel.get().currentWalletInfo?.goldNum?.toString() ?: "0"
    }

    override fun onTextChanged(psw: String) {
    }

    // Sends the red package once the 6-digit payment password has been entered
    @SuppressLint("CheckResult")
    override fun onInputFinish(psw: String) {
        // The password is read from the password dialog's view rather than from psw, and nothing
        // is sent unless it has exactly 6 characters.
        val password = passwordDialog?.passwordView?.password ?: ""
        if (password.length == 6) {
            dialogManager.show(context)
            val amount = binding.editGoldNum.text.toString()
            val text = binding.editRedText.text.toString()
            // An empty message falls back to a default string resource.
            val content = if (text.isEmpty()) ResourceUtils.getString(R.string.m3) else text
            val number = binding.editRedNum.text.toString()
            // The room owner uid comes from the current room info, and the type comes from the two
            // mode flags.
            RedPackageModel.sendRedPackage(amount, content, number, AvRoomDataManager.get().mCurrentRoomInfo?.uid.toString(), getRedPackageType(), password)
                    .doOnError { t ->
                        dialogManager.dismiss()
                        // On failure the loading dialog closes and the password is cleared so the
                        // user can retype it; the dialog itself stays open.
                        ToastUtils.showToast(t.message)
                        passwordDialog?.passwordView?.clearPassword()
                    }
                    .subscribe({
                        // On success both the password dialog and this dialog are dismissed with
                        // state loss allowed.
                        dialogManager.dismiss()
                        ToastUtils.showToast(ResourceUtils.getString(R.string.m27))
                        StatUtil.onEvent("room_sendhongbao_success", "发红包成功")
                        passwordDialog?.dismissAllowingStateLoss()
                        dismissAllowingStateLoss()
                    }, { })
        }
    }

    // TextWatcher
    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable) {
        // Shows the current length over 20; this counter does not limit the input.
        binding.tvRedTextLimit.text = "${s.length}/20"
    }

    // TextWatcher
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // TextWatcher
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Maps the two flags to a type: room normal gives 1, server normal 2, room custom 3 and server
     * custom 4.
     */
    private fun getRedPackageType(): Int {
        return if (allRedSelected) {
            if (customModeSelected) 4 else 2
        } else {
            if (customModeSelected) 3 else 1
        }
    }

    // Consumes enter key presses in the red package text field
    private object EnterKeyListener : TextView.OnEditorActionListener {
        /**
         * Returns true, consuming the action, only when the triggering key event is Enter; IME
         * actions with no key event are not consumed.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = event?.keyCode == KeyEvent.KEYCODE_ENTER

    }
}
