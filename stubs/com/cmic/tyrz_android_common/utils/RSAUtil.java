// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// RSA encryption with the server's public key, by the JDK. The server can't be had, so its key is a
// setting: -Dtyrz.rsa.publicKey=<Base64 of the X.509 key>; unset, nothing is encrypted (null).
package com.cmic.tyrz_android_common.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtil {
    private static final RSAUtil INSTANCE = new RSAUtil();

    public static RSAUtil getInstance() {
        return INSTANCE;
    }

    /** Base64 of the RSA/ECB/PKCS1 cipher text. */
    public String byPublicKeyEncrypt(byte[] data) {
        String key = System.getProperty("tyrz.rsa.publicKey");
        if (key == null || key.isEmpty()) {
            return null;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            RzLogUtils.e("RSAUtil", e);
            return null;
        }
    }
}
