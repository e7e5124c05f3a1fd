/*
 * Shows the final result of a clan PK match: both clans' names, scores, avatars and a win or lose
 * badge, filled from a nullable result passed to the constructor. It has a button that closes it
 * and a button that opens the match detail page. A five-second countdown updates the notice text
 * once per second and dismisses the dialog at the end. onStart makes the window transparent,
 * full-screen and dimmed.
 */
package com.minevo.doudou.clanpk

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogClanPkResultBinding
import com.minevo.doudou.image.ImageLoader
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.room.bean.ClanPkResult
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ScreenUtil2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class ClanPkResultDialog(private val result: ClanPkResult?) : BaseDialog<DialogClanPkResultBinding>() {

    @SuppressLint("SetTextI18n")
    override fun init() {
        // When result is null, the name, score, avatar and badge views keep their layout defaults,
        // but the buttons and countdown are still set up.
        result?.let {
            binding.tvRedClanName.text = it.redTeam?.clanName
            binding.tvBlueClanName.text = it.blueTeam?.clanName
            binding.tvRedClanScore.text = it.redTeam?.teamScore.toString()
            binding.tvBlueClanScore.text = it.blueTeam?.teamScore.toString()

            ImageLoader.loadAvatar(context, it.redTeam?.clanAvatar, binding.redClanAvatar)
            ImageLoader.loadAvatar(context, it.blueTeam?.clanAvatar, binding.blueClanAvatar)

            // A missing team or score counts as 0, and only a strictly higher score wins, so a 3
            // to 3 tie shows icon_lose on both sides.
            binding.ivRedClanResult.setImageResource(if ((it.redTeam?.teamScore ?: 0) > (it.blueTeam?.teamScore ?: 0)) R.drawable.icon_win else R.drawable.icon_lose)
            binding.ivBlueClanResult.setImageResource(if ((it.blueTeam?.teamScore ?: 0) > (it.redTeam?.teamScore ?: 0)) R.drawable.icon_win else R.drawable.icon_lose)
        }

        binding.tvGetIt.setOnClickListener {
            dismiss()
        }

        binding.tvCheckDetail.setOnClickListener {
           BottomDialogWebViewActivity.start(context,UriProvider.getPKDetailUrl())
        }

        // 倒计时结束后自动关闭
        Observable.intervalRange(1, 5, 1, 1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.tvNotice.text = (5 - it).toString() + ResourceUtils.getString(R.string.clan_pk_01)
                    if(it == 5L){
                        dismiss()
                    }
                }
    }

   override fun onStart() {
        super.onStart()
       // The transparent background lets only the layout's own drawing show. The attributes are
       // then enlarged to the full screen size with half dimming.
       val wlp = dialog?.window?.apply {
           setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
       }?.attributes
       wlp?.apply {
           width = ScreenUtil2.getScreenWidth(context)
           height = ScreenUtil2.getScreenHeight(context)
           dimAmount = 0.5f

       }?.let {
           // The changed attributes are assigned back to the window so the new size and dim take
           // effect.
           dialog!!.window?.attributes = it
       }
   }
}
