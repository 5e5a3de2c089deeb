package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * A month and year for which the device holds files.
 */
public class DateInfo implements Serializable {
    int month;
    int year;

    public DateInfo(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
