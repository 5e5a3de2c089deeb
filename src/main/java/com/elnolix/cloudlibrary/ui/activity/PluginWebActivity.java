/*
 * Hosts a plugin web page in a WebView and gives it two JavaScript bridge objects through which it
 * asks the app for native work. The page calls request() with JSON {cmd, param}, which is parsed
 * on the UI thread and routed by dispatchCmd to scanning, sharing, copy or move tasks, opening
 * remote media, the floating back button, vibration, closing or ending the session. Answers go
 * back by evaluating setRequestResult(json) in the page, always shaped {"cmd":n,"data":{...}}. The
 * object registered as "android" plays a video by chaining two network calls before opening the
 * player, and its jumpHome reloads the start address kept in url. The hardware back key, the title
 * bar's back arrow and btnBack share history rules that may reload the start page instead of
 * stepping back.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.NativeResult;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityPluginBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.network.beans.xunlei.UrlSwitchResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.WxShareUtils;
import com.permissionx.guolindev.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class supplies the provider field whose bindToLifecycle() the bridge uses to tie its
 * network streams to this activity.
 */
public class PluginWebActivity extends BaseSupportActivity {

    /**
     * Created in initData just before the first load; only the cmd 6 handler posts to it, for its
     * delayed reveal of btnBack.
     */
    private Handler mHandler;
    private ActivityPluginBinding binding;

    /**
     * Taken from the "TITLE" extra and normalised to "" when absent, so it is never null after
     * initData.
     */
    private String title;
    /**
     * The start page from the "URL" extra; jumpHome, btnBack, the back key and the token check all
     * read it, so it must stay the first loaded address.
     */
    private String url;
    /**
     * Set by the legacy onReceivedError overload and read only through getFailUrl; null until a
     * load has failed.
     */
    private String failUrl;

    /**
     * Passed to the scanner in startQrScan and matched in onActivityResult to pick out the scan
     * result.
     */
    private static final int REQUEST_CODE_SCAN = 100;

    //复制
    public static final int TYPE_COPY = 0;

    //移动
    public static final int TYPE_MOVE = 1;

    //上传
    public static final int TYPE_UPLOAD = 2;

    //备份
    public static final int TYPE_BACKUP = 3;

    /**
     * All setup is delegated to initData so the binding exists before any view or WebView call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPluginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();
    }

    /**
     * Configures the title bar, WebView settings, bridges, clients and btnBack, then loads url
     * last, so both bridge objects already exist when the page's first scripts run.
     */
    public void initData() {
        title = getIntent().getStringExtra("TITLE");
        if (title == null) {
            title = "";
        }
        // An empty title hides the whole title bar, but the back listener below is still
        // installed.
        if (title.equals("")) {
            binding.titleBar.setVisibility(View.GONE);
        }
        binding.titleBar.setTitle(title)
                .setBackListener(v -> {
                    // With the error layout shown or no history left, the arrow closes the
                    // activity; otherwise it steps back one page, without the host rules that
                    // btnBack and the back key apply.
                    if (binding.llError.getVisibility() == View.VISIBLE || !binding.webView.canGoBack()) {
                        finish();
                    } else {
                        binding.webView.goBack();
                    }
                });

        WebSettings settings = binding.webView.getSettings();
        // Both bridge objects below are reachable only because JavaScript is enabled.
        settings.setJavaScriptEnabled(true);
        //设置Js接口
        binding.webView.addJavascriptInterface(new MyJavascriptInterface(PluginWebActivity.this), "MyJavascriptInterface");
        binding.webView.addJavascriptInterface(new XunleiJavascriptInterface(PluginWebActivity.this), "android");
        // Downloads are not handled in the WebView; MyWebViewDownLoadListener passes them to
        // another app.
        binding.webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Wide viewport plus overview mode fits the page to the screen width; text zoom fixed at
        // 100 keeps the system font size from rescaling the page.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // The whole user agent is replaced, not appended to, so the page sees only
        // "cloudapp/android".
        settings.setUserAgentString("cloudapp/android");
        // Mixed-content modes exist from API 21; compatibility mode lets an https page load some
        // http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        binding.webView.canGoBack();
        binding.webView.canGoForward();
        // Passing true also clears disk cache files, so the first load fetches the page fresh.
        binding.webView.clearCache(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            // Returning true in both branches means the WebView never handles navigation itself:
            // "sms" addresses go to an external app, every other address is reloaded in this same
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("www shouldOverrideUrlLoading url:" + url);
                if (url != null && url.startsWith("sms")) {
                    // 拦截发短信的请求
                    binding.webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            // This overload only logs; calling super matters because the default implementation
            // forwards main-frame errors to the legacy overload below, which records failUrl.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                System.out.println("eeee onReceivedError:" + error.getErrorCode() + ",msg:" + error.getDescription());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the last failing address is kept; a later failure overwrites an earlier
                // one.
                failUrl = failingUrl;
            }

        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            // Below 100 the bar is shown and updated, e.g. 40 shows 40; at 100 it hides unless the
            // error layout is visible, in which case it stays.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (binding.llError.getVisibility() != View.VISIBLE) {
                        binding.loadingProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (binding.loadingProgress.getVisibility() == View.GONE)
                        binding.loadingProgress.setVisibility(View.VISIBLE);
                    binding.loadingProgress.setProgress(newProgress);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        binding.btnBack.setOnClickListener(v -> {
            // On a page whose address contains a certain external host the button does not step
            // back: it reloads the intent's start address and hides itself until cmd 6 shows it
            // again.
            if (binding.webView.getUrl().contains("xunlei.com")) {
                String url = getIntent().getStringExtra("URL");
                binding.webView.loadUrl(url);
                binding.btnBack.setVisibility(View.GONE);
            } else {
                if (binding.webView.canGoBack()) {
                    WebBackForwardList forwardList = binding.webView.copyBackForwardList();
                    // An index above 0 guarantees there is an earlier entry to read.
                    if (forwardList.getCurrentIndex() > 0) {
                        String historyUrl = forwardList.getItemAtIndex(forwardList.getCurrentIndex() - 1).getUrl();
                        System.out.println("historyUrl:" + historyUrl);
                        // When the earlier entry is the root of a particular host (with "?" or "#"
                        // after the slash), the start page is reloaded instead of going back.
                        if (historyUrl != null && (historyUrl.contains("fcns.komect.com/?") || historyUrl.contains("fcns.komect.com/#"))) {
                            binding.webView.loadUrl(url);
                            return;
                        }
                        // For entries under another particular path the code calls goBack twice,
                        // this one and the one below, skipping past that entry.
                        if (historyUrl.contains("yun.139.com/doc")) {
                            binding.webView.goBack();
                        }
                        binding.webView.goBack(); //goBack()表示返回WebView的上一页面
                    }
                }
            }
        });


        mHandler = new Handler();
        url = getIntent().getStringExtra("URL");
        // The same start address is kept in url for later reloads.
        binding.webView.loadUrl(url);
    }

    /**
     * Opens the system composer with ACTION_SENDTO for the given sms or similar uri.
     */
    private void sendSms(Uri uri) {
        startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; with the error layout visible the activity closes,
        // and with no history the call falls through to super, which by default closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (binding.llError.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                if (binding.webView.canGoBack()) {
                    WebBackForwardList forwardList = binding.webView.copyBackForwardList();
                    WebHistoryItem historyItem = forwardList.getCurrentItem();
                    String title = historyItem.getTitle();
                    // A current page titled "我的插件" is treated as the plugin's root, so back closes
                    // the activity instead of navigating.
                    if (title.equals("我的插件")) {
                        finish();
                    } else {
                        // canGoBack() being true means the current index is at least 1, so index
                        // minus one is a valid entry.
                        String historyUrl = forwardList.getItemAtIndex(forwardList.getCurrentIndex() - 1).getUrl(); //获取前一个页面的url
                        System.out.println("historyUrl:" + historyUrl);
                        if (historyUrl != null && (historyUrl.contains("fcns.komect.com/?") || historyUrl.contains("fcns.komect.com/#"))) {
                            binding.webView.loadUrl(url);
                            return true;
                        }
                        if (historyUrl.contains("yun.139.com/doc")) {
                            binding.webView.goBack();
                        }

                        // Returning true consumes the key so super does not also close the
                        // activity.
                        binding.webView.goBack(); //后退
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the page gets no reply when scanning is
        // abandoned.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN) {
            // The scanner returns an HmsScan under "SCAN_RESULT"; e.g. code text "abc" reaches the
            // page as {"cmd":1,"data":{"qrcode":"abc"}}.
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (hmsScan != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cmd", 1);
                JsonObject scanResult = new JsonObject();
                scanResult.addProperty("qrcode", hmsScan.originalValue);
                jsonObject.add("data", scanResult);
                binding.webView.evaluateJavascript("javascript:setRequestResult(" + jsonObject.toString() + ")", value -> {

                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        binding.webView.destroy();
        super.onDestroy();
    }

    /**
     * Holds the activity weakly so the bridge object the WebView keeps does not keep a finished
     * activity alive; each method skips work when the reference is cleared.
     */
    public static class MyJavascriptInterface {
        WeakReference<PluginWebActivity> weakReference;

        public MyJavascriptInterface(PluginWebActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        /**
         * Bridge methods run on a WebView background thread, so starting the new WebActivity is
         * posted to the UI thread.
         */
        @JavascriptInterface
        public void goPage(String title, String url) {
            System.out.println("www url:" + url);
            PluginWebActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", title);
                    activity.startActivity(intent);
                });
            }
        }

        @JavascriptInterface
        public void exit() {
            PluginWebActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(activity::finish);
            }
        }

        @JavascriptInterface
        public void request(String str) {
            System.out.println("request:" + str);
            PluginWebActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    JSONObject param;
                    try {
                        JSONObject object = new JSONObject(str);
                        if (object.has("cmd")) {
                            if (object.has("param")) {
                                param = object.getJSONObject("param");
                            } else {
                                param = null;
                            }
                            activity.dispatchCmd(object.getInt("cmd"), param);
                        } else {
                            ToastUtil.showErrorToast(activity, "参数错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showErrorToast(activity, "参数错误");
                    }
                });
            }
        }
    }

    /**
     * The object registered as "android"; it keeps the activity weakly like the other bridge.
     */
    public static class XunleiJavascriptInterface {
        WeakReference<PluginWebActivity> weakReference;

        public XunleiJavascriptInterface(PluginWebActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        /**
         * Both configNav overloads only log, so the page may call either form without any effect
         * on the title bar.
         */
        @JavascriptInterface
        public void configNav(boolean isShow, String title) {
            System.out.println("WebActivity configNav isShow :" + isShow + "  title : " + title);
        }

        @JavascriptInterface
        public void configNav(boolean isShow, String title, String color) {
            System.out.println("WebActivity configNav isShow :" + isShow + "  title : " + title + " color : " + color);
        }

        @JavascriptInterface
        public void jumpPlayVideo(String path, String title, long length) {
            System.out.println("WebActivity xunlei path :" + path);

            if (!TextUtils.isEmpty(path)) {
                // The user key, device id and token are read from the SDK on each call; both
                // streams run on the io scheduler, deliver on the main thread and are bound to the
                // activity's lifecycle.
                HttpServiceApi.getInstance().getAccountXunleiApiModule().urlSwitch(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), path)
                        .compose(weakReference.get().provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UrlSwitchResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(UrlSwitchResponse baseResponse) {
                                // error_code 0 means the path was converted; the converted path is
                                // URL-decoded as UTF-8 only for the existence check.
                                if (baseResponse.getError_code() == 0) {
                                    ArrayList<DMFile> mFiles;
                                    int currentIndex = 0;
                                    mFiles = new ArrayList<>();
                                    try {
                                        HttpServiceApi.getInstance()
                                                .getFileManagerModule()
                                                .getFileBase()
                                                .isExist(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), URLDecoder.decode(baseResponse.getData().getPath(), "UTF-8"))
                                                .compose(weakReference.get().provider.bindToLifecycle())
                                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<FileExistResponse>() {
                                                    @Override
                                                    public void onSubscribe(Disposable disposable) {

                                                    }

                                                    @Override
                                                    public void onNext(FileExistResponse fileExistResponse) {
                                                        // The activity may be gone by the time the answer
                                                        // arrives, so each callback checks the weak
                                                        // reference first.
                                                        if (weakReference.get() != null) {
                                                            if (fileExistResponse.getError_code() == 0) {
                                                                // The native URI is built from the undecoded path
                                                                // returned by the first call, not from the decoded
                                                                // one sent to isExist.
                                                                String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(baseResponse.getData().getPath());
                                                                // A successful check that reports the file missing
                                                                // ends with a toast and no player.
                                                                if (!fileExistResponse.getData().isExist()) {
                                                                    ToastUtil.showErrorToast(weakReference.get(), R.string.DL_Task_File_Not_Exist);
                                                                    return;
                                                                }
                                                                Log.d("XUNLEI", " URI : " + uri);
                                                                // A one-item list is built, using the page's title
                                                                // and length, location 1, so openVideo starts at
                                                                // index 0.
                                                                DMFile dmFile = new DMFile(uri);
                                                                dmFile.setUri(uri);
                                                                dmFile.setName(title);
                                                                dmFile.setSize(length);
                                                                dmFile.mLocation = 1;
                                                                mFiles.add(dmFile);
                                                                FileOperationHelper.getInstance().openVideo(weakReference.get(), mFiles, currentIndex);
                                                            } else {
                                                                ToastUtil.showErrorToast(weakReference.get(), "文件判断失败");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable throwable) {
                                                        if (weakReference.get() != null) {
                                                            ToastUtil.showErrorToast(weakReference.get(), "文件判断失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any non-zero first-call code is shown to the user, e.g. 5
                                    // appears as "播放视频失败 : 5".
                                    ToastUtil.showErrorToast(weakReference.get(), "播放视频失败 : " + baseResponse.getError_code());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (weakReference.get() != null) {
                                    ToastUtil.showErrorToast(weakReference.get(), "播放视频失败");
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }

        @JavascriptInterface
        public void jumpHome() {
            System.out.println("WebActivity jumpHome: gogogo");
            weakReference.get().runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().binding.webView.loadUrl(weakReference.get().url);
                }
            });
        }
    }

    /**
     * 处理插件的相关操作
     *
     * @param cmd
     * @param param
     */
    private void dispatchCmd(int cmd, JSONObject param) {
        // Each cmd number picks one native action; values without a case (9, 11, 12 and above 15)
        // are ignored with no toast and no reply.
        switch (cmd) {
            case 1:
                //扫码
                startQrScan();
                break;
            case 2:
                // The flag stays true unless shareToWeChat returns normally, so a missing key, a
                // non-string value or an exception inside sharing all end in the same toast.
                boolean paramError = true;
                if (param != null) {
                    if (param.has("shareTitle") && param.has("shareMessage") && param.has("shareUri")) {
                        try {
                            String title = param.getString("shareTitle");
                            String message = param.getString("shareMessage");
                            String shareUri = param.getString("shareUri");
                            shareToWeChat(this, title, message, shareUri);
                            paramError = false;
                        } catch (Exception e) {

                        }
                    }
                }
                if (paramError) {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 3:
                // Copy or move needs "type", "file_list" and "desPath"; list entries lacking
                // "path" or "is_dir" are skipped silently, and only is_dir equal to 1 marks a
                // folder.
                boolean paramError3 = true;
                if (param != null) {
                    if (param.has("type") && param.has("file_list") && param.has("desPath")) {
                        try {
                            int type = param.getInt("type");
                            JSONArray file_list = param.getJSONArray("file_list");
                            List<DMFile> files = new ArrayList<>();
                            for (int i = 0; i < file_list.length(); i++) {
                                JSONObject object = file_list.getJSONObject(i);
                                if (object.has("path") && object.has("is_dir")) {
                                    String path = object.getString("path");
                                    int is_dir = object.getInt("is_dir");
                                    DMFile dmFile = new DMFile(path);
                                    dmFile.setName(Kits.File.getFileName(path));
                                    dmFile.isDir = is_dir == 1;
                                    dmFile.mLocation = 1;
                                    files.add(dmFile);
                                }
                            }
                            String desPath = param.getString("desPath");
                            DMFile dmFile = new DMFile(desPath);
                            addCopyTask(this, binding.webView, files, dmFile, type);
                            paramError3 = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (paramError3) {
                                WaitDialog.dismiss();
                            }
                        }
                    }
                }
                if (paramError3) {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 4:
                // start_index defaults to 0 when absent; entries need "url" and "name", while size
                // and mtime default to 0.
                int index = 0;
                boolean paramError4 = true;
                if (param != null) {
                    if (param.has("file_type") && param.has("file_list")) {
                        try {
                            if (param.has("start_index")) {
                                index = param.getInt("start_index");
                            }
                            int file_type = param.getInt("file_type");
                            JSONArray file_list = param.getJSONArray("file_list");
                            ArrayList<DMFile> cloudFiles = new ArrayList<>();
                            for (int i = 0; i < file_list.length(); i++) {
                                JSONObject object = file_list.getJSONObject(i);
                                if (object.has("url") && object.has("name")) {
                                    String name = object.getString("name");
                                    String uri = object.getString("url");
                                    DMFile dmFile = new DMFile(uri);
                                    dmFile.setName(name);
                                    dmFile.mSize = object.has("size") ? object.getLong("size") : 0;
                                    // mtime arrives in seconds and is stored in milliseconds, e.g.
                                    // 12 becomes 12000.
                                    dmFile.mLastModify = object.has("mtime") ? object.getLong("mtime") * 1000 : 0;
                                    // Location 2 and no public network mark these as remote files;
                                    // the category comes from the file name.
                                    dmFile.mLocation = 2;
                                    dmFile.isUsePublicNet = false;
                                    dmFile.mType = DMFileTypeUtil.getFileCategoryTypeByName(name);
                                    cloudFiles.add(dmFile);
                                }
                            }
                            consumeFiles(this, file_type, index, cloudFiles);
                            paramError4 = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (paramError4) {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 5:
                // showCoinHistory has an empty body, so cmd 5 changes nothing.
                showCoinHistory();
                break;
            case 6:
                boolean paramError6 = true;
                if (param != null) {
                    if (param.has("in")) {
                        try {
                            // "in" true shows btnBack after 1500 ms unless the activity is
                            // destroyed by then; false hides it at once.
                            if (param.getBoolean("in")) {
                                mHandler.postDelayed(() -> {
                                    if (!isDestroyed()) {
                                        binding.webView.getUrl().contains("xunlei.com");
                                        binding.btnBack.setVisibility(View.VISIBLE);
                                    }
                                }, 1500);
                            } else {
                                binding.btnBack.setVisibility(View.GONE);
                            }
                            paramError6 = false;
                        } catch (Exception e) {

                        }
                    }
                }
                if (paramError6) {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 7:
                //vibrator
                AndroidConfig.vibrate(this);
                break;
            case 8:
                // cmd 8 closes the activity directly, like the bridge's exit().
                finish();
                break;
            case 10:
                // cmd 10 ends the session through exitToAccountLogin.
                exitToAccountLogin();
                break;
            case 13:
                // cmd 13 replies with whether this app version supports the new invite page.
                checkNativeSupportNewInvite();
                break;
            case 14:
                // cmd 14 sends the current keys to the page through sendLatestTokenToWeb.
                sendLatestTokenToWeb();
                break;
            case 15:
                // Like cmd 2 but with a thumbnail; all four keys must be present or the
                // parameter-error toast is shown.
                boolean paramError15 = true;
                if (param != null) {
                    if (param.has("shareTitle") && param.has("shareMessage") && param.has("shareUrl") && param.has("thumbUrl")) {
                        try {
                            String title = param.getString("shareTitle");
                            String message = param.getString("shareMessage");
                            String shareUrl = param.getString("shareUrl");
                            String thumbUrl = param.getString("thumbUrl");
                            shareToWeChatWithThumb(title, message, shareUrl, thumbUrl);
                            paramError15 = false;
                        } catch (Exception e) {

                        }
                    }
                }
                if (paramError15) {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
        }
    }

    /**
     * The page ends the session (also WebCommunicateActivity's): the home hears it as the server's
     * token-invalid code, as its error listener does for any request, and tells the host.
     */
    static void exitToAccountLogin() {
        // Without a registered error listener the call does nothing.
        if (ServerProperty.getErrorListener() != null) {
            ServerProperty.getErrorListener().onGetErrorCode(28015);
        }
    }

    /**
     * Intentionally has no body in this class, so a cmd 5 request produces no visible result.
     */
    private void showCoinHistory() {
    }

    private void sendLatestTokenToWeb() {
        // With no signed-in user info or no user key, the method returns and the page gets no
        // reply.
        if (DMCSDK.getInstance().getCloudUserInfo() == null) {
            return;
        }
        if (DMCSDK.getInstance().getCloudUserInfo().getAk() == null) {
            return;
        }
        // The keys go only to a page of the plugin's own host (as WebCommunicateActivity's bridge), not to a site it links to.
        if (!Kits.NetWork.isSameSite(binding.webView.getUrl(), url)) {
            return;
        }
        // The reply is {"cmd":14,"data":{"ak":...,"kid":...}}, with kid taken from the SDK's
        // source token.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", 14);
        JsonObject data = new JsonObject();
        data.addProperty("ak", DMCSDK.getInstance().getCloudUserInfo().getAk());
        data.addProperty("kid", DMCSDK.getInstance().getSrcToken());
        jsonObject.add("data", data);
        binding.webView.evaluateJavascript("javascript:setRequestResult(" + jsonObject.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                System.out.println("www onReceiveValue:" + value);
            }
        });
    }

    /**
     * 检查原生端是否支持新的邀请活动
     */
    private void checkNativeSupportNewInvite() {
        // support is true when the major version is above 2, or it is 2 and the minor version is
        // above 0.
        String versionName = AndroidConfig.getVersionName(this);
        boolean support = false;
        String[] versionParts = versionName.split("\\.");
        try {
            // E.g. "2.1.0" gives true, "2.0.5" false, and "3" true without reading a minor part;
            // "2" or a non-numeric part throws, is caught and leaves false.
            int versionNameCode = Integer.parseInt(versionParts[0]);
            if (versionNameCode > 2 || (versionNameCode == 2 && Integer.parseInt(versionParts[1]) > 0)) {
                support = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject jsonObject = new JsonObject();
        // The reply reuses cmd 3, the same number as the copy-task answer, so the page tells them
        // apart by the data key ("support" or "error_code").
        jsonObject.addProperty("cmd", 3);
        JsonObject data = new JsonObject();
        data.addProperty("support", support);
        jsonObject.add("data", data);
        System.out.println("-->object:" + jsonObject.toString());
        binding.webView.evaluateJavascript("javascript:setRequestResult(" + jsonObject.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                System.out.println("www onReceiveValue:" + value);
            }
        });

    }

    /**
     * 调用华为扫码
     */
    private void startQrScan() {
        // Only when every requested permission is granted does the scanner start; a denial ends
        // silently with no reply to the page.
        PermissionUtil.get().requestPermission(this, PermissionUtil.Permission.CAMERA, new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedPermission, List<String> deniedPermissions) {
                if (allGranted) {
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                    ScanUtil.startScan(PluginWebActivity.this, REQUEST_CODE_SCAN, options);
                }
            }
        });
    }

    /**
     * 分享 (also for WebCommunicateActivity's page, the same bridge command)
     *
     * @param title
     * @param message
     * @param shareUri
     */
    static void shareToWeChat(Activity activity, String title, String message, String shareUri) {
        String url = shareUri;
        // A value not starting with "http" is taken as a query string and appended to a share page
        // whose base depends on the test-environment flag, e.g. "id=5" becomes base + "?id=5".
        if (!url.startsWith("http")) {
            if (CloudSdk.getInstance().isTestEnvironment()) {
                url = "https://share-test.example/h5/transferShare?" + url;
            } else {
                url = "https://share.example/h5/transferShare?" + url;
            }
        }
        System.out.println("www url:" + url);
        // No thumbnail is passed here, unlike shareToWeChatWithThumb.
        WxShareUtils.shareWeb(activity, "WECHAT_APP_ID_PLACEHOLDER", url, title, message, null, true);
    }

    /**
     * 分享，带缩略图
     *
     * @param title
     * @param message
     * @param shareUrl
     * @param thumb
     */
    private void shareToWeChatWithThumb(String title, String message, String shareUrl, String thumb) {
        System.out.println("www url:" + shareUrl);
        // The thumbnail is loaded as a bitmap; sharing happens once it is ready, or without a
        // picture if loading fails, so a bad thumbnail address still shares.
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(thumb)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WxShareUtils.shareWeb(PluginWebActivity.this, "WECHAT_APP_ID_PLACEHOLDER", shareUrl, title, message, resource, true);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        WxShareUtils.shareWeb(PluginWebActivity.this, "WECHAT_APP_ID_PLACEHOLDER", shareUrl, title, message, null, true);
                    }
                });

    }

    /** Also for WebCommunicateActivity's page: the answer goes to the page's webView. */
    static void addCopyTask(Activity activity, WebView webView, List<DMFile> files, DMFile to, int type) {
        // Every file is checked before anything is queued; the first failing check shows a toast
        // and returns, so nothing is queued and the page gets no answer.
        List<CloudTransferFileTask> list = new ArrayList<>();
        for (DMFile file : files) {
            String parent = file.getParent();
            // When the file's parent differs from the destination's parent, two rules apply: its
            // parent must not already be the destination, and the destination and file paths must
            // pass Kits.File.isInFolder.
            if (!parent.equals(to.getParent())) {
                if (parent.equals(to.getPath())) {
                    //"重名"移动端不用检查
                    ToastUtil.showErrorToast(activity, R.string.DM_Remind_CutTo_Error);
                    return;
                }
                //防止复制移动至自身下或子文件夹下进行递归操作
                if (Kits.File.isInFolder(to.mPath, file.mPath)) {
                    ToastUtil.showErrorToast(activity, type == TYPE_MOVE ? String.format(activity.getString(R.string.DL_Move_Des_Path_Error), file.mName) : String.format(activity.getString(R.string.DL_Copy_Des_Path_Error), file.mName));
                    return;
                }
            } else {
                //防止复制移动至本目录下
                if (to.mPath.equals(file.mPath)) {
                    ToastUtil.showErrorToast(activity, type == TYPE_MOVE ? String.format(activity.getString(R.string.DL_Move_Des_Path_Error), file.mName) : String.format(activity.getString(R.string.DL_Copy_Des_Path_Error), file.mName));
                    return;
                }
            }
            // Folders are sent with flag 1 and files with 0.
            list.add(new CloudTransferFileTask(file.mPath, file.isDir ? 1 : 0));
        }

        System.out.println("copy = list.size= " + list.size());
        System.out.println("copy = toArray= " + Arrays.toString(list.toArray(new CloudTransferFileTask[list.size()])));

        // The dialog is dismissed in the task callback below, or by dispatchCmd's finally block if
        // something throws.
        WaitDialog.show(activity, R.string.DL_Remind_Waiting);

        StringBuilder showName = new StringBuilder();
        // The display name is the first file's name, plus "等N项" for several, e.g. three files
        // starting with a.txt give "a.txt等3项".
        showName.append(files.get(0).mName);
        if (files.size() > 1) {
            showName.append("等" + files.size() + "项");
        }
        MvCpManager manager = MvCpManager.getManager();
        // A destination of "/" becomes the user's space root path; TYPE_MOVE maps to operation 4
        // and every other type, including copy, upload and backup, to 3.
        CopyMoveTask task = new CopyMoveTask(showName.toString(),
                (to.mPath.equals("/") ? FileOperationHelper.getInstance().getMySpaceRootPath() : to.mPath),
                (type == TYPE_MOVE ? 4 : 3), 2,
                list.toArray(new CloudTransferFileTask[0]));

        // The callback may deliver a NativeResult or a BaseResponse; both send
        // {"cmd":3,"data":{"error_code":n}} to the given webView, and any other result only
        // dismisses the dialog.
        manager.addTask(task, taskResult -> {
            WaitDialog.dismiss();
            if (taskResult instanceof NativeResult) {
                NativeResult nativeResult = (NativeResult) taskResult;
                System.out.println("addCopyTask ret:" + nativeResult.getRet());
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cmd", 3);
                JsonObject obj = new JsonObject();
                obj.addProperty("error_code", nativeResult.getError());
                jsonObject.add("data", obj);
                webView.evaluateJavascript("javascript:setRequestResult(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        System.out.println("www onReceiveValue:" + value);
                    }
                });
                // For a NativeResult, success is a ret above 0, and the event carries its error
                // value.
                if (nativeResult.getRet() > 0) {
                    //添加移动或复制任务成功
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(nativeResult.getError()));
                }

            }

            if (taskResult instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) taskResult;
                System.out.println("addCopyTask ret:" + response.getErrorCode());
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cmd", 3);
                JsonObject obj = new JsonObject();
                obj.addProperty("error_code", response.getErrorCode());
                jsonObject.add("data", obj);
                webView.evaluateJavascript("javascript:setRequestResult(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        System.out.println("www onReceiveValue:" + value);
                    }
                });
                // For a BaseResponse, success is error code 0; the background move/copy query is
                // restarted before the event is posted.
                if (response.getErrorCode() == 0) {
                    //添加移动或复制任务成功
                    BackGroundTaskService.reStartQueryMvCp();
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(response.getErrorCode()));
                }

            }

        });

    }

    /**
     * An inner class so it can call the activity's startActivity; each download address is handed
     * to another app through ACTION_VIEW.
     */
    class MyWebViewDownLoadListener implements DownloadListener {

        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("tag", "no activity for url=" + url, e);
            }
        }
    }

    /**
     * Returns the last address whose main-frame load failed, or null if none has.
     */
    public String getFailUrl() {
        return failUrl;
    }

    /** Also for WebCommunicateActivity's page. */
    static void consumeFiles(Activity activity, int type, int startIndex, ArrayList<DMFile> list) {
        // Pictures (3), video (1) and music (2) open the list from startIndex; documents (4) use
        // only the first file, chosen by extension case-insensitively, e.g. "Notes.PDF" opens the
        // PDF viewer; any other type opens a first file only if it is software or an archive, and
        // an empty list there shows the parameter-error toast.
        switch (type) {
            case 3:
                FileOperationHelper.getInstance().openHttpPictures(activity, list, startIndex, false);
                break;
            case 1:
                FileOperationHelper.getInstance().openHttpVideo(activity, list, startIndex);
                break;
            case 2:
                FileOperationHelper.getInstance().openHttpMusic(activity, list.get(startIndex), list);
                break;
            case 4:
                DMFile dmFile = list.get(0);
                String extension = Kits.File.getFileExtension(dmFile.getName());
                if (extension.equalsIgnoreCase("txt")) {
                    FileOperationHelper.getInstance().openHttpTxt(activity, dmFile);
                } else if (extension.equalsIgnoreCase("pdf")) {
                    FileOperationHelper.getInstance().openHttpPDF(activity, dmFile);
                } else {
                    FileOperationHelper.getInstance().openHttpOthers(activity, dmFile);
                }
                break;
            default:
                if (list.size() > 0) {
                    DMFile file = list.get(0);
                    if (file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY || file.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                        FileOperationHelper.getInstance().openHttpOthers(activity, file);
                    } else {
                        ToastUtil.showErrorToast(activity, R.string.DL_Format_Not_Support);
                    }
                } else {
                    ToastUtil.showErrorToast(activity, "参数错误");
                }
                break;
        }
    }

}
