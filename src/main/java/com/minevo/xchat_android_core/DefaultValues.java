package com.minevo.xchat_android_core;

import com.minevo.xchat_android_library.utils.ResourceUtils;

import common.constant.time.TimeConstants;

/**
 * Shared default values: the network-error text and the duration of a one-shot view animation.
 */
public class DefaultValues {

    /**
     * Default network-error text. Read from the resources when the class is first used, which is
     * after the Application has set its context.
     */
    public static final String NETWORK_ERROR_TEXT = ResourceUtils.getString(R.string.network_error);

    /** Duration of a one-shot view animation, in milliseconds. */
    public static final long ANIMATION_DURATION = TimeConstants.DELAY_MILLIS;
}
