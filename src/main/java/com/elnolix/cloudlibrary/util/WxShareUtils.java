/*
 * Shares a web page link to WeChat through its open SDK, either to a chat or to the timeline, with
 * a title, description and thumbnail. The WeChat app must be installed; otherwise an error toast
 * is shown and nothing is sent.
 */
package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnolix.cloudlibrary.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    public static void shareWeb(Context context, String wxAppId, String wxShareUrl, String shareTitle,
                                String shareDescription, Bitmap bitmapWx, boolean isToFriend) {
        // The true flag asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        if (api.isWXAppInstalled()) {
            api.registerApp(wxAppId);
        } else {
            ToastUtil.showErrorToast(context, R.string.DL_Not_Install_Wechat);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = wxShareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = shareTitle;
        msg.description = shareDescription;

        msg.setThumbImage(bitmapWx);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // When isToFriend is true the link goes to a chat session; when it is false it is posted
        // to the timeline.
        req.scene = isToFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
