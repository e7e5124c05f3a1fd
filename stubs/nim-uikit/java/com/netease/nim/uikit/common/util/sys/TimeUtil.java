// Stand-in for the NIM UIKit time helper (com.netease.nim.uikit.common.util.sys.TimeUtil).
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** The time (ms since the epoch) written with the SimpleDateFormat pattern. */
    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
