package com.cmic.promopush.push.base.bean;

import com.cmic.promopush.push.base.AndroidMqttClient;

/** A client kept under its client id with the options it connects with. */
public class ClientEntry {
  public final AndroidMqttClient client;
  public final ConnectOptions options;
  /** The connection of the client, holding the callback it was given. */
  public final AndroidMqttClient connection;

  public ClientEntry(AndroidMqttClient client, ConnectOptions options) {
    this.client = client;
    this.options = options;
    this.connection = client;
  }
}
