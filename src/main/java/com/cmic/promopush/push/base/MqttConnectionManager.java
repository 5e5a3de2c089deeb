/*
 * Keeps one process-wide manager that binds an Android MqttService and holds one client per client
 * id, all sharing that service. Callers enter through startServiceAndConnect. If no service is
 * bound yet, it starts and binds one, and MqttServiceConnection stores the bound service on the
 * main thread before calling connect. Otherwise connect runs at once. connect reuses the client
 * registered for the id or builds and registers a new one, and subscribe and disconnectAll later
 * act on the same clients table.
 */
package com.cmic.promopush.push.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cmic.promopush.push.base.bean.ClientEntry;
import com.cmic.promopush.push.base.bean.ConnectOptions;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.util.Hashtable;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttConnectionManager {
    public String tag = MqttConnectionManager.class.getName();

    // the bound service shared by all clients
    private MqttService service;

    // this manager keeps track of mqtt clients by using their client id as key
    public Hashtable<String, ClientEntry> clients = new Hashtable<String, ClientEntry>();

    // the connection used to bind with the service
    private MqttServiceConnection serviceConnection;

    // main-thread handler
    public Handler handler = new Handler(Looper.getMainLooper());

    private static volatile MqttConnectionManager instance = null;

    private MqttConnectionManager(){}
    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock ensures only one instance is created.
     */
    public static MqttConnectionManager getInstance() {
        if (instance == null) {
            synchronized (MqttConnectionManager.class) {
                if (instance == null) {
                    instance = new MqttConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Create the client if not already present and then connect it
     */
    public final void connect(Context context, final ConnectOptions connectOptions,
                                final IMqttActionListener listener,
                                MqttCallbackExtended callback) {
        // When the id is new, service must already be bound, because the new client is handed to
        // it and added to it.
        String cliendId = connectOptions.clientId;

        ClientEntry clientEntry = this.clients.get(cliendId); // check if the client is present
        AndroidMqttClient client;

        if (clientEntry == null) {
            String serverURI = "tcp://"+connectOptions.serverHost+":"+connectOptions.serverPort;
            client = new AndroidMqttClient(context, handler, serverURI, connectOptions.clientId, service);
            client.setCallback(callback);
            service.addMqttAndroidClient(client);
            // Only the first options and callback for an id are kept. A later call with the same
            // id reuses this client and ignores the new host, port and callback, though its
            // mqttOptions, userContext and listener are still used to connect.
            clients.put(cliendId, new ClientEntry(client, connectOptions));
        } else {
            client = clientEntry.client;
        }

        try {
            client.connect(connectOptions.mqttOptions, connectOptions.userContext, listener);
        } catch (MqttException e) {
            // A synchronous MqttException reaches the caller through the same listener as
            // asynchronous failures, with a null token.
            listener.onFailure(null, e);
            e.printStackTrace();
        }
    }

    /**
     * An exception from one client is only printed and does not stop the loop. Clearing the table
     * afterwards means a later connect with the same id builds a fresh client.
     */
    public final void disconnectAll() {
        for (String key : this.clients.keySet()) {
            try {
                RzLogUtils.d(tag, key + " 尝试断开连接");
                this.clients.get(key).client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        this.clients.clear();
    }

    /**
     * Start and bind the service if needed, then create the client and connect
     * @param connectOptions 连接参数
     * @param listener 连接监听
     * @param callback 事件回调
     */
    public final void startServiceAndConnect(Context context, final ConnectOptions connectOptions,
                                             final IMqttActionListener listener, final MqttCallbackExtended callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {}
        });

        // service is set only when the runnable posted by onServiceConnected runs, so calls made
        // before then also take this branch and bind again, replacing serviceConnection.
        if (this.service == null) {
            RzLogUtils.d(tag, "创建并绑定service");
            Intent serviceStartIntent = new Intent(context, MqttService.class);
            // startService returns null when the service cannot be found, and the request then
            // fails without binding.
            if (context.startService(serviceStartIntent) == null) {
                listener.onFailure(null, new RuntimeException("cannot start service "));
                return;
            }
            this.serviceConnection = this.new MqttServiceConnection(context, connectOptions, listener, callback);
            context.bindService(serviceStartIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            connect(context, connectOptions, listener, callback);
        }
    }

    /**
     * Carries the arguments of the request that triggered the bind, so the connect can be replayed
     * once the service arrives.
     */
    final class MqttServiceConnection implements ServiceConnection {
        private Context context;
        private ConnectOptions options;
        private IMqttActionListener listener;
        private MqttCallbackExtended callback;

        public MqttServiceConnection(Context context, ConnectOptions options, IMqttActionListener listener,
                                     MqttCallbackExtended callback){
            this.context = context;
            this.options = options;
            this.listener = listener;
            this.callback = callback;
        }

        public final void onServiceConnected(ComponentName className, final IBinder binder) {
            handler.post(new Runnable() {
                public final void run() {
                    // Runs on the main thread via the handler, and assumes the binder is an
                    // MqttServiceBinder.
                    MqttConnectionManager.this.service = ((MqttServiceBinder) binder).service;
                    connect(context, options, listener, callback);
                }
            });
        }

        public final void onServiceDisconnected(ComponentName arg0) {
            handler.post(new Runnable() {
                public final void run() {
                    // The next startServiceAndConnect will bind again. Registered clients stay in
                    // the table.
                    MqttConnectionManager.this.service = null;
                }
            });
        }
    }

    /**
     * Subscribe the client registered under clientId to the topic
     */
    public final void subscribe(String clientId, String topic, int qos, IMqttActionListener listener) {
        ClientEntry clientEntry = this.clients.get(clientId); // get the client registered under the client id
        final AndroidMqttClient client = clientEntry.client;
        if (client != null) {
            try {
                // Passes no user context. A synchronous MqttException is only printed and never
                // reaches the listener.
                client.subscribe(topic, qos, null, listener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
}
