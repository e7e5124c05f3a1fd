/*
 * Shows a list of phone area codes and returns the one the user taps. The list is first filled
 * from a JSON string resource, so it appears at once. It is then replaced by each list that
 * AuthModel.areaInfo emits. A tap sets RESULT_OK with the item's phoneAreaCode under "EXTRA_AREA"
 * and finishes the activity; the subscription is disposed in onDestroy.
 */
package com.minevo.doudou.ui.login

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.databinding.SelectAreaBinding
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.xchat_android_core.auth.AuthModel
import com.minevo.xchat_android_core.auth.entity.AreaInfo
import com.minevo.xchat_android_library.utils.ResourceUtils

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class SelectAreaActivity : BaseViewBindingActivity<SelectAreaBinding>() {
    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            // The result reaches the caller's onActivityResult with this same request code, so the
            // caller must check for 65450.
            activity.startActivityForResult(
                Intent(activity, SelectAreaActivity::class.java),
                65450
            )
        }
    }

    /**
     * This is assigned in init, and it must be set before setNewData is called on it.
     */
    private lateinit var rvDelegate: RVDelegate<AreaInfo>
    private val adapter = AreaAdapter()
    private val pageSize = 20
    private var areaDisposable: Disposable? = null

    /**
     * Parses the JSON array in R.string.areas into AreaInfo objects, using the type from
     * AreaInfoListType.
     */
    fun loadAreasFromResources(): List<AreaInfo> {
        val s = ResourceUtils.getString(R.string.areas)
        val type = AreaInfoListType().type
        return Gson().fromJson(s, type)
    }

    override fun init() {
        initTitleBar(ResourceUtils.getString(R.string.ui_login_selectareaactivity_01))

        val rvBuilder = RVDelegate.Builder<AreaInfo>()
        rvBuilder.setAdapter(adapter)
        rvBuilder.setLayoutManager(LinearLayoutManager(this))
        rvBuilder.setPageSize(pageSize)
        rvBuilder.setEmptyView(EmptyViewHelper.createEmptyView(this, 2))
        rvBuilder.setRecyclerView(binding.recyclerView)
        rvDelegate = rvBuilder.build()

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val item = this.adapter.getItem(position) ?: return@OnItemClickListener

                val data = Intent()
                data.putExtra("EXTRA_AREA", item.phoneAreaCode)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        // The local list is shown first, so the screen is not empty while the remote list loads.
        rvDelegate.setNewData(loadAreasFromResources())

        val authModel = AuthModel.get()
        // Each emitted list replaces the whole adapter data, and errors are only printed.
        areaDisposable = authModel.areaInfo.subscribe(object : Consumer<List<AreaInfo>>{
            override fun accept(list: List<AreaInfo>) {
                rvDelegate.setNewData(list)
            }

        }, PrintStackTraceConsumer.instance)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops later emissions from touching views that are
        // being destroyed.
        areaDisposable?.dispose()
        areaDisposable = null
        super.onDestroy()
    }

    inner class AreaAdapter :
        BaseQuickAdapter<AreaInfo, BaseViewHolder>(R.layout.item_area) {
        override fun convert(helper: BaseViewHolder, item: AreaInfo) {
            // The title is built as name plus abbr in parentheses, for example name "China" and
            // abbr "CN" give "China(CN)".
            helper
                .setText(R.id.tv_title, item.name + "(" + item.abbr + ")")
                .setText(R.id.tv_number, item.phoneAreaCode)
        }
    }
}
