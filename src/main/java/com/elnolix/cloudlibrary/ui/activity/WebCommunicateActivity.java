/*
 * Hosts a web page loaded from the "URL" intent extra and gives its scripts a JavaScript bridge to
 * native features. The page calls MyJavascriptInterface.request with a JSON string. That call
 * moves to the UI thread, is checked against the current page URL by isTrustedUrl, is parsed, and
 * is routed by dispatchCmd to scanning, sharing, copy tasks, file consumption, toasts or other
 * screens. Replies reach the page through evaluateJavascript calling the page's setRequestResult
 * function, for the QR scan (cmd 1) and the file list (cmd 11). The fields url, files and device
 * are set once in initData from intent extras and read later by bridge commands.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.permissionx.guolindev.callback.RequestCallback;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.databinding.ActivityPluginBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebCommunicateActivity extends BaseSupportActivity {
    /**
     * Task type codes for copy, move, upload and backup; in this class the JSON "type" of cmd 3
     * goes to addCopyTask as given, without being compared to these.
     */
    public static final int TYPE_COPY = 0;
    public static final int TYPE_MOVE = 1;
    public static final int TYPE_UPLOAD = 2;
    public static final int TYPE_BACKUP = 3;
    /**
     * Matched in onActivityResult so that only the scanner's result is turned into a cmd 1 reply.
     */
    private static final int REQUEST_CODE_SCAN = 100;
    private ActivityPluginBinding binding;
    private String title;
    private String url;
    private String failUrl;
    /**
     * Starts as an empty list so setFilesToWeb sends an empty file_list when no "FILES" extra was
     * passed; when the extra is present, the whole list is replaced by the one it carries.
     */
    private List<DMFile> files = new ArrayList<>();
    /**
     * Stays null unless the "Device" extra is present; cmd 16 picks its variant based on this.
     */
    private DMDevice device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPluginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run after setContentView because initData reads the inflated views through binding.
        initData();
    }

    public void initData() {
        title = getIntent().getStringExtra("TITLE");
        PassingFileList passingFileList = (PassingFileList) getIntent().getSerializableExtra("FILES");
        if (passingFileList != null) {
            files = passingFileList.getFiles();
        }
        // A missing title becomes "" so the equals check below cannot throw; an empty title hides
        // the title bar, yet the title is still set on it.
        if (title == null) {
            title = "";
        }
        if (title.equals(""))
            binding.titleBar.setVisibility(View.GONE);
        // While the error layout is visible, back closes the screen instead of stepping through
        // web history.
        binding.titleBar.setTitle(title).setBackListener(v -> {
            if (binding.llError.getVisibility() != View.VISIBLE && binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                finish();
            }
        });
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持JS脚本
        // Registered under the name "MyJavascriptInterface", so page scripts reach the methods
        // marked @JavascriptInterface through that global object.
        binding.webView.addJavascriptInterface(new MyJavascriptInterface(this), "MyJavascriptInterface");
        settings.setUseWideViewPort(true);//设置网页视图模式
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//缩放
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//设置是否显示缩放控件
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setAppCacheEnabled(true);//启用缓存
        binding.webView.canGoBack();
        binding.webView.canGoForward();
        // Clears the memory and disk cache before the first load, so each opening fetches the page
        // again.
        binding.webView.clearCache(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("www shouldOverrideUrlLoading url:" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                CharSequence description = error.getDescription();
                System.out.println("eeee onReceivedError:" + errorCode + ",msg:" + description);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failUrl = failingUrl;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (binding.llError.getVisibility() != View.VISIBLE) {
                        binding.loadingProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (binding.loadingProgress.getVisibility() == View.GONE) {
                        binding.loadingProgress.setVisibility(View.VISIBLE);
                    }
                    binding.loadingProgress.setProgress(newProgress);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a blank 1×1 bitmap in place of the default poster shown before a video
                // plays.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                System.out.println("eeee onReceivedTitle:" + title);
            }
        });
        // Stored because isTrustedUrl compares against it; if the extra is missing it stays null
        // and isTrustedUrl then returns false for every page.
        url = getIntent().getStringExtra("URL");
        binding.webView.loadUrl(url);
        if (getIntent().hasExtra("Device")) {
            device = (DMDevice) getIntent().getSerializableExtra("Device");
        }
        // This button only steps back through history and does nothing on the first page.
        binding.btnBack.setOnClickListener(v -> {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            }
        });
        initObservables();
    }

    private void initObservables() {

    }

    private boolean isTrustedUrl(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri other = Uri.parse(target);
        // Also a page of a host that the opened URL itself names (e.g. its pluginListUrl).
        return Kits.NetWork.isSameSite(url, target)
                || other.getHost() != null && (url.contains("//" + other.getHost() + "/") || url.contains("//" + other.getHost() + ":"));
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键
            if (binding.llError.getVisibility() == View.VISIBLE) {
                finish();
            } else if (binding.webView.canGoBack()) {
                WebBackForwardList copyBackForwardList = binding.webView.copyBackForwardList();
                String title = copyBackForwardList.getCurrentItem().getTitle();
                if (!title.equals("我的插件")) {
                    binding.webView.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sharing is carried out by PluginWebActivity's static method; this screen only forwards the
     * three strings.
     */
    private void shareToWeChat(String title, String message, String uri) {
        PluginWebActivity.shareToWeChat(this, title, message, uri);
    }

    /**
     * Holds the activity through a WeakReference so the bridge object kept by the WebView does not
     * keep a finished activity reachable; each method quietly does nothing once the reference is
     * cleared.
     */
    public static class MyJavascriptInterface {
        WeakReference<WebCommunicateActivity> weakReference;

        public MyJavascriptInterface(WebCommunicateActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void goPage(String title, String url) {
            System.out.println("www url:" + url);
            WebCommunicateActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    Intent starter = new Intent(activity, WebActivity.class);
                    starter.putExtra("URL", url);
                    starter.putExtra("TITLE", title);
                    activity.startActivity(starter);
                });
            }
        }

        @JavascriptInterface
        public void exit() {
            WebCommunicateActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(activity::finish);
            }
        }

        @JavascriptInterface
        public void request(String params) {
            System.out.println("request:" + params);
            WebCommunicateActivity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (!activity.isTrustedUrl(activity.binding.webView.getUrl())) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        if (jsonObject.has("cmd")) {
                            int cmd = jsonObject.getInt("cmd");
                            JSONObject param = null;
                            if (jsonObject.has("param")) {
                                param = jsonObject.getJSONObject("param");
                            }
                            activity.dispatchCmd(cmd, param);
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
     * Routes a parsed command code; codes without a case, such as 5 or 9, are ignored without
     * feedback. Only cases 2, 3, 4 and 12 read param, and each checks it for null first.
     */
    private void dispatchCmd(int cmd, JSONObject param) {
        switch (cmd) {
            case 1:
                startQrScan();
                break;
            case 2:
                /*    {"cmd":2, "param":{"shareTitle":"", "shareMessage":"", "shareUri":"" }}*/
                if (param != null && param.has("shareTitle") && param.has("shareMessage") && param.has("shareUri")) {
                    try {
                        shareToWeChat(param.getString("shareTitle"), param.getString("shareMessage"), param.getString("shareUri"));
                    } catch (Exception e) {
                        ToastUtil.showErrorToast(this, "参数错误");
                    }
                } else {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 3:
//		{"cmd":3, "param":{"type":0,"file_list":[{"path":"/32/32","is_dir":1}],"desPath":"/onedrive"}}
                if (param != null && param.has("type") && param.has("file_list") && param.has("desPath")) {
                    try {
                        int type = param.getInt("type");
                        JSONArray fileList = param.getJSONArray("file_list");
                        List<DMFile> dmFileList = new ArrayList<>();
                        for (int i = 0; i < fileList.length(); i++) {
                            JSONObject jsonObject = fileList.getJSONObject(i);
                            if (jsonObject.has("path") && jsonObject.has("is_dir")) {
                                String filePath = jsonObject.getString("path");
                                int is_dir = jsonObject.getInt("is_dir");
                                DMFile dmFile = new DMFile(filePath);
                                dmFile.setName(Kits.File.getFileName(filePath));
                                dmFile.isDir = is_dir == 1;
                                dmFile.mLocation = 1;
                                dmFileList.add(dmFile);
                            }
                        }
                        addCopyTask(dmFileList, new DMFile(param.getString("desPath")), type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Dismisses any WaitDialog left showing when building or starting the task
                        // throws, before the error toast.
                        WaitDialog.dismiss();
                        ToastUtil.showErrorToast(this, "参数错误");
                    }
                } else {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 4:
                //{"cmd":4, "param":{"start_index":1, "file_type":0, "file_list":[{"url":"","name":"","size":0,"mtime":0}]}}
                if (param != null && param.has("file_type") && param.has("file_list")) {
                    try {
                        // start_index is optional and defaults to 0; file_type and file_list are
                        // required.
                        int startIndex = 0;
                        if (param.has("start_index")) {
                            startIndex = param.getInt("start_index");
                        }
                        int fileType = param.getInt("file_type");
                        JSONArray fileList = param.getJSONArray("file_list");
                        ArrayList<DMFile> dmFileList = new ArrayList<>();
                        for (int i = 0; i < fileList.length(); i++) {
                            JSONObject jsonObject = fileList.getJSONObject(i);
                            if (jsonObject.has("url") && jsonObject.has("name")) {
                                String url = jsonObject.getString("url");
                                String name = jsonObject.getString("name");
                                DMFile dmFile = new DMFile(url);
                                dmFile.setName(name);
                                dmFile.mSize = jsonObject.has("size") ? jsonObject.getLong("size") : 0;
                                // mtime is scaled by 1000 (1600 becomes 1600000), so a value in
                                // seconds is stored as milliseconds; a missing size or mtime
                                // becomes 0.
                                dmFile.mLastModify = jsonObject.has("mtime") ? jsonObject.getLong("mtime") * 1000 : 0;
                                // Location 2 marks these URL-based entries, unlike the path-based
                                // ones of cmd 3 marked 1; the category comes from the file name.
                                dmFile.mLocation = 2;
                                dmFile.mType = DMFileTypeUtil.getFileCategoryTypeByName(name);
                                dmFileList.add(dmFile);
                            }
                        }
                        consumeFiles(fileType, startIndex, dmFileList);

                    } catch (Exception e) {
                        ToastUtil.showErrorToast(this, "参数错误");
                    }
                } else {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 7:
                AndroidConfig.vibrate(this);
                break;
            case 8:
                finish();
                break;
            case 10:
                exitToAccountLogin();
                break;
            case 11:
                setFilesToWeb();
                break;
            case 12:
                if (param != null && param.has("message")) {
                    try {
                        // Only "message" is checked beforehand; a missing "code" throws and ends
                        // in the parameter-error toast. Code 0 shows the message as success, any
                        // other code as an error.
                        if (param.getInt("code") == 0) {
                            ToastUtil.showSuccessToast(this, param.getString("message"));
                        } else {
                            ToastUtil.showErrorToast(this, param.getString("message"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showErrorToast(this, "参数错误");
                    }
                } else {
                    ToastUtil.showErrorToast(this, "参数错误");
                }
                break;
            case 16:
                Intent intent = new Intent(this, CloudContainerActivity.class);
                intent.putExtra("Name", "InviteHelp");
                // With a device, the invite page gets a JSON string of its type, name, nickname
                // and uuid; without one it opens with no argument.
                if (device != null) {
                    JsonObject object = new JsonObject();
                    object.addProperty("deviceType", device.getDeviceType());
                    object.addProperty("deviceName", device.getName());
                    object.addProperty("deviceNickName", device.getNickName());
                    object.addProperty("deviceID", device.getUuid());
                    CloudContainerActivity.start(this, "InviteHelpPage", object.toString());
                } else {
                    CloudContainerActivity.start(this, "InviteHelpPage");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to PluginWebActivity's static exitToAccountLogin.
     */
    private void exitToAccountLogin() {
        PluginWebActivity.exitToAccountLogin();
    }


    /**
     * Replies {"cmd":11,"data":{"file_list":[...]}} built from the files received in the intent.
     * file_type is the enum ordinal, so it depends on the declaration order of that enum. mtime is
     * sent as stored, with no division back by 1000.
     */
    private void setFilesToWeb() {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", 11);
        JsonObject dataObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (DMFile file : files) {
            JsonObject fileObject = new JsonObject();
            fileObject.addProperty("name", file.mName);
            fileObject.addProperty("file_type", file.mType.ordinal());
            fileObject.addProperty("path", file.mPath);
            fileObject.addProperty("size", file.mSize);
            fileObject.addProperty("mtime", file.mLastModify);
            jsonArray.add(fileObject);
        }
        dataObject.add("file_list", jsonArray);
        object.add("data", dataObject);

        System.out.println("object :" + object.toString());
        // Called from dispatchCmd, which already runs on the UI thread as evaluateJavascript
        // needs; the script's return value is ignored.
        binding.webView.evaluateJavascript("javascript:setRequestResult(" + object.toString() + ")", value -> {

        });
    }


    /**
     * The scanner starts only when the camera permission is fully granted; on denial the page
     * receives no reply.
     */
    private void startQrScan() {
        PermissionUtil.get().requestPermission(this, PermissionUtil.Permission.CAMERA, new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                    ScanUtil.startScan(WebCommunicateActivity.this, REQUEST_CODE_SCAN, options);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                if (hmsScan != null) {
                    JsonObject object = new JsonObject();
                    object.addProperty("cmd", 1);
                    JsonObject dataObject = new JsonObject();
                    dataObject.addProperty("qrcode", hmsScan.originalValue);
                    object.add("data", dataObject);
                    binding.webView.evaluateJavascript("javascript:setRequestResult(" + object.toString() + ")", value -> {

                    });
                }
            }
        }
    }


    /**
     * Passes the WebView along with the files, the target and the type to PluginWebActivity's
     * static addCopyTask.
     */
    private void addCopyTask(List<DMFile> files, DMFile desPath, int type) {
        PluginWebActivity.addCopyTask(this, binding.webView, files, desPath, type);
    }

    /**
     * Forwards the category type, start index and URL-based files to PluginWebActivity's static
     * consumeFiles.
     */
    private void consumeFiles(int type, int startIndex, ArrayList<DMFile> files) {
        PluginWebActivity.consumeFiles(this, type, startIndex, files);
    }

    @Override
    public void onDestroy() {
        if (binding.webView != null) {
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns the last URL reported by the legacy error callback, or null if none was reported.
     */
    public String getFailUrl() {
        return failUrl;
    }
}
