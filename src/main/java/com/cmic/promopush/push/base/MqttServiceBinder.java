package com.cmic.promopush.push.base;

import android.os.Binder;

/** Hands the bound MqttService to its connection. */
public class MqttServiceBinder extends Binder {
  public final MqttService service;

  MqttServiceBinder(MqttService service) {
    this.service = service;
  }
}
