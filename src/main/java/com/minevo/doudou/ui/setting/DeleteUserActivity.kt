/*
 * Shows the account-deletion screen by inflating activity_delete_user and setting the title bar
 * from a string resource, with no further logic of its own.
 */
package com.minevo.doudou.ui.setting

import android.os.Bundle
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.xchat_android_library.utils.ResourceUtils

class DeleteUserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_user)

        initTitleBar(
            ResourceUtils.getString(
                R.string.ui_setting_deleteuseractivity_01
            )
        )
    }
}
