/*
 * Shows one switch bound to the logged-in user's privacy flag and sends each toggle to the user
 * model. The switch starts from the cached login UserInfo, and the listener writes the new value
 * back into that same cached object only after the call succeeds, so the cache follows the
 * server's answer rather than the tap.
 */
package com.minevo.doudou.ui.setting

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Switch
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.xchat_android_core.user.IUserModel
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.user.bean.UserInfo
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.functions.BiConsumer

class PrivacySettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
        initTitleBar(getString(R.string.privacy_setting))
        val userModel: IUserModel = UserModel.get()
        val info: UserInfo? = userModel.cacheLoginUserInfo
        val privacySwitch = findViewById<Switch>(R.id.switch_privacy)
        // With no cached login user the switch starts off.
        privacySwitch.isChecked = info?.isPrivacy ?: false
        privacySwitch.setOnCheckedChangeListener(PrivacyCheckListener(info))
    }

    class PrivacyCheckListener(private val info: UserInfo?) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            UserModel.get().setPrivacy(isChecked).subscribe(
                BiConsumer<String?, Throwable?> { success, error ->
                    if (error != null) {
                        ToastUtils.showError(error)
                    } else {
                        ToastUtils.show(
                            ResourceUtils.getString(
                                R.string.ui_setting_privacysettingactivity_01
                            )
                        )
                        // On error the cached flag is left unchanged, while the switch itself
                        // still shows the new position.
                        info?.isPrivacy = isChecked
                    }
                }
            )
        }
    }
}
