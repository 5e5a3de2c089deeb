package com.cmic.promopush.push.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the push clients while the app runs; bound by MqttConnectionManager. */
public class MqttService extends Service {
  final List<AndroidMqttClient> clients = new CopyOnWriteArrayList<>();

  public void addMqttAndroidClient(AndroidMqttClient client) {
    clients.add(client);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new MqttServiceBinder(this);
  }
}
