/*
 * Shows the result after a successful gift: the recipient's nickname and the amount, both read
 * from the "gold" and "nickname" intent extras. The button just closes the page.
 */
package com.minevo.doudou.pay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.xchat_android_library.utils.ResourceUtils
import kotlinx.android.synthetic.main.activity_give_gold_success.*

class GiveGoldSuccessActivity : BaseActivity() {
    companion object {
        /**
         * gold arrives as the raw text typed on the giving page and is parsed only for display.
         */
        fun start(context: Context, gold: String, nickname: String) {
            val intent = Intent(context, GiveGoldSuccessActivity::class.java)
            intent.putExtra("gold", gold)
            intent.putExtra("nickname", nickname)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_gold_success)
        initTitleBar(ResourceUtils.getString(R.string.pay_activity_givegoldsuccessactivity_01))
        tvNickname.text = ResourceUtils.getString(R.string.give_gold_03) + intent.getStringExtra("nickname")
        // toInt normalises the typed text, so "050" is shown as 50 followed by the gold unit
        // string.
        tvGold.text = "" +  intent.getStringExtra("gold")?.toInt() + ResourceUtils.getString(R.string.gold_text)
        tvSure.setOnClickListener {
            finish()
        }
    }
}
