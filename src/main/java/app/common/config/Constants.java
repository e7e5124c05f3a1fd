package app.common.config;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import common.constant.time.TimeConstants;

/**
 * Room message constants of the IM manager.
 */
public class Constants {

    /** Wait before the next blind-date step when a user was picked without a heart, in ms. */
    public static final long DEFAULT_DELAY = TimeConstants.DELAY_MILLIS;

    /** Tip shown in a room whose owner set no title or introduction (read at first use). */
    public static final String DEFAULT_TIP = ResourceUtils.getString(R.string.room_default_tip);
}
