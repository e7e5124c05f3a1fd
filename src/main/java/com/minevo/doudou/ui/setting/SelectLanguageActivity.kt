/*
 * Lists five fixed language labels and, on a tap, maps the label to a Locale, saves it, sets
 * ParamsInterceptor.acceptLanguage and restarts the app at MainActivity. The list goes through the
 * RvDelegate wrapper into AreaAdapter, which only draws each label; every decision happens in the
 * click listener and applyLocaleAndRestart.
 */
package com.minevo.doudou.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.MainActivity
import com.minevo.doudou.R
import com.minevo.doudou.application.XChatApplication
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.databinding.SelectAreaBinding
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.xchat_android_core.interceptor.ParamsInterceptor
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.util.Locale

class SelectLanguageActivity : BaseViewBindingActivity<SelectAreaBinding>() {

    private lateinit var rvDelegate: RVDelegate<String>

    private val areaAdapter = AreaAdapter()

    private val pageSize = 20

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, SelectLanguageActivity::class.java))
        }
    }

    private fun applyLocaleAndRestart(locale: Locale) {
        // The locale is pushed into the application context here only below Android N; on N and
        // later this method just saves it and restarts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleUtils.updateLocale(XChatApplication.getInstance(), locale)
        }
        // Saved under LANGUAGE and COUNTRY so the choice outlives the restart; Locale.ENGLISH and
        // Locale("ar") store an empty country.
        SPUtils.getInstance().put("LANGUAGE", locale.language)
        SPUtils.getInstance().put("COUNTRY", locale.country)
        // For example Locale.CHINA gives "zh-CN,zh;q=0.9", Locale.TRADITIONAL_CHINESE gives
        // "zh-TW,zh;q=0.9", and Locale("ar") or Locale.ENGLISH, having no country, give just "ar"
        // or "en".
        ParamsInterceptor.acceptLanguage =
            if (locale.country.isEmpty()) locale.language
            else String.format("%s-%s,%s;q=0.9", locale.language, locale.country, locale.language)
        val intent = Intent(this@SelectLanguageActivity, MainActivity::class.java)
        // Clearing the task removes every existing activity in it, so MainActivity becomes the new
        // root; finish() ends this screen as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * These labels are matched verbatim in the click listener, so changing one here without
     * changing its when branch sends it to the English fallback.
     */
    private fun getLanguageOptions(): List<String> = listOf(
        "简体中文",
        "繁体中文",
        "English",
        "العربية",
        "Bahasa indonesia",
    )

    override fun init() {
        initTitleBar(ResourceUtils.getString(R.string.ui_login_selectareaactivity_02))

        rvDelegate = RVDelegate.Builder<String>()
            .setAdapter(areaAdapter)
            .setLayoutManager(
                LinearLayoutManager(this)
            )
            .setPageSize(pageSize)
            .setEmptyView(
                EmptyViewHelper.createEmptyView(
                    this,
                    2
                )
            )
            .setRecyclerView(binding.recyclerView)
            .build()

        areaAdapter.setOnItemClickListener { _, _, position ->
            if (areaAdapter.getItem(position) != null) {
                when (areaAdapter.getItem(position)) {
                    "العربية" -> {
                        applyLocaleAndRestart(Locale("ar"))
                    }
                    "Bahasa indonesia" -> {
                        applyLocaleAndRestart(Locale("in"))
                    }
                    "简体中文" -> {
                        applyLocaleAndRestart(Locale.CHINA)
                    }
                    "繁体中文" -> {
                        applyLocaleAndRestart(Locale.TRADITIONAL_CHINESE)
                    }
                    else -> {
                        // Any label not matched above, including "English", restarts in English.
                        applyLocaleAndRestart(Locale.ENGLISH)
                    }
                }

            }
        }

        rvDelegate.setNewData(getLanguageOptions())
    }

    inner class AreaAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_area) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_title, item)
        }

    }
}
