/*
 * Screen for turning teen mode on. Its button opens TeenModePwdActivity with argument 2. When a
 * result with request code 123 and RESULT_OK comes back, it opens TeenModeCloseActivity and
 * finishes. TeenModeCloseActivity does the reverse, so each confirmed password swaps one screen
 * for the other.
 */
package com.minevo.doudou.teen

import android.content.Context
import android.content.Intent
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.databinding.TeenModeOpenBinding

class TeenModeOpenActivity : BaseViewBindingActivity<TeenModeOpenBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeenModeOpenActivity::class.java))
        }
    }

    override fun init() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.openMode.setOnClickListener {
            TeenModePwdActivity.start(this, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Password screen confirmed: switch to the close-mode screen
        if (requestCode == 123 && resultCode == RESULT_OK) {
            TeenModeCloseActivity.start(context)
            // Finishing after the start keeps only one of the two teen-mode screens on the back
            // stack.
            finish()
        }
    }

}
