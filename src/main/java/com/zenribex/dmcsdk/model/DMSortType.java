package com.zenribex.dmcsdk.model;

/**
 * File list order. The ordinal is what is sent as sort_type and stored in the settings.
 */
public enum DMSortType {
    NAME_ASC,
    NAME_DES,
    TIME_ASC,
    TIME_DES,
    SIZE_ASC,
    SIZE_DES;

    /**
     * The constant stored under this ordinal.
     */
    public static DMSortType valueOf(int ordinal) {
        return values()[ordinal];
    }
}
