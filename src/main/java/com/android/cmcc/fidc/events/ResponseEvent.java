package com.android.cmcc.fidc.events;

public class ResponseEvent {
    public int type;
    public String source;
    public String code;
    public String target;
    public String detail;
    public String extra;

    /**
     * Arguments map to the fields in declaration order. None is checked, so nulls pass through.
     */
    public ResponseEvent(int t, String s, String c, String tar, String d, String e) {
        type = t;
        source = s;
        code = c;
        target = tar;
        detail = d;
        extra = e;
    }
}
