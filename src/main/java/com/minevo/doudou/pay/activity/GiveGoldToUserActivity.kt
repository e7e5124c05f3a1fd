/*
 * Sends gold to one chosen user. The page shows the recipient, the amount the user can give, and a
 * hint and description that depend on whether the configured rate is zero. Confirm reads the
 * amount, works out the rate-based deduction for display and opens a password dialog. Once six
 * characters are entered, onInputFinish calls PayModel.giveGold, and on success this page closes
 * and the success page opens. onCreate must set user before init runs. passwordDialog is stored
 * when the dialog is shown so that onInputFinish can read its input and clear it.
 */
package com.minevo.doudou.pay.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.jungly.gridpasswordview.GridPasswordView
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.pay.password.GiveGoldPasswordDialog
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.pay.PayModel
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.user.bean.UserInfo
import com.minevo.xchat_android_library.utils.ParseUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_give_gold_to_user.*

class GiveGoldToUserActivity : BaseActivity(), GridPasswordView.OnPasswordChangedListener,
        TextWatcher {

    companion object {
        @JvmStatic
        fun start(context: Context, user: UserInfo) {
            val intent = Intent(context, GiveGoldToUserActivity::class.java)
            // Only uid, erbanNo, nick and avatar are copied into a fresh UserInfo, so no other
            // field of the caller's object reaches this page.
            val info = UserInfo()
            info.uid = user.uid
            info.erbanNo = user.erbanNo
            info.nick = user.nick
            info.avatar = user.avatar
            intent.putExtra("user", info)
            context.startActivity(intent)
        }

        /** IM callers know only the account id: loads that user, then opens the page for them. */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun start(context: Context, accid: String) {
            // The account id is parsed to a Long. The page opens only after the user has loaded;
            // if loading fails, an error toast is shown instead.
            UserModel.get().getUserInfo(ParseUtil.toLong(accid), false)
                    .subscribe({ start(context, it) }, { ToastUtils.showError(it) })
        }
    }

    // Replaced each time Confirm opens the dialog. onInputFinish reads the password from it, and
    // clears it on failure.
    private var passwordDialog: GiveGoldPasswordDialog? = null

    // Null when the intent has no "user" extra. init then skips the whole recipient block, and
    // tvSure never gets a click listener.
    private var user: UserInfo? = null

    @SuppressLint("SetTextI18n")
    private fun init() {
        initTitleBar(ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_01))
        user?.let { user ->
            tvId.text = "Id:${user.erbanNo}"
            tvNickname.text = user.nick
            ImageLoader.load(context, user.avatar, ivAvatar)
            val initInfo = DemoCache.readInitInfo()
            // A rate of exactly 0.0 picks strings 02 and 04; any other rate picks 03 and 05.
            editGold.hint = if (initInfo.rate == 0.0) ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_02) else ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_03)
            tv_desc.text = if (initInfo.rate == 0.0)  ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_04) else ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_05)
            tvSure.setOnClickListener {
                val gold = editGold.text.toString().toInt()
                if (gold <= 0) {
                    toast(ResourceUtils.getString(R.string.pay_activity_givegoldtouseractivity_06))
                    return@setOnClickListener
                }
                // For example, gold 200 at rate 5.0 gives pe = 1000.0 / 100 = 10.0. The label
                // shows rate.toInt(), so a rate of 5.5 is shown as 5%. When pe is 0.0 the dialog
                // gets an empty deduction line.
                val pe = (gold * initInfo.rate)/100
                GiveGoldPasswordDialog.showGoldDialog(supportFragmentManager, "$gold", user.nick, if (pe == 0.0) "" else "${ResourceUtils.getString(R.string.give_gold_04)}(${initInfo.rate.toInt()}%): $pe${ResourceUtils.getString(R.string.gold_text)}").apply {
                    passwordDialog = this
                }.setPasswordListener(this)
            }
        }

        val payModel = PayModel.get()
        // Shows "0" when no wallet info or no amount is available.
        tvCoin.text = payModel.currentWalletInfo?.canGiveGoldNum?.toString() ?: "0"
        editGold.addTextChangedListener(this)
    }

    override fun onInputFinish(psw: String) {
        val userInfo = user ?: return
        val password = passwordDialog?.getPasswordView()?.password ?: ""
        // Only a password of exactly six characters sends the request; any other length returns
        // without doing anything.
        if (password.length != 6) {
            return
        }
        dialogManager.showProgressDialog(context)
        PayModel.get()
                .giveGold(userInfo.uid, editGold.text.toString(), password)
                .compose(bindToLifecycle())
                .doOnError {
                    toast(it.message)
                    passwordDialog?.getPasswordView()?.clearPassword()
                    dialogManager.dismissDialog()
                }
                .subscribe({
                    // On success the dialogs are dismissed before this page finishes.
                    passwordDialog?.dismissAllowingStateLoss()
                    dialogManager.dismissDialog()
                    finish()
                    // The amount passed on is the raw text still in editGold.
                    GiveGoldSuccessActivity.start(context = context, gold = editGold.text.toString(), nickname = userInfo.nick)
                }, {})
    }

    @SuppressLint("CheckResult")
    override fun onTextChanged(psw: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_gold_to_user)
        // Resolves to null when the extra is missing.
        user = intent.getSerializableExtra("user") as UserInfo?
        init()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A blank or whitespace-only amount shrinks the text and disables Confirm, so an empty
        // field never reaches the toInt call on click.
        if (s.isNullOrBlank()) {
            editGold.textSize = 15f
            tvSure.isEnabled = false
        } else {
            editGold.textSize = 35f
            tvSure.isEnabled = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
