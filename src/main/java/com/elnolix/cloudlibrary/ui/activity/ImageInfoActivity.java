/*
 * Shows the details of one image file: date, display path, name, size and dimensions, camera
 * settings, and the shooting location on a Baidu map. onCreate reads a DMFile from the intent,
 * asks the SDK for its attributes asynchronously, and sets up the map. When attributes with image
 * info arrive, onGetImageInfo fills the file fields and posts TAG_MAP_INFO to mHandler. The
 * handler then fills the camera fields, converts the GPS point, adds a thumbnail marker through
 * Fresco and centers the map. onDestroy drops pending messages and destroys the map view.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.clusterutil.BadgViewPostprocessor;
import com.baidu.mapapi.clusterutil.clustering.algo.StaticCluster;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfo;
import com.zenribex.dmcsdk.model.DMImageInfo;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.LocalPicture;
import com.elnolix.cloudlibrary.databinding.ActivityImageInfoBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.imageload.MyGlideUrl;
import com.elnolix.cloudlibrary.util.CoordinateTransformUtil;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class ImageInfoActivity extends BaseSupportActivity {

    /**
     * Only onGetImageInfo sends this message code and only clearAllMapView removes it;
     * handleMessage does not check msg.what.
     */
    private static final int TAG_MAP_INFO = 10000;
    private DMImageInfo imageInfo;
    private DMFile mFile;
    private ActivityImageInfoBinding binding;
    //图片所在经纬度
    private LatLng mLatLng;

    /**
     * Handler() binds to the looper of the creating thread, which is the main thread here.
     * handleMessage reads imageInfo without a null check, because the message is sent only after
     * onGetImageInfo assigns it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String vendorName = imageInfo.getVendorName();
            // The camera block is hidden when the vendor is null, empty or the literal "unknow".
            if (null == vendorName || imageInfo.getVendorName().equals("unknow") || !(imageInfo.getVendorName().length() > 0)) {
                binding.layoutDevice.setVisibility(View.GONE);
            } else {
                binding.layoutDevice.setVisibility(View.VISIBLE);
                binding.txDevice.setText(imageInfo.getVendorName());
                // Present values are joined with two spaces, e.g. aperture "f/2.0" and exposure
                // "1/100" give "f/2.0  1/100". If aperture is null, the text starts with the
                // separator.
                String deviceDetail = "";
                if (imageInfo.aperture_value != null) {
                    deviceDetail += imageInfo.aperture_value;
                }

                if (imageInfo.exposure_time != null) {
                    deviceDetail += "  " + imageInfo.exposure_time;
                }

                if (imageInfo.focal_length != null) {
                    deviceDetail += "  " + imageInfo.focal_length;
                }

                if (imageInfo.iso_value != null) {
                    deviceDetail += "  " + imageInfo.iso_value;
                }
                binding.txDeviceDetail.setText(deviceDetail);
                // Both 0 and -1000 are treated as having no photo time.
                if (imageInfo.getPhotoTime() == 0 || imageInfo.getPhotoTime() == -1000) {
                    binding.txDeviceTime.setVisibility(View.GONE);
                } else {
                    binding.txDeviceTime.setVisibility(View.VISIBLE);
                    binding.txDeviceTime.setText(Kits.Date.getYmdhm(imageInfo.getPhotoTime()));
                }
            }

            // Only exactly 0,0 counts as no location; any other pair shows the map.
            if (imageInfo.GPS_latitude == 0 && imageInfo.GPS_longtitude == 0) {
                binding.txLocation.setText(R.string.DM_Pictures_No_Location);
                binding.txLocationDetail.setVisibility(View.GONE);
                binding.slMap.setVisibility(View.GONE);
            } else {
                binding.slMap.setVisibility(View.VISIBLE);
                // "#.000" keeps three decimals, e.g. 22.54321 becomes "22.543". The raw WGS84
                // values are shown, not the converted ones.
                DecimalFormat fnum = new DecimalFormat("#.000");
                binding.txLocationDetail.setText(fnum.format(imageInfo.GPS_latitude) + " , " + fnum.format(imageInfo.GPS_longtitude));

                double[] bd_latLon = CoordinateTransformUtil.wgs84tobd09(imageInfo.GPS_longtitude, imageInfo.GPS_latitude);//WGS84坐标转百度坐标
                // The converter takes longitude first and returns {lon, lat}, so the indices are
                // swapped for LatLng(lat, lon).
                mLatLng = new LatLng(bd_latLon[1], bd_latLon[0]);
                // A one-item cluster that BadgViewPostprocessor draws as the marker image.
                StaticCluster<LocalPicture> staticCluster = new StaticCluster<>(mLatLng);

                // The thumbnail URL is filled only when the helper returns a MyGlideUrl; otherwise
                // it stays "".
                Object fullPath = FileOperationHelper.getInstance().getThumbFullPath(mFile);
                String url = "";
                if (fullPath instanceof MyGlideUrl) {
                    url = ((MyGlideUrl) fullPath).toStringUrl();
                }
                // Stores the BD-09 longitude and latitude along with the file fields, plus a size
                // of 88dp converted to pixels.
                staticCluster.add(new LocalPicture(mFile.mName, mFile.mPath, mFile.mUri, mFile.mSize, mFile.mLastModify, bd_latLon[0], bd_latLon[1]
                        , Kits.Dimens.dpToPxInt(ImageInfoActivity.this, 88), url));
                // Decodes the full image at a 50x50 resize and runs it through the badge
                // postprocessor, so the resulting bitmap is the marker icon.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(FileOperationHelper.getInstance().getFullPath(mFile)))
                        .setProgressiveRenderingEnabled(false)
                        .setResizeOptions(new ResizeOptions(50, 50))
                        .setPostprocessor(new BadgViewPostprocessor(ImageInfoActivity.this, staticCluster))
                        .build();

                ImagePipeline imagePipeline = null;
                // If the pipeline cannot be obtained, the handler returns. The map stays visible
                // with no marker, no centering and no address text.
                try {
                    imagePipeline = Fresco.getImagePipeline();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, ImageInfoActivity.this);
                // Callbacks run on the UI thread. The marker is added only when a bitmap arrives
                // and the map reference is still set.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (null != bitmap) {
                            XLog.p("aaa addOverlay");
                            MarkerOptions markerOptions = new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            if (null != mBaiduMap) {
                                mBaiduMap.addOverlay(markerOptions);
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        XLog.p("shibai");
                    }
                }, UiThreadImmediateExecutorService.getInstance());


                // Centers on the photo at zoom level 12, independent of whether the marker load
                // succeeds.
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(mLatLng)
                        .zoom(12)
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);

                // A missing or "unknow" address hides the location detail and the map again, even
                // though coordinates exist.
                if (TextUtils.isEmpty(imageInfo.formatted_address) || "unknow".equals(imageInfo.formatted_address)) {
                    binding.txLocation.setText(R.string.DM_Pictures_No_Location);
                    binding.txLocationDetail.setVisibility(View.GONE);
                    binding.slMap.setVisibility(View.GONE);
                } else {
                    binding.txLocation.setText(imageInfo.formatted_address);
                }
            }
        }
    };

    /**
     * Assigned in initData and read from the SDK callback and handler paths, so it is volatile.
     */
    volatile BaiduMap mBaiduMap;
    private boolean mLoaded;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData, since every callback writes through it.
        binding = ActivityImageInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initData();

    }

    private void initData() {
        // Requires the launching intent to carry a DMFile under the "FILE" extra.
        mFile = (DMFile) getIntent().getExtras().getSerializable("FILE");
        binding.titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts before mBaiduMap is assigned below. onGetImageInfo ignores a result
        // that arrives while the map is still null.
        getImageInfo(mFile);
        binding.mapView.showZoomControls(false);
        binding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mBaiduMap = binding.mapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        // Only records that the map has finished loading.
        mBaiduMap.setOnMapLoadedCallback(() -> mLoaded = true);
    }

    private void getImageInfo(DMFile file) {
        // Both callbacks skip all view work once the activity is destroyed.
        DMCSDK.getInstance().getFileAttrAsync(file, new DMCSDK.FileAttrListener() {
            @Override
            public void onGetSuccess(DMFileAttrInfo dmFileAttrInfo) {
                if (!isDestroyed())
                    onGetImageInfo(dmFileAttrInfo);
            }

            @Override
            public void onGetFailed(int i) {
                if (!isDestroyed()) {
                    binding.txDate.setText(Kits.Date.getYmdhm(mFile.mLastModify));
                    getDisplayPath(ImageInfoActivity.this, mFile.mPath);
                    binding.txFile.setText(mFile.getName());
                    binding.txFileDetail.setText(Kits.File.getLegibilityFileSize(mFile.mSize));
                    binding.txLocation.setText(R.string.DM_Pictures_No_Location);
                    binding.txLocationDetail.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        finish();
    }

    /**
     * Three cases apply: attributes with image info trigger the full display and the map message;
     * attributes without it show file fields and no location; null is ignored.
     */
    public void onGetImageInfo(DMFileAttrInfo dmFileAttrInfo) {
        if (null != dmFileAttrInfo && null != dmFileAttrInfo.getImageInfo()) {
            if (mBaiduMap == null) {
                return;
            }
            imageInfo = dmFileAttrInfo.getImageInfo();
            binding.txDate.setText(Kits.Date.getYmdhm(mFile.mLastModify));
            getDisplayPath(this, mFile.mPath);
            binding.txFile.setText(mFile.getName());
            String fileSize = Kits.File.getLegibilityFileSize(mFile.mSize);
            if (imageInfo != null) {
                // For example, 4000, 3000 and "2.5MB" give "4000x3000 2.5MB".
                binding.txFileDetail.setText(imageInfo.width + "x" + imageInfo.height + " " + fileSize);
            } else {
                binding.txFileDetail.setText(fileSize);
            }
            // Map work is deferred to mHandler so that it runs on the main thread after this call
            // returns.
            mHandler.sendEmptyMessage(TAG_MAP_INFO);

        } else if (null != dmFileAttrInfo) {
            if (mBaiduMap == null) {
                return;
            }
            binding.txDate.setText(Kits.Date.getYmdhm(mFile.mLastModify));
            getDisplayPath(this, mFile.mPath);
            binding.txFile.setText(mFile.getName());
            String fileSize = Kits.File.getLegibilityFileSize(mFile.mSize);
            binding.txFileDetail.setText(fileSize);
            binding.txLocation.setText(R.string.DM_Pictures_No_Location);
            binding.txLocationDetail.setVisibility(View.GONE);
        }
    }

    private void getDisplayPath(Context context, String path) {
        // The display path is resolved on an io thread and delivered on the main thread, bound to
        // the activity lifecycle through provider.
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(ImageInfoActivity.this, path)))
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String name) {
                        // Falls back to the raw path when the resolved name is empty.
                        binding.tvPath.setText(TextUtils.isEmpty(name) ? path : name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also fall back to the raw path.
                        binding.tvPath.setText(path);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void clearAllMapView() {
        // Removing the pending message first keeps handleMessage from touching the map after it is
        // destroyed.
        mHandler.removeMessages(TAG_MAP_INFO);
        mBaiduMap.clear();
        binding.mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume forwarded to it.
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it relies on binding and mBaiduMap still being set; both
        // are assigned in onCreate.
        clearAllMapView();
    }
}
