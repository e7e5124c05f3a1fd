/*
 * Binds users to rows with id, nickname, a gender-and-age badge and avatar, using the same row
 * layout and binding steps as GiveSearchAdapter but over UserInfo items. convert runs for each
 * visible row and hands the badge to setGenderAndAge.
 */
package com.minevo.doudou.pay.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.user.bean.UserInfo
import com.minevo.xchat_android_core.utils.CurrentTimeUtils

class LatelyGiveAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_lately_give) {

    private fun setGenderAndAge(view: SuperTextView, gender: Int, birth: Long) {
        // Gender values 1 and 2 set the icon and colour; any other value clears them.
        if (gender == 1) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_man_white, 0, 0, 0)
            view.setSolid(Color.parseColor("#FF72D1E7"))
        }
        if (gender == 2) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_women_white, 0, 0, 0)
            view.setSolid(Color.parseColor("#FFEF82B6"))
        }
        // Clearing here matters because rows are reused, so a badge styled for one gender would
        // otherwise carry over to the next item.
        if (gender != 1 && gender != 2) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            view.setSolid(Color.TRANSPARENT)
        }
        // Age is elapsed milliseconds cut to whole seconds, then truncated to 365-day years. A
        // birth in the future gives zero or a negative number.
        val lo = (CurrentTimeUtils.getCurrentTime() - birth) / 1000
        val age = lo / 60 / 60 / 24 / 365
        view.text = "" + age
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: UserInfo) {
        (helper.getView(R.id.tv_id) as TextView).text = "Id:" + item.erbanNo
        (helper.getView(R.id.tv_nickname) as TextView).text = item.nick
        val superTextView = helper.getView(R.id.tv_gender) as SuperTextView
        setGenderAndAge(superTextView,  item.gender,  item.birth)

        ImageLoader.loadImage(mContext, item.avatar, helper.getView(R.id.iv_avatar))
    }
}
