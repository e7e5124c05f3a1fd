/*
 * Creates a RoomTabFragment whose tab id is stored in its arguments under TAB_ID; the fragment
 * reads it back in onCreate.
 */
package com.minevo.doudou.room.view

import android.os.Bundle

object RoomTabFragmentFactory {
    @JvmStatic
    fun newInstance(tabId: Int): RoomTabFragment {
        val bundle = Bundle()
        bundle.putInt(RoomTabFragment.TAB_ID, tabId)
        val fragment = RoomTabFragment()
        fragment.arguments = bundle
        return fragment
    }
}
