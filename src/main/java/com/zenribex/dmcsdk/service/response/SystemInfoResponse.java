/*
 * Data holder for a system-status reply: an error code and a data object with device name, file
 * system, boot time and CPU and RAM rates. Field names match the JSON keys under Gson's default
 * field mapping, so renaming a field stops it from being filled.
 */
package com.zenribex.dmcsdk.service.response;

public class SystemInfoResponse {

    /**
     * Null when the reply has no data key, as in an error-only reply.
     */
    private DataBean data;
    /**
     * Zero when the key is absent, since int fields default to zero.
     */
    private int error_code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public static class DataBean {

        private String device_name;
        private String file_system;
        /**
         * Held as a long, so large time values fit without overflow.
         */
        private long boot_time;
        /**
         * cpu_rate and ram_rate are doubles so fractional rates survive parsing; absent keys read
         * as 0.0.
         */
        private double cpu_rate;
        private double ram_rate;

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getFile_system() {
            return file_system;
        }

        public void setFile_system(String file_system) {
            this.file_system = file_system;
        }

        public long getBoot_time() {
            return boot_time;
        }

        public void setBoot_time(long boot_time) {
            this.boot_time = boot_time;
        }

        public double getCpu_rate() {
            return cpu_rate;
        }

        public void setCpu_rate(double cpu_rate) {
            this.cpu_rate = cpu_rate;
        }

        public double getRam_rate() {
            return ram_rate;
        }

        public void setRam_rate(double ram_rate) {
            this.ram_rate = ram_rate;
        }
    }
}
