package com.minevo.xchat_android_library.utils.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringCodecUtils {

    /** Decodes Base64 text into the UTF-8 string it carries. */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
