/*
 * Holds two int backup modes, one for USB and one for PTP, in public fields that can be read or
 * set directly as well as through the accessors.
 */
package com.zenribex.dmcsdk.model;

public class DMUsbBackupInfo {

    public int usbBackupMode;
    public int ptpBackupMode;


    /**
     * Leaves both modes at 0; super() only runs Object's constructor.
     */
    public DMUsbBackupInfo() {
        super();
    }

    public DMUsbBackupInfo(int usbBackupMode, int ptpBackupMode) {
        this.usbBackupMode = usbBackupMode;
        this.ptpBackupMode = ptpBackupMode;
    }

    public int getUsbBackupMode() {
        return usbBackupMode;
    }

    public void setUsbBackupMode(int usbBackupMode) {
        this.usbBackupMode = usbBackupMode;
    }

    public int getPtpBackupMode() {
        return ptpBackupMode;
    }

    public void setPtpBackupMode(int ptpBackupMode) {
        this.ptpBackupMode = ptpBackupMode;
    }
}
