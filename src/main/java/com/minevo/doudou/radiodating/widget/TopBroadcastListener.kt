package com.minevo.doudou.radiodating.widget

/**
 * Clicks on the top broadcast: the avatar, the room it names, and the whole strip (which opens
 * the room too).
 */
interface TopBroadcastListener {

    fun onRoomClick()

    fun onAvatarClick()

    fun onRootClick() {
        onRoomClick()
    }
}
