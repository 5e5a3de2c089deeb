package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * One failed path of a background task and its error code.
 */
public class ErrorLog implements Serializable {
    int err;
    String path;

    public ErrorLog(int err, String path) {
        this.err = err;
        this.path = path;
    }

    public int getErr() {
        return err;
    }

    public String getPath() {
        return path;
    }
}
