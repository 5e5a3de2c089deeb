/*
 * Supplies the app's SharedPreferences, encrypted where possible. On API 23 and up getPreferences
 * builds EncryptedSharedPreferences in the file "secret_shared_prefs", with a master key from
 * MasterKeys, AES256-SIV for keys and AES256-GCM for values. On older versions, or if that setup
 * throws, it falls back to the default unencrypted preferences. The singleton hands
 * SecurePrefsInitializer to its ParamLazy base as the function that builds the preferences from a
 * Context.
 */
package com.android.cmcc.fidc.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.FileNotFoundException;

// Encrypted SharedPreferences
public final class SecurePrefs extends ParamLazy<SharedPreferences, Context> {

    public static final SecurePrefs INSTANCE = new SecurePrefs();

    private SecurePrefs() {
        super(SecurePrefsInitializer.INSTANCE);
    }

    public static SharedPreferences getPreferences(Context context) {

        SharedPreferences securedPreferences = null;

        // MasterKeys and EncryptedSharedPreferences require API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String aes256GcmSpec = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                securedPreferences = EncryptedSharedPreferences.create(
                        "secret_shared_prefs",
                        aes256GcmSpec,
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (FileNotFoundException e) {
                // The fallback uses a different, unencrypted file, so values written in one mode
                // are not visible in the other.
                securedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (Exception e) {
                e.printStackTrace();
                securedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
        } else {
            securedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return securedPreferences;
    }

}
