/*
 * Lets the user accept the withdrawal agreement. When the checkbox is ticked, the commit button
 * sends the acceptance through WithdrawModel. On success it marks the cached login user as having
 * agreed, posts AgreeWithdrawAgreementEvent on RxBus and closes the screen. A failed request shows
 * its message as a toast, and the screen stays open.
 */
package com.minevo.doudou.ui.income.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.withdraw.WithdrawModel
import com.minevo.xchat_android_core.withdraw.event.AgreeWithdrawAgreementEvent
import com.minevo.xchat_android_library.bus.RxBus
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils

import io.reactivex.rxjava3.functions.Consumer

class WithdrawAgreementActivity : BaseActivity() {
    companion object {

        fun start(context: Context) {
            val intent = Intent(context, WithdrawAgreementActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_agreement)
        initTitleBar(ResourceUtils.getString(R.string.income_activity_withdrawagreementactivity_01))
        findViewById<TextView>(R.id.tvCommit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val agreeCb = findViewById<CheckBox>(R.id.cbAgree)
                // The request is sent only when the checkbox is ticked; otherwise a hint toast is
                // shown in the else branch.
                if (agreeCb.isChecked) {
                    // bindToLifecycle ties the request to this activity, so a late response is not
                    // delivered after the screen is gone.
                    WithdrawModel.get().agreeAgreement().compose(bindToLifecycle())
                        .doOnError(object : Consumer<Throwable> {
                            // doOnError runs before the subscriber's error consumer, so this toast
                            // is the only visible reaction to a failure.
                            override fun accept(t: Throwable) {
                               toast(t.message)
                            }

                        }).subscribe(object : Consumer<String> {
                            override fun accept(t: String?) {
                                // Setting the cached flag to 1 lets code that reads the cached
                                // user see the agreement without reloading it; nothing is updated
                                // if no user is cached.
                                UserModel.get().getCacheLoginUserInfo()
                                    ?.setWithdrawPrtl(1)
                                // The event is posted before finish so listeners can react while
                                // this screen closes.
                                RxBus.getDefault().post(AgreeWithdrawAgreementEvent())
                                finish()
                            }
                        }, object : Consumer<Throwable> {
                            // Left empty because the toast is already shown in doOnError; passing
                            // it also keeps RxJava from treating the error as unhandled.
                            override fun accept(t: Throwable) {
                            }
                        })
                } else{
                    ToastUtils.showToast(ResourceUtils.getString(R.string.income_activity_withdrawagreementactivity_02));
                }
            }
        })
    }
}
