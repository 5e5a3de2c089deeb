/*
 * Flat reply with no data wrapper: a total size, an efs_home string and an error code sit at the
 * top level, each bound by its field name and exposed through a getter and setter pair.
 */
package com.elnolix.cloudlibrary.network.beans.encryption;

public class EncryptionInfoResponse {
    private int total_size;
    private String efs_home;
    private int error_code;

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public String getEfs_home() {
        return efs_home;
    }

    public void setEfs_home(String efs_home) {
        this.efs_home = efs_home;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
