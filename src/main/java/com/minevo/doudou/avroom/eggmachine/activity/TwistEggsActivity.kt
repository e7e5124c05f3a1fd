/*
 * Shows a bottom-anchored window with no title that holds two tabbed TwistEggsFragment instances
 * and a popup menu: the gold tab's fragment is created with 1 and the diamond tab's with 3. A tab
 * click calls showGoldTab or showDiamondTab. Each sets the selected state of both tab labels, then
 * in one transaction adds the chosen fragment on first use, hides the other and shows the chosen
 * one. onClick later reads tvGoldBox's selected state to pick which jackpot to open, so the tab
 * methods must keep that state in step with the shown fragment.
 */
package com.minevo.doudou.avroom.eggmachine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.databinding.ActivityTwistEggsBinding
import com.minevo.doudou.eggs.twist.TwistEggsFragment
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_library.utils.DensityUtils
import com.zyyoona7.lib.EasyPopup

/**
 * 扭蛋，包括金币和钻石扭蛋的入口；注意：flContainer上加了点击事件，点击时直接返回
 */
class TwistEggsActivity : BaseActivity() {

    private lateinit var binding: ActivityTwistEggsBinding
    private lateinit var easyPopup: EasyPopup
    /**
     * Stays null until its tab is first shown, or is filled by tag after recreation; the tab
     * methods treat null as "add a new fragment" and non-null as "only show it".
     */
    private var goldFragment: TwistEggsFragment? = null
    private var diamondFragment: TwistEggsFragment? = null

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, TwistEggsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, which is why this precedes
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Leaves a 30 dp strip above the window, which Gravity.BOTTOM places at the top; e.g. a
        // 2000 px screen at density 3 gives about 2000 − 90 = 1910 px.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.screenHeight - ScreenUtil.dip2px(30f))
        window.setGravity(Gravity.BOTTOM)
        binding = ActivityTwistEggsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager has already restored the tagged fragments, so
        // finding them here keeps showGoldTab from adding a second copy.
        goldFragment = supportFragmentManager.findFragmentByTag("gold") as? TwistEggsFragment
        diamondFragment = supportFragmentManager.findFragmentByTag("diamond") as? TwistEggsFragment

        // The gold tab is opened here on every creation, even if the diamond tab was showing
        // before recreation.
        showGoldTab()
        binding.tvGoldBox.setOnClickListener {
            //金币扭蛋
            showGoldTab()
        }
        binding.tvDiamondBox.setOnClickListener {
            //钻石扭蛋
            showDiamondTab()
        }

        // The popup is built once and reused; each of its four items sends clicks to onClick
        // below, which dismisses it after starting the chosen page.
        easyPopup = EasyPopup(this)
        easyPopup.setContentView(R.layout.dialog_gold_box_more)
        easyPopup.setFocusAndOutsideEnable(true)
        easyPopup.createPopup()
        easyPopup.getView<TextView>(R.id.tv_record).setOnClickListener(this)
        easyPopup.getView<TextView>(R.id.tv_current_jackpot).setOnClickListener(this)
        easyPopup.getView<TextView>(R.id.tv_ranking_list).setOnClickListener(this)
        easyPopup.getView<TextView>(R.id.tv_help).setOnClickListener(this)

        binding.ivMore.setOnClickListener {
            easyPopup.showAtAnchorView(binding.ivMore, 2, 4)
        }

        binding.flContainer.setOnClickListener {
            //点击容器区域时直接返回
            onBackPressed()
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_record -> {
                //获奖记录
                TwistEggsMoreActivity.start(this, 0)
                easyPopup.dismiss()
            }
            // Passes 1 while the gold tab is selected and 3 otherwise, the same codes the tabs
            // give TwistEggsFragment; e.g. with the diamond tab selected this calls start(this, 1,
            // 3).
            R.id.tv_current_jackpot -> {
                //本期大奖
                TwistEggsMoreActivity.start(this, 1, if (binding.tvGoldBox.isSelected) 1 else 3)
                easyPopup.dismiss()
            }
            // Both web pages open as a 550 dp bottom dialog on JAVA_WEB_URL and differ only in
            // path, background colour and the last flag.
            R.id.tv_ranking_list -> {
                //排行榜
                BottomDialogWebViewActivity.startDialog(this, UriProvider.JAVA_WEB_URL + "anan_vestBag/activity/capsule-toys/index.html", DensityUtils.dip2px(this, 550f), Color.WHITE, false)
                easyPopup.dismiss()
            }
            R.id.tv_help -> {
                //帮助说明
                BottomDialogWebViewActivity.startDialog(this, UriProvider.JAVA_WEB_URL + "anan_vestBag/activity/capsule-toys/capsule-toys-rule.html", DensityUtils.dip2px(this, 550f), Color.parseColor("#280B4B"), true)
                easyPopup.dismiss()
            }
            else -> {
            }
        }
    }

    private fun showGoldTab() {
        binding.tvGoldBox.isSelected = true
        binding.tvDiamondBox.isSelected = false
        val transaction = supportFragmentManager.beginTransaction()
        if (goldFragment == null) {
            goldFragment = TwistEggsFragment.newInstance(1)
            transaction.add(R.id.fl_container, goldFragment as TwistEggsFragment, "gold")
        }
        if (goldFragment != null) {
            // diamondFragment is null until the diamond tab has been opened once; the safe call
            // then skips the hide.
            if (diamondFragment?.isHidden == false) {
                transaction.hide(diamondFragment as TwistEggsFragment)
            }
            transaction.show(goldFragment as TwistEggsFragment)
            transaction.commit()
        }
    }

    /**
     * Works like showGoldTab for the diamond fragment with type 3, except that the gold fragment
     * is hidden only when isVisible reports true.
     */
    private fun showDiamondTab() {
        binding.tvDiamondBox.isSelected = true
        binding.tvGoldBox.isSelected = false
        val transaction = supportFragmentManager.beginTransaction()
        if (diamondFragment == null) {
            diamondFragment = TwistEggsFragment.newInstance(3)
            transaction.add(R.id.fl_container, diamondFragment as TwistEggsFragment, "diamond")
        }
        if (diamondFragment != null) {
            if (goldFragment?.isVisible == true) {
                transaction.hide(goldFragment as TwistEggsFragment)
            }
            transaction.show(diamondFragment as TwistEggsFragment)
            transaction.commit()
        }
    }

}
