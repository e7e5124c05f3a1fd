package com.minevo.xchat_android_core.praise.event;

/**
 * Carries whether the current user likes the user being shown.
 */
public class IsLikedEvent {

    public boolean isLiked;

    public IsLikedEvent(boolean isLiked) {
        this.isLiked = isLiked;
    }
}
