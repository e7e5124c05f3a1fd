// Stand-in for the NIM UIKit string helper (com.netease.nim.uikit.common.util.string.StringUtil).
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().isEmpty();
    }
}
