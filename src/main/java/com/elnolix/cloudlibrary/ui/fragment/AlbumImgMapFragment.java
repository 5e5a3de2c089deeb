/*
 * Loads the geotagged photos of the connected device in pages of 1000 and feeds the growing list
 * to two child pages, a cluster page and a location grid, held in a view pager. lazyInit and
 * MapRefreshEvent start getGpsFiles at offset 0. Each page is fetched and turned into LocalPicture
 * entries on an io thread, appended to mPictures on the main thread and pushed to both children,
 * and a full page triggers the next offset. When NetApi v1 is supported and the device is not on
 * the LAN, thumbnail URLs come from a blocking POST to the gateway's downloadUrls endpoint instead
 * of the device host. reload disposes pending pages, clears the list and starts again.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.LocalPicture;
import com.elnolix.cloudlibrary.databinding.FragmentImgMapBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.imageload.MyGlideUrl;
import com.elnolix.cloudlibrary.ui.imageload.ThumbSize;
import com.elnolix.cloudlibrary.util.CoordinateTransformUtil;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumImgMapFragment extends BaseSupportFragment {
    private FragmentImgMapBinding binding;
    private XFragmentAdapter adapter;
    /**
     * Index 0 is the cluster page and index 1 the grid page, matching the pager positions chosen
     * in setShowType.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    private ImageClusterFragment imageClusterFragment;
    private ImageLocationInfoGridFragment imageLocationInfoGridFragment;


    /**
     * SHOW_MAP selects pager page 0; SHOW_GRID, and any other value, selects page 1.
     */
    public static final int SHOW_MAP = 0;
    public static final int SHOW_GRID = 1;
    private int mShowType;

    public static AlbumImgMapFragment newInstance() {
        Bundle args = new Bundle();
        AlbumImgMapFragment fragment = new AlbumImgMapFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Body of the latest downloadUrls response; on success, reading it with string() consumes and
     * closes it, and on failure it is closed explicitly.
     */
    private ResponseBody switchResponBody;
    private volatile Call call;
    /**
     * Call for the thumbnail URL request, replaced on every page that needs one.
     */
    private volatile Call switchCall;
    /**
     * Created lazily on the first thumbnail URL request and reused after that.
     */
    private OkHttpClient client;
    /**
     * Holds the page subscriptions; reload disposes it and sets it to null, and getGpsFiles then
     * creates a new one.
     */
    private CompositeDisposable compositeDs;
    /**
     * Subscription of the most recent page, set in onSubscribe.
     */
    private Disposable fileDs;
    //地图的数据
    private List<LocalPicture> mPictures = new ArrayList<>();

    /**
     * Set to true when the response is null, carries a non-zero error code, holds no files, or the
     * request fails.
     */
    public boolean isLoadFinished;
    /**
     * Page size sent to the server, and the size a page must reach for the next page to be
     * requested.
     */
    private int PAGE_COUNT = 1000;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentImgMapBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The titles are in the same order as fragmentList.
        String[] titles = new String[]{getString(R.string.DL_Set_Photo_Places_Segment_Map), getString(R.string.DL_Set_Photo_Places_Segment_Grid)};
        // The list and the pager views are cleared before the pages are rebuilt, so a recreated
        // view does not end up with duplicate pages.
        fragmentList.clear();
        binding.viewPager.removeAllViewsInLayout();
        imageClusterFragment = ImageClusterFragment.newInstance();
        imageLocationInfoGridFragment = ImageLocationInfoGridFragment.newInstance();
        fragmentList.add(imageClusterFragment);
        fragmentList.add(imageLocationInfoGridFragment);
        adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        binding.viewPager.setAdapter(adapter);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.MapRefreshEvent event) {
        reload();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        XLog.d("tali map lazyInit");
        getGpsFiles(0);
    }

    private void getGpsFiles(final int offset) {
        // Recreated here because reload sets it to null after disposing it.
        if (compositeDs == null) {
            compositeDs = new CompositeDisposable();
        }
        // The bounds -90/90 and -180/180 cover every latitude and longitude, so only offset and
        // PAGE_COUNT limit the result.
        HttpServiceApi.getInstance()
                .getFileManagerModule()
                .getFileAdvance()
                .getGpsFiles(
                        DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        -90.0f,
                        90.0f,
                        -180.0f,
                        180.0f,
                        offset,
                        PAGE_COUNT
                )
                .subscribeOn(Schedulers.io())
                .compose(this.provider.bindToLifecycle())
                .map(new Function<GpsFileListResponse, List<LocalPicture>>() {
                    @Override
                    public List<LocalPicture> apply(GpsFileListResponse gpsFileListResponse) throws Exception {
                        List<LocalPicture> datas = new ArrayList();
                        if (gpsFileListResponse != null) {
                            if (gpsFileListResponse.getError_code() == 0) {
                                if (gpsFileListResponse.getData() != null && gpsFileListResponse.getData().getCount() > 0) {
                                    for (GpsFileListResponse.DataBean.FileListBean fileListBean : gpsFileListResponse.getData().getFile_list()) {
                                        String path = DMNativeAPIs.getInstance().nativeGetFileUri(fileListBean.getPath());
                                        String thumbPath = "";
                                        // When the gateway route applies, thumbPath is left empty
                                        // here and filled in later by getSwitchNetUrl.
                                        boolean fetchSwitchUrl = DeviceSupportFetcher.isSupportNetApiV1()
                                                && !DMCSDK.getInstance().isDeviceLan();
                                        if (!fetchSwitchUrl) {
                                            // Otherwise the thumbnail URL is built from the server
                                            // host and the native file URI, with THUMBNAIL=small
                                            // appended.
                                            thumbPath = new MyGlideUrl("http://" + ServerProperty.getHost() + path + "&THUMBNAIL=small").toStringUrl();
                                        }
                                        // The WGS-84 longitude and latitude are converted by
                                        // wgs84tobd09, and the resulting pair is passed to the
                                        // constructor in the order it is returned.
                                        double[] pairs = CoordinateTransformUtil.wgs84tobd09(fileListBean.getLongtitude(), fileListBean.getLatitude());
                                        // mtime is in seconds and is multiplied by 1000L to get
                                        // milliseconds, so 1700 becomes 1700000; the 88 dp size is
                                        // converted to pixels for the current display.
                                        LocalPicture localPicture = new LocalPicture(
                                                fileListBean.getName(),
                                                fileListBean.getPath(),
                                                path,
                                                fileListBean.getSize(),
                                                fileListBean.getMtime() * 1000L,
                                                pairs[0],
                                                pairs[1],
                                                Kits.Dimens.dpToPxInt(_mActivity, 88.0F),
                                                thumbPath);

                                        localPicture.mLocation = 1;
                                        localPicture.mType = DMFileCategoryType.E_PICTURE_CATEGORY;
                                        localPicture.formatted_address = fileListBean.getLocation();
                                        datas.add(localPicture);
                                    }
                                } else {
                                    isLoadFinished = true;
                                }
                            } else {
                                // 错误处理
                                isLoadFinished = true;
                            }
                        } else {
                            isLoadFinished = true;
                        }
                        // Runs when NetApiV1 is supported, the device is not on LAN and the page
                        // is non-empty, filling the thumbnails left empty above.
                        if (DeviceSupportFetcher.isSupportNetApiV1()
                                && !DMCSDK.getInstance().isDeviceLan()
                                && datas.size() > 0) {
                            // Because this runs inside map, the page is emitted only after the
                            // blocking request has returned or failed.
                            getSwitchNetUrl(datas);
                        }
                        return datas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalPicture>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed page stops paging; the pictures already gathered stay in
                        // mPictures and in the children.
                        e.printStackTrace();
                        isLoadFinished = true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        fileDs = d;
                    }

                    @Override
                    public void onNext(List<LocalPicture> datas) {
                        System.out.println("map add onNext:" + datas.size());
                        // A page that arrives after its subscription was disposed is dropped.
                        if (fileDs.isDisposed()) {
                            return;
                        }
                        // The list accumulates across pages, and the children always receive the
                        // whole list, not just the new page.
                        mPictures.addAll(datas);
                        System.out.println("uuuu updateData:" + mPictures.size());
                        updateData(mPictures);
                        // Only a full page continues: offset 0 returning 1000 items fetches offset
                        // 1000, while a page of 400 stops. If the total is an exact multiple of
                        // 1000, one more request returns empty and sets isLoadFinished.
                        if (datas.size() == PAGE_COUNT) {
                            //一次加载1000
                            int count = offset + PAGE_COUNT;
                            getGpsFiles(count);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // onSubscribe runs synchronously inside subscribe, so fileDs is already set when it is
        // added here.
        compositeDs.add(fileDs);
    }

    private void getSwitchNetUrl(List<LocalPicture> datas) {
        // The access token and device UUID go in the query, and the body is {"paths":[...]}
        // holding one decoded small-thumbnail URL for each picture.
        Request.Builder builder = new Request.Builder()
                .url(ServerProperty.APPS_BASE_URL + "gateway/api/v1/file/downloadUrls?accessToken=" + DMCSDK.getInstance().getCloudUserInfo().getAk() + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid());
        List<String> paths = new ArrayList<>();
        for(LocalPicture info: datas){
            String toStringUrl = Uri.decode(new MyGlideUrl(info.getPath(), true, ThumbSize.TYPE_SMALL.ordinal()).toStringUrl());
            paths.add(toStringUrl);
        }
        JsonObject param = new JsonObject();
        param.add("paths", new Gson().toJsonTree(paths));
        builder.post(RequestBody.create(MediaType.parse("application/json"), param.toString()));
        Request request = builder.build();
        if (client == null) {
            client = new OkHttpClient();
        }
        // execute blocks the calling thread, which here is the io thread running the map step.
        switchCall = client.newCall(request);
        try {
            Response response = switchCall.execute();
            switchResponBody = response.body();
            if (response != null && response.isSuccessful()) {
                // The reply is read as data.pathMap, looked up by each picture's getPath(); the
                // decoded URL with "&type=1" appended becomes its thumbnail.
                String result = switchResponBody.string();
                JsonObject data = new Gson().fromJson(result, JsonObject.class);
                JsonObject dataInfo = data.get("data").getAsJsonObject();
                JsonObject pathMapInfo = dataInfo.get("pathMap").getAsJsonObject();
                for (LocalPicture info : datas) {
                    String switchUrl = pathMapInfo.get(info.getPath()).getAsString();
                    info.thumbPath = Uri.decode(switchUrl) + "&type=1";
                }
            } else if (switchResponBody != null) {
                switchResponBody.close();
            }
        } catch (Exception e) {
            // Any exception, including a missing key or malformed JSON, is only logged under
            // URL_SWITCH_FETCHER; thumbnails not yet assigned stay empty and the page is still
            // returned.
            Log.e("URL_SWITCH_FETCHER", String.valueOf(e.getMessage()));
        }
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        // Needs binding, so it can only be called after the view is created.
        this.mShowType = showType;
        if (showType == SHOW_MAP) {
            binding.viewPager.setCurrentItem(0);
        } else {
            binding.viewPager.setCurrentItem(1);
        }
    }

    public void reload() {
        // Disposing cancels the running page chain so a stale page cannot append after the clear;
        // the composite is set to null because a disposed CompositeDisposable would dispose
        // anything added to it later.
        if (compositeDs != null && !compositeDs.isDisposed()) {
            compositeDs.dispose();
            compositeDs  = null;
        }
        mPictures.clear();
        getGpsFiles(0);
    }

    private void updateData(List<LocalPicture> datas) {
        // Both children receive the same list instance.
        imageClusterFragment.updateData(datas);
        imageLocationInfoGridFragment.updateData(datas);
    }

}
