package c.c.a;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import common.constant.time.TimeConstants;

/**
 * Shared constants kept under the minifier's name that their callers import.
 */
public class a_2 {

    /**
     * Default network-error text. Read from the resources when the class is first used, which is
     * after the Application has set its context.
     */
    public static final String i = ResourceUtils.getString(R.string.network_error);

    /** Duration of a one-shot view animation, in milliseconds. */
    public static final long o = TimeConstants.DELAY_MILLIS;
}
