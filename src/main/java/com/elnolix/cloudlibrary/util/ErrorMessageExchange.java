/*
 * Turns numeric error codes into user-facing message strings through two independent static lookup
 * tables: one for transfer errors, and one general table for device, account, file and storage
 * errors. Each lookup is a single switch over an int with no fields or shared state, so calls need
 * no setup and may come in any order. The two tables overlap on several codes but mostly give
 * different text for the same number, so the method a caller picks decides the wording. Unmatched
 * codes fall back to a caller-supplied default. The transfer table also appends the code, while
 * the general table returns the default unchanged.
 */
package com.elnolix.cloudlibrary.util;

import android.content.Context;

import com.elnolix.cloudlibrary.R;

/**
 * Holds only static methods and no fields, so nothing here needs an instance or keeps state
 * between calls.
 */
public class ErrorMessageExchange {

    /**
     * Delegates with an empty default, so any code missing from the general table comes back as
     * empty text rather than a code-tagged message. The context is passed through untouched and is
     * dereferenced only for the few codes whose text comes from string resources.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        return getErrorMessage(context, errorCode, "");
    }

    /**
     * Needs no Context because the transfer table uses only literal strings. It delegates with a
     * fixed fallback text, so an unknown code such as 5 becomes that text followed by ":5".
     */
    public static String getTransferErrorMessage(int errorCode) {
        return getTransferErrorMessage(errorCode, "遇到一个未知错误");
    }


    /**
     * Looks up a code in the transfer table. Many codes here also appear in the general table with
     * other text, for example 10001, 10003, 10010, 10202, 10274, 41058, 41060, 41072, 230001 and
     * 100028. Codes 10285, 41054 and 41055 have text here but map to an empty string there. Only
     * 10100, 41065 and 41066 read the same in both tables.
     */
    public static String getTransferErrorMessage(int errorCode, String defaultMessage) {
        // This starting value is never returned, because every branch, including default, assigns
        // errorMessage before the break.
        String errorMessage = "";

        // A plain switch on the int, so the order of the case labels has no effect on which branch
        // runs. A negative code such as -10001 is matched like any other constant.
        switch (errorCode) {

            // This is the transfer-side text for 10001. The general table gives the same number a
            // different message, and neither method consults the other.
            case 10001:
                errorMessage = "command is invalid";

                break;
            // 10003 also appears in the general table with unrelated text.
            case 10003:
                errorMessage = "参数解析错误";

                break;
            case 10010:
                errorMessage = "UNAUTHORIZED";
                break;
            case 10100:
                errorMessage = "登录已失效，请重新登录";
                break;
            case 10202:
                errorMessage = "文件不存在";
                break;
            case 10274:
                errorMessage = "http请求出错";
                break;
            case 10285:
                errorMessage = "设备正在升级中";
                break;

            // 41054 and 41055 have messages here, but the general table returns empty text for
            // both, so only this method gives them wording.
            case 41054:
                errorMessage = "路径无效";
                break;

            case 41055:
                errorMessage = "当前任务文件不存在";
                break;

            case 41058:
                errorMessage = "遍历文件夹失败";
                break;
            case 41060:
                errorMessage = "主机创建文件夹失败";
                break;

            case 41065:
                errorMessage = "文件写入失败";
                break;
            case 41066:
                errorMessage = "主机文件读取失败";
                break;
            case 41072:
                errorMessage = "文件读写权限不足";
                break;
            // This is the only negative label in the transfer table. Other negative codes such as
            // -10004 or -90 are not matched here and fall to the default, even though the general
            // table knows them.
            case -10001:
                errorMessage = "未开启任务调度";
                break;

            // 230001 and 100028 both appear in the general table with different wording, so the
            // same failure code reads differently depending on which method turns it into text.
            case 230001:
                errorMessage = "加密空间登录超时，请重新登录";
                break;
            case 100028:
                errorMessage = "磁盘空间不足，停止传输";
                break;
            default:
                // unknown codes carry the fallback text together with the code
                errorMessage = defaultMessage + ":" + errorCode;
                // Worked example: the one-argument overload with code 12345 yields the fixed
                // fallback text, a colon, then 12345. A negative code keeps its sign, so -7 ends
                // in ":-7".
                break;
        }
        // The result is never null. Even a null defaultMessage becomes the text "null" through
        // string concatenation, giving for example "null:7".
        return errorMessage;


    }


    /**
     * General lookup covering far more codes than the transfer table. The context is needed only
     * for codes 28006, -90, -48, -10004, 30005, 30006 and 30007, which read localized strings
     * through getString. For any other code, a null context is never touched. Unmatched codes
     * return defaultMessage unchanged, without the code attached, so a null default gives a null
     * result.
     */
    public static String getErrorMessage(Context context, int errorCode, String defaultMessage) {
        // Every branch overwrites this value, so this starting value is never what gets returned.
        String errorMessage = "";
        switch (errorCode) {
            // Same number as in the transfer table but with different text. This switch does not
            // consult that table.
            case 10010:
                errorMessage = "存在的用户";
                break;
            // The 28000 to 28017 codes mostly get one message each. The exceptions are the shared
            // bodies further down for 28012 with 28015 and for 28016 with 28028.
            case 28000:
                errorMessage = "没有这样的id";
                break;
            case 28001:
                errorMessage = "请求超时";
                break;
            case 28002:
                errorMessage = "通信数据超过限制";
                break;
            case 28003:
                errorMessage = "用户不存在";
                break;
            case 28004:
                errorMessage = "未发现的设备，请联系客服";
                break;
            case 28005:
                errorMessage = "设备连接失败，请重试";
                break;
            case 28006:
                // This text comes from a string resource, so it follows the device locale and
                // needs a non-null context. Code -90 further down returns the same resource, so
                // both codes show identical text.
                errorMessage = context.getString(R.string.DL_Banner_Device_Offline);
                break;
            case 28007:
                errorMessage = "设备不存在";
                break;
            // From 10102 onward, this run returns English literals directly, with no resource
            // lookup.
            case 10102:
                errorMessage = "server is busy";
                break;
            case 10103:
                // This value is returned literally as the message. It is not resolved through
                // context.getString like the resource-backed branches.
                errorMessage = "DL_Load_File_Error";
                break;
            case 10104:
                errorMessage = "out of memory";
                break;
            case 10105:
                errorMessage = "设备端nor/cfg file system is error";
                break;
            case 10106:
                errorMessage = "alloc mem error";
                break;
            case 10107:
                errorMessage = "server is error";
                break;
            // Fall-through: 10108 has no body of its own, so both 10108 and 10109 produce the same
            // message.
            case 10108:
            case 10109:
                errorMessage = "get server list error";
                break;
            case 28008:
                errorMessage = "绑定失败，请重试";
                break;
            case 28009:
                errorMessage = "当前设备用户已被其它云帐号绑定";
                break;
            case 28010:
                errorMessage = "更新设备用户信息失败";
                break;
            case 28011:
                errorMessage = "已是设备用户，请直接登录";
                break;
            // 28012 and 28015 share one message. The same text is also returned for 28024 and
            // 10100 below, so all four codes look the same to the user.
            case 28012:
            case 28015:
                errorMessage = "登录已失效，请重新登录";
                break;
            case 28013:
                errorMessage = "登录凭据已过期，请新登录";
                break;
            case 28014:
                errorMessage = "请求AppId 不匹配";
                break;
            // 28016 and 28028 share text. 28028 sits out of numeric order here, which changes
            // nothing, because switch labels need not be sorted.
            case 28016:
            case 28028:
                errorMessage = "参数错误";
                break;
            case 28017:
                errorMessage = "已经授权过";
                break;
            // Small codes such as 12 and the 49 to 63 range sit beside five- and six-digit ones in
            // one switch. Java only requires each label to be unique, which holds across the whole
            // table.
            case 12:
                errorMessage = "请设置管理员密码";
                break;
            case 10030:
                errorMessage = "请求发送失败";
                break;
            case 10264:
                errorMessage = "get root pwd error";
                break;
            case 10265:
                errorMessage = "设置管理员失败，请检查设备管理员密码是否已被正确设置";
                break;
            case 10266:
                errorMessage = "modify pwd error";
                break;
            case 10267:
                errorMessage = "get sustem info error";
                break;
            case 10268:
                errorMessage = "set device name error";
                break;
            case 10269:
                errorMessage = "get disk status info error";
                break;
            case 10270:
                errorMessage = "set bind flag error";
                break;
            case 10271:
                errorMessage = "get bind flag error";
                break;
            case 10272:
                errorMessage = "not allow to bind";
                break;
            case 10273:
                errorMessage = "get device id error";
                break;
            // 10274 has different text in the transfer table. Callers get this wording only
            // through getErrorMessage.
            case 10274:
                errorMessage = "设备未联网，请联网后重试";
                break;
            case 10275:
                errorMessage = "the user is not register";
                break;
            case 10276:
                errorMessage = "get user space limit error";
                break;
            case 10277:
                errorMessage = "set user space limit error";
                break;
            case 10278:
                errorMessage = "limit space < used space";
                break;
            case 10279:
                errorMessage = "limit space > disk space";
                break;
            case 10280:
                errorMessage = "clear user error";
                break;
            case 10281:
                errorMessage = "get user space status error";
                break;
            case 10282:
                errorMessage = "user space is not enough";
                break;

            case 10283:
                errorMessage = "http download error";
                break;
            case 10284:
                errorMessage = "server has force update version fw";
                break;
            // 10285 maps to an empty string here, so a caller passing a default still receives
            // empty text. The transfer table returns a message for the same code.
            case 10285:
                errorMessage = "";
                break;
            case 10286:
                errorMessage = "fw ota update failed";
                break;
            case 10287:
                errorMessage = "compress log file failed";
                break;
            case 10288:
                errorMessage = "get user list failed";
                break;
            case 10289:
                errorMessage = "record is not long to user of operator";
                break;
            case 10290:
                errorMessage = "get value error from uart";
                break;
            case 10291:
                errorMessage = "set value error from uart";
                break;
            case 10292:
                errorMessage = "get stm ver error";
                break;
            case 10293:
                errorMessage = "cancel share error";
                break;
            case 10294:
                errorMessage = "delete share error";
                break;
            case 10295:
                errorMessage = "get stm ver error";
                break;
            case 10296:
                errorMessage = "get stm ver error";
                break;
            case 10297:
                errorMessage = "get stm ver error";
                break;


            // Six fall-through labels share one empty-string body. Any of 10515 to 10520 returns
            // empty text rather than the caller's default, so through the two-argument overload
            // these codes cannot be told apart from an unknown code.
            case 10515:
            case 10516:
            case 10517:
            case 10518:
            case 10519:
            case 10520:
                errorMessage = "";
                break;
            case 10521:
                errorMessage = "set groups attribute";
                break;
            case 10522:
                errorMessage = "start or stop face business";
                break;
            case 10523:
                errorMessage = "get face staus";
                break;
            case 10524:
                errorMessage = "opendir function error";
                break;
            case 10525:
                errorMessage = "readdir function error";
                break;
            case 10526:
                errorMessage = "stat function error";
                break;
            case 10527:
                errorMessage = "get system disk path function error";
                break;
            case 10528:
                errorMessage = "profile image size == 0";
                break;
            case 10529:
                errorMessage = "get file pro attribute error";
                break;
            case 10530:
                errorMessage = "头像文件大小太大(不能超过1M)";
                break;
            case 10531:
                errorMessage = "头像格式错误";
                break;
            case 10532:
                errorMessage = "设备重启失败";
                break;
            case 10533:
                errorMessage = "设备关机失败";
                break;
            case 10534:
                errorMessage = "不能访问日志服务器";
                break;
            case 10535:
                errorMessage = "日志大小错误";
                break;
            case 10536:
                errorMessage = "日志上传错误";
                break;
            case 13002:
                errorMessage = "user name is not exist";
                break;
            case 13100:
                errorMessage = "admin pwd verify error";
                break;
            case 13101:
                errorMessage = "admin authorize error";
                break;
            case 13102:
                errorMessage = "get bucket info error";
                break;
            case 13103:
                errorMessage = "get authinfo error";
                break;
            case 13104:
                errorMessage = "get usb backup mode error";
                break;
            // 28018 and 28019 share a value that is returned as a literal identifier string, not
            // looked up as a resource.
            case 28018:
            case 28019:
                errorMessage = "DL_Toast_Invitation_Code_Expired";
                break;
            case 28020:
                errorMessage = "Mqtt31通信异常";
                break;
            case 28021:
                errorMessage = "邀请绑定记录信息不存在";
                break;
            case 28022:
                errorMessage = "邀请绑定记录信息已过期";
                break;
            case 28023:
                errorMessage = "登录失败，请重新登录";
                break;
            case 28024:
                errorMessage = "登录已失效，请重新登录";
                break;
            case 28025:
                errorMessage = "二维码不正确或已失效";
                break;
            case 28026:
                errorMessage = "请求参数不匹配，请重试";
                break;
            case 28027:
                errorMessage = "无操作权限";
                break;
            case 28030:
                errorMessage = "目录不存在或已被删除";
                break;
            case 28050:
                errorMessage = "设备不合法，请联系客服";
                break;
            case 28051:
                errorMessage = "设备未授权";
                break;
            case 28060:
                errorMessage = "废弃的功能";
                break;
            case 28100:
                errorMessage = "当前设备不支持人脸服务";
                break;

            // Two negative codes share one localized resource string. Like the other resource
            // branches, this one needs a non-null context.
            case -48:
            case -10004:
                errorMessage = context.getString(R.string.DL_Users_Login_Reach_Limit);
                break;
            // Returns the same resource as 28006, so either code yields identical text.
            case -90:
                errorMessage = context.getString(R.string.DL_Banner_Device_Offline);
                break;

            case 13106:
                errorMessage = "create serm file error";
                break;
            case 13107:
                errorMessage = "mqtt connect error";
                break;
            case 13108:
                errorMessage = "argument error";
                break;
            case 13109:
                errorMessage = "permission denied";
                break;
            case 13110:
                errorMessage = "the device is unbound";
                break;
            case 13111:
                errorMessage = "authorized";
                break;
            case 13112:
                errorMessage = "Invalid app id";
                break;
            case 13113:
                errorMessage = "Invalid token";
                break;
            case 13114:
                errorMessage = "out of date";
                break;
            case 13115:
                errorMessage = "download des path is not exit";
                break;
            case 13116:
                errorMessage = "local file system operation failed";
                break;
            case 13117:
                errorMessage = "搜索bucketid不对";
                break;
            case 13118:
                errorMessage = "locache is not unenble";
                break;
            case 13119:
                errorMessage = "get local cache error";
                break;
            // 15000 returns the same English text as 10254 further down, so the message string
            // alone cannot tell those two codes apart.
            case 14000:
                errorMessage = "database error";
                break;
            case 15000:
                errorMessage = "socket error";
                break;


            case 16000:
                errorMessage = "reverse error";
                break;
            case 16001:
                errorMessage = "client network version is lower to server version";
                break;
            case 16002:
                errorMessage = "client network version is higher to server version";
                break;
            // The 200xx codes are split in two. 20000 to 20011 sit here, and 20012 to 20014 sit
            // further down after the 300xx run. 20006 and 20011 share text through fall-through.
            case 20000:
                errorMessage = "unknow error";
                break;
            case 20001:
                errorMessage = "client self error code";
                break;
            case 20002:
                errorMessage = "the disk is invalid,and the disk should be initialized";
                break;
            case 20003:
                errorMessage = "the database is updating";
                break;
            case 20004:
                errorMessage = "get database update process error";
                break;
            case 20005:
                errorMessage = "there is no disk";
                break;
            case 20006:
            case 20011:
                errorMessage = "there is no enough space";
                break;
            case 20007:
                errorMessage = "the user disk is damaged and notify user to repair it ";
                break;
            case 20008:
                errorMessage = "DL_Toast_Operation_Been_Cancelled";
                break;
            case 20009:
                errorMessage = "gz decompress or compress failed";
                break;
            case 20010:
                errorMessage = "encrytion failed";
                break;

            // In the 30000 to 30015 run, most codes return literal text. 30005, 30006 and 30007
            // read resources and therefore need a context.
            case 30000:
                errorMessage = "the device is not ready";
                break;
            case 30001:
                errorMessage = "disk health is not pass";
                break;
            case 30002:
            case 30003:
                errorMessage = "disk health is not pass when initing";
                break;
            case 30004:
                errorMessage = "middle version is too low to support";
                break;
            case 30005:
                // Reads a resource string, so this branch dereferences the context.
                errorMessage = context.getString(R.string.DL_Baner_Device_Sysdisk_Unmount_);
                break;
            // 30006 and 30007 fall through to one resource lookup, so both codes show the same
            // localized text.
            case 30006:
            case 30007:
                errorMessage = context.getString(R.string.DL_Device_Must_Set_Adisk);
                break;
            case 30008:
                errorMessage = "系统盘只读了";
                break;
            case 30009:
                errorMessage = "系统盘未知错误";
                break;
            case 30010:
                errorMessage = "系统盘已设置完成";
                break;
            case 30011:
                errorMessage = "设备端免密登录凭证的解密秘钥与服务器不同步";
                break;
            case 30012:
                errorMessage = "设备未绑定,无法登陆";
                break;
            case 30013:
                errorMessage = "免密秘钥不合法";
                break;
            case 30014:
                errorMessage = "云账号已绑定其它本地用户";
                break;
            case 30015:
                errorMessage = "本地用户已绑定到其它云账号 ";
                break;

            // 20012 to 20014 continue the 200xx run after the 300xx codes. Placement has no effect
            // on matching.
            case 20012:
                errorMessage = "禁止操作系统盘 ";
                break;
            case 20013:
                errorMessage = "修改磁盘别名失败";
                break;
            // 100028 shares this body with 20014 through fall-through. The transfer table gives
            // 100028 a different message, so the wording depends on which method the caller uses.
            case 20014:
            case 100028:
                errorMessage = "系统盘空间过低，请删减后重试";
                break;
            case 40000:
                errorMessage = "Json参数错误";
                break;

            case 40001:
                errorMessage = "存储空间不足";
                break;

            case 40002:
                errorMessage = "磁盘未挂载";
                break;

            case 40003:
                errorMessage = "系统内存不足";
                break;

            case 40004:
                errorMessage = "不支持的操作";
                break;
            case 40005:
                errorMessage = "密码错误";
                break;

            case 41001:
                errorMessage = "没有这样的文件或目录";

                break;

            case 41050:
                errorMessage = "分享不存在 ";

                break;

            case 41051:
                errorMessage = "分享失效";

                break;

            case 41052:
                errorMessage = "分享用户的下载流量已用完";

                break;

            case 41053:
                errorMessage = "分享链接过多";

                break;
            // Five codes return empty text here. 41054 and 41055 have messages in the transfer
            // table, while 41056, 41057 and 41067 get text from neither table.
            case 41054:
            case 41055:
            case 41056:
            case 41057:
            case 41067:
                errorMessage = "";
                break;
            case 41058:
                errorMessage = "遍历出错";

                break;

            case 41059:
                errorMessage = "任务保存失败";

                break;
            // 41060 carries unrelated text in the transfer table.
            case 41060:
                errorMessage = "已举报过";

                break;

            case 41061:
                errorMessage = "文件大小超出文件系统限制";

                break;

            case 41062:
                errorMessage = "文件夹不存在";

                break;

            case 41063:
                errorMessage = "禁止的文件操作";
                break;
            case 41064:
                errorMessage = "主机文件读取失败";
                break;
            case 41065:
                errorMessage = "文件写入失败";

                break;
            case 41066:
                errorMessage = "主机文件读取失败";

                break;
            case 41068:
                errorMessage = "获取展示路径失败";

                break;
            case 41069:
                errorMessage = "文件路径转换失败 ";

                break;
            case 41071:
                errorMessage = "分享的文件过多";

                break;
            // 41072 reads differently in the transfer table, so transfer callers see other wording
            // for this number.
            case 41072:
                errorMessage = "分享的文件过大 ";

                break;
            case 41080:
                errorMessage = "至少包含一个人脸";
                break;
            // 49999 and 29999 share one generic text. Unlike the default branch, these codes never
            // use the caller's default message.
            case 49999:
            case 29999:
                errorMessage = "未知错误";
                break;

            // 57 and 62 return empty text. They sit inside the 49 to 63 run, where every other
            // code has a message.
            case 57:
            case 62:
                errorMessage = "";
                break;
            case 49:
                errorMessage = "upgrade error";
                break;

            case 50:
                errorMessage = "参数为空";
                break;
            case 51:
                errorMessage = "参数非法";
                break;

            case 52:
                errorMessage = "字符串过长";
                break;

            case 53:
                errorMessage = "用户不存在";
                break;

            case 54:
                errorMessage = "用户已存在";
                break;
            case 55:
                errorMessage = "用户被冻结";
                break;
            case 56:
                errorMessage = "密码不匹配";
                break;
            case 58:
                errorMessage = "已超过最大连接数";
                break;
            case 59:
                errorMessage = "管理员密码未设置";
                break;
            case 60:
                errorMessage = "系统未就绪，请联系设备主人处理";
                break;
            case 61:
                errorMessage = "非法用户名";
                break;
            case 63:
                errorMessage = "设备正在初始化中，请稍后连接";
                break;
            case 10000:
                errorMessage = "签名算法计算错误";
                break;
            // 10001 and 10003, just below, both have different texts in the transfer table.
            case 10001:
                errorMessage = "当前会员账户未绑定此设备";
                break;
            case 10002:
                errorMessage = "请求参数错误";
                break;
            case 10003:
                errorMessage = "会员账户未登录";
                break;
            case 10005:
                errorMessage = "length is invalid";
                break;
            case 10006:
                errorMessage = "the path is too long";
                break;
            case 10007:
                errorMessage = "network is disconnected";
                break;
            case 10008:
                errorMessage = "get bind code error";
                break;
            case 10009:
                errorMessage = "check bind code error";
                break;
            case 10011:
                errorMessage = "账户未注册，请使用验证码登录";
                break;
            case 10012:
                errorMessage = "密码错误请重新输入";
                break;
            case 10013:
                errorMessage = "手机号已绑定其他用户，请重新输入";
                break;
            case 10014:
                errorMessage = "邮箱已绑定其他用户，请重新输入";
                break;
            case 10015:
                errorMessage = "验证码有误，请重新输入";
                break;
            case 10016:
                errorMessage = "验证码过期，请重试";
                break;
            case 10017:
                errorMessage = "验证码发送失败";
                break;
            case 10018:
                errorMessage = "验证码仍在有效期";
                break;


            // 10200 and 10217 share one message through fall-through.
            case 10200:
            case 10217:
                errorMessage = "move error";
                break;

            case 10201:
                errorMessage = "create file error";
                break;

            // The transfer table words 10202 differently, so the same missing-file code reads
            // differently per method.
            case 10202:
                errorMessage = "当前文件/文件夹不存在或已删除";
                break;
            case 10203:
                errorMessage = "用户目录不存在";
                break;
            case 10204:
                errorMessage = "数据库更新失败";
                break;
            case 10205:
                errorMessage = "加密空间传递数据无效";
                break;
            case 10206:
                errorMessage = "get file attr error";
                break;
            case 10207:
                errorMessage = "download file error";
                break;
            case 10208:
                errorMessage = "check upload error";
                break;
            case 10209:
                errorMessage = "file upload error";
                break;
            case 10210:
                errorMessage = "delete file error";
                break;
            case 10211:
                errorMessage = "get disk info error";
                break;
            case 10212:
                errorMessage = "the dir is null";
                break;
            case 10213:
                errorMessage = "check backup file error";
                break;
            case 10214:
                errorMessage = "backup file error";
                break;
            case 10215:
                errorMessage = "copy error";
                break;
            case 10216:
                errorMessage = "the space is not enough";
                break;
            case 10218:
                errorMessage = "该目录下已存在同文件";
                break;
            case 10219:
                errorMessage = "login error";
                break;
            case 10220:
                errorMessage = "the root password is exist";
                break;
            case 10221:
                errorMessage = "set password error";
                break;
            case 10222:
                errorMessage = "old password error";
                break;
            case 10223:
                errorMessage = "should login again";
                break;
            case 10224:
                errorMessage = "the root password is not exist";
                break;

            case 10225:
                errorMessage = "search error";
                break;

            case 10226:
                errorMessage = "reset password error";
                break;
            case 10227:
                errorMessage = "get thumbnail error";
                break;

            case 10228:
                errorMessage = "get file date list error";
                break;
            case 10229:
                errorMessage = "relax upload error";
                break;
            case 10230:
                errorMessage = "create thumbail error";
                break;
            case 10231:
                errorMessage = "get file year list error";
                break;
            case 10240:
                errorMessage = "tag file error";
                break;
            case 10241:
                errorMessage = "get records list error";
                break;

            case 10251:
                errorMessage = "uci error";
                break;
            case 10252:
                errorMessage = "shell error";
                break;
            case 10253:
                errorMessage = "mcu ioctl error";
                break;

            case 10254:
                errorMessage = "socket error";
                break;
            case 10255:
                errorMessage = "fw verify error and header data is error";
                break;
            case 10256:
                errorMessage = "fw verify error and project num is error";
                break;
            case 10257:
                errorMessage = "fw verify error and md5 is error";
                break;
            case 10258:
                errorMessage = "升级校验不通过，电量条件不满足 ";
                break;
            case 10259:
                errorMessage = "fw verify error and the bin file operation error";
                break;
            case 10260:
                errorMessage = "fw verify error and the bin file length is error";
                break;

            case 10261:
                errorMessage = "add network error";
                break;
            case 10263:
                errorMessage = "file list tag error";
                break;
            // 10242 to 10249 come after 10263 in the source. Order has no effect on which branch
            // runs.
            case 10242:
                errorMessage = "network is not in remote mode";
                break;
            case 10243:
                errorMessage = "get resyscle list error";
                break;
            case 10244:
                errorMessage = "get resyscle info error";
                break;
            case 10245:
                errorMessage = "restore resyscle info error";
                break;
            case 10246:
                errorMessage = "delete resyscle info error";
                break;
            case 10247:
                errorMessage = "empty resyscle list error";
                break;
            case 10248:
                errorMessage = "resyscle set info error";
                break;
            case 10249:
                errorMessage = "restore resyscle info error because file is not found and it may be deleted";
                break;
            case 10302:
                errorMessage = "http download error";
                break;
            case 10303:
                errorMessage = "start is more than th file total size";
                break;

            case 10022:
                errorMessage = "验证码获取太频繁";
                break;

            case 10308:
                errorMessage = "del images from the face group error";
                break;
            // Three labels, 10309 to 10311, share one body and so return identical text.
            case 10309:
            case 10310:
            case 10311:
                errorMessage = "merge face group error";
                break;
            case 10312:
                errorMessage = "get face candidate image list error";
                break;
            case 10304:
                errorMessage = "get face group list error";
                break;

            case 10305:
                errorMessage = "get face image list error";
                break;
            case 10306:
                errorMessage = "Set face group name error";
                break;
            case 10307:
                errorMessage = "add images to the face group error";
                break;
            case 10313:
                errorMessage = "task is invalid and need check src file";
                break;
            case 10314:
                errorMessage = "get evnet album info error";
                break;
            case 10315:
                errorMessage = "get evnet album file list error";
                break;
            case 10316:
                errorMessage = "get evnet album group list error";
                break;
            case 10317:
                errorMessage = "get evnet album image info error";
                break;
            case 10318:
                errorMessage = "get face rect list error";
                break;
            // Same wording as the transfer table's 10100, one of the three codes on which both
            // tables agree.
            case 10100:
                errorMessage = "登录已失效，请重新登录";
                break;
            case 10020:
                errorMessage = "单次操作文件过多，请重新选择";
                break;
            case 10021:
                errorMessage = "数据过长";
                break;
            case 10023:
                errorMessage = "decrypt error";
                break;
            case 10024:
                errorMessage = "compress error";
                break;
            case 10025:
                errorMessage = "decompress error";
                break;
            case 10026:
                errorMessage = "get device status error";
                break;
            case 10027:
                errorMessage = "bucket id id too big to create error";
                break;


            // 101400 and 101401 are six-digit codes placed among the five-digit runs. The int
            // switch handles them the same way.
            case 101400:
                errorMessage = "目标目录与源目录相同，请重新选择目标目录";
                break;

            case 101401:
                errorMessage = "Invalid file path or file name";
                break;
            // Seven codes return empty text. 10116, the one gap in the 10110 to 10117 run, is the
            // only one here with a message.
            case 10110:
            case 10111:
            case 10112:
            case 10113:
            case 10114:
            case 10115:
            case 10117:
                errorMessage = "";
                break;
            case 10116:
                errorMessage = "share group no authorize";
                break;
            case 210000:
                errorMessage = "暂不支持公共空间文件加密操作";
                break;
            // 230001 reads differently in the transfer table. The rest of the 2300xx run has text
            // only here.
            case 230001:
                errorMessage = "登录过期，请重新登录";
                break;
            case 230002:
                errorMessage = "请求参数错误，请重新请求";
                break;
            case 230003:
                errorMessage = "加密空间密码错误，请重新输入";
                break;
            case 230004:
                errorMessage = "加密空间已开启，请直接登录";
                break;
            case 230005:
                errorMessage = "加密空间参数保存失败";
                break;
            case 230006:
                errorMessage = "加密空间未初始化";
                break;
            case 230007:
                errorMessage = "获取加密空间文件数失败";
                break;
            case 230008:
                errorMessage = "加密空间文件请求失败";
                break;
            case 230009:
                errorMessage = "加密空间密码重置失败，请重试";
                break;
            // This 1000xx run returns plain English phrases directly, with no context lookup.
            case 100001:
                errorMessage = "Operation not permitted";
                break;

            case 100002:
                errorMessage = "No such file or directory";
                break;

            case 100005:
                errorMessage = "I/O error";
                break;

            case 100012:
                errorMessage = "Out of memory";
                break;

            case 100013:
                errorMessage = "Permission denied";
                break;

            case 100016:
                errorMessage = "Device or resource busy";
                break;

            case 100017:
                errorMessage = "File exists";
                break;

            case 100021:
                errorMessage = "Is a directory";
                break;

            case 100024:
                errorMessage = "Too many open files";
                break;

            case 100027:
                errorMessage = "File too large";
                break;

            case 100030:
                errorMessage = "Read-only file system";
                break;

            case 100032:
                errorMessage = "Broken pipe";
                break;
            case 100036:
                errorMessage = "File name too long";
                break;
            // 101300 and 101301 share one message through fall-through.
            case 101300:
            case 101301:
                errorMessage = "系统盘分区文件异常了";
                break;
            case 260101:
                errorMessage = "设置网络模式失败";
                break;
            case 260102:
                errorMessage = "需要输入验证码校验";
                break;
            case 260103:
                errorMessage = "验证码错误，请重新输入";
                break;
            case 260104:
                errorMessage = "发送验证码失败";
                break;
            case 260105:
                errorMessage = "验证码频繁发送";
                break;
            case 260106:
                errorMessage = "发送邀请信息失败";
                break;
            case 260107:
                errorMessage = "管理员绑定失败";
                break;
            case 260108:
                errorMessage = "解绑云账号失败";
                break;
            case 260109:
                errorMessage = "需要校验管理员密码";
                break;
            case 260110:
                errorMessage = "设备未绑定云帐号";
                break;
            // This is the final run of explicit codes before the default. Codes just outside it,
            // such as 260504, fall through to the default.
            case 260501:
                errorMessage = "路径中的磁盘id不存在";
                break;
            case 260502:
                errorMessage = "路径中的挂载路径不存在";
                break;
            case 260503:
                errorMessage = "本地的文件操作接口失败";
                break;
            default:
                // unknown codes fall back to the caller's message
                errorMessage = defaultMessage;
                // Worked example: getErrorMessage(ctx, 99, "x") returns "x". Through the
                // two-argument overload, the same code returns the empty default. No code is
                // appended in either case, unlike the transfer table.
                break;
        }


        // The result may be empty text from several explicit branches. A caller that tests for
        // emptiness cannot tell those codes from an unmatched code passed through the two-argument
        // overload.
        return errorMessage;
    }


}
