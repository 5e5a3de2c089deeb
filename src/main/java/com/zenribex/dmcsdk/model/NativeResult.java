package com.zenribex.dmcsdk.model;

/**
 * Outcome of a native task call: ret above zero means the task was taken, error is its code.
 */
public class NativeResult {
    int ret;
    int error;

    public NativeResult(int ret, int error) {
        this.ret = ret;
        this.error = error;
    }

    public int getRet() {
        return ret;
    }

    public int getError() {
        return error;
    }
}
