/*
 * Shows a bottom-anchored window with no title that holds either the prize record or the current
 * jackpot, chosen by the MORE_TYPE extra. start puts MORE_TYPE and SENIOR_TYPE into the intent.
 * onCreate reads them, builds one fragment with type 2, sets the matching title and places the
 * fragment in fl_container.
 */
package com.minevo.doudou.avroom.eggmachine.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.BoxPrizeFragment
import com.minevo.doudou.avroom.goldbox.BoxPrizeRecordFragment
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.base.BaseFragment
import com.minevo.doudou.databinding.ActivityTwistEggsMoreBinding
import com.minevo.xchat_android_library.utils.ResourceUtils

/**
 * 获奖记录或本期大奖的页面
 */
class TwistEggsMoreActivity : BaseActivity() {

    private lateinit var binding: ActivityTwistEggsMoreBinding
    private lateinit var currentFragment: BaseFragment

    companion object {

        /**
         * seniorType is read only when moreType is 1; it defaults to 1, and TwistEggsActivity
         * passes 1 or 3 to follow its selected tab.
         */
        fun start(context: Context, moreType: Int, seniorType: Int = 1) {
            val intent = Intent(context, TwistEggsMoreActivity::class.java)
            intent.putExtra("MORE_TYPE", moreType)
            intent.putExtra("SENIOR_TYPE", seniorType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // Uses the same 30 dp gap from the top as TwistEggsActivity, so both windows open at the
        // same height.
        val height = ScreenUtil.screenHeight - ScreenUtil.dip2px(30f)
        window.setLayout(width, height)
        window.setGravity(Gravity.BOTTOM)
        binding = ActivityTwistEggsMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val moreType = intent.getIntExtra("MORE_TYPE", 0)//0：获奖记录，1：本期大奖
        // Only 0 and 1 are handled, so callers must pass one of them; for any other value
        // currentFragment stays unset and reading it in replace below throws.
        when (moreType) {
            0 -> {
                //获奖记录，2 为扭蛋类型
                currentFragment = BoxPrizeRecordFragment.newInstance(2)
                binding.tvTitle.text = ResourceUtils.getString(R.string.eggmachine_activity_twisteggsmoreactivity_01)
            }
            1 -> {
                //本期大奖，2 为扭蛋类型
                currentFragment = BoxPrizeFragment.newInstance(2, intent.getIntExtra("SENIOR_TYPE", 1))
                binding.tvTitle.text = ResourceUtils.getString(R.string.eggmachine_activity_twisteggsmoreactivity_02)
            }
        }

        // replace, unlike add, removes any fragment the manager restored into fl_container after
        // recreation, so only the newly built one remains.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_container, currentFragment)
        transaction.commit()
        binding.ivBack.setOnClickListener {
            finish()
        }

    }

}
