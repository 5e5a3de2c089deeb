package com.zenribex.dmcsdk.model;

/**
 * A block read from a stream for the native side: the buffer and how many of its bytes were read.
 */
public class DMByteResult {
    byte[] buf;
    int readCount;

    public DMByteResult(byte[] buf, int readCount) {
        this.buf = buf;
        this.readCount = readCount;
    }
}
