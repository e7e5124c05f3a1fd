/*
 * Screen for turning teen mode off. Its button opens TeenModePwdActivity with argument 0. When a
 * result with request code 123 and RESULT_OK comes back, it opens TeenModeOpenActivity and
 * finishes. TeenModeOpenActivity takes the mirror step, so each confirmed password swaps one
 * screen for the other.
 */
package com.minevo.doudou.teen

import android.content.Context
import android.content.Intent
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.databinding.TeenModeCloseBinding

class TeenModeCloseActivity : BaseViewBindingActivity<TeenModeCloseBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeenModeCloseActivity::class.java))
        }
    }

    override fun init() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.closeMode.setOnClickListener {
            TeenModePwdActivity.start(this, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Password screen confirmed: switch to the open-mode screen
        if (requestCode == 123 && resultCode == RESULT_OK) {
            TeenModeOpenActivity.start(context)
            // Finishing after the start means Back from the new screen does not return here.
            finish()
        }
    }

}
