// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the per-request AES key and the decryption of a server answer (Base64 of AES/ECB/PKCS5), by the JDK.
package com.cmic.tyrz_android_common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtils {
    public static byte[] generateRandomAesKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** The plain text, or null when the text does not decrypt with this key. */
    public static String decrypt(byte[] key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            RzLogUtils.e("AESUtils", e);
            return null;
        }
    }
}
