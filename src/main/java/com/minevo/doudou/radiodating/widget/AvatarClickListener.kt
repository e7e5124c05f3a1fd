/*
 * Forwards an avatar tap to TopBroadcast.clickListener, read at tap time; it does nothing when no
 * listener is set.
 */
package com.minevo.doudou.radiodating.widget

import android.view.View

internal class AvatarClickListener(private val topBroadcast: TopBroadcast) : View.OnClickListener {
    override fun onClick(view: View?) {
        topBroadcast.clickListener?.onAvatarClick()
    }
}
