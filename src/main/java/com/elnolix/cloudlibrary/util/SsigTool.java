package com.elnolix.cloudlibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: HmacSHA256 over the parts of a request, keyed with the app's licence.
 */
public class SsigTool {

    public static final String licence = "YOUR_APP_SECRET";

    /**
     * Signs method, body, content type, date and path, one per line, Base64 without line breaks.
     */
    public static String getSsig(String method, String body, String contentType, String date, String path) {
        String content = method + "\n" + body + "\n" + contentType + "\n" + date + "\n" + path;
        try {
            return Base64.encodeToString(HmacSHA256Encrypt(content, licence), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Signs the body followed by the timestamp with the given secret, as lower-case hex.
     */
    public static String getSsigV2(String body, String secret, long timestamp) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : HmacSHA256Encrypt(body + timestamp, secret)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] HmacSHA256Encrypt(String content, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }
}
