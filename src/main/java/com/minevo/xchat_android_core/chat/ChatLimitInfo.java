package com.minevo.xchat_android_core.chat;

import java.io.Serializable;

import lombok.Data;

/**
 * Whether the current user may chat privately, with the user's wealth and charm levels.
 */
@Data
public class ChatLimitInfo implements Serializable {
    private boolean chat;
    private int wealthLevel;
    private int charmLevel;
}
