package com.minevo.doudou.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods for verifying purchase signatures.
 */
public class PurchaseSignatureVerifier {
    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    public static PublicKey parsePublicKey(String encodedPublicKey)
            throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException for malformed input. It is not caught
            // here and reaches the caller. The decoded bytes must be an X.509 SubjectPublicKeyInfo
            // encoding.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // Rewrapped as IOException so callers handle a bad key through one checked exception.
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {

        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 is treated as a failed check, not an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the default charset, which is UTF-8 on Android. The bytes must equal
            // exactly what was signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        }
        // A rejected key or a malformed signature ends here as false. Only a missing algorithm
        // throws.
        return false;
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param base64PublicKey base64-encoded public key
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws IOException {
        // Null or empty inputs are rejected before any key parsing, so they return false without
        // throwing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            Log.w("GoogleIap/Security", ResourceUtils.getString(R.string.doudou_pay_security_01));
            return false;
        }
        PublicKey key = parsePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }
}
