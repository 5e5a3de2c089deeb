/*
 * Receives MQTT client events for one push configuration. Each arrived message is handed to
 * PromoPush as its topic plus payload text. After an automatic reconnect on a clean session, the
 * configured topic is subscribed again. Lost connections and delivery confirmations are not acted
 * on here.
 */
package com.cmic.promopush.push;

import com.cmic.promopush.PromoPush;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT callback: forwards arrived messages to PromoPush and re-subscribes after a reconnect
 */
public final class PushCallback implements MqttCallbackExtended {
    private static final String TAG = "com.cmic.promopush.push.b";
    private final PromoPush promoPush;
    private final PushConfigBean config;

    public PushCallback(PromoPush promoPush, PushConfigBean config) {
        this.config = config;
        this.promoPush = promoPush;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

        IMqttActionListener subscribeListener = new IMqttActionListener()
        {
            @Override
            public void onSuccess(IMqttToken asyncActionToken)
            {
                RzLogUtils.d(TAG,"reconnect subscribe success");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception)
            {
                RzLogUtils.d(TAG,"reconnect subscribe failed"+exception.getMessage());
            }
        };

        // Because Clean Session is true, we need to re-subscribe
        if(reconnect&config.isCleanSession()){
            try {
                MqttConnectionManager manager = MqttConnectionManager.getInstance();
                // Subscribes with the same clientId, topic and QoS as that first subscription. A
                // failed subscription is only logged, and a thrown exception is only printed.
                manager.subscribe(config.getClientId(),config.getTopic(),config.getQos(), new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        RzLogUtils.d(TAG,"subscribe success");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        RzLogUtils.d(TAG,"subscribe fail");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // MqttMessage.toString() yields the payload as a string, which PromoPush receives together
        // with the topic.
        promoPush.onPushMessageArrive(topic,message.toString());
    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }
}
