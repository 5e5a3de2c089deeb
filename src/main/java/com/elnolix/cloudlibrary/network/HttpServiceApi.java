/*
 * Gives the rest of the SDK one shared entry point to its network API modules: a single
 * HttpServiceApi, reached through getInstance, holds one object of each module type. Each module
 * is built the first time its getter is called, and that same object is returned on every later
 * call, so callers share module state instead of making their own. attachErrorListener does not
 * keep the listener here; it stores it in ServerProperty's static field, so the most recently set
 * listener applies to the whole process.
 */
package com.elnolix.cloudlibrary.network;

import com.elnolix.cloudlibrary.network.cloudapiimpl.AccountXunleiApiModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceManagerModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DiskManagerApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileManagerModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.HdmiCast;
import com.elnolix.cloudlibrary.network.cloudapiimpl.LoginApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.MessageService;
import com.elnolix.cloudlibrary.network.cloudapiimpl.OtaApiModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.TransferTaskApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.UserManagerModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.UserService;
import com.elnolix.cloudlibrary.network.cloudapiimpl.WXApi;

public class HttpServiceApi {

    /**
     * Each module field stays null until its matching getter runs, and no other code here assigns
     * them, so the getter is the only place these objects are made.
     */
    private FileManagerModule mFileManagerModule;
    private UserManagerModule mUserManagerModule;
    private DeviceManagerModule mDeviceManagerModule;
    private LoginApi loginModule;
    private WXApi accountWXApiModule;
    private AccountXunleiApiModule accountXunleiApiModule;
    private OtaApiModule otaApiModule;
    private DiskManagerApi diskManagerApi;
    private MessageService messageService;
    private UserService userService;
    private TransferTaskApi transferTaskApi;
    private HdmiCast hdmiCastApi;

    /**
     * volatile makes a fully constructed instance visible to other threads once the reference is
     * written, which the unlocked first check in getInstance depends on.
     */
    private static volatile HttpServiceApi sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock after the first creation, and the
     * inner test, made while holding the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static HttpServiceApi getInstance() {
        if (sInstance == null) {
            synchronized (HttpServiceApi.class) {
                if (sInstance == null) {
                    sInstance = new HttpServiceApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces any listener set earlier, since ServerProperty keeps only one; passing null clears
     * it.
     */
    public void attachErrorListener(ServerProperty.HttpErrorListener listener) {
        ServerProperty.setErrorListener(listener);
    }

    /**
     * Same pattern as every getter below: null check, construct once, then return the cached
     * object.
     */
    public FileManagerModule getFileManagerModule() {
        if (mFileManagerModule == null) {
            mFileManagerModule = new FileManagerModule();
        }
        return mFileManagerModule;
    }

    public UserManagerModule getUserManagerModule() {
        if (mUserManagerModule == null) {
            mUserManagerModule = new UserManagerModule();
        }
        return mUserManagerModule;
    }

    public DeviceManagerModule getDeviceManagerModule() {
        if (mDeviceManagerModule == null) {
            mDeviceManagerModule = new DeviceManagerModule();
        }
        return mDeviceManagerModule;
    }


    public LoginApi getLoginModule() {
        if (loginModule == null) {
            loginModule = new LoginApi();
        }
        return loginModule;
    }

    public WXApi getAccountWXApiModule() {
        if (accountWXApiModule == null) {
            accountWXApiModule = new WXApi();
        }
        return accountWXApiModule;
    }

    public AccountXunleiApiModule getAccountXunleiApiModule() {
        if (accountXunleiApiModule == null) {
            accountXunleiApiModule = new AccountXunleiApiModule();
        }
        return accountXunleiApiModule;
    }

    public OtaApiModule getOtaApiModule(){
        if(otaApiModule == null){
            otaApiModule = new OtaApiModule();
        }
        return otaApiModule;
    }

    public MessageService getMessageService(){
        if(messageService == null){
            messageService = new MessageService();
        }
        return messageService;
    }

    public UserService getUserService(){
        if(userService == null){
            userService = new UserService();
        }
        return userService;
    }

    public DiskManagerApi getDiskManagerApi() {
        if (diskManagerApi == null) {
            diskManagerApi = new DiskManagerApi();
        }
        return diskManagerApi;
    }

    public TransferTaskApi getTransferTaskApi() {
        if (transferTaskApi == null) {
            transferTaskApi = new TransferTaskApi();
        }
        return transferTaskApi;
    }

    public HdmiCast getHdmiCastApi() {
        if (hdmiCastApi == null) {
            hdmiCastApi = new HdmiCast();
        }
        return hdmiCastApi;
    }

}
