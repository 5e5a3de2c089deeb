/*
 * Defines the integer result codes the SDK compares against when an action, device request or
 * server response finishes; the class holds only public static final int fields and no logic. Zero
 * marks a successful action, and the other values fall into bands near 10000, 13000, 14000, 15000,
 * 16000, 20000, 30000 and 41000, plus two six-digit codes and one negative code. Many values carry
 * two or more names, so a value cannot be mapped back to one name, and a switch cannot list two
 * names with the same value. Every field is a compile-time constant, so callers embed the number
 * itself and must be recompiled when a value changes.
 */
package com.zenribex.dmcsdk.api;

public class DMErrorCode {
    /**
     * Zero is the success value for SDK actions; server responses mark success with DM_None_Code
     * (29999) instead, so testing only against 0 does not recognise a successful server reply.
     */
    public static final int DM_ACTION_SUCCESS = 0;
    /**
     * 文件夹/文件名已存在
     */
    public static final int DM_Exist = 10010;

    /**
     * 内部错误
     */
    public static final int DM_No_MessageId = 20000;

    /**
     * time out
     */
    public static final int DM_TimeOut = 20001;

    /**
     * Ota update user time out
     */
    public static final int DM_OTA_UPDATE_TIMEOUT = 20001;

    /**
     * 用户未登录
     */
    public static final int DM_User_Unknown = 20003;

    /**
     * 设备未登录(未绑定)
     */
    public static final int DM_Device_Unknown = 20004;

    /**
     * 上传过程中，建立通道错误
     */
    public static final int DM_Connect_Fail = 20005;

    /**
     * 设备不在线
     */
    public static final int DM_Device_Offline = 20006;

    /**
     * 绑定码无效
     */
    public static final int DM_Device_Invalid = 20007;

    /**
     * 绑定操作失败
     */
    public static final int DM_Bind_Fail = 20008;

    /**
     * 获取授权码失败
     */
    public static final int DM_GetAuthorize_Fail = 20009;

    /**
     * 绑定账号更新包错误
     */
    public static final int DM_UpdateUser_Fail = 20010;

    /**
     * 设备已经绑定过当前账号
     */
    public static final int DM_Device_RepeatBind = 20011;

    /**
     * token无效,需要重新登录获取
     */
    public static final int DM_Token_Invalid = 20012;

    /**
     * 20013 is skipped, so the session and binding codes in this block run 20000 to 20001, 20003
     * to 20012, 20014 to 20015, and then 20020.
     */
    public static final int DM_AppId_Invalid = 20014;

    /**
     * These app-id and access-token values differ from DM_ERROR_INVALID_APP_ID (13112) and
     * DM_ERROR_INVALID_TOKEN (13113) in the 131xx band, so a token failure can arrive under either
     * number.
     */
    public static final int DM_AccToken_Invalid = 20015;

    /**
     * mqtt 发送包失败会话不存在
     */
    public static final int DM_Mqtt31_Error = 20020;

    //--------------文件定义api---------------------------
    public static final int E_NO_SPACE_LEFT = 100028;
    /**
     * Both six-digit values lie outside every other band in the class, so a check that treats
     * 10000 to 99999 as server codes does not include them.
     */
    public static final int E_DISK_READ_ONLY = 100030;

    /**
     *服务器端返回的错误码，响应成功
     */
    public static final int DM_None_Code = 29999;

    //服务器返回的错误码-START***********************************************************************************
    /**
     *服务器错误码，用于APP内操作
     */
    public static final int DM_REQUEST_ERROR          = 10000;
    /**
     * 10001 to 10003 each have several names: 10001 is also INVALIDE_COMMAND and DM_Unbound, 10002
     * is shared by four names including DM_ERROR_LOGOUT and DM_Parameter_Error, and 10003 is
     * DM_ERROR_CMD_PARAMETER and DM_Not_Login.
     */
    public static final int DM_INVALIDE_COMMAND	        = 10001;
    public static final int DM_REQUEST_FORMAT_ERROR	    = 10002;
    public static final int DM_LENGTH_REQUIRED		    = 10005;
    public static final int DM_PATH_TOO_LONGTH	        = 10006;
    public static final int DM_SERVER_OUT_MEMORY	    = 10104;
    public static final int DM_SRROR_SERVER_FS		    = 10105;
    public static final int DM_PPC_SERVER_ERROR		    = 10107;
    /**
     * DM_PPC_SERVER_ERROR and DM_SERVER_ERROR are both 10107, so either name matches the same
     * reply.
     */
    public static final int DM_SERVER_ERROR		        = 10107;
    /**
     * -1 is the only negative value in the class; a test for any non-zero result counts it as a
     * failure, while a test such as code >= 10000 does not.
     */
    public static final int DM_PPC_FAIL				    = -1;
    /**
     * 10218 is declared again as ERROR_FILE_IS_EXIST; it is a different value from DM_Exist
     * (10010), whose comment also describes a name that already exists.
     */
    public static final int DM_FILE_IS_EXIST		    = 10218;
    public static final int DM_SERVER_MOVED_LOCATION    = 10200;
    public static final int DM_FILE_IS_NOT_EXIST	    = 10202;
    public static final int CREATE_FILE_ERROR           = 10201;
    /**
     * CREATE_FILE_ERROR and DM_CREATE_FILE_ERROR are both 10201.
     */
    public static final int DM_CREATE_FILE_ERROR        = 10201;

    //服务器错误码，用于JNI返回
    public static final int PROCESS_TASK_ERROR         = DM_REQUEST_ERROR;
    /**
     * The unprefixed names from here repeat DM_ values above (10001, 10002, 10005, 10006, 10104,
     * 10202) as separate literals, so changing a DM_ value leaves its twin unchanged; only
     * PROCESS_TASK_ERROR refers to DM_REQUEST_ERROR and follows it.
     */
    public static final int INVALIDE_COMMAND	        = 10001;
    public static final int REQUEST_FORMAT_ERROR	    = 10002;
    public static final int LENGTH_REQUIRED		        = 10005;
    public static final int PATH_TOO_LONGTH	            = 10006;
    public static final int SERVER_OUT_MEMORY	        = 10104;
    public static final int FILE_IS_NOT_EXIST	        = 10202;
    /**
     * 10105 appears twice, here as DM_ERROR_SERVER_FS and above as DM_SRROR_SERVER_FS.
     */
    public static final int DM_ERROR_UNAUTHORIZED	    = 10100;
    public static final int DM_ERROR_SERVER_BUSY	    = 10102;
    public static final int DM_ERROR_SERVER_TIMEOUT	    = 10103;
    public static final int DM_ERROR_SERVER_FS		    = 10105;
    public static final int DM_ERROR_ALLOCATE_MEM	    = 10106;
    public static final int DM_ERROR_DEL_CLIENT_INFO	= 10108;
    public static final int DM_ERROR_GET_SERVICE_LIST	= 10109;

    /**
     * 10110 to 10117 follow 10109 without gaps, and none of these values is reused anywhere else
     * in the class.
     */
    public static final int DM_ERROR_ZONE_TIME_SET = 10110;

    public static final int DM_ERROR_ZONE_TIME_GET = 10111;

    public static final int DM_ERROR_SMAR_INFO_GET = 10112;

    public static final int DM_ERROR_GET_SHARE_GROUP_LIST = 10113;

    public static final int DM_ERROR_GET_SHARE_GROUP_DETAIL = 10114;

    public static final int DM_ERROR_GET_SHARE_GROUP_NEW_NUM = 10115;

    public static final int DM_ERROR_SHARE_GROUP_UNAUTHORIZED = 10116;

    public static final int DM_ERROR_SHARE_GROUP_CREATE = 10117;

    /**
     * The hide-space and router SMS codes take 10013 to 10021; 10020 and 10021 are also
     * DM_File_Excessive and DM_File_Large at the end of the class.
     */
    public static final int DM_ERROR_HIDE_SPACE_HAD_ENABLE = 10013;

    public static final int DM_ERROR_ROUTER_SMS_VERIFY_CODE = 10014;

    public static final int DM_ERROR_HIDE_SPACE_PWD_HAD_SET = 10015;

    public static final int DM_ERROR_HIDE_SPACE_SMS_VERIFY_CODE = 10016;

    public static final int DM_ERROR_HIDE_SPACE_PWD_INCORRECT = 10017;

    public static final int DM_ERROR_HIDE_SPACE_LOGIN = 10018;

    public static final int DM_ERROR_HIDE_SPACE_UNAUTHORIZED = 10019;

    public static final int DM_ERROR_HIDE_SPACE_UNABLE = 10020;

    public static final int DM_ERROR_HIDE_SPACE_PWD_UNSET = 10021;

    /**
     * 校验绑定码错误
     */
    public static final int DM_ERROR_CHECK_BIND_CODE = 10009;

    /**
     * 申请bind token 错误
     */
    public static final int DM_ERROR_GET_BIND_CODE = 10008;

    /**
     * 获取userinfo错误
     */
    public static final int DM_ERROR_USER_INFO = 10010;

    /**
     * 获取绑定授权码及域名失败
     */
    public static final int DM_ERROR_GET_AUTH_CODE = 10011;

    /**
     * 10012 is shared with DM_Password_Error, and 10011 just above is shared with
     * DM_No_Registered.
     */
    public static final int DM_ERROR_GET_P2P_INFO = 10012;

    public static final int DM_ERROR_DICONNECTED = 10007;

    /**
     * DM_ERROR_LOGIN and ERROR_LOGIN are both 10219.
     */
    public static final int DM_ERROR_LOGIN = 10219;

    /**
     * Because DM_ERROR_LOGOUT reuses 10002, a 10002 result cannot by itself tell a logout failure
     * from a malformed request or a parameter error.
     */
    public static final int DM_ERROR_LOGOUT = 10002;

    public static final int DM_ERROR_CMD_PARAMETER = 10003;

    public static final int DM_ERROR_UPGRADE_FW = 10049;

    /**
     * The version codes count down in declaration order, 16002 for high, 16001 for low and 16000
     * for the reverse info lookup, so high and low must be told apart by exact value, not by
     * range.
     */
    public static final int DM_ERROR_HIGH_VERSION = 16002;

    public static final int DM_ERROR_LOW_VERSION = 16001;

    public static final int DM_ERROR_REVERSE_GET_INFO = 16000;

    /**
     * 15000 and 14000 are the only values in their thousands, so a range test over 15000 to 15999
     * or 14000 to 14999 matches exactly one name.
     */
    public static final int DM_ERROR_SOCKET = 15000;

    public static final int DM_ERROR_DATABASE = 14000;

    /**
     * The database codes reuse 20004 and 20003, the values of DM_Device_Unknown and
     * DM_User_Unknown.
     */
    public static final int DM_ERROR_DB_GET_UPDATE = 20004;

    public static final int DM_ERROR_DB_UPDATE = 20003;

    /**
     * DM_ERROR_UNKNOW equals DM_No_MessageId (20000), and the disk codes below take 20002 and
     * 20005 to 20007, which are also DM_Data_Large, DM_Connect_Fail, DM_Device_Offline and
     * DM_Device_Invalid.
     */
    public static final int DM_ERROR_UNKNOW = 20000;

    public static final int DM_ERROR_DISK_INVALID = 20002;

    public static final int DM_ERROR_DISK_IS_NULL = 20005;

    public static final int DM_ERROR_DISK_IS_FULL = 20006;

    public static final int DM_ERROR_DISK_IS_DAMAGE = 20007;

    /**
     * The 13xxx codes are not in numeric order: 13002, 13108, 13109, 13100, 13104 and 13105 here,
     * with 13101, 13102 and 13111 to 13119 further down.
     */
    public static final int DM_ERROR_USERNAME_NOT_FOUND = 13002;

    public static final int DM_ERROR_ARGUMENT = 13108;

    public static final int DM_ERROR_PERMISSION_DENIED = 13109;

    public static final int DM_ERROR_ADMIN_PASSWORD_ERROR = 13100;
    /**
     * 13104 and 13105 are each declared twice, here for the USB backup mode get and set and two
     * lines below for the MQTT codes, so a 13104 result can mean either.
     */
    public static final int DM_ERROR_GET_USBBK_MODE = 13104;
    public static final int DM_ERROR_SET_USBBK_MODE = 13105;
    public static final int DM_ERROR_MQTT_CREATE_SERM = 13104;
    public static final int DM_ERROR_MQTT_CONNECT = 13105;
    public static final int DM_ERROR_GET_AUTHORITY_INFO = 13103;
    public static final int DM_ERROR_DEVICE_UNBOUND = 13110;
    public static final int DM_ERROR_BACKUP_FILE = 10214;
    /**
     * The face and EALBUM codes run 10304 to 10318 but are interleaved with the ERROR_ file codes
     * below; 10315 is also DM_ERROR_FILE_LOCKED near the end.
     */
    public static final int DM_ERROR_FACE_GET_GROUP_LIST = 10304;
    public static final int DM_ERROR_FACE_GET_IMAGE_LIST = 10305;
    public static final int DM_ERROR_FACE_SET_GROUP_NAME = 10306;
    public static final int DM_ERROR_FACE_GROUP_IMAGE_ADD = 10307;
    public static final int DM_ERROR_FACE_GROUP_IMAGE_DEL = 10308;
    public static final int DM_ERROR_FACE_GROUP_MERGE = 10309;
    public static final int DM_ERROR_FACE_GET_COVER_ATRR = 10310;
    public static final int DM_ERROR_FACE_GET_COVER = 10311;
    public static final int DM_ERROR_FACE_GET_CANDIDATE_IMAGE_LIST = 10312;
    public static final int DM_ERROR_TASK_INVALID = 10313;
    public static final int DM_ERROR_GET_EALBUM_INFO = 10314;
    public static final int DM_ERROR_GET_EALBUM_FILE_LIST = 10315;

    /**
     * ERROR_GET_FILE_YEAR_LIST (10231) and ERROR_GET_FILE_DATE_LIST (10228) have no DM_ERROR_
     * twins in the later DM_ERROR_ file block, so code that checks only the DM_ names misses them.
     */
    public static final int ERROR_GET_FILE_YEAR_LIST = 10231;

    public static final int ERROR_FILE_RELAX_UPLOAD = 10229;

    /**
     * 生成缩略图错误
     */
    public static final int ERROR_THUM_CREATE = 10230;
    /**
     * When adding a code, search the whole class for the number: this declaration, like 10317 and
     * 10318 below, sits among unrelated 102xx names, so position gives no hint of which values are
     * taken.
     */
    public static final int DM_ERROR_GET_EALBUM_GROUP_LIST = 10316;

    public static final int ERROR_GET_FILE_DATE_LIST = 10228;

    /**
     * 检索缩略图错误
     */
    public static final int ERROR_NO_THUMBNAIL = 10227;

    public static final int ERROR_PASSWORD_RESET = 10226;
    public static final int DM_ERROR_GET_EALBUM_IMAGE_INFO = 10317;

    /**
     * 检索文件错误
     */
    public static final int ERROR_FILE_SEARCH = 10225;

    public static final int DM_ERROR_FACE_GET_RECT_LIST = 10318;
    public static final int ERROR_PASSWORD_IS_NOT_EXIST = 10224;

    /**
     * 处理session 错误
     */
    public static final int ERROR_SESSION_PROCESS = 10223;

    /**
     * 旧密码输入有误
     */
    public static final int ERROR_PASSWORD_OLD = 10222;

    /**
     * 相册密码已更新，下次登录管理员密码
     */
    public static final int ERROR_PASSWORD_SET = 10221;

    /**
     * 相册密码已存在
     */
    public static final int ERROR_PASSWORD_IS_EXIST = 10220;

    /**
     * 设置username和password错误
     */
    public static final int ERROR_LOGIN = 10219;

    /**
     * 重命名错误
     */
    public static final int ERROR_RENAME = 10205;

    /**
     * ERROR_FILE_IS_EXIST repeats DM_FILE_IS_EXIST (10218) from the first server block.
     */
    public static final int ERROR_FILE_IS_EXIST = 10218;

    /**
     * 移动文件错误
     */
    public static final int ERROR_FILE_MOVE = 10217;

    /**
     * 空间不足
     */
    public static final int ERROR_FILE_OUT_OF_SPACE = 10216;

    /**
     * 复制文件错误
     */
    public static final int ERROR_FILE_COPY = 10215;

    /**
     * ERROR_BACKUP_FILE and DM_ERROR_BACKUP_FILE are both 10214; its DM_ERROR_ twin is declared
     * with the face codes, not in the DM_ERROR_ file block further down.
     */
    public static final int ERROR_BACKUP_FILE = 10214;
    /**
     * DM_ERROR_TASK_CANCELED is 20008, the same value as DM_Bind_Fail, so a cancelled task and a
     * failed bind report the same number.
     */
    public static final int DM_ERROR_TASK_CANCELED = 20008;

    /**
     * 检查源备份文件获取失败
     */
    public static final int ERROR_CHECKUP_BACKUP_FILE = 10213;

    /**
     * 获取文件列表为空
     */
    public static final int ERROR_GET_FILE_NULL = 10212;

    /**
     * 获取磁盘空间信息失败
     */
    public static final int ERROR_GET_DISK_INFO = 10211;

    /**
     * 删除文件错误
     */
    public static final int ERROR_FILE_DELETE = 10210;

    /**
     * 文件上传错误
     */
    public static final int ERROR_FILE_UPLOAD = 10209;

    /**
     * 检查上传时，出错
     * FILE has exist, return error code
     */
    public static final int ERROR_FILE_UPLOAD_CHECK = 10208;

    /**
     * 文件下载错误
     */
    public static final int ERROR_FILE_DOWNLOAD = 10207;

    /**
     * 获取文件属性错误
     */
    public static final int ERROR_GET_FILE_ATTR = 10206;

    /**
     * 创建目标路径错误
     */
    public static final int ERROR_MKDIR = 10204;

    /**
     * 10203 is the lowest ERROR_ file code; 10202 and 10201 exist only under the DM_ and
     * unprefixed names in the first server blocks.
     */
    public static final int ERROR_GET_FILE_LIST = 10203;

    /**
     * ERROR_GET_SERVICE_LIST and ERROR_DEL_CLIENT_INFO repeat 10109 and 10108 from the DM_ERROR_
     * server block.
     */
    public static final int ERROR_GET_SERVICE_LIST = 10109;

    public static final int ERROR_DEL_CLIENT_INFO = 10108;

    /**
     * The DM_ERROR_ names from here to 10203 repeat the ERROR_ values above as separate literals,
     * so renumbering one side leaves the other unchanged.
     */
    public static final int DM_ERROR_THUM_CREATE = 10230;
    public static final int DM_ERROR_FILE_RELAX_UPLOAD = 10229;
    public static final int DM_ERROR_NO_THUMBNAIL = 10227;
    public static final int DM_ERROR_PASSWORD_RESET = 10226;
    public static final int DM_ERROR_FILE_SEARCH = 10225;
    public static final int DM_ERROR_PASSWORD_IS_NOT_EXIST = 10224;
    public static final int DM_ERROR_SESSION_PROCESS = 10223;
    public static final int DM_ERROR_PASSWORD_OLD = 10222;
    public static final int DM_ERROR_PASSWORD_SET = 10221;
    public static final int DM_ERROR_PASSWORD_IS_EXIST = 10220;
    public static final int DM_ERROR_FILE_MOVE = 10217;
    public static final int DM_ERROR_FILE_OUT_OF_SPACE = 10216;
    public static final int DM_ERROR_FILE_COPY = 10215;
    public static final int DM_ERROR_CHECKUP_BACKUP_FILE = 10213;
    public static final int DM_ERROR_GET_FILE_NULL = 10212;
    public static final int DM_ERROR_GET_DISK_INFO = 10211;
    public static final int DM_ERROR_FILE_DELETE = 10210;
    public static final int DM_ERROR_FILE_UPLOAD = 10209;
    public static final int DM_ERROR_FILE_UPLOAD_CHECK = 10208;
    public static final int DM_ERROR_FILE_DOWNLOAD = 10207;
    public static final int DM_ERROR_GET_FILE_ATTR = 10206;
    public static final int DM_ERROR_RENAME = 10205;
    public static final int DM_ERROR_MKDIR = 10204;
    public static final int DM_ERROR_GET_FILE_LIST = 10203;

    /**
     * SERVER_MOVED_LOCATION repeats DM_SERVER_MOVED_LOCATION (10200).
     */
    public static final int SERVER_MOVED_LOCATION	= 10200;

    public static final int DM_ERROR_UCI = 10251;

    public static final int DM_ERROR_SHELL_HANDLE = 10252;

    public static final int DM_ERROR_SOCKET_IOCTL_ERROR = 10254;

    public static final int DM_ERROR_MCU_IOCTL_ERROR = 10253;

    /**
     * 10240 to 10249 are all taken: 10240 is the file-tag code declared after this group, and
     * 10248 sits between the info and restore codes in declaration order.
     */
    public static final int DM_ERROR_GET_FILE_RECORDS_LIST = 10241;

    public static final int DM_ERROR_NOT_IN_REMOTE_MDOE = 10242;

    public static final int DM_ERROR_GET_RESYSCLE_LIST = 10243;

    public static final int DM_ERROR_GET_RESYSCLE_INFO = 10244;

    public static final int DM_ERROR_SET_RESYSCLE_INFO = 10248;

    public static final int DM_ERROR_RESTORE_RESYSCLE_INFO = 10245;

    public static final int DM_ERROR_DELETE_RESYSCLE_INFO = 10246;

    public static final int DM_ERROR_GET_RESYSCLE_EMPTY = 10247;

    public static final int DM_ERROR_RESTORE_RESYSCLE_NOT_FOUND = 10249;


    public static final int DM_ERROR_SET_FILE_TAG = 10240;

    public static final int DM_ERROR_SET_FILE_LIST_TAG = 10263;

    public static final int DM_ERROR_SET_USER_ADMIN_PASSWORD = 10265;

    public static final int DM_ERROR_MODIFY_USER_ADMIN_PASSWORD = 10266;

    public static final int DM_ERROR_GET_USER_ADMIN_PASSWORD = 10264;

    /**
     * Between 10240 and 10297 every value is taken except 10250 and 10262, so a new code in this
     * run that should not collide has only those two values below 10298.
     */
    public static final int DM_ERROR_ADD_NETWORK_NO_FIND = 10261;

    public static final int DM_ERROR_SET_DEVICE_NAME = 10268;

    public static final int DM_ERROR_GET_SYSTEM_INFO = 10267;

    public static final int DM_ERROR_GET_BIND_FLAG = 10271;

    public static final int DM_ERROR_SET_BIND_FLAG = 10270;

    public static final int DM_ERROR_GET_DISK_STATUS_INFO = 10269;

    public static final int DM_ERROR_NOT_ALLOW_BIND  = 10272;

    public static final int DM_ERROR_GET_DEVICE_ID  = 10273;
    public static final int DM_ERROR_HTTP_CLIENT_REQ  = 10274;

    public static final int DM_ERROR_GET_USER_SPACE_LIMIT  = 10276;

    public static final int DM_ERROR_USER_NAME_NOT_REGISTER  = 10275;

    public static final int DM_ERROR_SET_USER_SPACE_LIMIT  = 10277;

    public static final int DM_ERROR_LIMIT_SPACE_LESS_THAN_USED_SPACE  = 10278;

    public static final int DM_ERROR_LIMIT_SPACE_LARGE_THAN_DISK_SPACE  = 10279;

    public static final int DM_ERROR_CLEAR_USER  = 10280;

    public static final int DM_ERROR_GET_USER_SPACE_STATUS  = 10281;

    public static final int DM_ERROR_USER_SPACE_NOT_ENOUGH  = 10282;

    public static final int DM_ERROR_HTTP_DOWNLOAD  = 10283;


    public static final int DM_ERROR_NEED_TO_FORCE_UPDATE  = 10284;

    /**
     * The 300xx codes run 30000 to 30010 with no gap, declared out of order, and
     * DM_ERROR_MIDDLE_VER_IS_TOO_LOW (30004) belongs to the same run.
     */
    public static final int DM_ERROR_MIDDLE_VER_IS_TOO_LOW  = 30004;


    public static final int DM_ERROR_DISK_HEALTH_NOT_PASS  = 30001;


    public static final int DM_ERROR_DISK_SIZE_NOT_ENOUGH  = 30002;


    public static final int DM_ERROR_INIT_DISK_HEALTH_NOT_PASS  = 30003;


    public static final int DM_ERROR_DEVICE_SYS_DISK_UMOUNTED  = 30006;


    public static final int DM_ERROR_DEVICE_SYS_DISK_LOST  = 30005;


    public static final int DM_ERROR_DEVICE_SYS_DISK_UNKNOWN  = 30009;


    public static final int DM_ERROR_DEVICE_SYS_DISK_NOT_ALLOWED  = 30010;

    public static final int DM_ERROR_DEVICE_SYS_DISK_NOT_SET  = 30007;
    /**
     * 30000 is the lowest 300xx value; the test 30000 <= code <= 30010 covers all eleven names in
     * this band.
     */
    public static final int DM_ERROR_DEVICE_NOT_READY = 30000;


    public static final int DM_ERROR_DEVICE_SYS_DISK_READ_ONLY  = 30008;

    public static final int DM_ERROR_LOG_COMPRESS_FAILED  = 10287;

    public static final int DM_ERROR_SET_RECENT_RECORD_HIDE  = 10289;

    /**
     * The share codes in this band (10293 to 10297 and 10303) are apart from the share-id codes
     * 41050, 41051 and 41053 below, so no single range test matches every share failure.
     */
    public static final int DM_ERROR_SHRE_BUCKE_NOT_SUPPORT = 10294;
    public static final int DM_ERROR_SAHRE_CREATE = 10296;
    public static final int DM_ERROR_SHARE_DELETE = 10293;


    public static final int DM_ERROR_GET_FROM_UART  = 10290;

    public static final int DM_ERROR_SET_FROM_UART  = 10291;

    public static final int DM_ERROR_GET_STM_VER  = 10292;

    public static final int DM_ERROR_GET_LICENSE  = 10295;

    public static final int DM_ERROR_SAHRE_LIST_GET = 10297;

    public static final int DM_ERROR_HTTP_FILE_UPLOAD  = 10302;

    public static final int DM_ERROR_SAHRE_FILE_START_OVERFLOW = 10303;

    public static final int DM_ERROR_GET_USER_LIST  = 10288;


    public static final int DM_ERROR_POWER_CONDITIONS  = 10258;

    public static final int DM_ERROR_FW_UPDATE_FAILED  = 10286;


   public static final int DM_ERROR_FW_UPDATING  = 10285;


   /**
    * 41052 is skipped between DM_ERROR_SAHRE_ID_IS_INVALID and DM_ERROR_SAHRE_TOO_MANY; the 410xx
    * run then continues without gaps from 41054 to 41068.
    */
   public static final int DM_ERROR_SAHRE_TOO_MANY  = 41053;

   public static final int DM_ERROR_SAHRE_ID_IS_INVALID  = 41051;

    public static final int DM_ERROR_SAHRE_ID_NOT_EXIT  = 41050;

    /**
     * The USB backup and face codes use 10515 to 10523 with no gap, declared out of numeric order.
     */
    public static final int DM_ERROR_USB_MOUNT_CNT_GET  = 10518;

    public static final int DM_ERROR_USB_TASK_LIST_GET  = 10519;

    public static final int DM_ERROR_USB_TASK_DETAILS_GET  = 10520;

    public static final int DM_ERROR_FACE_GET_STATUS  = 10523;

    public static final int DM_ERROR_FACE_ENABLE  = 10522;

    public static final int DM_ERROR_FACE_GROUP_ATTRIBUTE_SET  = 10521;


    public static final int DM_ERROR_USB_BACKUP_TASK_CNT_GET  = 10517;


    public static final int DM_ERROR_USB_BACKUP_TASK_STOP  = 10516;


    public static final int DM_ERROR_USB_BACKUP_TASK_START  = 10515;

    /**
     * DME_ENCRYPT (10022) is also DM_Request_Many near the end; the DME_ names run 10022 to 10027,
     * just above the hide-space codes 10013 to 10021.
     */
    public static final int DME_ENCRYPT  = 10022;

    /**
     * DM_ERROR_ENCRYPTION is 20010, equal to DM_UpdateUser_Fail; likewise DM_ERROR_GZ_COMPRESSION
     * (20009) equals DM_GetAuthorize_Fail and DM_ERROR_USB_DISK_IS_FULL (20011) equals
     * DM_Device_RepeatBind.
     */
    public static final int DM_ERROR_ENCRYPTION  = 20010;


    public static final int DME_DECRYPT  = 10023;


    public static final int DME_COMPRESS  = 10024;


    public static final int DME_DECOMPRESS  = 10025;

    /**
     * DM_ERROR_FILE_OPEN and DM_ERROR_FILE_CLOSE (41056, 41057) belong to the 410xx run with the
     * share-id and host-file codes, not to the 102xx file codes.
     */
    public static final int DM_ERROR_FILE_OPEN = 41056;

    public static final int DM_ERROR_GZ_COMPRESSION = 20009;


    /**
     * The firmware codes use 10255 to 10260 (header, project number, MD5, power conditions, file
     * control, length), declared out of order across this part of the class.
     */
    public static final int DM_ERROR_FW_FILE_CTL  = 10259;


    public static final int DM_ERROR_FW_LENGTH  = 10260;


    public static final int DME_GET_DEVICE_STATUS  = 10026;
    public static final int DM_ERROR_FILE_CLOSE = 41057;


    public static final int DM_ERROR_FW_PROJECT_NUMBER  = 10256;


    public static final int DM_ERROR_FW_HEADER  = 10255;

    public static final int DM_ERROR_USB_DISK_IS_FULL = 20011;

    /**
     * DME_BUCKET_ID_OVERFLOW is the highest DME_ value; DM_ERROR_GET_BUCKET_INFO (13102) and
     * DM_ERROR_SEARCH_BUCKET_Id (13117) sit in the 131xx band instead.
     */
    public static final int DME_BUCKET_ID_OVERFLOW  = 10027;


    public static final int DM_ERROR_FW_MD5_VERIFY  = 10257;


    /**
     * 相册的设备空间数据令牌不存在或已失效
     */
    public static final int DM_ERROR_GET_BUCKET_INFO  = 13102;


    /**
     * 非管理员，无法执行相关操作
     */
    public static final int DM_ERROR_NOT_ADMIN_AUTHORIZATION  = 13101;


    /**
     * 相册已授权,无需再次申请授权码
     */
    public static final int DM_ERROR_AUTHORIZED  = 13111;


    /**
     * appId不正确
     */
    public static final int DM_ERROR_INVALID_APP_ID  = 13112;


    /**
     * token 已失效
     */
    public static final int DM_ERROR_INVALID_TOKEN  = 13113;


    /**
     * 已超过可下载文件的时间
     */
    public static final int DM_ERROR_OUT_OF_DATE  = 13114;


    /**
     * 要下载的文件路径不存在
     */
    public static final int DM_ERROR_DOWNLOAD_DES_PATH_NOT_EXIT  = 13115;


    /**
     * 本地文件系统错误,相册接口无法执行
     */
    public static final int DM_ERROR_LOCAL_FILE_SYSTEM  = 13116;


    /**
     * 搜索桶Id命令GET失败
     */
    public static final int DM_ERROR_SEARCH_BUCKET_Id  = 13117;


    /**
     * 该设备不支持本地缓存服务
     */
    public static final int DM_ERROR_LOCAL_CACHE_UNABLE  = 13118;


    /**
     * 创建本地缓存目录失败
     */
    public static final int DM_ERROR_LOCAL_CACHE  = 13119;


    /**
     * DM_ERROR_FILE_LOCKED reuses 10315, the value of DM_ERROR_GET_EALBUM_FILE_LIST, while the
     * file codes around it are all in the 410xx band.
     */
    public static final int DM_ERROR_FILE_LOCKED = 10315;

    public static final int DM_ERROR_FILE_INVALID_PATH = 41054;

    public static final int DM_ERROR_FILE_STAT = 41055;

    public static final int DM_ERROR_FILE_DIR_SCAN = 41058;

    public static final int DM_ERROR_FILE_TASK_SAVE_FAILED = 41059;

    public static final int DM_ERROR_HOST_FILE_MKDIR = 41060;

    public static final int DM_ERROR_FILE_BIG_THAN_LIMIT = 41061;


    public static final int DM_ERROR_FILE_FORBIDDEN = 41063;

    public static final int DM_ERROR_HOST_FILE_READ = 41064;

    public static final int DM_ERROR_FILE_WRITE = 41065;

    public static final int DM_ERROR_HOST_FILE_OPEN = 41066;

    public static final int DM_ERROR_TASK_LIST_IS_FULL = 41067;

    public static final int DM_ERROR_FILE_GET_DISPLAY_PATH = 41068;


    /**
     * 目录不存在，文件操作取消
     */
    public static final int DM_ERROR_FILE_DIR_NOT_EXIST = 41062;

    /**
     * 文件夹分页请求过多
     */
    public static final int DM_Request_Many = 10022;


    /**
     * Apart from DM_Send_Fail, the names from here to the end reuse earlier values: 10000 to
     * 10003, 10011, 10012, 10020, 10021 and 20002.
     */
    public static final int DM_Permission_Denied = 10000;

    public static final int DM_File_Excessive = 10020;

    public static final int DM_Data_Large = 20002;

    public static final int DM_File_Large = 10021;

    public static final int DM_Unbound = 10001;

    /**	参数错误	*/
    public static final int DM_Parameter_Error = 10002;

    /**	未登录，请先登录。	*/
    public static final int DM_Not_Login = 10003;

    public static final int DM_No_Registered = 10011;

    public static final int DM_Password_Error = 10012;

    /**
     * 10030 is the only value in this final group not declared earlier, so it identifies
     * DM_Send_Fail on its own.
     */
    public static final int DM_Send_Fail = 10030;
}
