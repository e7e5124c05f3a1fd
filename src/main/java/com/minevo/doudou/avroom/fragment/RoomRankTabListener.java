package com.minevo.doudou.avroom.fragment;

/**
 * Page switching of the rank dialog: tab taps in a child page arrive as onTabSelected and move the
 * dialog to that page (0 half hour, 1 week star, 2 room inside).
 */
public interface RoomRankTabListener {

    void switchToPage(int page);

    default void onTabSelected(int position) {
        switchToPage(position);
    }
}
