/*
 * Glide data fetcher that loads an image in two steps: it asks the cloud gateway to turn the image
 * path into a download URL, then fetches that URL and hands the body to Glide as an InputStream.
 * The gateway request blocks the calling thread; the download is enqueued on OkHttp's dispatcher
 * and reports to the callback from there. Both calls are kept in fields so cancel can abort either
 * one, and the gateway body and image stream are kept so cleanup can close them once Glide is
 * done.
 */
package com.elnolix.cloudlibrary.ui.imageload;

import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.zenribex.dmcsdk.DMCSDK;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.network.ServerProperty;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlSwitchDataFetcher implements DataFetcher<InputStream> {
    private OkHttpClient client;
    private MyGlideUrl url;
    private InputStream stream;
    /**
     * Gateway response body; it is closed in cleanup, not after it is read.
     */
    private ResponseBody switchResponBody;
    private Gson gson;
    /**
     * Volatile because cancel may run on another thread than the one that assigns these calls.
     */
    private volatile Call call;
    private volatile Call switchCall;

    public UrlSwitchDataFetcher(OkHttpClient client, MyGlideUrl url) {
        this.client = client;
        this.url = url;
        gson = new Gson();
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        final Request.Builder builder;
        // The access key and device uuid are read at call time, so getCloudUserInfo and
        // getConnectingDevice must both return non-null here.
        builder = new Request.Builder().url(ServerProperty.APPS_BASE_URL + "gateway/api/v1/file/downloadUrls?accessToken=" + DMCSDK.getInstance().getCloudUserInfo().getAk() + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid());

        List<String> paths = new ArrayList<>();

        String encodedUrl = url.toStringUrl();
        // Escapes any percent sign not followed by two hex digits before decoding, so a literal
        // percent survives: "a%zz%20b" becomes "a%25zz%20b" and decodes to "a%zz b".
        String unescapedUrl = encodedUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        String path = Uri.decode(unescapedUrl);

        System.out.println("loadData:" + path);
        // This decoded path is both sent to the gateway and used as the key into the returned
        // pathMap, so the two must be the same string.
        paths.add(path);

        JsonObject requestBodyJsonObj = new JsonObject();
        // Request body has the form {"paths":["<decoded path>"]}.
        requestBodyJsonObj.add("paths", new Gson().toJsonTree(paths));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJsonObj.toString());

        builder.post(body);

        // Headers carried by the Glide URL go on the gateway request and again on the download
        // request.
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = builder.build();
        switchCall = client.newCall(request);
        Response response = null;
        try {
            // Blocking call; Glide runs loadData on its own worker thread, so the wait does not
            // block the UI.
            response = switchCall.execute();
            switchResponBody = response.body();
        } catch (Exception e) {
            Log.e("URL_SWITCH_FETCHER", String.valueOf(e.getMessage()));
            callback.onLoadFailed(e);
            return;
        }
        if (response != null && !response.isSuccessful()) {
            callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request failed with code: " + response.code()));
            return;
        }
        String strResponse;

        try {
            strResponse = switchResponBody.string();
            System.out.println("strResponse:" + strResponse);
        } catch (IOException e) {
            callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request failed"));
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        // The usable reply has the shape data.pathMap.<path> = download URL; a reply without
        // "data" fails the load.
        JsonObject jsonObject = gson.fromJson(strResponse, JsonObject.class);
        if (jsonObject.has("data")) {
            String sizeType = null;
            // Small thumbnails add "type=1" and median thumbnails "type=2" to the resolved URL.
            if (ThumbSize.TYPE_SMALL.ordinal() == url.getSizeType()) {
                sizeType = "type=1";
            }
            if (ThumbSize.TYPE_MIDIAN.ordinal() == url.getSizeType()) {
                sizeType = "type=2";
            }
            String startUrl = jsonObject.get("data").getAsJsonObject().get("pathMap").getAsJsonObject().get(path).getAsString() + "&" + sizeType;
            Log.i("URL_SWITCH_FETCHER", " URL START11111: " + startUrl);
            doDownloadRequest(startUrl, callback);
        } else {
            callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request failed"));
        }
    }

    /**
     * Second step: fetches the resolved URL asynchronously and completes the Glide callback from
     * OkHttp's callback thread.
     */
    private void doDownloadRequest(final String requestUrl, final DataCallback<? super InputStream> callback) {
        final Request.Builder builder;
        builder = new Request.Builder().url(requestUrl);
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = builder.build();
        try {
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request failed with code "));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        response.close();
                        callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request failed with code: " + response.code()));
                        return;
                    }
                    long contentLength = response.body().contentLength();
                    // The body stream is wrapped with its declared length and kept in a field so
                    // cleanup can close it after Glide has read it.
                    stream = ContentLengthInputStream.obtain(response.body().byteStream(), contentLength);
                    Log.e("URL_SWITCH_FETCHER", "URL END22222 : " + requestUrl);
                    callback.onDataReady(stream);
                }
            });
        } catch (Exception e) {
            Log.e("URL_SWITCH_FETCHER", String.valueOf(e.getMessage()));
            callback.onLoadFailed(new IOException("URL_SWITCH_FETCHER Request execute  exception"));
        }
    }

    @Override
    public void cleanup() {
        System.out.println("UrlSwitchDataFetcher cleanup");
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (switchResponBody != null) {
            switchResponBody.close();
        }
    }

    @Override
    public void cancel() {
        System.out.println("UrlSwitchDataFetcher cancel");
        if (call != null) {
            call.cancel();
        }
        if (switchCall != null) {
            switchCall.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // Reported as remote so Glide treats the bytes as coming from the network.
        return DataSource.REMOTE;
    }
}
