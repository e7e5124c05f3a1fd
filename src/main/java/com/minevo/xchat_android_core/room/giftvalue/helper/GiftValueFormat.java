package com.minevo.xchat_android_core.room.giftvalue.helper;

import java.util.Locale;

/**
 * Gift (charm) value as shown on a mic: in full below a million, else in millions with one
 * decimal, e.g. 1234567 gives "1.2M" (the full value is then shown on a long press).
 */
public class GiftValueFormat {

    private static final long MILLION = 1000000L;

    public static String longToString(long value) {
        if (Math.abs(value) < MILLION) {
            return String.valueOf(value);
        }
        return String.format(Locale.US, "%.1fM", Math.floor(value / (MILLION / 10.0)) / 10.0);
    }
}
