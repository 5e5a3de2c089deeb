package com.cmic.promopush.push.base.bean;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/** Where and how one MQTT client connects. */
public class ConnectOptions {
  public final String clientId;
  public final String serverHost;
  public final int serverPort;
  public final MqttConnectOptions mqttOptions;
  public final Object userContext;
  public final Context context;

  public ConnectOptions(Builder builder) {
    clientId = builder.clientId;
    serverHost = builder.host;
    serverPort = builder.port;
    mqttOptions = builder.mqttConnectOptions;
    userContext = builder.userContext;
    context = builder.context;
  }

  public static class Builder {
    public String clientId;
    public Context context;
    public String host;
    public int port;
    public MqttConnectOptions mqttConnectOptions;
    public Object userContext;
  }
}
