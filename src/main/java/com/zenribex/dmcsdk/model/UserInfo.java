/*
 * Holds one user's account data as a Serializable bean: names, image, two passwords, permission
 * and state flags, bucket ids, times, capacity, client type and bind status. The constructors fill
 * different subsets of these fields, and any field a constructor does not set keeps the Java
 * default of null, false or 0. Two of the constructors take the user id as an int and store it as
 * text, while the three-argument constructor and setUserId store a String as given. Every other
 * member is a plain getter or setter with no checks.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;

public class UserInfo implements Serializable{

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户头像
     */
    private String userImage;


    /**
     * 用户密码
     */
    private String userPassword;

    /**
     * 用户隐藏仓密码
     */
    private String hiddenPassword;

    /**
     * 是否允许samba，true：允许；false：不允许
     */
    private boolean isAllowSamba;

    /**
     * 是否允许web，true：允许；false：不允许
     */
    private boolean isAllowWeb;

    /**
     * 是否允许公有仓，true：允许；false：不允许
     */
    private boolean isAllowPublic;

    /**
     * 是否冻结，true：冻结；false：不冻结
     */
    private boolean isFreeze;

    /**
     * 是否开启隐藏仓，true：是；false：不是
     */
    private boolean isHiddenEnBle;

    /**
     * 是否是管理员，true：是；false：不是
     */
    private boolean isAdmin;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 空间id
     */
    private int bucketId;

    /**
     * 隐藏仓id
     */
    private int hiddenBucketId;


    /**
     * 是否在线，true：在线；false：不在线
     */
    private boolean isOnline;

    /**
     * 是否删除，true：删除；false：不删除
     */
    private boolean isDelete;

    /**
     * 创建时间
     */
    private long ctime;


    /**
     * 上次登陆时间
     */
    private long lastTime;

    /**
     * 容量
     */
    private long capacity;

    /**
     * 用户登陆的客户端类型
     */
    private String clientModel;

    /**
     * 绑定状态
     */
    private int bind_status;

    /**
     * Sets only the error code; all other fields stay null, false or 0.
     */
    public UserInfo(int errorCode){
        this.errorCode = errorCode;
    }

    /**
     * Sets just nickname, id and image, and takes the id as a String with no conversion.
     */
    public UserInfo(String nickName, String userId, String userImage){
        this.nickName = nickName;
        this.userId = userId;
        this.userImage = userImage;
    }

    /**
     * Fills every field except errorCode, which stays 0. Compared with the next constructor,
     * bind_status sits between hiddenBucketId and isOnline.
     */
    public UserInfo(
            String userName,
            String nickName,
            String userImage,
            String userPassword,
            String hiddenPassword,
            boolean isAllowSamba,
            boolean isAllowWeb,
            boolean isAllowPublic,
            boolean isFreeze,
            boolean isHiddenEnBle,
            boolean isAdmin,
            int userId,
            int bucketId,
            int hiddenBucketId,
            int bind_status,
            boolean isOnline,
            boolean isDelete,
            long ctime,
            long lastTime,
            long capacity,
            String clientModel){
        this.userName = userName;
        this.nickName = nickName;
        this.userImage = userImage;
        this.userPassword = userPassword;
        this.hiddenPassword = hiddenPassword;
        this.isAllowSamba = isAllowSamba;
        this.isAllowWeb = isAllowWeb;
        this.isAllowPublic = isAllowPublic;
        this.isFreeze = isFreeze;
        this.isHiddenEnBle = isHiddenEnBle;
        this.isAdmin = isAdmin;
        // The int id is stored as its decimal text, so 1024 becomes "1024" and getUserId returns
        // that string.
        this.userId = String.valueOf(userId);
        this.bucketId = bucketId;
        this.hiddenBucketId = hiddenBucketId;
        this.bind_status = bind_status;
        this.isOnline = isOnline;
        this.isDelete = isDelete;
        this.ctime = ctime;
        this.lastTime = lastTime;
        this.capacity = capacity;
        this.clientModel = clientModel;
    }

    /**
     * Same field set as the previous constructor, but with errorCode as the first argument and
     * without bind_status, which stays 0.
     */
    public UserInfo(
            int errorCode,
            String userName,
            String nickName,
            String userImage,
            String userPassword,
            String hiddenPassword,
            boolean isAllowSamba,
            boolean isAllowWeb,
            boolean isAllowPublic,
            boolean isFreeze,
            boolean isHiddenEnBle,
            boolean isAdmin,
            int userId,
            int bucketId,
            int hiddenBucketId,
            boolean isOnline,
            boolean isDelete,
            long ctime,
            long lastTime,
            long capacity,
            String clientModel){
        this.errorCode = errorCode;
        this.userName = userName;
        this.nickName = nickName;
        this.userImage = userImage;
        this.userPassword = userPassword;
        this.hiddenPassword = hiddenPassword;
        this.isAllowSamba = isAllowSamba;
        this.isAllowWeb = isAllowWeb;
        this.isAllowPublic = isAllowPublic;
        this.isFreeze = isFreeze;
        this.isHiddenEnBle = isHiddenEnBle;
        this.isAdmin = isAdmin;
        // Same int-to-text conversion as in the other full constructor.
        this.userId = String.valueOf(userId);
        this.bucketId = bucketId;
        this.hiddenBucketId = hiddenBucketId;
        this.isOnline = isOnline;
        this.isDelete = isDelete;
        this.ctime = ctime;
        this.lastTime = lastTime;
        this.capacity = capacity;
        this.clientModel = clientModel;
    }



    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the text as given, so an id set here need not be numeric.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getHiddenPassword() {
        return hiddenPassword;
    }

    public void setHiddenPassword(String hiddenPassword) {
        this.hiddenPassword = hiddenPassword;
    }

    public boolean isAllowSamba() {
        return isAllowSamba;
    }

    /**
     * The boolean setters drop the is prefix of their field: setAllowSamba writes isAllowSamba,
     * while the getter keeps the field's name.
     */
    public void setAllowSamba(boolean allowSamba) {
        isAllowSamba = allowSamba;
    }

    public boolean isAllowWeb() {
        return isAllowWeb;
    }

    public void setAllowWeb(boolean allowWeb) {
        isAllowWeb = allowWeb;
    }

    public boolean isAllowPublic() {
        return isAllowPublic;
    }

    public void setAllowPublic(boolean allowPublic) {
        isAllowPublic = allowPublic;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public boolean isHiddenEnBle() {
        return isHiddenEnBle;
    }

    public void setHiddenEnBle(boolean hiddenEnBle) {
        isHiddenEnBle = hiddenEnBle;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public int getHiddenBucketId() {
        return hiddenBucketId;
    }

    public void setHiddenBucketId(int hiddenBucketId) {
        this.hiddenBucketId = hiddenBucketId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * ctime, lastTime and capacity are returned exactly as stored, with no unit conversion.
     */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getClientModel() {
        return clientModel;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    /**
     * Besides this setter, only the constructor without errorCode assigns bind_status.
     */
    public int getBind_status() {
        return bind_status;
    }
    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }
}
