package com.minevo.xchat_android_core.praise.event;

/**
 * Carries whether the current user likes another user.
 */
public class IsLikedEvent {

    public boolean isLiked;
    public long likedUid;

    public IsLikedEvent(boolean isLiked, long likedUid) {
        this.isLiked = isLiked;
        this.likedUid = likedUid;
    }
}
