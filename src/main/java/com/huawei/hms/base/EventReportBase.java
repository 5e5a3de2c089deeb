/*
 * Declares an empty public base class with no fields or methods.
 */
package com.huawei.hms.base;

public class EventReportBase {
}
