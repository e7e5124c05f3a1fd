/*
 * Hosts one of two prize fragments in a window that is the screen height minus 30 dp and sits at
 * the bottom, with a title that matches the fragment. The starter's start puts the MORE_TYPE and
 * BOX_TYPE extras on the intent. onCreate reads MORE_TYPE to pick either the record fragment (0)
 * or the prize list fragment (1), builds the latter with BOX_TYPE, and places it in fl_container.
 */
package com.minevo.doudou.avroom.goldbox.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.avroom.goldbox.BoxPrizeFragment
import com.minevo.doudou.avroom.goldbox.BoxPrizeRecordFragment
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.base.BaseFragment
import com.minevo.doudou.databinding.ActivityGoldBoxMoreBinding
import com.minevo.xchat_android_library.utils.ResourceUtils

class GoldBoxMoreActivity : BaseActivity() {

    private lateinit var binding: ActivityGoldBoxMoreBinding
    private lateinit var currentFragment: BaseFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // From API 21 on, the translucent status flag is cleared and the window draws its own
        // system-bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // The height is the full screen height in pixels minus 30 dp converted to pixels, so the
        // top 30 dp stays uncovered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.screenHeight - ScreenUtil.dip2px(30f))
        window.setGravity(Gravity.BOTTOM)
        binding = ActivityGoldBoxMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing MORE_TYPE extra reads as 0 and so opens the record view.
        when (intent.getIntExtra("MORE_TYPE", 0)) {
            //开奖记录
            0 -> {
                currentFragment = BoxPrizeRecordFragment.newInstance()
                binding.tvTitle.text = ResourceUtils.getString(R.string.goldbox_activity_goldboxmoreactivity_01)
            }
            //获奖列表
            1 -> {
                currentFragment = BoxPrizeFragment.newInstance(
                    intent.getIntExtra("BOX_TYPE", 1)
                )
                binding.tvTitle.text = ResourceUtils.getString(R.string.goldbox_activity_goldboxmoreactivity_02)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, currentFragment).commit()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }


    companion object GoldBoxMoreActivityStarter {
        /**
         * boxType defaults to 1 and is read only when moreType is 1.
         */
        fun start(context: Context, moreType: Int, boxType: Int = 1) {
            context.startActivity(Intent(context, GoldBoxMoreActivity::class.java).apply {
                putExtra("MORE_TYPE", moreType)
                putExtra("BOX_TYPE", boxType)
            })
        }

    }
}
