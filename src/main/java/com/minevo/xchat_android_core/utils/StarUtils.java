package com.minevo.xchat_android_core.utils;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The western zodiac sign of a birth date.
 */
public class StarUtils {

    /** First day of each sign, by month (Capricorn runs from 22 December). */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};

    /** The sign that starts in each month, January first. */
    private static final int[] SIGNS = {
            R.string.constellation_aquarius, R.string.constellation_pisces, R.string.constellation_aries,
            R.string.constellation_taurus, R.string.constellation_gemini, R.string.constellation_cancer,
            R.string.constellation_leo, R.string.constellation_virgo, R.string.constellation_libra,
            R.string.constellation_scorpio, R.string.constellation_sagittarius, R.string.constellation_capricorn};

    /** The sign's name, or null without a date. */
    public static String getConstellation(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int index = day >= START_DAYS[month] ? month : (month + 11) % 12;
        return ResourceUtils.getString(SIGNS[index]);
    }
}
