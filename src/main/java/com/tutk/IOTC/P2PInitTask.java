/*
 * Sets up one peer-to-peer tunnel to a device's UID through a native tunnel agent, then maps local
 * ports onto ports on that device. One shared instance holds the session id (nStart), the two
 * port-mapping indexes and a busy flag. init runs the connect on an IO thread and reports to an
 * OnP2PInitListener on the main thread, while initWait blocks the caller and returns the session
 * id. Both paths first tear down any earlier session, then initialize the agent, pass a 128-byte
 * key and map ports. unInit and abortP2P release the mappings and the session and put the state
 * back to -1.
 */
package com.tutk.IOTC;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMTutkInfo;
import com.zenribex.dmcsdk.model.DMTutkInfoResult;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.log.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class P2PInitTask {

    /**
     * Local port mapped to remote port 13111 after each successful connect; unlike LOCAL_HTTP_PORT
     * it never changes.
     */
    public static final int LOCAL_REMOTE_PORT = 30000;
    /**
     * Local port for the web mapping; it is static and mutable because portHttpMap raises it when
     * a mapping is rejected, and the raised value carries into every later connect in the process.
     */
    public static int LOCAL_HTTP_PORT = 8082;
    private static final String TAG = "P2PInitTask";

    /**
     * Lazily created shared instance, so every field below is shared by all callers of
     * getInstance.
     */
    private static P2PInitTask mInstance;
    /**
     * Busy flag that makes init and initWait refuse a second start; it is cleared when a result is
     * delivered or when the initWait watchdog gives up.
     */
    private boolean mRunning;
    private String gUid;

    /**
     * Watchdog subscription from initWait, disposed once the connect returns or the UID turns out
     * empty.
     */
    private Disposable sub;

    /**
     * Last status from license setup or agent initialization; teardown resets it to -1.
     */
    private int m_nInit = -1;

    private P2PTunnelAPIs m_commApis;
    /**
     * Session id from the connect call: any value >= 0 means connected and -1 means none; the
     * mapping, check and teardown calls all read it.
     */
    private int nStart = -1;

    /**
     * Mapping indexes for the fixed port and the web port, where -1 means no mapping so teardown
     * can skip stopping it.
     */
    private int m_nMapIndex = -1;
    private int m_nMapIndex2 = -1;

    private CountDownTimer cdt;
    private boolean cdtFinished;


    private P2PInitTask() {
    }

    /**
     * Creates the instance on the first call only and logs the native tunnel version at that
     * point.
     */
    public static P2PInitTask getInstance() {
        if (mInstance == null) {
            mInstance = new P2PInitTask();

            XLog.d(TAG, "xxx p2p version:" + P2PTunnelAPIs.P2PTunnel_Version_String());
        }
        return mInstance;
    }

    /**
     * 初始化P2P
     */
    public void init(boolean isBind, final DMDevice device, final OnP2PInitListener listener) {
        // While a start is in progress this call returns at once and never invokes the listener.
        if (mRunning) {
            XLog.d(TAG, "P2PInitTask already running");

            return;
        }
        mRunning = true;

        XLog.d(TAG, "xxx P2P start:" + device.getTutkUuid());

        // The blocking native work runs inside this source on an IO thread and emits a single
        // session id.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Any existing session is aborted and the agent deinitialized first, so the new
                // attempt starts without old mappings.
                if (isP2PConnected()) {
                    abortP2P();
                }
                // A new API object with no-op callbacks is built for each attempt and replaces the
                // previous one in m_commApis.
                m_commApis = new P2PTunnelAPIs(new P2PTunnelAPIs.IP2PTunnelCallback() {
                    @Override
                    public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sessionInfo) {
                        return 0;
                    }

                    @Override
                    public void onTunnelStatusChanged(int status, int partnerId) {

                    }
                });
                //主动设置key
                m_nInit = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key("YOUR_TUTK_LICENSE_KEY");
                XLog.d(" P2PTunnel licence=" + m_nInit);

                int maxConn_Per_NIC = 30;
                // The initialization result overwrites the license result, and neither value stops
                // the connect from running.
                m_nInit = m_commApis.P2PTunnelAgentInitialize(maxConn_Per_NIC);
                XLog.d(" P2PTunnel m_nInit=" + m_nInit);

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CloudSdk.getInstance().getAppContext());
                boolean isZF = sp.getBoolean("p2p_zhuanfa", false);
                // The tunnel receive buffer and the native send buffer are both set to 128 KiB
                // before connecting.
                m_commApis.P2PTunnel_SetTcpRecvBufSize(128 * 1024);
                DMNativeAPIs.getInstance().nativeSetTcpSendSize(128 * 1024);

                String p2xkey = "Tutk.com";
                // Each part is padded with NUL characters to exactly 64 characters, so the joined
                // key is 128 characters and 128 bytes.
                while (p2xkey.length() < 64) {
                    p2xkey = p2xkey + '\0';
                }

                String p2xconnect = "P2P Platform";
                while (p2xconnect.length() < 64) {
                    p2xconnect = p2xconnect + '\0';
                }

                p2xkey = p2xkey + p2xconnect;

                // Uses the default charset; the bytes and their length are passed to the connect
                // call together.
                byte[] p2key = p2xkey.getBytes();

                int[] errno = new int[1];
                final String strUID = device.getTutkUuid();
                // An empty or null UID skips the connect and reports -1 as the session id.
                if (TextUtils.isEmpty(strUID)) {
                    nStart = -1;
                } else {
                    gUid = device.getTutkUuid();
                    if (cdt != null) {
                        cdt.start();
                        XLog.d("P2P 开始计数器");
                    }
                    // Blocks until the agent connects or fails; a negative result is the code
                    // later passed to onInitFail.
                    nStart = m_commApis.P2PTunnelAgent_Connect(strUID, p2key, p2key.length, errno);

                    XLog.d("P2PTunnelAgent_Connect(.)=" + nStart);

                    if (nStart >= 0) {
                        m_commApis.P2PTunnel_SetBufSize(nStart, 50 * 1024);
                        // Maps local port 30000 to remote port 13111 on the new session and keeps
                        // the index for teardown.
                        m_nMapIndex = m_commApis.P2PTunnelAgent_PortMapping(nStart, LOCAL_REMOTE_PORT, 13111);
                        XLog.d("xxx m_nMapIndex:" + m_nMapIndex);

                        // Maps the web port next, which may move LOCAL_HTTP_PORT; the index lands
                        // in m_nMapIndex2.
                        portHttpMap(device);
                        XLog.d("xxx m_nMapIndex2:" + m_nMapIndex2 + " port : " + LOCAL_HTTP_PORT);
                    }
                }
                // Exactly one value is emitted, so onNext runs once per init call.
                emitter.onNext(nStart);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // On the main thread the session is checked and the listener told; with a null
                // listener only the busy flag is cleared.
                if (null != listener) {
                    getConnectInfo();

                    // Example: a session id of 0 counts as success, while the -1 from an empty UID
                    // goes to onInitFail(-1).
                    if (integer >= 0) {
                        listener.onInitSuccess(device);
                    } else {
                        listener.onInitFail(integer);
                    }

                    XLog.d(TAG, "已经连接完，结果回调");
                }

                // The flag is cleared here, after the result is handled, so a later init can
                // start.
                mRunning = false;

                XLog.d(TAG, "xxx P2P 连接完-》connect finish");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Synchronous variant that runs the whole connect on the calling thread and returns the
     * session id, or -1 when busy, when the UID is empty or when the connect fails.
     */
    public int initWait(final DMDevice device) {
        if (mRunning) {
            XLog.d("wait xxx P2PInitTask already running");

            return -1;
        }
        mRunning = true;

        XLog.d("wait xxx P2P start:" + device.getTutkUuid());
        if (isP2PConnected()) {
            XLog.d("wait abortP2P start");
            abortP2P();
            XLog.d("wait abortP2P  end");
        }
        m_commApis = new P2PTunnelAPIs(new P2PTunnelAPIs.IP2PTunnelCallback() {

            @Override
            public void onTunnelStatusChanged(int status, int partnerId) {

            }

            @Override
            public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sessionInfo) {
                return 0;
            }
        });

        // Watchdog: interval emits 0 after one second, so the value 10 arrives about eleven
        // seconds in; then the pending connect for the device UID is stopped, the busy flag
        // cleared and the watchdog disposed.
        sub = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(l -> {
                    XLog.d("wait onTick l:" + l);

                    if (l == 10) {//10秒后还未连接成功，则手动停止P2P连接
                        XLog.d("10秒后还未连接成功，则手动停止P2P连接");
                        m_commApis.P2PTunnelAgent_Connect_Stop(device.getTutkUuid());
                        mRunning = false;
                        if (!sub.isDisposed()) {
                            sub.dispose();
                        }
                    }
                });

        //主动设置key
        m_nInit = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key("YOUR_TUTK_LICENSE_KEY");
        XLog.d(" P2PTunnel licence=" + m_nInit);

        int maxConn_Per_NIC = 30;
        m_nInit = m_commApis.P2PTunnelAgentInitialize(maxConn_Per_NIC);
        XLog.d("wait P2PTunnel m_nInit=" + m_nInit);

        //是否打开了转发模式
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CloudSdk.getInstance().getAppContext());
        boolean isZF = sp.getBoolean("p2p_zhuanfa", false);
        m_commApis.P2PTunnel_SetTcpRecvBufSize(128 * 1024);
        DMNativeAPIs.getInstance().nativeSetTcpSendSize(128 * 1024);

        String p2xkey = "Tutk.com";
        while (p2xkey.length() < 64) {
            p2xkey = p2xkey + '\0';
        }

        String p2xconnect = "P2P Platform";
        while (p2xconnect.length() < 64) {
            p2xconnect = p2xconnect + '\0';
        }

        p2xkey = p2xkey + p2xconnect;

        byte[] p2key = p2xkey.getBytes();

        int[] errno = new int[1];
        final String strUID = device.getTutkUuid();
        // An empty UID stops the watchdog and clears mRunning before returning.
        if (TextUtils.isEmpty(strUID)) {
            if (!sub.isDisposed()) {
                sub.dispose();
            }
            mRunning = false;
            return -1;
        }

        gUid = device.getTutkUuid();
        // Same blocking connect as in init; the watchdog above can stop it from its own thread.
        nStart = m_commApis.P2PTunnelAgent_Connect(strUID, p2key, p2key.length, errno);
        //连接完了停止计数器
        if (!sub.isDisposed()) {
            // Disposed right after the connect returns, so the watchdog cannot stop a connect that
            // has already finished.
            sub.dispose();
        }

        XLog.d("P2PTunnelAgent_Connect(.)=" + nStart);

        if (nStart >= 0) {
            /************** port mapping ***********/
            m_commApis.P2PTunnel_SetBufSize(nStart, 50 * 1024);
            m_nMapIndex = m_commApis.P2PTunnelAgent_PortMapping(nStart, LOCAL_REMOTE_PORT, 13111);
            XLog.d("wait xxx back m_nMapIndex: " + m_nMapIndex + " port : " + LOCAL_REMOTE_PORT);

            portHttpMap(device);
            XLog.d("wait xxx back m_nMapIndex2: " + m_nMapIndex2 + " port : " + LOCAL_HTTP_PORT);

            St_SInfoEx stSInfoEx = new St_SInfoEx();
            // Extended session check, used here only to log remote address, mode, NAT type and
            // version when it returns 0.
            int ret = IOTCAPIs.IOTC_Session_Check_Ex(nStart, stSInfoEx);
            if (ret == 0) {
                String[] mode = {"P2P mode", "Relay mode", "Lan mode"};
                String strIP = ByteToString(stSInfoEx.RemoteIP);
                XLog.d("wait xxx St_SInfoEx IP:Port=[" + strIP + ":" + stSInfoEx.RemotePort + "]");
                // Mode is logged only for 0 to 2, the range of the label array, so other values
                // never index past it.
                if (stSInfoEx.Mode >= 0 && stSInfoEx.Mode <= 2) {
                    XLog.d("wait xxx St_SInfoEx Mode=[" + mode[stSInfoEx.Mode] + "]");
                }
                XLog.d("wait xxx St_SInfoEx NatType=[" + stSInfoEx.RemoteNatType + "]");
                XLog.d("wait xxx St_SInfoEx Version=[" + stSInfoEx.IOTCVersion + "]");
            }

        } else {
            // errno[0] holds the extra error value written by the connect call.
            XLog.d("P2PTunnelAgent_Connect(.) Error Message = " + errno[0]);
        }

        // The flag is cleared on success and failure alike before the session id is returned.
        mRunning = false;
        XLog.d("wait P2P finish");

        return nStart;
    }

    /**
     * Decodes every byte of the array as UTF-8, trailing zero bytes included, and returns an empty
     * string if decoding throws.
     */
    private static String ByteToString(byte[] data) {
        String str = "";
        try {
            str = new String(data, 0, data.length, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Retries the web-port mapping until the agent returns something other than -30002 or -30003,
     * raising the local port by one per retry, then stores and returns that last result.
     */
    private int portHttpMap(final DMDevice device) {
        while (true) {
            int remotePort = 80;
            // The remote port is 80 unless the device type equals FCNSBOX ignoring case, which
            // uses 8082.
            if (null != device && device.getDeviceType() != null && device.getDeviceType().equalsIgnoreCase("FCNSBOX")) {
                remotePort = 8082;//数据盒子的web服务器端口是8082
            }

            int ret = m_commApis.P2PTunnelAgent_PortMapping(nStart, LOCAL_HTTP_PORT, remotePort);
            m_nMapIndex2 = ret;
            // Example: if 8082 is rejected with -30002 and 8083 then succeeds, LOCAL_HTTP_PORT
            // stays 8083 and the index for 8083 is returned.
            if (ret != -30002 && ret != -30003) {
                return ret;
            }
            LOCAL_HTTP_PORT += 1;//地址相同，向后累加1
        }
    }

    /**
     * Checks the current session; info stays null when the check returns a negative code, and that
     * code is still returned in the result.
     */
    public DMTutkInfoResult getConnectInfo() {
        St_SInfo si = new St_SInfo();
        DMTutkInfo info = null;
        int ret = IOTCAPIs.IOTC_Session_Check(nStart, si);
        XLog.d(TAG, "ret:" + ret);
        if (ret >= 0) {
            info = new DMTutkInfo(si.Mode, si.NatType, "");
        }
        return new DMTutkInfoResult(ret, info);
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Connected means the stored session id is non-negative; teardown sets it back to -1.
     */
    public boolean isP2PConnected() {
        return nStart >= 0;
    }

    public int getNstart() {
        return nStart;
    }

    /**
     * 释放资源
     */
    public void unInit() {
        // Nothing to release if no connect was ever started.
        if (null == m_commApis) {
            return;
        }
        try {
            // Each mapping is stopped only if present and then set to -1, so a repeated call does
            // not stop it again.
            if (m_nMapIndex >= 0) {
                m_commApis.P2PTunnelAgent_StopPortMapping(this.m_nMapIndex);
                m_nMapIndex = -1;
            }
            if (m_nMapIndex2 >= 0) {
                m_commApis.P2PTunnelAgent_StopPortMapping(this.m_nMapIndex2);
                m_nMapIndex2 = -1;
            }
            // A live session is disconnected; otherwise any pending connect for the last UID is
            // stopped.
            if (nStart >= 0) {
                int ret = this.m_commApis.P2PTunnelAgent_Disconnect(nStart);
                XLog.d(TAG, "AUTO_BACK_UP P2PTunnelAgent_Disconnect:" + ret);
            } else {
                int ret = this.m_commApis.P2PTunnelAgent_Connect_Stop(gUid);
                XLog.d(TAG, "AUTO_BACK_UP P2PTunnelAgent_Stop:" + ret);
            }
            // Checked before nStart is reset, so the agent is deinitialized only when a session
            // existed.
            if (isP2PConnected()) {
                int ret = this.m_commApis.P2PTunnelAgentDeInitialize();
                XLog.d(TAG, "P2PTunnelAgentDeInitialize:" + ret);
            }
            // Status and session id go back to -1 whatever the calls above returned, though an
            // exception skips this reset.
            m_nInit = -1;
            nStart = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds both the instance lock and the class lock; unlike unInit it calls abort with the
     * current id whatever its value and always deinitializes the agent.
     */
    public synchronized void abortP2P() {
        if (null == m_commApis) {
            return;
        }
        try {
            synchronized (P2PInitTask.class) {
                if (this.m_nMapIndex >= 0) {
                    m_commApis.P2PTunnelAgent_StopPortMapping(this.m_nMapIndex);
                    m_nMapIndex = -1;
                }
                if (m_nMapIndex2 >= 0) {
                    m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapIndex2);
                    m_nMapIndex2 = -1;
                }
                int retAb = this.m_commApis.P2PTunnelAgent_Abort(nStart);
                XLog.d(TAG, "P2PTunnelAgent_Abort:" + retAb);

                int ret = m_commApis.P2PTunnelAgentDeInitialize();
                XLog.d(TAG, "P2PTunnelAgentDeInitialize:" + ret);
                m_nInit = -1;
                nStart = -1;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化P2P连接结果监听器
     */
    public interface OnP2PInitListener {

        /**
         * Called on the main thread with the device given to init when the session id is
         * non-negative.
         */
        void onInitSuccess(DMDevice device);

        /**
         * Receives the negative session id, for example -1 for an empty UID.
         */
        void onInitFail(int errorCode);
    }
}
