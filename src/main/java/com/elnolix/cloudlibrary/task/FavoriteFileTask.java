/*
 * Adds files to or removes them from the favorites of the connected device's user, depending on
 * isAdd. execute refuses more than 1000 files, then on an IO thread sends the paths in batches of
 * NUMBER through doFavorite. It updates a loading message after each full batch and stops at the
 * first failed batch. The main thread then shows a success or failure toast and, on success, goes
 * back from the fragment. doFavorite builds the URL for either the v2 gateway or the direct device
 * host, posts a JSON body with OkHttp, and sets each file's isFavorite flag once the server
 * reports error code 0.
 */
package com.elnolix.cloudlibrary.task;

import androidx.appcompat.app.AppCompatActivity;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.weikaiyun.fragmentation.SupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 收藏或取消收藏文件
 */
public class FavoriteFileTask extends BaseTask {
    /**
     * true adds favorites and false removes them; this chooses the URL, the toasts and the flag
     * value written to each file.
     */
    private boolean isAdd;
    private AppCompatActivity activity;
    private SupportFragment fragment;
    private List<DMFile> files;
    public FavoriteFileTask(boolean isAdd, AppCompatActivity activity, SupportFragment fragment, List<DMFile> files) {
        this.isAdd = isAdd;
        this.activity = activity;
        this.fragment = fragment;
        this.files = files;
    }

    //一次性的处理文件数目
    private final int NUMBER = 100;

    public void execute() {
        // Lists above 1000 are refused with a toast before any loading dialog appears; exactly
        // 1000 is allowed, giving ten full batches.
        if (files.size() > 1000) {
            ToastUtil.showToast(activity, R.string.DL_Large_Than_Control_Number);
            return;
        }
        showLoading(activity.getString(R.string.DL_Remind_Waiting));
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = true;
                // Number of full batches; for example, 250 files give 2 batches of 100 plus a
                // remainder of 50.
                int times = files.size() / NUMBER;
                if (times > 0) {
                    int index = 0;
                    while (index < times) {
                        // ++index inside the call makes the range [index*100, (index+1)*100) and
                        // advances the loop at the same time; for index 0 that is elements 0 to
                        // 99.
                        List<DMFile> list = files.subList(index * NUMBER, (++index) * NUMBER);
                        result = doFavorite(isAdd, list);
                        // A failed batch ends the stream with false at once, so later batches and
                        // the remainder are not sent, while files in earlier batches keep their
                        // updated flag.
                        if (!result) {
                            emitter.onNext(result);
                            emitter.onComplete();
                            return;
                        }
                        int num = index * NUMBER;
                        // num/times gives the percentage of full batches done; with 250 files, the
                        // first batch gives 100/2 = "50%" and the second gives 200/2 = "100%".
                        String progress = activity.getString(R.string.DL_Remind_Waiting) + num / times + "%";
                        // The loading text is built on the IO thread and shown through
                        // runOnUiThread.
                        activity.runOnUiThread(() -> {
                            showLoading(progress);
                        });
                    }
                    // Remainder after the full batches, e.g. elements 200 to 249 for 250 files;
                    // nothing is sent when the count is an exact multiple of 100.
                    List<DMFile> list = files.subList(times * NUMBER, files.size());
                    if (list.size() > 0) {
                        result = doFavorite(isAdd, list);
                    }
                } else {
                    // With fewer than 100 files times is 0, so this is the whole list; an empty
                    // list sends nothing and leaves result true, which is reported as success.
                    List<DMFile> list = files.subList(times, files.size());
                    if (list.size() > 0) {
                        result = doFavorite(isAdd, list);
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            if (isAdd) {
                                ToastUtil.showSuccessToast(activity, R.string.DL_Toast_Favorite_Done);
                            } else {
                                ToastUtil.showSuccessToast(activity, R.string.DL_Toast_Operate_Done);
                            }
                            // On success the fragment is popped with onBackPressedSupport.
                            fragment.onBackPressedSupport();
                        } else {
                            if (isAdd) {
                                ToastUtil.showErrorToast(activity, R.string.DL_Toast_Favorite_Fail);
                            } else {
                                ToastUtil.showErrorToast(activity, R.string.DL_Toast_Operate_Fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (isAdd) {
                            ToastUtil.showErrorToast(activity, R.string.DL_Toast_Favorite_Fail);
                        } else {
                            ToastUtil.showErrorToast(activity, R.string.DL_Toast_Operate_Fail);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Sends one batch synchronously on the calling thread. It returns true only when the HTTP call
     * succeeds and the JSON body has error_code 0; any exception, non-2xx status or other code
     * returns false.
     */
    private boolean doFavorite(boolean addFavorite, List<DMFile> dmFiles) {
        String url;
        // The v2 gateway takes the access token and device ID as query parameters; the other path
        // posts to the device host with opt=add or opt=delete.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            if (addFavorite) {
                url = ServerProperty.APPS_BASE_URL + "gateway/api/device/v1/users/user/favorite_files/add?"
                        + "accessToken=" + DMCSDK.getInstance().getCloudUserInfo().getAk()
                        + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid();
            } else {
                url = ServerProperty.APPS_BASE_URL + "gateway/api/device/v1/users/user/favorite_files/delete?"
                        + "accessToken=" + DMCSDK.getInstance().getCloudUserInfo().getAk()
                        + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid();
            }
        } else {
            if (addFavorite) {
                url = "http://" + ServerProperty.getHost() + "/device/v1/users/user/favorite_files?opt=add";
            } else {
                url = "http://" + ServerProperty.getHost() + "/device/v1/users/user/favorite_files?opt=delete";
            }
        }
        JsonArray array = new JsonArray();
        for (DMFile dmFile : dmFiles) {
            array.add(dmFile.mPath);
        }
        JsonObject jsonObject = new JsonObject();
        // The body holds the paths under file_list, plus the kid token from DMCSDK and an ssig
        // field.
        jsonObject.add("file_list", array);
        jsonObject.addProperty("kid", DMCSDK.getInstance().getSrcToken());
        jsonObject.addProperty("ssig", "ssig");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // 只打印文件列表，不打印令牌
        if (addFavorite) {
            System.out.println("xxx add FavoriteFiles:" + array.toString());
        } else {
            System.out.println("xxx dele FavoriteFiles:" + array.toString());
        }

        // A new client is built for each batch, with 60-second read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        Call call = okHttpClient.newCall(new Request.Builder().url(url).post(body).build());
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                String responseBody = response.body().string();
                System.out.println("xxx do FavoriteFiles success");
                JSONObject object = new JSONObject(responseBody);
                // getInt throws if error_code is missing; the catch below turns that into false.
                int errorCode = object.getInt("error_code");
                if (errorCode == 0) {
                    if (addFavorite) {
                        // Files are updated in place, so the caller's DMFile objects show the new
                        // state.
                        for (DMFile dmFile : dmFiles) {
                            dmFile.isFavorite = true;
                        }
                    } else {
                        for (DMFile dmFile : dmFiles) {
                            dmFile.isFavorite = (false);
                        }
                    }
                    return true;
                }
            }
            if (response != null) {
                response.close();
            }

        } catch (Exception e) {
            System.out.println("xxx do FavoriteFiles error:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
