/*
 * Event that carries an integer type and five string fields describing a response. All of them are
 * public and set together by the single constructor.
 */
package com.android.cmcc.fidc.events;

public class ResponseEvent {
    public int type;
    public String source;
    public String code;
    public String target;
    public String detail;
    public String extra;

    public ResponseEvent(int type, String source, String code, String target, String detail, String extra) {
        this.type = type;
        this.source = source;
        this.code = code;
        this.target = target;
        this.detail = detail;
        this.extra = extra;
    }
}
