/*
 * Forwards a tap on the whole card to TopBroadcast.clickListener, read at tap time; it does
 * nothing when none is set.
 */
package com.minevo.doudou.radiodating.widget

import android.view.View

internal class RootClickListener(private val topBroadcast: TopBroadcast) : View.OnClickListener {

    override fun onClick(view: View?) {
        topBroadcast.clickListener?.onRootClick()
    }
}
