package com.minevo.doudou.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.databinding.TurntableOpenDialogBinding
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.utils.extFormat
import com.minevo.xchat_android_library.utils.ResourceUtils

class TurntableOpenDialog : BaseViewBindingActivity<TurntableOpenDialogBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TurntableOpenDialog::class.java)
            // A new task is required when the caller is not an Activity, for example an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The string resource is filled with the level name taken from the cached init info.
        binding.contentText.text = ResourceUtils.getString(R.string.m45).extFormat(InitialModel.get().cacheInitInfo.richFamilyLimitLevelName.toString())
        binding.closeButton.setOnClickListener {
            finish()
        }
    }
}
