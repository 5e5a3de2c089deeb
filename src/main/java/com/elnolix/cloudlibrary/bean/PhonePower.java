/*
 * Holds a charging flag and a power level together as one value with plain getters and setters.
 */
package com.elnolix.cloudlibrary.bean;

public class PhonePower {
    public PhonePower(boolean isCharge, int power) {
        this.isCharge = isCharge;
        this.power = power;
    }

    /**
     * Package-private, so code in the same package can also read them directly.
     */
    boolean isCharge;
    int power;

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
