/*
 * Acts as a one-argument function that casts its argument to a Context and returns
 * SecurePrefs.getPreferences for that context's application context. SecurePrefs passes this
 * single instance to its base class.
 */
package com.android.cmcc.fidc.tools;

import android.content.Context;

final class SecurePrefsInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final SecurePrefsInitializer INSTANCE = new SecurePrefsInitializer();

    @Override
    public final Object invoke(Object p1) {
        Context it = (Context) p1;

        Context applicationContext = it.getApplicationContext();
        return SecurePrefs.getPreferences(applicationContext);
    }

    SecurePrefsInitializer() {
        // Passing 1 declares the lambda's arity to the Kotlin Lambda base, matching the single
        // Context argument.
        super(1);
    }
}
