/*
 * Topic page that reads a DynamicTopic from the launching intent, fills the collapsing header from
 * it and shows two DynamicFragment tabs for that topic. Tab taps reach the pager through
 * onTabSelected, and MagicIndicatorHelper keeps the indicator in step with swipes. topicId is set
 * from the intent before the fragments are created, because each fragment receives it only at
 * creation. The publish button opens the release screen for this topic and is hidden when the
 * cached publish switch is off.
 */
package com.minevo.doudou.community.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.image.ImageLoader
import com.minevo.doudou.room.adapter.PagerFragmentAdapter
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minevo.doudou.user.TopicTitleAdapter
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils

class DynamicTopicActivity : BaseActivity(), TopicTitleAdapter.TabSelectListener {
    companion object DynamicTopicLauncher {
        /**
         * Intent key under which start stores the topic and onCreate reads it back.
         */
        private const val EXTRA_TOPIC = "dynamicTopic"
        fun start(context: Context, topic: DynamicTopic) {
            if (ClickUtils.isFastClick(1000L)) {
                return
            }
            val intent = Intent(context, DynamicTopicActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, topic)
            context.startActivity(intent)
        }

        /** The launcher itself, for callers that name it. */
        val launcher: DynamicTopicLauncher
            get() = this

        /**
         * Alias for start, with the same fast-click guard.
         */
        fun launch(context: Context, topic: DynamicTopic) = start(context, topic)
    }

    /**
     * Stays null when the intent carries no topic, and both fragments then get null.
     */
    private var topicId: String? = null

    /**
     * Tab taps drive the pager; MagicIndicatorHelper.bind below handles swipes back to the tabs.
     */
    override fun onTabSelected(position: Int) {
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_topic)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // The description's alpha is (offset + 200) / 200: 0 gives 1, -100 gives 0.5 and -200
        // gives 0, so the text fades over the first 200 px of collapse.
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    findViewById<TextView>(R.id.tvTopicDesc).alpha =
                        (verticalOffset + 200) / 200f
                }
            )
        val serializable = intent.getSerializableExtra(EXTRA_TOPIC)
        if (serializable != null) {
            // The cast throws ClassCastException if the extra is some other Serializable type.
            val topic = serializable as (DynamicTopic)
            ImageLoader.load(this, topic.pictureUrl, findViewById(R.id.ivPicture))
            findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title =
                topic.title
            findViewById<TextView>(R.id.tvTopicDesc).text = topic.description
            // The numeric id is turned into a string only to pass to the fragments below.
            topicId = topic.id.toString()

            //发布动态
            findViewById<TextView>(R.id.tvPublish).setOnClickListener(DynamicTopicPublishClickListener(serializable,this))
        }

        // The switch is checked apart from the topic, so it hides the button whether or not a
        // topic was found.
        if (!InitialModel.get().cacheInitInfo.isPyqPublishSwitch) {
            findViewById<TextView>(R.id.tvPublish).visibility = View.GONE
        }

        val commonNavigator = CommonNavigator(context)
        val adapter = TopicTitleAdapter(
            this,
            mutableListOf(
                ResourceUtils.getString(R.string.community_ui_dynamictopicactivity_02),
                ResourceUtils.getString(R.string.community_ui_dynamictopicactivity_03)
            )
        )
        adapter.setOnTabSelectListener(this)
        commonNavigator.isSkimOver = true
        commonNavigator.setTitleAlignBottom(true)
        commonNavigator.leftPadding = ScreenUtil.dip2px(10f)
        commonNavigator.rightPadding = ScreenUtil.dip2px(10f)
        commonNavigator.adapter = adapter
        // The two fragments pair by position with the two titles above, and both get the same
        // topicId.
        val list = listOf(
            DynamicFragment.newInstance(3, topicId),
            DynamicFragment.newInstance(4, topicId)
        )
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        val pagerFragmentAdapter = PagerFragmentAdapter(supportFragmentManager, list)
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerFragmentAdapter
        // With two pages, a limit equal to the list size keeps both fragments alive, so switching
        // tabs does not rebuild them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = list.size
        MagicIndicatorHelper.bind(
            findViewById(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.viewPager)
        )
    }

    override fun blackStatusBar(): Boolean {
        return false
    }
}
