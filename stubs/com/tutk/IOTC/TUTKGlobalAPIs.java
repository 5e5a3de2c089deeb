// Stand-in for TUTK's global SDK calls. It is a licence check: no key is valid here, so setting a
// licence key is always refused.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {

    public static final int TUTK_ER_INVALID_LICENSE_KEY = -10000;

    public static int TUTK_SDK_Set_License_Key(String key) {
        return TUTK_ER_INVALID_LICENSE_KEY;
    }
}
