/*
 * Event that carries one integer code, which is set in the constructor.
 */
package com.android.cmcc.fidc.events;

public class CodeEvent {

    public int code = 0;

    public CodeEvent(int code) {
        this.code = code;
    }
}
