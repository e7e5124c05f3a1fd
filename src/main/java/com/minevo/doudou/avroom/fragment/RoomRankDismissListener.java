package com.minevo.doudou.avroom.fragment;

/**
 * Told when a rank page wants the rank dialog closed (e.g. before opening a profile).
 */
public interface RoomRankDismissListener {

    void onDismiss();
}
