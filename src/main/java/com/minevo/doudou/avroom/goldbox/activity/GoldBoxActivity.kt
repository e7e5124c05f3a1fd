/*
 * Shows a bottom-anchored window with two tabs, each a GoldBoxListFragment (created with 1 or 3),
 * swapped by hiding one and showing the other, plus a popup menu that opens web dialogs or
 * GoldBoxMoreActivity. Chat-room messages carrying a BoxCritAttachment go to handleCriticalEvent,
 * which toggles each tab's in-hit label and appends banners to critBanners. playNextBanner and
 * playSvga play that queue one SVGA animation at a time; each finish callback drops the head and
 * starts the next. The in-hit labels are also set from OpenBoxDataManager's cached status, from
 * BoxModel when no cache exists, and on each BoxCriticalChangedEvent.
 */
package com.minevo.doudou.avroom.goldbox.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.fragment.GoldBoxListFragment
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.databinding.ActivityGoldBoxBinding
import com.minevo.doudou.ui.svga.SvgaCallbackAdapter
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment
import com.minevo.xchat_android_core.manager.IMNetEaseManager
import com.minevo.xchat_android_core.room.box.BoxModel
import com.minevo.xchat_android_core.room.box.OpenBoxDataManager
import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalBanner
import com.minevo.xchat_android_core.room.event.BoxCriticalChangedEvent
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.zyyoona7.lib.EasyPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoldBoxActivity : BaseActivity() {

    /**
     * Both fragment fields stay null until their tab is first shown or onCreate recovers them by
     * tag, so a recreated activity reuses restored fragments instead of adding duplicates.
     */
    private var goldBoxFragment: GoldBoxListFragment? = null
    private var diamondBoxFragment: GoldBoxListFragment? = null
    private lateinit var binding: ActivityGoldBoxBinding
    /**
     * First-in, first-out queue of pending banners. Index 0 is the banner currently playing, and
     * it is removed only when its animation finishes.
     */
    private val critBanners = ArrayList<BoxCriticalBanner>()
    /**
     * Set in onDestroy and checked by playNextBanner and the SVGA finish callback, so no animation
     * starts and the queue is not changed after teardown.
     */
    private var destroyed = false
    private lateinit var popup: EasyPopup

    /**
     * Marks the gold tab selected and adds the gold fragment (type 1) on first use. It hides the
     * diamond fragment if it is showing, shows gold and logs a stat event. Called from onCreate
     * and from the gold tab click.
     */
    private fun showGoldBox() {
        binding.goldBoxText.isSelected = true
        binding.diamondBoxText.isSelected = false
        // Adding, hiding and showing all go into one transaction, so the tab swap commits as a
        // single change.
        val builder = supportFragmentManager?.beginTransaction()
        if (goldBoxFragment == null) {
            goldBoxFragment = GoldBoxListFragment.newInstance(1)
            // The "gold" tag is what onCreate's findFragmentByTag looks up after recreation.
            builder?.add(R.id.fl_container, goldBoxFragment!!, "gold")
        }
        goldBoxFragment?.let {
            // The other tab's fragment joins this transaction only while it is not hidden.
            if (diamondBoxFragment?.isHidden == false) {
                builder?.hide(diamondBoxFragment!!)
            }
            builder?.show(it)
            builder?.commit()
        }
        StatUtil.onEvent("box_choose_golden", ResourceUtils.getString(R.string.goldbox_activity_goldboxactivity_01))
    }

    /**
     * Mirrors showGoldBox for the diamond tab, using type 3 and the tag "diamond"; the gold
     * fragment joins the transaction only while it is visible.
     */
    private fun showDiamondBox() {
        binding.diamondBoxText.isSelected = true
        binding.goldBoxText.isSelected = false
        val builder = supportFragmentManager?.beginTransaction()
        if (diamondBoxFragment == null) {
            diamondBoxFragment = GoldBoxListFragment.newInstance(3)
            builder?.add(R.id.fl_container, diamondBoxFragment!!, "diamond")
        }
        diamondBoxFragment?.let {
            if (goldBoxFragment?.isVisible == true) {
                builder?.hide(goldBoxFragment!!)
            }
            builder?.show(it)
            builder?.commit()
        }
        StatUtil.onEvent("box_choose_diamond", ResourceUtils.getString(R.string.goldbox_activity_goldboxactivity_02))
    }

    /**
     * The no-title feature is requested before super.onCreate and setContentView, because window
     * features must be requested before content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // Window height is the screen height minus 30dp, and the window is pinned to the bottom.
        // For example, a 2000px screen at density 3 gives 2000 − 90 = 1910px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.screenHeight - ScreenUtil.dip2px(30f))
        window.setGravity(Gravity.BOTTOM)

        binding = ActivityGoldBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Fragments are recovered by tag before showGoldBox runs, so showGoldBox sees a non-null
        // field and does not add a second copy.
        goldBoxFragment = supportFragmentManager.findFragmentByTag("gold") as? GoldBoxListFragment
        diamondBoxFragment = supportFragmentManager.findFragmentByTag("diamond") as? GoldBoxListFragment
        // This registration lets onBoxCriticalChanged receive events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this)
        showGoldBox()

        binding.goldBoxText.setOnClickListener({ showGoldBox() })
        binding.diamondBoxText.setOnClickListener({ showDiamondBox() })

        popup = EasyPopup(this)
                .setContentView(R.layout.dialog_gold_box_more)
                .setFocusAndOutsideEnable(true)
                .createPopup()

        // All four popup items route their clicks to this activity's onClick, which tells them
        // apart by view id.
        popup.getView<TextView>(R.id.tv_record).setOnClickListener(this)
        popup.getView<TextView>(R.id.tv_current_jackpot).setOnClickListener(this)
        popup.getView<TextView>(R.id.tv_ranking_list).setOnClickListener(this)
        popup.getView<TextView>(R.id.tv_help).setOnClickListener(this)

        binding.moreIcon.setOnClickListener { popup.showAtAnchorView(binding.moreIcon, 2, 4) }

        // A tap on the outer container closes the screen the same way as the back key.
        binding.container.setOnClickListener { onBackPressed() }

        // bindToLifecycle ties the subscription to this activity. The filter lets through only
        // messages whose attachment is a BoxCritAttachment, which is what the cast in subscribe
        // depends on.
        IMNetEaseManager.get().chatRoomEventObservable
                .compose(bindToLifecycle())
                .filter {
                    it.chatRoomMessage?.attachment is BoxCritAttachment
                }
                .subscribe {
                    val attachment = it.chatRoomMessage?.attachment as BoxCritAttachment
                    val critInfo = attachment?.boxCritInfo
                    handleCriticalEvent(it.event, critInfo)
                }

        // A cached status is applied at once; without one, the status is requested from BoxModel.
        // In both branches a label is VISIBLE only when both isGlobalEnable and isEnabled are
        // true. Any other combination gives INVISIBLE, which keeps the label's layout space.
        if (OpenBoxDataManager.get().boxCriticalStatus != null) {
            val boxCriticalStatus = OpenBoxDataManager.get().boxCriticalStatus
            if (boxCriticalStatus != null) {
                val normalBoxStatus = boxCriticalStatus.normalBoxStatus
                binding.goldBoxInHitText.visibility = if (normalBoxStatus.isGlobalEnable)
                    (if (normalBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
                val diamondBoxStatus = boxCriticalStatus.diamondBoxStatus
                binding.diamondBoxInHitText.visibility = if (diamondBoxStatus.isGlobalEnable)
                    (if (diamondBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
            }
        } else {
            BoxModel.get().boxCriticalStatus.subscribe { criticalStatus ->
                val normalBoxStatus = criticalStatus.normalBoxStatus
                val diamondBoxStatus = criticalStatus.diamondBoxStatus
                binding.goldBoxInHitText.visibility = if (normalBoxStatus.isGlobalEnable)
                    (if (normalBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
                binding.diamondBoxInHitText.visibility = if (diamondBoxStatus.isGlobalEnable)
                    (if (diamondBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
            }
        }
    }

    /**
     * Maps chat-room event codes to label and queue changes and ignores any other code. Start
     * events queue a type 1 or 2 banner; end events queue a type 3 result banner carrying the gift
     * name and winner from critInfo, either of which may be null.
     */
    private fun handleCriticalEvent(event: Int, critInfo: BoxCritInfo?) {
        when (event) {
            // gold box critical started
            52 -> {
                binding.goldBoxInHitText.visibility = View.VISIBLE
                critBanners.add(BoxCriticalBanner(1))
                // Passing true starts playback only if this new banner is the only one queued; if
                // another is playing, it waits for that animation's finish callback.
                playNextBanner(true)
            }

            // gold box critical ended, show the result
            53 -> {
                binding.goldBoxInHitText.visibility = View.INVISIBLE
                critBanners.add(BoxCriticalBanner(critInfo?.drawCritGiftName, critInfo?.critGiftWinner, 3))
                playNextBanner(true)
            }

            // gold box critical cancelled
            54 -> {
                binding.goldBoxInHitText.visibility = View.INVISIBLE
            }

            // diamond box critical started
            55 -> {
                binding.diamondBoxInHitText.visibility = View.VISIBLE
                critBanners.add(BoxCriticalBanner(2))
                playNextBanner(true)
            }

            // diamond box critical ended, show the result
            56 -> {
                binding.diamondBoxInHitText.visibility = View.INVISIBLE
                critBanners.add(BoxCriticalBanner(critInfo?.drawCritGiftName, critInfo?.critGiftWinner, 3))
                playNextBanner(true)
            }

            // diamond box critical cancelled
            57 -> {
                binding.diamondBoxInHitText.visibility = View.INVISIBLE
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        destroyed = true
        super.onDestroy()
    }

    /**
     * The flag is true when called right after an enqueue and false when called after an animation
     * finishes. Example: the queue is empty and event 52 adds a banner, so the size is 1 and it
     * plays. Event 53 arrives mid-play, so the size is 2 and the call returns. When the first
     * banner finishes, removeAt(0) leaves 1, and playNextBanner(false) plays the result banner.
     */
    private fun playNextBanner(lastFinishedDontPlay: Boolean) {
        if (destroyed) return
        if (critBanners.size <= 0) return
        if (lastFinishedDontPlay && critBanners.size != 1) return
        // The head is only read here; it stays queued until its animation's onFinished removes it.
        val critBanner = critBanners.get(0)
        // banner types: 1 gold box start, 2 diamond box start, 3 result
        val fileName = when (critBanner.type) {
            1 -> "gold_critical_start.svga"
            2 -> "diamond_critical_start.svga"
            3 -> "box_critical_result.svga"
            else -> return
        }
        playSvga(fileName, critBanner.type == 3, critBanner.critGiftName, critBanner.critWinner)
    }

    /**
     * Decodes the asset through the shared parser and sets up the view once decoding completes.
     * For a result banner with a non-blank gift name, the text is built from R.string.msg5, the
     * gift name is colored, and the text is bound to the "kj_text" key as dynamic text. Every
     * other case plays the plain animation.
     */
    private fun playSvga(fileName: String, isResult: Boolean, giftName: String?, critWinner: String?) {
        SVGAParser.shareParser().decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (isResult) {
                    val dynamicEntity = SVGADynamicEntity()
                    val paint = TextPaint()
                    paint.let {
                        it.textSize = 24f
                        it.isFakeBoldText = true
                        it.color = Color.WHITE
                    }
                    giftName?.let {
                        if (!it.isNullOrBlank()) {
                            // The winner is shortened with subAndReplaceDot(5), and a null winner
                            // becomes an empty string, so formatting always gets two arguments.
                            val text = String.format(ResourceUtils.getString(R.string.msg5), critWinner?.subAndReplaceDot(5)?.toString() ?: "", it)
                            val span = SpannableStringBuilder(text);
                            // The color span covers the first place where the gift name occurs in
                            // the formatted text.
                            span.setSpan(ForegroundColorSpan(Color.parseColor("#FC4C79")), text.indexOf(it), text.indexOf(it) + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Laid out with the white, bold, 24px paint, centered, with a 1.0
                            // line-spacing multiplier and no extra spacing.
                            val layout = StaticLayout(span, 0, span.length, paint,
                                    0,
                                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                            dynamicEntity.setDynamicText(layout, "kj_text")
                            val svgaDrawable = SVGADrawable(videoItem, dynamicEntity)
                            binding.svgaView.setImageDrawable(svgaDrawable)
                        }
                    }
                    if (giftName.isNullOrBlank()) {
                        binding.svgaView.setVideoItem(videoItem)
                    }
                } else {
                    binding.svgaView.setVideoItem(videoItem)
                }
                // A single loop makes onFinished fire once per banner, which is what moves the
                // queue forward.
                binding.svgaView.loops = 1
                binding.svgaView.callback = object : SvgaCallbackAdapter() {
                    override fun onFinished() {
                        if (!destroyed) {
                            // Drops the banner that just finished; then passing false plays the
                            // new head whatever the queue size.
                            critBanners.removeAt(0)
                            playNextBanner(false)
                        }
                    }
                }
                binding.svgaView.startAnimation()
            }

            override fun onError() {

            }
        })
    }

    /**
     * Runs on the main thread because it changes views. It reads the shared OpenBoxDataManager
     * status rather than the event payload, and a null status leaves both labels as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBoxCriticalChanged(event: BoxCriticalChangedEvent) {
        val boxCriticalStatus = OpenBoxDataManager.get().boxCriticalStatus
        if (boxCriticalStatus != null) {
            val normalBoxStatus = boxCriticalStatus.normalBoxStatus
            binding.goldBoxInHitText.visibility = if (normalBoxStatus.isGlobalEnable)
                (if (normalBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
            val diamondBoxStatus = boxCriticalStatus.diamondBoxStatus
            binding.diamondBoxInHitText.visibility = if (diamondBoxStatus.isGlobalEnable)
                (if (diamondBoxStatus.isEnabled) View.VISIBLE else View.INVISIBLE) else View.INVISIBLE
        }
    }

    /**
     * Handles the four popup items; each one launches its target and then dismisses the popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ranking_list -> {
                BottomDialogWebViewActivity.startDialog(this, UriProvider.JAVA_WEB_URL + "anan_vestBag/activity/box-rank/index.html", DensityUtils.dip2px(this, 550f), Color.WHITE,false)
                popup.dismiss()
            }
            R.id.tv_help -> {
                BottomDialogWebViewActivity.startDialog(this, UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/rules/help-dream-pursuit.html", DensityUtils.dip2px(this, 550f), Color.parseColor("#100023"),true)
                popup.dismiss()
            }
            R.id.tv_record -> {
                GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(this, 0)
                popup.dismiss()
            }
            R.id.tv_current_jackpot -> {
                // The third argument is 1 while the gold tab is selected and 3 otherwise, the same
                // numbers the tab fragments are created with.
                GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(this, 1, if (binding.goldBoxText.isSelected) 1 else 3)
                popup.dismiss()
            }
        }
    }

    /**
     * Starts this activity with a plain intent that carries no extras.
     */
    companion object STARTER {
        fun start(context: Context) {
            val intent = Intent(context, GoldBoxActivity::class.java)
            context.startActivity(intent)
        }
    }

}
