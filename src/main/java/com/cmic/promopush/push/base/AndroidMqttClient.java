package com.cmic.promopush.push.base;

import android.content.Context;
import android.os.Handler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/** One MQTT client of the service, done by Paho's asynchronous client. */
public class AndroidMqttClient {
  final Context context;
  final Handler handler;
  final MqttService service;
  private final MqttAsyncClient client;
  public MqttCallbackExtended callback;

  public AndroidMqttClient(Context context, Handler handler, String serverURI, String clientId, MqttService service) {
    this.context = context;
    this.handler = handler;
    this.service = service;
    try {
      client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
    } catch (MqttException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public void setCallback(MqttCallbackExtended callback) {
    this.callback = callback;
    client.setCallback(callback);
  }

  public void connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
      throws MqttException {
    client.connect(options, userContext, listener);
  }

  public void disconnect() throws MqttException {
    if (client.isConnected()) {
      client.disconnect();
    }
  }

  public void subscribe(String topic, int qos, Object userContext, IMqttActionListener listener)
      throws MqttException {
    client.subscribe(topic, qos, userContext, listener);
  }
}
