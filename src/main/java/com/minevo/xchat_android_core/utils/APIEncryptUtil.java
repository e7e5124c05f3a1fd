/*
 * Computes a lower-case hex MD5 sign over a parameter map, and turns url-encoded text back into
 * such a map of decoded names and values.
 */
package com.minevo.xchat_android_core.utils;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request sign of ParamsInterceptor: the parameters sorted by name, joined as
 * {@code k1=v1&k2=v2}, MD5 in lower-case hex.
 */
public class APIEncryptUtil {

    public static String paramsToSign(Map<String, String> params) throws Exception {
        StringBuilder joined = new StringBuilder();
        // TreeMap orders the entries by key, so the sign does not depend on the caller's map
        // order: {b=2, a=1} joins as a=1&b=2 either way. A null key throws here, because natural
        // ordering cannot compare it.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            // A null value joins as an empty string, so a=null and a= give the same sign.
            joined.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking to 0..255 with %02x keeps two digits per byte, so the 16-byte digest always
            // gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Splits url-encoded content ({@code a=1&b=2}) into its decoded names and values. */
    public static Map<String, String> urlEncodeToMap(String content) {
        Map<String, String> map = new HashMap<>();
        if (content == null || content.isEmpty()) {
            return map;
        }
        for (String pair : content.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits a pair, so c=x=y maps c to x=y. A pair without '=' maps to
            // an empty value, and a later duplicate name overwrites the earlier one.
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(Uri.decode(name), Uri.decode(value));
        }
        return map;
    }
}
