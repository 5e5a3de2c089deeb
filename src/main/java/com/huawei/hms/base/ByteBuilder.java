/*
 * Holds a byte array preallocated at 1024 bytes and an int count that starts at zero.
 */
package com.huawei.hms.base;

public final class ByteBuilder {
    public byte[] data = null;
    public int count = 0;
    
    public ByteBuilder() {
        this.data = new byte[1024];
    }
}
