package com.minevo.xchat_android_library.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) encryption whose result is given as Base64. The key is a setting
 * (system property "doudou.des.key", 8 or more characters) shared with the server.
 */
public class DESUtils {

    public static final String KEY_SETTING = "doudou.des.key";
    private static final String DEFAULT_KEY = "doudou01";

    public static String encrypt(String data) throws Exception {
        byte[] key = System.getProperty(KEY_SETTING, DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
