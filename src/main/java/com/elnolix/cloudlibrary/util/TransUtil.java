/*
 * Formats values for display by masking the middle of a phone number and by mapping numeric server
 * result codes to Chinese error text. Both methods are static and hold no state; each returns its
 * input unchanged, or a default, when no rule applies.
 */
package com.elnolix.cloudlibrary.util;

import android.text.TextUtils;

public class TransUtil {

    /**
     * 隐藏手机号
     */
    public static String getSecretPhoneNumber(String phoneNumber) {

        String phoneNumberTemp = phoneNumber;

        // TextUtils.isEmpty treats both null and "" as empty, so those inputs are returned exactly
        // as given.
        if (!TextUtils.isEmpty(phoneNumberTemp)) {
            // Only strings longer than six characters are masked; shorter non-empty ones are
            // returned unchanged, because indices 3 to 6 would not all exist.
            if (phoneNumberTemp.length() > 6) {
                StringBuilder newStr = new StringBuilder();
                for (int i = 0; i < phoneNumberTemp.length(); i++) {
                    char tempChar = phoneNumberTemp.charAt(i);
                    // Indices 3 through 6 inclusive become '*', which is always four characters;
                    // for example, "12345678901" becomes "123****8901", and the seven-character
                    // "1234567" becomes "123****".
                    if (i >= 3 && i <= 6) {
                        newStr.append('*');
                    } else {
                        newStr.append(tempChar);
                    }
                }
                // The parameter is reassigned so that the single return below serves both the
                // masked and the unmasked non-empty cases.
                phoneNumber = newStr.toString();
            }
            return phoneNumber;
        } else {
            return phoneNumber;
        }
    }

    /**
     * 将业务错误码转换为错误信息
     */
    public static String getErrorMessage(int resultCode) {
        // This is the fallback text for any code not listed in the switch, including zero and
        // negative values.
        String errorMessage = "传输失败";

        // Each case only overwrites the default, so a code absent from the switch, such as 10004,
        // keeps the fallback.
        switch (resultCode) {
            case 10000:
                errorMessage = "请求失败";
                break;
            case 10001:
                errorMessage = "命令无效";
                break;
            case 10002:
                errorMessage = "json数据格式非法";
                break;
            case 10003:
                errorMessage = "JSON参数错误";
                break;
            case 10006:
                errorMessage = "文件路径过长";
                break;
            case 10100:
                errorMessage = "无权限";
                break;
            case 10101:
                errorMessage = "不被允许访问";
                break;
            case 10102:
                errorMessage = "服务器繁忙";
                break;
            case 10103:
                errorMessage = "请求服务器超时";
                break;
            case 10104:
                errorMessage = "内存不够";
                break;
            case 10105:
                errorMessage = "文件系统错误";
                break;
            case 10106:
                errorMessage = "申请内存错误";
                break;
            case 10107:
                errorMessage = "系统错误";
                break;
            case 10202:
                errorMessage = "文件不存在或已被删除";
                break;
            case 10212:
                errorMessage = "数据库操作失败";
                break;
            case 10213:
                errorMessage = "检查备份文件信息失败";
                break;
            case 10216:
                errorMessage = "当前操作的盘符空间不足";
                break;
            case 10218:
                errorMessage = "目标文件已存在";
                break;
            case 10219:
                errorMessage = "登录失败，需要重新输入密码";
                break;
            case 10282:
                errorMessage = " 用户空间不足，已暂停";
                break;
            case 10306:
                errorMessage = "获取盘符信息失败";
                break;
            case 10315:
                errorMessage = "当前文件被锁住";
                break;
            case 11000:
                errorMessage = "未知错误";
                break;
            case 12001:
                errorMessage = "数据库创建文件夹或文件失败";
                break;
            case 12002:
                errorMessage = "数据库重命名文件夹或文件失败";
                break;
            case 12003:
                errorMessage = "数据库删除文件夹或文件失败";
                break;
        }

        return errorMessage;
    }

}
