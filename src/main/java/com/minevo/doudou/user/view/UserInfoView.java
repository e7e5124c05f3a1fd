package com.minevo.doudou.user.view;

import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * The profile page as its presenter drives it.
 */
public interface UserInfoView {

    /** Shows the loaded profile. */
    void updateUserInfo(UserInfo userInfo);

    /** Another user's profile: shows whether I follow them. */
    void updateAttentionState(boolean attentionState);

    /** My own profile: offers editing instead of follow/chat. */
    void showEditMode();

    /** Tells the outcome of a follow (true) or unfollow (false). */
    void onFollowResult(boolean result);

    /** The user is in a room that can be entered. */
    void showFindHimButton();

    void hideFindHimButton();

    /** Plays the entrance animation (SVGA) of the user's car. */
    void playSvga(String svgaUrl);
}
