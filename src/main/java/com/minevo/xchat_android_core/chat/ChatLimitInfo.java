package com.minevo.xchat_android_core.chat;

import java.io.Serializable;

import lombok.Data;

/**
 * Whether the current user may chat privately, with the wealth and charm levels that chat needs (either one).
 */
@Data
public class ChatLimitInfo implements Serializable {
    private boolean chat;
    private int wealthLevel;
    private int charmLevel;
}
