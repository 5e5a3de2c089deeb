/*
 * Plain holder with a getter and setter for each of its two string fields, MAC and BC.
 */
package com.elnolix.cloudlibrary.bean;

public class BcCode {
    String MAC;
    String BC;

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getBC() {
        return BC;
    }

    public void setBC(String BC) {
        this.BC = BC;
    }
}
