package com.minevo.doudou.utils;

import android.text.TextUtils;

/**
 * Strips emoji (characters outside the basic plane, and the symbol / pictograph blocks) from
 * names before they are shown or sent.
 */
public class EmojiFilter {

    /** Characters outside the basic plane, misc symbols / dingbats, variation selectors and the zero-width joiner. */
    private static final String REGEX =
            "[\\x{10000}-\\x{10ffff}]|[\\u2600-\\u27bf]|[\\ufe00-\\ufe0f]|\\u200d";

    public static String getRegex() {
        return REGEX;
    }

    /** The text without emoji; null stays null. */
    public static String filterEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        return source.replaceAll(REGEX, "");
    }

    /** Same as {@link #filterEmoji(String)}. */
    public static String filter(String source) {
        return filterEmoji(source);
    }
}
