/*
 * Classifies the device by Build.BRAND and maps that class to an integer code.
 */
package com.cmic.data.sdk.log;

import android.os.Build;

public class DeviceBrand {
    public enum Brand {
        UNKNOWN,

        SAMSUNG,
        HUAWEI,
    }

    public static int brandCode() {
        Brand brand = detectBrand();
        return brandCodeOf(brand);
    }

    public static Brand detectBrand() {
        String brand = Build.BRAND;
        // The comparison ignores case; any brand other than the two recognized names becomes
        // UNKNOWN.
        if (brand.equalsIgnoreCase("samsung")) return Brand.SAMSUNG;
        else if (brand.equalsIgnoreCase("Huawei")) return Brand.HUAWEI;
        else return Brand.UNKNOWN;
    }

    public static String getBrand(){
        return Build.BRAND;
    }


    public static int brandCodeOf(Brand brand) {
        // The first recognized brand gives 1, the second gives 0, and UNKNOWN falls to the default
        // and gives -1.
        switch (brand) {
            case SAMSUNG:
                return 1;
            case HUAWEI:
                return 0;
            default:
                return -1;
        }
    }
}
