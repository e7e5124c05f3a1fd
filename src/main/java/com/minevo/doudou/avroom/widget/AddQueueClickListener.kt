/*
 * Toggles the current user's place in the room's wait queue from the queue dialog's button: a user
 * not in the list joins, and one already in it leaves. Joining while on a mic is refused with a
 * toast.
 */
package com.minevo.doudou.avroom.widget

import android.view.View
import com.minevo.doudou.R
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_core.room.bean.RoomInfo
import com.minevo.xchat_android_core.room.model.AvRoomModel
import com.minevo.xchat_android_core.utils.toast
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils

internal class AddQueueClickListener(

        private val roomInfo: RoomInfo,
        private val dialog: QueueMicroDialog

) : View.OnClickListener {

    override fun onClick(v: View) {

        // The join-or-leave choice depends on how UserVo defines equality, since currentUser
        // carries only a uid.
        val add = !dialog.queueUsers.contains(dialog.currentUser)
        if (add && AvRoomDataManager.get().isOnMic(UserUtils.getUserUid())) {

            ResourceUtils.getString(R.string.m29).toast()
            return
        }
        if (ClickUtils.isFastClick(1000L)) {

            return
        }
        (if (add) AvRoomModel.get().addWaitQueue(roomInfo.roomId, UserUtils.getUserUid())
        else AvRoomModel.get().removeWaitQueue(roomInfo.roomId, UserUtils.getUserUid()))
                .doOnError(ToastErrorConsumer.instance)
                .subscribe({ }, { })
        // Closes without waiting for the request; failures are toasted by doOnError and then
        // swallowed by the empty error handler.
        dialog.dismissAllowingStateLoss()
    }
}
