/*
 * Handles a successful publish result: it closes the editor, shows the returned message,
 * broadcasts a DynamicPublishEvent over RxBus and records a statistics event. When the cached
 * audit mode is 1, finishing is deferred until a DismissDialog is closed.
 */
package com.minevo.doudou.community.ui

import com.minevo.doudou.R
import com.minevo.doudou.community.DynamicPublishEvent
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.bus.RxBus
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.functions.Consumer

internal class ReleaseSuccessListener(private val activity: ReleaseDynamicActivity) : Consumer<String?> {

    override fun accept(message: String?) {
        val initInfo = InitialModel.get().cacheInitInfo
        if (initInfo.pyqAuditMode == 1) {
            // 审核模式下先弹窗，关闭后再退出页面
            val dismissDialog = DismissDialog()
            dismissDialog.setOnDismissListener {
                activity.finish()
            }
            dismissDialog.show(activity)
        } else {
            activity.finish()
        }
        // These steps run right after the dialog is shown or finish() is called, without waiting
        // for the dialog to close.
        activity.toast(message)
        RxBus.get().post(DynamicPublishEvent())
        // 动态发布-发布成功统计
        StatUtil.onEvent("dongtaipublish_publish", ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_015))
    }
}
