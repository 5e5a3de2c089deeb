/*
 * Connects to a device on the local network in up to three steps: it asks for the admin password
 * state, sets the admin password when none exists, then logs in and stores the session token. Each
 * step runs its native call on an IO thread and handles the result on the main thread, starting
 * the next step from its onNext. The first failure goes to ConnectListener with its own code: -1
 * for the state check, the device's code or -2 for setting the password, and -3 for the login. On
 * success it saves the connecting device and passes mDevice to the listener.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 连接设备任务
 */
public class LocalDeviceConnectTask {

    private static final String TAG = LocalDeviceConnectTask.class.getName();

    /**
     * Called on the main thread at the end of the step chain.
     */
    public interface ConnectListener{
        void onConnectSuccess(DMDevice device);
        void onConnectFail(int code,String msg);
    }

    private Context context;
    private DMDevice mDevice;

    private boolean isAdminBind;
    private ConnectListener mListener;


    public LocalDeviceConnectTask(Context context,DMDevice device,ConnectListener listener) {
        this.mDevice = device;
        this.context = context;
        this.mListener = listener;

    }

    /**
     * Entry point; the chain continues through the observers, so this returns before any result
     * arrives.
     */
    public void connect() {
        checkPwdState();
    }


    private void checkPwdState() {
        XLog.d(TAG,"检查密码状态V1，走检查流程");
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            emitter.onNext(DMNativeAPIs.getInstance().nativeGetAdminPasswordState(mDevice.getIp()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        // -1 means the state could not be read; 0 means no admin password exists,
                        // so one is set first; any other value goes straight to login.
                        if(result == -1){
                            mListener.onConnectFail(-1, context.getString(R.string.DL_Connect_PwdState_Fail));
                            return;
                        }
                        Log.d(TAG,"检查密码状态成功");
                        if (result == 0) {
                            setAdminPwd();
                        }else {
                            localLoginDevice();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onConnectFail(-1, context.getString(R.string.DL_Connect_PwdState_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 设置管理员密码
     */
    private void setAdminPwd( ) {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // A result of 0 leads to login; any other value is passed to the listener as the
            // failure code.
            emitter.onNext(DMNativeAPIs.getInstance().nativeSetAdminPassword(mDevice.getIp(), "ADMIN_PASSWORD"));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        if (result == 0) {
                            //设置密码成功,直接登录
                            localLoginDevice();
                        } else {
                            mListener.onConnectFail(result,context.getString(R.string.DL_Set_Admin_Pwd_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onConnectFail(-2,context.getString(R.string.DL_Set_Admin_Pwd_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 本地登录
     */
    private void localLoginDevice() {
        // Login sends this phone's device info, IP and OS release, plus the IP of DMCSDK's
        // connecting device rather than mDevice, so the connecting device must already be set.
        String cpuId = AndroidConfig.getDeviceInfo();
        String user_name = "admin";
        String user_pwd = "ADMIN_PASSWORD";
        String mac = "12345678";
        String ua = Build.VERSION.RELEASE;
        String dev_ip = AndroidConfig.getIPAddress(context);
        int login_type = 2;
        String srv_ip = DMCSDK.getInstance().getConnectingDevice().getIp();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            int result = DMNativeAPIs.getInstance().nativeUserLogin(user_name, user_pwd, cpuId, mac, ua, login_type, dev_ip, srv_ip);
            // The token is read and stored in DMCSDK right after the login call, before its result
            // is checked, so it is replaced even when login fails.
            String token = "" + DMNativeAPIs.getInstance().nativeGetToken();
            DMCSDK.getInstance().setSrcToken(token);
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        if (result == 0) {
                            // The saved device is DMCSDK's connecting device, while the listener
                            // receives mDevice.
                            DeviceInfoSaveUtil.saveCurDevice(context,DMCSDK.getInstance().getConnectingDevice());
                            mListener.onConnectSuccess(mDevice);
                        } else {
                            mListener.onConnectFail(-3,context.getString(R.string.DL_Login_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onConnectFail(-3,"登录失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
