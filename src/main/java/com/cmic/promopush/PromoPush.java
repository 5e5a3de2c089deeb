/*
 * Singleton entry point of the promotion push SDK. registerPush starts a looper thread once; on it
 * getConfigInfo fetches encrypted MQTT settings, whose reply in ConnInfoCallback leads to
 * establishMQttConnection, and pushed messages come back through onPushMessageArrive. rescPreload
 * pulls content on a worker thread through PullContentTask. Push and pull results both update
 * PromoCache and end in callBackOnMainThread, which logs and reports each promo and then hands
 * JSON to the caller on the main thread. popup shows a cached promo whose image file decodes,
 * while mHandler, mPushId and the callbacks are state shared by these entry points.
 */
package com.cmic.promopush;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.promopush.push.ConnectActionListener;
import com.cmic.promopush.push.PushCallback;
import com.cmic.promopush.push.PushStub;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.promopush.push.base.bean.ConnectOptions;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.http.HttpClient;
import com.cmic.tyrz_android_common.utils.AESUtils;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.IRzLogger;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.MD5Util;
import com.cmic.tyrz_android_common.utils.RSAUtil;
import com.cmic.tyrz_android_common.utils.RzDensityUtil;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;
import com.cmic.tyrz_android_common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoPush {
  /**
   * volatile together with the lock in getInstance, so other threads see a fully built instance.
   */
  private static volatile PromoPush mInstance;
  public static final String TAG="PromoPush";
  /**
   * Random id made once per instance; it goes into every event reported by callBackOnMainThread
   * and into each promo's JSON and goUrl handed to the caller.
   */
  private final String mRzzzId;
  private PushStub mConnection;
  /**
   * Handler of the looper thread started by registerPush; it is also given to
   * MqttConnectionManager and to getConfigInfo, so resends and connection work run on that thread.
   */
  private volatile  Handler mHandler;
  private OnCallBack onPushCallback;
  private OnPromoDialogCallBack mPromoDialogCallBack;
  Context mContext;
  final String mAppid;
  /**
   * Replaced by popup, rescPreload and registerPush; used for event reports and the pushid added
   * to goUrl.
   */
  private String mPushId;
  private PromoDialogFragment mDialogFragment;
  /**
   * Read and set under synchronized(this) in registerPush, so only the first call starts the
   * looper thread.
   */
  private boolean mLooperStarted;

  private PromoPush(Context context,String appid,String pushid){
    RzLogUtils.d(TAG,"static new PromoPush");
    // The application context is kept, so the singleton holds no Activity.
    mContext = context.getApplicationContext();
    mAppid = appid;
    this.mRzzzId = UmcUtils.getSimpleUUID();
    mPushId = pushid;
    // Startup reporting runs in the constructor, so it happens when the singleton is first built.
    EventReporter.reportAppStart(mContext, mAppid, pushid, mRzzzId);
    uploadLog();
    //尝试上传日志
    EventCache.getInstance().uploadCachedEvents(mContext);
  }


  /**
   * Receives push and pull results; callBackOnMainThread calls it on the main thread, except when
   * building the JSON fails.
   */
  public interface OnCallBack {

    /**
     * 投放广告信息回调
     *
     * @param resultCode 回调码
     * @param data       投放详细的广告数据
     * @param desc       返回描述信息
     */
    void onResult(String resultCode, List<JSONObject> data, String desc);
  }

  /**
   *
   * 投放调用时可选传下pushId
   * @return 0 成功
   *        -1 缓存中没有该contactId的内容
   *        -2 调用异常
   *        -3 参数不合法
   *        -4 文件读取失败
   */
  public int popup(Activity activity,String pushId,String contactId,final OnPromoDialogCallBack dialogCallBack){
    // These checks return -3 before any bundle exists, so invalid calls report nothing.
    if (activity == null || TextUtils.isEmpty(contactId)) {
      RzLogUtils.d(TAG,"activity or contactId should not null");
      return -3;
    } else {
      if (dialogCallBack == null) {
        RzLogUtils.d(TAG,"dialogListener should not null");
        return -3;
      }
      mPromoDialogCallBack = dialogCallBack;
      if(!TextUtils.isEmpty(pushId)){
        mPushId = pushId;
      }
      ConcurrentBundle requestBundle = new ConcurrentBundle();
      ConcurrentBundle eventBundle = new ConcurrentBundle();

      try {
        PromoBundleKt.putContactId(eventBundle,contactId);
        PromoBundleKt.putEventName(eventBundle,"$pop_up_sdk");
        ReportFields.setTraceId(requestBundle, UmcUtils.getSimpleUUID());
        requestBundle.putString("requestType", "popup");
        ReportFields.setAppId(requestBundle,mAppid);
        ReportFields.setPushId(requestBundle,pushId);
        ReportFields.setRequestTime(requestBundle, TimeUtils.getCurrentTime());
        requestBundle.putString("sdkVersion", "promo_push_android_2.1.0");
        ReportFields.setContactId(requestBundle,contactId);
        // The dialog is 75% of the screen width with a 3:4 shape: a 1080-pixel-wide screen gives
        // width 810 and height 1080.
        int width = (int) (RzDensityUtil.getScreenWidth(activity) * 0.75f);
        int height = (int)(width*4.0f/3.0f);
        RzLogUtils.d(TAG,"start popup ad width:"+width+",height:"+height+",contactId:"+contactId);
        int resultCode ;
        List<PromoContentBean> cachedPromoList = PromoCache.InstanceHolder.INSTANCE.getCachedPromoList();
        List<PromoContentBean> validCachedPromo = PromoCache.getHadCacheImageList(activity, cachedPromoList);
        RzLogUtils.d(TAG,"had Cache size"+validCachedPromo.size());
        // Candidates are only cached entries whose images passed getHadCacheImageList. The first
        // entry with a matching contactId decides the result.
        for(PromoContentBean content: validCachedPromo){
          if(contactId.equals(content.getContactId())){
            PromoBundleKt.putActId(eventBundle,content.getActId());
            PromoBundleKt.putGoUrl(eventBundle,content.getGoUrl());
            PromoBundleKt.putAdUrl(eventBundle,content.getAdUrl());
            PromoBundleKt.putMediaType(eventBundle,content.getCreativeType());
            PromoBundleKt.putContactType(eventBundle,content.getAdPosType());
            mDialogFragment =
                PromoDialogFragment.getNewInstance(mAppid,pushId, width, height, content, requestBundle,dialogCallBack);
            // Only the image file is checked here; a path that does not decode as an image gives
            // -4 and no dialog is shown.
            String imagePath = PromoCache.getImagePath(activity, content.getAdUrl());
            if (isImageFile(imagePath)) {
              mDialogFragment.show(activity.getFragmentManager(), "promo");
              ReportFields.setResultCode(requestBundle, String.valueOf(0));
              resultCode = 0;
              return resultCode;
            } else {
              ReportFields.setResultCode(requestBundle, String.valueOf(-4));
               resultCode = -4;
              return resultCode;
            }

          }

        }
        // No match among the valid cached entries, which includes an empty cache.
        resultCode = -1;
        ReportFields.setResultCode(requestBundle, String.valueOf(resultCode));
        return resultCode;
      } catch (Exception e) {
        RzLogUtils.e(TAG,e);
        // Building the stack JSON can throw JSONException; it is caught so that -2 is still
        // returned.
        try {
          ReportFields.setExceptionStackTrace(requestBundle, getExceptionMsg(e));
        } catch (Exception ex) {
          RzLogUtils.e(TAG,ex);
        }
        ReportFields.setResultCode(requestBundle, String.valueOf(-2));
        return -2;
      } finally {
        //上报$pop_up_sdk事件
        PromoBundleKt.putExposeFlag(eventBundle);
        // The finally block runs for the 0, -4, -1 and -2 returns, so each of them sends one event
        // and one log.
        EventReporter.reportEvent(activity, mAppid,pushId,eventBundle);
        // The log carries the result code set by whichever return path ran.
        RzLogSender.sendLog(mContext, mAppid,requestBundle);
      }
    }
  }

  /**
   * 静态方法 获取实例
   * @param context 全局上下文
   * @param appid 三方传的唯一标识
   * @param pushid 推送标识
   */
  public static PromoPush getInstance(Context context,String appid,String pushid){
    // Double-checked locking; once the instance exists the arguments are ignored, so context,
    // appid and the first pushId come from the first call.
    if(mInstance == null){
      synchronized (PromoPush.class){
        if(mInstance == null){
          mInstance = new PromoPush(context,appid,pushid);
        }
      }
    }
    return mInstance;
  }

  /**
   * 注册推送时用于监听消息
   */
  public void registerPush(final String pushId,OnCallBack onPushCallback) {
    // The callback and pushId are replaced on every call, even when the looper thread already
    // runs.
    this.onPushCallback = onPushCallback;
    mPushId = pushId;
    //建立连接
    boolean startLooper;
    // Test and set under the lock, so two concurrent first calls start only one thread.
    synchronized (this) {
      startLooper = !mLooperStarted;
      mLooperStarted = true;
    }
    if(startLooper){
      ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
        @Override public void runSub() {
          RzLogUtils.d(TAG,Thread.currentThread().getName()+"  线程开始");
          // new Handler() on a worker thread needs a prepared looper; the check skips prepare when
          // the thread already has one.
          if (Looper.myLooper() == null) {
            //确保Looper不为null,Handler可以正常创建
            Looper.prepare();
          }
          // The handler is created on the looper thread itself; until this runs mHandler is null,
          // and a second registerPush in that gap posts nothing.
          mHandler = new Handler();
          // MqttConnectionManager gets the same handler, so its work shares this thread.
          MqttConnectionManager.getInstance().handler = mHandler;
          mHandler.post(new Runnable() {
            @Override public void run() {
              getConfigInfo(mHandler,mContext, mAppid, pushId);
              uploadPushLog("userPushOpen");
            }
          });
          // Blocks here handling messages; the log line after it runs only once the looper quits.
          Looper.loop();
          RzLogUtils.d(TAG,Thread.currentThread().getName()+"  线程退出");
        }
      });

    }else if(mHandler != null){
      // Later calls rerun getConfigInfo on the existing looper thread instead of starting another
      // one.
      mHandler.post(new Runnable() {
        @Override public void run() {
          getConfigInfo(mHandler,mContext, mAppid, pushId);
          uploadPushLog("userPushOpen");
        }
      });
    }

  }

  /**
   * 收到推送消息后更新缓存并回调给用户
   */
  public void onPushMessageArrive(String topic, String message) {
    RzLogUtils.d(TAG,"receive msg topic is："+topic+",message："+message);
    try {
      // The message must be JSON with a data object; wrapping it in a one-element array lets
      // parsePromoList read the same shape as the data array of a pull reply.
      JSONObject data = new JSONObject(message).getJSONObject("data");
      JSONArray dataArray = new JSONArray();
      dataArray.put(data);
      String contactId = data.optString("contactId");
      final ConcurrentBundle requestBundle = new ConcurrentBundle();
      requestBundle.putString("requestType", "eventReachbyPush");
      ReportFields.setTraceId(requestBundle, UmcUtils.getSimpleUUID());
      requestBundle.putString("sdkVersion", "promo_push_android_2.1.0");
      ReportFields.setAppId(requestBundle, mAppid);
      ReportFields.setPushId(requestBundle, mPushId);
      final ConcurrentBundle eventBundle = new ConcurrentBundle();
      PromoBundleKt.putEventName(eventBundle, "$eventReachbyPush");
      final List<PromoContentBean> promos = PromoCache.parsePromoList(dataArray.toString());
      // The parsed promos go to callBackOnMainThread as the old list, so each is logged and marked
      // loaded when the cache returns its contactId.
      PromoCache.InstanceHolder.INSTANCE.updateCache(mContext, promos, contactId, new PromoCache.PromoCallback() {
        @Override public void onResult(String resultCode, List<PromoContentBean> list, String desc) {
          // With no registered callback, neither the logs nor the events for this message are
          // sent, since callBackOnMainThread does both.
          if (onPushCallback != null) {
            callBackOnMainThread(mContext, promos, eventBundle, requestBundle, onPushCallback, resultCode, list, desc);
          }
        }
      });
    } catch (JSONException e) {
      RzLogUtils.e(TAG, e);
    }
  }

    /**
     * 断开推送广告
     */
  public void closePush(){
    // Runs on a worker thread but clears and posts to mHandler, so registerPush must have created
    // the handler first.
    ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
      @Override public void runSub() {
        RzLogUtils.d(TAG,"closePush");
        // Dropping pending messages cancels delayed getConnInfo resends posted by ConnInfoCallback
        // before the disconnect runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
          @Override public void run() {
            // The disconnect runs on the looper thread, after whatever work is already running
            // there.
            MqttConnectionManager.getInstance().disconnectAll();
            uploadPushLog("userPushClose");
          }
        });

      }
    });
  }

  /**
   * Reports an event holding only its name, under the current mPushId.
   */
  private void uploadPushLog(String eventName) {
    ConcurrentBundle eventBundle = new ConcurrentBundle();
    PromoBundleKt.putEventName(eventBundle,eventName);
    EventReporter.reportEvent(mContext,mAppid,mPushId,eventBundle);
  }

  /**
   * 获取连接配置信息
   */
  public void getConfigInfo(final Handler handler, final Context context, String appid, final String pushId) {
    RzLogUtils.d(TAG,"start getConfigInfo");
    HashMap<String,Object> params = new HashMap<>();
    String traceId = UmcUtils.getSimpleUUID();
    String timestamp = TimeUtils.getCurrentTime();
    String interfaceVersion ="2.0";
    String sdkVersion = "promo_push_android_2.1.0";
    params.put("interfaceVersion",interfaceVersion);
    String encryptType = "STD";
    params.put("CMCC-EncryptType", encryptType); //加密类型
    params.put("timestamp", timestamp);
    params.put("traceId", traceId);
    params.put("sdkVersion", sdkVersion);
    params.put("appid", appid);
    params.put("clientType", String.valueOf(0));
    HashMap<String,Object> formFields = new HashMap<>();
    formFields.put("pushId", pushId);
    String signStr = appid + "0" + interfaceVersion + pushId + sdkVersion + timestamp + traceId; //appid+clientType+接口版本+pushId+sdk版本+时间戳+traceId
    // The MD5 of this string is sent as sign, so any parameter changed above must change in the
    // string too.
    String sign = MD5STo16Byte.getMD5Str32(signStr);
    formFields.put("sign", sign);
    // A new random key per call: it is RSA-encrypted into reqSecrect, and the plain key goes to
    // ConnInfoCallback to decrypt the reply.
    byte[] aesKey = AESUtils.generateRandomAesKey();
    formFields.put("reqSecrect",RSAUtil.getInstance().byPublicKeyEncrypt(aesKey));
    SPUtils spUtils = SPUtils.getInstance("push_config_sp");
    // Retry settings come from values a previous reply saved; the defaults 3 and 15 give up to 3
    // resends spaced 15000 ms apart, as far as RetryBean counts them.
    final int autoRetryCount = spUtils.getInt("retry_times", 3);
    final int autoRetryStep = spUtils.getInt("retry_interval", 15)*1000;
    // One RetryBean per getConfigInfo call, shared by all of its resends.
    final RetryBean retryBean = new RetryBean(autoRetryCount,autoRetryStep);

    ConcurrentBundle bundle = new ConcurrentBundle();
    // The log bundle reuses the request's traceId so the log matches the request.
    ReportFields.setTraceId(bundle,traceId);
    bundle.putString("requestType", "getConnInfo");
    ReportFields.setAppId(bundle,mAppid);
    ReportFields.setPushId( bundle,pushId);
    ReportFields.setRequestTime(bundle,TimeUtils.getCurrentTime());
    bundle.putString("sdkVersion", "promo_push_android_2.1.0");

    new HttpClient().request("https://api.example/mqttlive/getConnInfo", params, formFields,
        new ConnInfoCallback(this, aesKey, pushId, context, handler, retryBean, params, formFields, bundle));

  }

  /**
   * 根据配置信息建立MQTT连接
   */
  void establishMQttConnection(Context context, Handler handler, PushConfigBean config, ConcurrentBundle bundle) {
    RzLogUtils.d(TAG,"start establishMQttConnection");
    RzLogUtils.d(TAG,
        "host: " + config.getHost() + ",port:" + config.getPort() + ",clientId:" + config.getClientId() + ",userName:"
        + config.getUsername() + ",topic:" + config.getTopic() + ",keepLive:" + config.getKeepAlive() + ",qos"
        + config.getQos() + ",cleanSession" + config.isCleanSession() + ",autoReconnectTimes"
        + config.getAutoReconnectTimes() + ",autoReconnectInterval" + config.getAutoReconnectInterval());
    MqttConnectionManager manager = MqttConnectionManager.getInstance();
    String clientId = config.getClientId();
    //已有其他clientId的连接时先全部断开
    if (manager.clients.get(clientId) == null && MqttConnectionManager.getInstance().clients.size() > 0) {
      MqttConnectionManager.getInstance().disconnectAll();
    }
    MqttConnectOptions options = new MqttConnectOptions();
    options.setCleanSession(config.isCleanSession());
    // Automatic reconnect is always on; the keep-alive passed to Paho is in seconds.
    options.setAutomaticReconnect(true);
    options.setKeepAliveInterval(config.getKeepAlive());
    options.setUserName(config.getUsername());
    // The password is "android." plus the MD5 of this package's app signature, so it changes with
    // the signing key.
    options.setPassword(("android." + MD5Util.getMD5Str32(SignUtil.getSign(context, context.getPackageName()))).toCharArray());
    ConnectOptions.Builder builder = new ConnectOptions.Builder();
    builder.clientId = config.getClientId();
    builder.context = context;
    builder.host = config.getHost();
    builder.port = config.getPort();
    builder.mqttConnectOptions = options;
    ConnectOptions connectOptions = new ConnectOptions(builder);
    // The listener gets the startConn bundle built by ConnInfoCallback along with the config.
    ConnectActionListener actionListener = new ConnectActionListener(context, handler,
        ConnectActionListener.ActionType.CONNECT, config, bundle);
    PushCallback pushCallback = new PushCallback(this, config);
    MqttConnectionManager.getInstance().startServiceAndConnect(context, connectOptions, actionListener, pushCallback);
  }



  /**
   *拉取图片
   */
  public void  rescPreload(String pushId,String contactId, final OnCallBack callback){
    RzLogUtils.d(TAG,"start rescPreload");
    final  ConcurrentBundle requestBundle = new ConcurrentBundle();
    final  ConcurrentBundle eventBundle = new ConcurrentBundle();
    PromoBundleKt.putEventName(eventBundle,"$eventReachbyPull");
    if(!TextUtils.isEmpty(pushId)){
      mPushId = pushId;
    }
    // The handler given to the task answers the caller with ExceptionUnknown, using the JSON
    // message and stack as desc, so a throw inside the task still produces a callback.
    PullContentTask pullContentTask =
        new PullContentTask(this,new Thread.UncaughtExceptionHandler() {
      @Override public void uncaughtException(Thread t, Throwable e) {
        RzLogUtils.e(TAG,e);
        try {
          String jsonExMsg = getExceptionMsg(e);
          callBackOnMainThread(mContext,new ArrayList<PromoContentBean>(),eventBundle,
              requestBundle, callback, ResultCode.ExceptionUnknown,
              new ArrayList<PromoContentBean>(), jsonExMsg);
        } catch (Exception ex) {
          // Fallback when getExceptionMsg itself throws: a fixed desc is used instead.
          callBackOnMainThread(mContext,new ArrayList<PromoContentBean>(),eventBundle,
              requestBundle, callback, ResultCode.ExceptionUnknown,
              new ArrayList<PromoContentBean>(), "new Exception");
        }
      }
    },pushId,contactId,requestBundle,eventBundle,callback);
    // The request is built off the calling thread; its reply arrives in PullContentCallback.
    ThreadUtils.executeSubThread(pullContentTask);
  }


  /**
   * 上报日志后，返回的广告数据最终在主线程中回调给用户
   */
  final void callBackOnMainThread(Context mContext,final List<PromoContentBean> oldList,
      ConcurrentBundle eventBundle,ConcurrentBundle requestBundle,final OnCallBack callback,
      final String resultCode,final List<PromoContentBean> newList, final String desc) {
    // Marks each old bean whose contactId appears in newList as loaded; an empty newList leaves
    // every bean unmarked.
    if (oldList.size() > 0) {
      for (PromoContentBean oldBean : oldList) {
        for (PromoContentBean newBean : newList) {
          if (newBean.getContactId().equals(oldBean.getContactId())) {
            oldBean.setLoadSuccess(true);
          }
        }
      }
    }
    try {
      // For these two codes desc holds error text, either getExceptionMsg JSON or an exception
      // message, so it is also stored as the stack trace.
      if (resultCode.equals("102223")
          || resultCode.equals(ResultCode.ExceptionUnknown)) {
        ReportFields.setExceptionStackTrace(requestBundle, desc);
      }
      ReportFields.setResultCode(requestBundle,resultCode);
      // Events carry mRzzzId, the same id later added to the JSON and goUrl handed to the caller.
      PromoBundleKt.putRzzzId(eventBundle,mRzzzId);
      if (oldList.size() > 0) {
        for (PromoContentBean oldBean : oldList) {
          // One log and one event per old bean, each built on a clone so that one bean's fields do
          // not carry into the next.
          ConcurrentBundle newRequestBundle = requestBundle.clone();
          ReportFields.setActId(newRequestBundle,oldBean.getActId());
          ReportFields.setContactId(newRequestBundle,oldBean.getContactId());
          String mediaType = oldBean.getCreativeType();
          if(mediaType == null){
            mediaType = "";
          }
          newRequestBundle.putString("mediaType", mediaType);
          String adPosType = oldBean.getAdPosType();
          if(adPosType == null){
            adPosType = "";
          }
          newRequestBundle.putString("contactType",adPosType);
          ReportFields.setEventReachState(newRequestBundle,oldBean.getEventReachState());
          // isLoadSuccess is set only for window beans: 1 if newList held their contactId,
          // otherwise 0.
          if (oldBean.isWindow()) {
            if (oldBean.isLoadSuccess()) {
              newRequestBundle.putString("isLoadSuccess", "1");
            } else {
              newRequestBundle.putString("isLoadSuccess", "0");
            }
          }
          RzLogSender.sendLog(mContext,mAppid,newRequestBundle);
          ConcurrentBundle newEventBundle = eventBundle.clone();
          PromoBundleKt.putActId(newEventBundle, oldBean.getActId());
          PromoBundleKt.putGoUrl(newEventBundle, oldBean.getGoUrl());
          PromoBundleKt.putAdUrl(newEventBundle, oldBean.getAdUrl());
          PromoBundleKt.putContactId(newEventBundle, oldBean.getContactId());
          PromoBundleKt.putMediaType( newEventBundle,oldBean.getCreativeType());
          PromoBundleKt.putContactType( newEventBundle,oldBean.getAdPosType());
          PromoBundleKt.putEventReachState(newEventBundle,oldBean.getEventReachState());
          if (!TextUtils.isEmpty(oldBean.getNotifyText())) {
            String notifyText = oldBean.getNotifyText();
            if(notifyText == null){
              notifyText = "";
            }
            newEventBundle.putString("notifyText",notifyText);
          }
          if (!TextUtils.isEmpty(oldBean.getNotifyTitle())) {
            String notifyTitle = oldBean.getNotifyTitle();
            if(notifyTitle == null){
              notifyTitle = "";
            }
            newEventBundle.putString("notifyTitle",notifyTitle);
          }
          if (oldBean.isWindow()) {
            if (oldBean.isLoadSuccess()) {
              newEventBundle.putString("isLoadSuccess", "1");
            } else {
              newEventBundle.putString("isLoadSuccess", "0");
            }
          }
          EventReporter.reportEvent(mContext,mAppid,mPushId,newEventBundle);
        }
      } else {
        // Without old beans a single log is sent, and an event only for the success and
        // partial-success codes.
        RzLogSender.sendLog(mContext,mAppid,requestBundle);
        if(resultCode.equals(ResultCode.Success)||resultCode.equals(ResultCode.Success_Part)){
          EventReporter.reportEvent(mContext,mAppid,mPushId,eventBundle);
        }
      }
    } catch (Exception e) {
      // Reporting failures are caught, so the caller still receives its result below.
      RzLogUtils.e(TAG,"send log"+e.getMessage());
    }
    try {
      final List<JSONObject> promoJsonList = new ArrayList<>();
      for (PromoContentBean bean : newList) {
        JSONObject json = new JSONObject(bean.getJsonString());
        // Each JSON gets rzzzid, and a non-empty goUrl gets rzzzid, appid and pushid appended as
        // query parameters.
        json.put("rzzzid", getmRzzzId());
        String goUrl = json.optString("goUrl");
        if (!TextUtils.isEmpty(goUrl)) {
          goUrl = UrlUtils.appendUri(goUrl,"rzzzid="+getmRzzzId()+"&appid="+mAppid+"&pushid="+mPushId);
          json.put("goUrl", goUrl);
        }
        RzLogUtils.d(TAG,"callback to user "+json.toString());
        promoJsonList.add(json);
      }
      // On success the list is posted to the main looper, whatever thread called.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          callback.onResult(resultCode, promoJsonList, desc);
        }
      });
    } catch (JSONException e) {
      // On a JSON error the caller is answered on the current thread with ExceptionParseData and
      // an empty list.
      callback.onResult(ResultCode.ExceptionParseData,
          new ArrayList<JSONObject>(), "最终回调数据异常");
    }

  }


  public static void setIsDebug( IRzLogger logger) {
    RzLogUtils.setDebugImp(logger);
  }

  public String getmRzzzId() {
    return mRzzzId;
  }

  /**
   * 上报app启动日志
   */
  public void uploadLog(){
    // Init log with request and response time both set to now and a success result code; the
    // constructor sends it.
    final ConcurrentBundle logBundle = new ConcurrentBundle();
    logBundle.putString("requestType", "AndroidPromoInit");
    ReportFields.setTraceId( logBundle,UmcUtils.getSimpleUUID());
    logBundle.putString("sdkVersion", "promo_push_android_2.1.0");
    ReportFields.setRequestTime(logBundle,TimeUtils.getCurrentTime());
    ReportFields.setResponseTime( logBundle,TimeUtils.getCurrentTime());
    ReportFields.setResultCode(logBundle,ResultCode.Success);
    RzLogSender.sendLog(mContext,mAppid,logBundle);
  }

  private String getExceptionMsg(Throwable e) throws JSONException {
    // Returns JSON with message and stack; an empty message is replaced by a fixed text, and each
    // frame in stack is preceded by a newline.
    String message = TextUtils.isEmpty(e.getMessage())?"线程异常":e.getMessage();
    StringBuilder stringBuilder = new StringBuilder();
    StackTraceElement[] stackTrace = e.getStackTrace();
    for (StackTraceElement st : stackTrace) {
      stringBuilder.append("\n");
      stringBuilder.append(st.toString());
    }
    JSONObject mJSONObject = new JSONObject();
    mJSONObject.put("message", message);
    mJSONObject.put("stack", stringBuilder.toString());
    return mJSONObject.toString();
  }

  private boolean isImageFile(String filePath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inJustDecodeBounds reads only the header, so no bitmap is allocated; outWidth is -1 when the
    // file is missing or does not decode.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);
    return options.outWidth != -1;
  }
}
