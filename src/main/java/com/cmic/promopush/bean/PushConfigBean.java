package com.cmic.promopush.bean;

/** The MQTT connection settings that getConnInfo returns. */
public class PushConfigBean {
  private final String host;
  private final int port;
  private final String clientId;
  private final String username;
  private final String topic;
  private final int keepAlive;
  private final int qos;
  private final boolean cleanSession;
  private final int autoReconnectTimes;
  private final int autoReconnectInterval;

  public PushConfigBean(String host, int port, String clientId, String username, String topic, int keepAlive,
      int qos, boolean cleanSession, int autoReconnectTimes, int autoReconnectInterval) {
    this.host = host;
    this.port = port;
    this.clientId = clientId;
    this.username = username;
    this.topic = topic;
    this.keepAlive = keepAlive;
    this.qos = qos;
    this.cleanSession = cleanSession;
    this.autoReconnectTimes = autoReconnectTimes;
    this.autoReconnectInterval = autoReconnectInterval;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public String getClientId() {
    return clientId;
  }

  public String getUsername() {
    return username;
  }

  public String getTopic() {
    return topic;
  }

  public int getKeepAlive() {
    return keepAlive;
  }

  public int getQos() {
    return qos;
  }

  public boolean isCleanSession() {
    return cleanSession;
  }

  public int getAutoReconnectTimes() {
    return autoReconnectTimes;
  }

  public int getAutoReconnectInterval() {
    return autoReconnectInterval;
  }
}
