/*
 * Reacts to the result of an MQTT action. A successful CONNECT starts the topic subscription and
 * reports success. Any failure is reported and, while retries remain, schedules a reconnect on the
 * given Handler. Retry state lives in this instance, and the same instance listens to each
 * reconnect, so all attempts share one budget.
 */
package com.cmic.promopush.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cmic.promopush.ReportFields;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.promopush.push.base.bean.ClientEntry;
import com.cmic.promopush.push.base.bean.ConnectOptions;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Listener类，用于处理connect、subscribe等操作的success与failed回调
 * 且若failed时自动进行重连
 */
public final class ConnectActionListener implements IMqttActionListener {

    public enum ActionType{
        CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH
    }

    private final ActionType actionType;
    private final Context context;
    private final String tag = "ActionListener";
    private final PushConfigBean config;
    private final RetryBean retry;
    private final Handler handler;
    private final ConcurrentBundle bundle;

    public ConnectActionListener(Context context, Handler handler, ActionType actionType, PushConfigBean config, ConcurrentBundle bundle) {
        this.context = context;
        this.actionType = actionType;
        this.config = config;
        // The configured interval is multiplied by 1000 before RetryBean gets it: an interval of 5
        // gives 5000. getDuration() is later passed to postDelayed, which takes milliseconds.
        retry = new RetryBean(config.getAutoReconnectTimes(), config.getAutoReconnectInterval() * 1000);
        this.handler = handler;
        this.bundle =bundle;
    }

    /**
     * This method is invoked when an action fails. If a client is
     * disconnected while an action is in progress onFailure will be invoked.
     *
     * @param asyncActionToken the token for the action that has failed
     * @param exception the exception for the action
     */
    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        RzLogUtils.d(tag, "onFailure"+exception.getMessage());
            //重连
            if(retry.useOne()){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MqttConnectionManager mqttConnectionManager = MqttConnectionManager.getInstance();
                            String clientHandle = config.getClientId();
                            // Looks the entry up by clientId and reuses its stored ConnectOptions
                            // and connection callback. Passing this listener again routes the
                            // reconnect's result back to onFailure or onSuccess here.
                            ClientEntry clientEntry = mqttConnectionManager.clients.get(clientHandle);
                            if (clientEntry != null) {
                                ConnectOptions options = clientEntry.options;
                                mqttConnectionManager.connect(options.context, options, ConnectActionListener.this, clientEntry.connection.callback);
                                return;
                            }
                            // No stored client under this id, so an error naming the id is logged
                            // and no reconnect happens.
                            RzLogUtils.e(mqttConnectionManager.tag,
                                    "\u6ca1\u6709\u7528\u4e8e\u91cd\u94fe\u63a5\u5ba2\u6237\u7aef\uff1a"
                                    .concat(String.valueOf(clientHandle)));
                        } catch (Exception e) {
                            // 处理可能的异常
                            e.printStackTrace();
                        }
                    }
                }, retry.getDuration());
            }
        // Reported on every failure, including ones that schedule a retry, so one lost connection
        // can yield several failure logs.
        ReportFields.setResultCode(bundle, ResultCode.FAIL_ALL);
        RzLogSender.sendLog(context,bundle.getString("appid"), bundle);
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // Only CONNECT is handled; success of any other action type does nothing.
        switch (actionType) {
            case CONNECT:
                RzLogUtils.d(tag, "CONNECT action success");
                //订阅
                autoSubscribe();
                // Success is reported as soon as the subscription starts; the subscription's own
                // result only reaches the debug log.
                ReportFields.setResultCode(bundle, ResultCode.Success);
                RzLogSender.sendLog(context,bundle.getString("appid"), bundle);

                break;
        }
    }


    /**
     * 订阅
     */
    private void autoSubscribe(){
        try {
            // Without a config there is nothing to subscribe, and any exception from the manager
            // is caught and logged instead of reaching onSuccess.
            if (config!=null){
                String clientHandle = config.getClientId();

                MqttConnectionManager manager =MqttConnectionManager.getInstance();
                manager.subscribe(clientHandle,config.getTopic(), config.getQos(), new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        RzLogUtils.d(tag, "subscribe success");

                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        RzLogUtils.d(tag, "subscribe fail"+exception.getMessage());

                    }
                });
            }

        } catch (Exception e) {
            Log.e(tag, "Failed to Auto-Subscribe: " + e.getMessage());
        }
    }

}
