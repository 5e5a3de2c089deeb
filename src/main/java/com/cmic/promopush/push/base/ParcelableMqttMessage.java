/*
 * Lets a Paho MqttMessage cross Android Parcel boundaries together with its topic. The copy
 * constructor takes payload, QoS, retained and duplicate flags from another message. writeToParcel
 * and the Parcel constructor write and read the same fields in the same order.
 */
package com.cmic.promopush.push.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class ParcelableMqttMessage extends MqttMessage implements Parcelable {
    /**
     * Not set by either constructor's copy of the message. It stays null until package code
     * assigns it, and null survives the round trip.
     */
    String topic = null;

    ParcelableMqttMessage(MqttMessage original) {
        super(original.getPayload());
        setQos(original.getQos());
        setRetained(original.isRetained());
        setDuplicate(original.isDuplicate());
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(getPayload());
        out.writeInt(getQos());
        // Retained comes first and duplicate second, matching the indexes read back at 199 and
        // 200.
        out.writeBooleanArray(new boolean[]{isRetained(), isDuplicate()});
        out.writeString(this.topic);
    }

    ParcelableMqttMessage(Parcel in) {
        super(in.createByteArray());
        setQos(in.readInt());
        boolean[] flags = in.createBooleanArray();
        setRetained(flags[0]);
        setDuplicate(flags[1]);
        this.topic = in.readString();
    }

    public static final Creator<ParcelableMqttMessage> CREATOR = new Creator() {
        public final Object[] newArray(int size) {
            return new ParcelableMqttMessage[size];
        }

        public final Object createFromParcel(Parcel in) {
            return new ParcelableMqttMessage(in);
        }
    };
}
