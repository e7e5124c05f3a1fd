/*
 * Shows a three-tab community screen whose title strip and pages stay in step. initiate builds a
 * ScaledTitleAdapter on a CommonNavigator inside the MagicIndicator, fills the ViewPager with
 * three DynamicFragment pages, and binds the indicator to the pager. A tab click goes through
 * onTabClick to change the pager item, and each page change reaches onPageSelected, which logs one
 * stat event per index. Cached init info decides whether the publish button shows and which tab
 * opens first.
 */
package com.minevo.doudou.community.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseFragment
import com.minevo.doudou.room.adapter.PagerFragmentAdapter
import com.minevo.doudou.room.adapter.ScaledTitleAdapter
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_core.statistic.StatUtil

class CommunityFragment : BaseFragment(), ScaledTitleAdapter.OnTabClickListener,
    ViewPager.OnPageChangeListener {

    private var pagerAdapter: PagerFragmentAdapter? = null

    override fun getRootLayoutId(): Int = R.layout.fragment_community

    /**
     * Setting currentItem fires onPageSelected through the listener added in initiate, so a tab
     * click logs the same stat event as a swipe. Clicking the tab that is already selected fires
     * no page change.
     */
    override fun onTabClick(position: Int) {
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        val initInfo = InitialModel.get().cacheInitInfo
        // When the publish switch is off the button is hidden. Its click listener is still
        // attached below, but a GONE view receives no clicks.
        if (!initInfo.isPyqPublishSwitch) {
            requireView().findViewById<RelativeLayout>(R.id.ivPublish).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.ivPublish).setOnClickListener {
            ReleaseDynamicActivity.launch(requireContext())
        }

        val titles = listOf(
            ResourceUtils.getString(R.string.community_ui_communityfragment_01),
            ResourceUtils.getString(R.string.community_ui_communityfragment_02),
            ResourceUtils.getString(R.string.community_ui_communityfragment_03)
        )
        val titleAdapter = ScaledTitleAdapter(titles)
        titleAdapter.setTextSize(20)
        titleAdapter.setMinScale(0.8f)
        titleAdapter.setSelectedColor(Color.parseColor("#000000"))
        titleAdapter.setClickListener(this)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isTitleAlignBottom = true
        commonNavigator.titleMargin = 10
        // 10 dp is converted to pixels so the side padding scales with screen density.
        commonNavigator.leftPadding = ScreenUtil.dip2px(10f)
        commonNavigator.rightPadding = ScreenUtil.dip2px(10f)
        commonNavigator.adapter = titleAdapter
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator

        // The order must match the titles list and the indices in onPageSelected. Index 0 is the
        // only page built to show the topic header; the other two pass a view type and no topic
        // id.
        val fragments = listOf(
            DynamicFragment.newInstanceShowTopic(
                3,
                true
            ), DynamicFragment.newInstanceWithTopic(4),
            DynamicFragment.newInstanceWithTopic(2)
        )
        pagerAdapter = PagerFragmentAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // With three pages and a limit of three, every page stays attached while swiping, so each
        // list keeps its loaded data and scroll position.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
        MagicIndicatorHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.viewPager)
        )
        // The listener is added before the initial page is restored, so moving to a saved index
        // logs that page's event.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this@CommunityFragment)
        val layoutData = DemoCache.readInitInfo()
        // A missing init info gives -1, which fails the range check and leaves the pager on page
        // 0. For example, a cached 2 opens the third tab, and 3 is ignored.
        val pyqShowIndex = layoutData?.pyqShowIndex ?: -1
        if (pyqShowIndex >= 0 && pyqShowIndex < fragments.size) {
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = pyqShowIndex
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Each index sends its own event key with a localized label. Any position outside 0..2
        // logs nothing.
        when (position) {
            0 -> StatUtil.onEvent(
                "dongtaipage_screenrecommend",
                ResourceUtils.getString(R.string.community_ui_communityfragment_04)
            )
            1 -> StatUtil.onEvent(
                "dongtaipage_screennew",
                ResourceUtils.getString(R.string.community_ui_communityfragment_05)
            )
            2 -> StatUtil.onEvent(
                "dongtaipage_screenfollow",
                ResourceUtils.getString(R.string.community_ui_communityfragment_06)
            )

        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
