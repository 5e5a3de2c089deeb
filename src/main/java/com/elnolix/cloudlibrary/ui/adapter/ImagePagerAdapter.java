/*
 * Shows a list of DMFile images as swipeable pages, one page view per file, picking a renderer by
 * file extension: Glide into a plain ImageView for GIF, Fresco for WebP, and a
 * SubsamplingScaleImageView for everything else. instantiateItem first looks for a copy in the
 * external cache directory. If none exists it calls displayImageWithNoHeaders, which loads files
 * outside locations 1 and 2 from their own path and otherwise loads a thumbnail, retrying once
 * with a second thumbnail path when the first fails. Every page shares timeOutHandler, whose
 * delayed runnable replaces a stalled load with an error image, and clearHandler must be the last
 * call on the adapter.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.imageload.MyGlideUrl;
import com.elnolix.cloudlibrary.ui.widget.subscaleview.ImageSource;
import com.elnolix.cloudlibrary.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.elnolix.cloudlibrary.util.Kits;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages are recreated rather than reused whenever notifyDataSetChanged runs. No page state
 * survives a save and restore cycle.
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Backing list read by position in getCount, instantiateItem and the long-click handler. The
     * adapter never copies it.
     */
    private List<DMFile> images;
    private Context mContext;
    private RequestManager mRequestManager;
    private OnImageTapListener mListener;
    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE. It is set to
     * the list size in notifyDataSetChanged.
     */
    private int mChildCount = 0;
    /**
     * View of the page the pager last reported as primary, returned by getPrimaryItem.
     */
    private View mCurrentView;
    /**
     * These three progress views are reassigned on every instantiateItem call, so they always
     * point at the most recently inflated page, not at the page on screen.
     */
    private LinearLayout llImageCpb;
    private CircularProgressBar cpb;
    private TextView tvProgress;
    /**
     * One handler shared by all pages. Each page posts its own timeout runnable here and removes
     * it when its image arrives.
     */
    private Handler timeOutHandler = new Handler();
    public boolean gone = true;
    /**
     * Passed to postDelayed as milliseconds, so 60000 gives a 60-second timeout before the error
     * image is shown.
     */
    private int timeOutSec = 60000;

    /**
     * The RequestManager is used for every Glide load, so its lifecycle decides when in-flight
     * page loads are cancelled.
     */
    public ImagePagerAdapter(Context context, RequestManager requestManager, List<DMFile> images) {
        this.images = images;
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        mListener = listener;
    }

    /**
     * Forces a full rebuild of all pages. mChildCount is set before super runs because super
     * queries getItemPosition for each existing page.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Only records the object and skips the super call. The object is the page View returned by
     * instantiateItem.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView=(View) object;
    }
    public View getPrimaryItem(){
        return mCurrentView;
    }

    /**
     * For example, with 5 images notifyDataSetChanged sets mChildCount to 5, and the next 5 calls
     * each return POSITION_NONE so the pager destroys and re-instantiates those pages. From the
     * sixth call on, the default PagerAdapter answer, POSITION_UNCHANGED, is returned.
     */
    @Override
    public int getItemPosition(Object object) {
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * The page object is the inflated View itself, so it can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Builds one page and starts its image load asynchronously. The WebP view starts invisible and
     * the loading overlay starts visible, and the load callbacks then decide which of the three
     * image views ends up shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_image, container, false);
        final ImageView gifView = view.findViewById(R.id.gif_view);
        final SimpleDraweeView webpView = view.findViewById(R.id.webp_view);
        llImageCpb = view.findViewById(R.id.ll_image_cpb);
        cpb = view.findViewById(R.id.cpb);
        tvProgress = view.findViewById(R.id.tv_cpb_progress);
        // Kept INVISIBLE rather than GONE until a WebP branch makes it visible.
        webpView.setVisibility(View.INVISIBLE);
        webpView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        final SubsamplingScaleImageView scaleImageView = view.findViewById(R.id.scale_image);
        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        scaleImageView.setMaxScale(10);
        scaleImageView.setMinScale(1);
        // The live-photo flag is reapplied on every instantiation because the scale view is
        // inflated fresh for each page.
        if (images.get(position).isLivePhoto){
            scaleImageView.setLivePhoto(true);
        }else{
            scaleImageView.setLivePhoto(false);
        }
        final View videoLayout = view.findViewById(R.id.video_view);
        gifView.setOnClickListener(v -> {
            if (mListener != null) mListener.onTapImage();

        });
        scaleImageView.setDoubleTapZoomScale(4);
        scaleImageView.setOnSingleTapConfirmedListener(() -> {
            if (mListener != null) mListener.onTapImage();
        });
        scaleImageView.setOnDoubleTapConfirmedListener(() -> {
            if (mListener != null) mListener.onDoubleTapImage();
        });
        // Always returns true, so a long press is consumed even when there is no listener or the
        // file is not a live photo. Only live photos forward it to onLongClick.
        scaleImageView.setOnLongClickListener(v -> {
            if (mListener != null) {
                if (images.get(position).isLivePhoto){
                    mListener.onLongClick();
                }
            }
            return true;
        });
        // Overlay stays visible until a load callback, the timeout runnable or a synchronous
        // branch hides it. If the guard below fails, nothing hides it.
        final LinearLayout llytLoadingBg = view.findViewById(R.id.llyt_image_loading);
        llytLoadingBg.setVisibility(View.VISIBLE);
        // Timeout action shared by every load path of this page. It puts the error drawable in
        // gifView and hides the overlay, and it runs unless removed within timeOutSec.
        final Runnable runnable = () -> {
            gifView.setImageResource(R.drawable.view_image_load_error);
            llytLoadingBg.setVisibility(View.GONE); };
        // A file with no name gets no load at all, but its page is still added to the container.
        if (images != null && images.get(position) != null && images.get(position).getName() != null) {
            final DMFile file = images.get(position);
            // Creates the cache directory when it is missing, so that the exists check on the
            // cache file below has a directory to look in.
            File cacheDir = mContext.getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            String fType = Kits.File.getFileExtension(file.getName());
            // Cache file name is the helper's file id plus the original extension, for example id
            // "abc" and "photo.JPG" give abc.JPG. The extension checks below compare ignoring
            // case.
            File cacheFile = new File(cacheDir.getPath(),
                    FileOperationHelper.getInstance().generateFileId(file) + "." + fType);
            System.out.println("check cache:" + cacheFile.getPath() + ",exist:" + cacheFile.exists());
            // Cached copy found: render it locally by extension. Otherwise fall through to the
            // remote or original-path loader.
            if (cacheFile.exists()) {

                // GIF goes to Glide so the animation plays in gifView. Both callbacks show gifView
                // and return false, so Glide still applies the resource or the error drawable
                // itself.
                if (fType.equalsIgnoreCase("gif")) {
                    mRequestManager.load(cacheFile.getPath()).fitCenter().error(R.drawable.view_image_load_error).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    switchViewVisibility(gifView, scaleImageView, true);
                                    llytLoadingBg.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    switchViewVisibility(gifView, scaleImageView, true);
                                    llytLoadingBg.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(gifView);
                } else  if (fType.equalsIgnoreCase("webp")) {
                    // WebP from cache is shown synchronously through Fresco with animations
                    // auto-playing. The other two views are hidden at once, and no timeout is
                    // posted for this branch.
                    webpView.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    scaleImageView.setVisibility(View.GONE);
                    llytLoadingBg.setVisibility(View.GONE);
                    Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME).path(cacheFile.getPath()).build();
                    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    webpView.setController(draweeController);
                } else {
                    // Posted for every remaining extension. The tif and default branches remove it
                    // again immediately after handing the image to the scale view, so only the bmp
                    // branch relies on it.
                    timeOutHandler.postDelayed(runnable, timeOutSec);
                    // TIF skips the event listener. Orientation comes from the EXIF rotation read
                    // from the cached file.
                    if (fType.equalsIgnoreCase("tif")){
                        llytLoadingBg.setVisibility(View.GONE);
                        timeOutHandler.removeCallbacks(runnable);
                        switchViewVisibility(gifView, scaleImageView, false);
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(cacheFile)));
                        int orientation = Kits.File.exifRotateAngle(cacheFile.getPath());
                        scaleImageView.setOrientation(orientation);
                    } else if (fType.equalsIgnoreCase("bmp")) {
                        // BMP is decoded to a downsized bitmap by showBitmapImage. Because
                        // isSecondsLoad is false, a failed decode falls back to
                        // displayImageWithNoHeaders with isSecondsLoad already true.
                        showBitmapImage(cacheFile, file, scaleImageView, gifView, llytLoadingBg, runnable, false);
                    } else {
                        // EXIF rotation is read before setImage, and setOrientation is applied
                        // after it so the rotation applies to the image just set.
                        int orientation = Kits.File.exifRotateAngle(cacheFile.getPath());
                        switchViewVisibility(gifView, scaleImageView, false);
                        // HEIC gets ARGB_8888 as the preferred bitmap config for its decode.
                        if (fType.equalsIgnoreCase("HEIC")) {
                            scaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
                        }
                        scaleImageView.setMaxScale(10);
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(cacheFile)));
                        scaleImageView.setOrientation(orientation);
                        scaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {

                            }

                            @Override
                            public void onPreviewLoadError(Exception e) {

                            }

                            // When the scale view cannot decode the cached file, the page switches
                            // to gifView and lets Glide try the same file.
                            @Override
                            public void onImageLoadError(Exception e) {
                                scaleImageView.setVisibility(View.GONE);
                                gifView.setVisibility(View.VISIBLE);
                                mRequestManager.load(cacheFile).into(gifView);
                            }

                            @Override
                            public void onTileLoadError(Exception e) {

                            }

                            @Override
                            public void onPreviewReleased() {

                            }
                        });

                        // Removed right after setImage because decoding is tracked by the event
                        // listener, not by the timeout.
                        timeOutHandler.removeCallbacks(runnable);
                        llytLoadingBg.setVisibility(View.GONE);
                    }
                }
            } else {
                // isSecondsLoad starts false so the first thumbnail path is tried before the
                // retry.
                displayImageWithNoHeaders(file, scaleImageView, gifView, webpView, llytLoadingBg, runnable, false);
            }
        }
        // Index 0 places the new page before existing children. Pages are located by
        // isViewFromObject, not by child index.
        container.addView(view, 0);
        return view;
    }

    /**
     * The page object and the page view are the same View instance.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Both state methods do nothing, so the pager saves and restores no adapter state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Loads a page image that has no usable cached copy. The isSecondsLoad argument marks the
     * second attempt. Failure callbacks on the first attempt call this method again with true, and
     * on the second attempt they show an error state, so there are at most two attempts per page.
     */
    void displayImageWithNoHeaders(DMFile file, SubsamplingScaleImageView imageView, ImageView gif_view, SimpleDraweeView webpView, LinearLayout llytLoadingBg, Runnable runnable, boolean isSecondsLoad) {
        // Files outside locations 1 and 2 are loaded straight from their path; the others go through thumbnails
        if (file.mLocation != 1 && file.mLocation != 2) {
            // Branch by extension exactly as the cached path does, but reading the file at
            // file.mPath.
            String fType = Kits.File.getFileExtension(file.getName());
            // GIF from its own path has no retry. A failure shows gifView with Glide's error
            // drawable.
            if (fType.equalsIgnoreCase("gif")) {
                mRequestManager.load(new File(file.mPath)).fitCenter().dontAnimate().error(R.drawable.view_image_load_error).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                switchViewVisibility(gif_view, imageView, true);
                                llytLoadingBg.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                switchViewVisibility(gif_view, imageView, true);
                                llytLoadingBg.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(gif_view);
            } else{
                // Posted before the type split. The bmp and default branches remove it on success,
                // while this tif load has no failure override, so a failed tif is resolved only by
                // the timeout runnable.
                timeOutHandler.postDelayed(runnable, timeOutSec);
                if (fType.equalsIgnoreCase("tif")){
                    // Glide is used only to resolve the source as a File. The scale view then
                    // decodes it itself for tiling and zoom.
                    mRequestManager.asFile().load(new File(file.mPath)).into(new CustomTarget<File>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                        @Override
                        public void onResourceReady(File file, Transition<? super File> transition) {
                            timeOutHandler.removeCallbacks(runnable);
                            switchViewVisibility(gif_view, imageView, false);
                            llytLoadingBg.setVisibility(View.GONE);
                            imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                        }
                    });
                }  else if (fType.equalsIgnoreCase("bmp")) {
                    // Same bitmap path as for the cached copy, with the caller's isSecondsLoad
                    // passed through.
                    showBitmapImage(new File(file.mPath), file, imageView, gif_view, llytLoadingBg, runnable, isSecondsLoad);
                } else {
                    // Default types are resolved to a File by Glide. The scale view then decodes
                    // that File, with the EXIF rotation read from the resolved file.
                    mRequestManager.asFile().load(new File(file.mPath)).into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            llytLoadingBg.setVisibility(View.GONE);
                            timeOutHandler.removeCallbacks(runnable);
                            int orientation = Kits.File.exifRotateAngle(resource.getPath());
                            switchViewVisibility(gif_view, imageView, false);
                            if (fType.equalsIgnoreCase("HEIC")) {
                                imageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
                            }
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            imageView.setOrientation(orientation);
                            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                                @Override
                                public void onReady() {

                                }

                                @Override
                                public void onImageLoaded() {

                                }

                                @Override
                                public void onPreviewLoadError(Exception e) {

                                }

                                // Fallback to Glide into gifView. If starting the request throws,
                                // the error drawable is set directly and the overlay hidden.
                                @Override
                                public void onImageLoadError(Exception e) {
                                    imageView.setVisibility(View.GONE);
                                    gif_view.setVisibility(View.VISIBLE);
                                    try {
                                        mRequestManager.load(file).error(R.drawable.view_image_load_error).into(gif_view);
                                    } catch (Exception e1) {
                                        gif_view.setImageResource(R.drawable.view_image_load_error);
                                        llytLoadingBg.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onTileLoadError(Exception e) {

                                }

                                @Override
                                public void onPreviewReleased() {

                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });
                }
            }
        } else {
            // Locations 1 and 2 use a thumbnail model that can be a File or a MyGlideUrl. The
            // first attempt uses getMedianThumbFullPath and the retry uses getThumbFullPath.
            String fType = Kits.File.getFileExtension(file.getName());
            if (fType.equalsIgnoreCase("gif")) {
                // For GIF the model goes to Glide as-is, whatever type the helper returns.
                Object path = isSecondsLoad ? FileOperationHelper.getInstance().getThumbFullPath(file)
                        : FileOperationHelper.getInstance().getMedianThumbFullPath(file);

                mRequestManager.load(path).fitCenter().dontAnimate().error(R.drawable.view_image_load_error).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The retry is posted to the main handler rather than started
                                // inside Glide's failure callback. On the second failure gifView
                                // is shown with the error drawable Glide applies.
                                if (!isSecondsLoad) {
                                    CloudSdk.getInstance().getMainHandler().post(() -> {
                                        //当获取不到中缩略图地址，用小缩略图
                                        displayImageWithNoHeaders(file, imageView, gif_view, webpView, llytLoadingBg, runnable, true);
                                    });

                                } else {
                                    llytLoadingBg.setVisibility(View.GONE);
                                    switchViewVisibility(gif_view, imageView, true);
                                    gif_view.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                llytLoadingBg.setVisibility(View.GONE);
                                switchViewVisibility(gif_view, imageView, true);
                                return false;
                            }
                        }).into(gif_view);
            } else if (fType.equalsIgnoreCase("webp")) {
                webpView.setVisibility(View.VISIBLE);
                // One listener is shared by the local and network WebP loads. onFinalImageSet
                // hides the other views and the overlay, leaving only the WebP view visible.
                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        Log.i("ControllerListener", "onFinalImageSet");
                        gif_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        llytLoadingBg.setVisibility(View.GONE);
                    }

                    // First failure retries with the second thumbnail path. Second failure hides
                    // the scale view, the GIF view and the overlay, so the page shows only the
                    // WebP view's current content.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (!isSecondsLoad) {
                            displayImageWithNoHeaders(file, imageView, gif_view, webpView, llytLoadingBg, runnable, true);
                        } else {
                            Log.i("ControllerListener", "onFailure");
                            imageView.setVisibility(View.GONE);
                            gif_view.setVisibility(View.GONE);
                            llytLoadingBg.setVisibility(View.GONE);
                            throwable.printStackTrace();
                        }
                    }
                };
                // Same first-then-second path choice as the GIF branch.
                Object path = isSecondsLoad ? FileOperationHelper.getInstance().getThumbFullPath(file)
                        : FileOperationHelper.getInstance().getMedianThumbFullPath(file);
                // Non-File models on devices reporting net API v1 support take the asynchronous
                // branch below, and the method returns before the Fresco call for File models.
                if (!(path instanceof File) && DeviceSupportFetcher.isSupportNetApiV1()){
                    if ((path instanceof MyGlideUrl) && DeviceSupportFetcher.isSupportNetApiV1()) {
                        // Asks the service to map file.mPath to a public URL, on the io scheduler
                        // with the result observed on the main thread. The request uses the cloud
                        // user's ak and the connecting device's uuid.
                        List<String> pathList = new ArrayList<>();
                        pathList.add(file.mPath);
                        HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().
                                switchUrlToPublic(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), pathList).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<JsonObject>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                    @Override
                                    public void onNext(JsonObject jsonObject) {
                                        //当获取不到中缩略图地址，用小缩略图
                                        Uri uri = null;
                                        // The URL is looked up under file.getPath() in
                                        // data.pathMap. "&type=1" is appended on the second
                                        // attempt and "&type=2" on the first.
                                        if (isSecondsLoad){
                                            uri = Uri.parse(jsonObject.get("data").getAsJsonObject().get("pathMap").getAsJsonObject().get(file.getPath()).getAsString() + "&type=1");
                                        }else{
                                            uri = Uri.parse(jsonObject.get("data").getAsJsonObject().get("pathMap").getAsJsonObject().get(file.getPath()).getAsString() + "&type=2");
                                        }
                                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                                .setControllerListener(controllerListener)
                                                .setUri(uri)
                                                .setAutoPlayAnimations(true)
                                                .build();
                                        webpView.setController(draweeController);
                                    }

                                    // Routing errors through controllerListener.onFailure reuses
                                    // its retry rule. A first-attempt network error therefore
                                    // triggers the second attempt, and a second-attempt error
                                    // hides the views.
                                    @Override
                                    public void onError(Throwable e) {
                                        controllerListener.onFailure(null, e);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                    // Return here so the File-based Fresco setup below runs only for File models.
                    return;
                }
                // Fresco is given a file-scheme URI built from the thumbnail file.
                Uri uri = Uri.fromFile((File)path);
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                webpView.setController(draweeController);
            } else {
                // Non-GIF, non-WebP thumbnails. The model is chosen by attempt, and the timeout is
                // posted before the type split.
                Object path = isSecondsLoad ? FileOperationHelper.getInstance().getThumbFullPath(file)
                        : FileOperationHelper.getInstance().getMedianThumbFullPath(file);
                timeOutHandler.postDelayed(runnable, timeOutSec);
                if (fType.equalsIgnoreCase("tif")){
                    // The source is resolved to a File first. The scale view then decodes it and
                    // applies the EXIF rotation read from that file.
                    mRequestManager.asFile().load(path).into(new CustomTarget<File>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load on the first pass triggers the small-thumbnail
                            // retry. On the second pass the timeout is cancelled and the error
                            // image is shown.
                            if (!isSecondsLoad) {
                                //当获取不到中缩略图地址，用小缩略图
                                displayImageWithNoHeaders(file, imageView, gif_view, webpView, llytLoadingBg, runnable, true);
                            } else {
                                timeOutHandler.removeCallbacks(runnable);
                                gif_view.setImageResource(R.drawable.view_image_load_error);
                                llytLoadingBg.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onResourceReady(File file, Transition<? super File> transition) {
                            int orientation = Kits.File.exifRotateAngle(file.getPath());
                            timeOutHandler.removeCallbacks(runnable);
                            switchViewVisibility(gif_view, imageView, false);
                            llytLoadingBg.setVisibility(View.GONE);
                            imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                            imageView.setOrientation(orientation);
                        }
                    });
                }  else if (fType.equalsIgnoreCase("bmp")) {
                    // The thumbnail model goes to showBitmapImage, which handles both File and
                    // MyGlideUrl models.
                    showBitmapImage(path, file, imageView, gif_view, llytLoadingBg, runnable, isSecondsLoad);
                } else {
                    // Unlike the tif branch, this one raises the max scale and installs an error
                    // listener before setting orientation.
                    mRequestManager.asFile().load(path).into(new CustomTarget<File>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (!isSecondsLoad) {
                                //当获取不到中缩略图地址，用小缩略图
                                displayImageWithNoHeaders(file, imageView, gif_view, webpView, llytLoadingBg, runnable, true);
                            } else {
                                timeOutHandler.removeCallbacks(runnable);
                                gif_view.setImageResource(R.drawable.view_image_load_error);
                                llytLoadingBg.setVisibility(View.GONE);
                            }
                        }

                        // The timeout is cancelled as soon as the File resolves. A later decode
                        // failure is handled by the event listener, which falls back to Glide in
                        // gifView.
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            int orientation = Kits.File.exifRotateAngle(resource.getPath());
                            llytLoadingBg.setVisibility(View.GONE);
                            timeOutHandler.removeCallbacks(runnable);
                            switchViewVisibility(gif_view, imageView, false);
                            if (fType.equalsIgnoreCase("HEIC")){
                                imageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
                            }
                            imageView.setMaxScale(10);
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));

                            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                                @Override
                                public void onImageLoadError(Exception e) {
                                    imageView.setVisibility(View.GONE);
                                    gif_view.setVisibility(View.VISIBLE);
                                        mRequestManager.load(resource).into(gif_view);

                                }

                                @Override
                                public void onImageLoaded() {

                                }

                                @Override
                                public void onPreviewLoadError(Exception e) {

                                }

                                @Override
                                public void onReady() {

                                }

                                @Override
                                public void onTileLoadError(Exception e) {

                                }

                                @Override
                                public void onPreviewReleased() {

                                }
                            });
                            imageView.setOrientation(orientation);
                        }
                    });
                }
            }
        }
    }


    /**
     * Decodes a BMP through Glide as a bitmap downsized to fit 800x600 and hands it to the scale
     * view. Only File and MyGlideUrl models load anything, and any other model type returns
     * without touching the views.
     */
    private <T> void showBitmapImage(T model, DMFile file, SubsamplingScaleImageView imageView,
                                     ImageView imageViewGif, LinearLayout llytLoadingBg,
                                     Runnable runnable, boolean isSecondsLoad) {
        // The two branches differ only in the model type cast for Glide's load call.
        if (model instanceof File) {
            // The listener returns false in both callbacks, so Glide still delivers the bitmap to
            // the CustomTarget below.
            mRequestManager.asBitmap().load((File) model).fitCenter().dontAnimate().override(800,600).error(R.drawable.view_image_load_error)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The retry passes null for the WebP view. That is never dereferenced
                            // because the extension is still bmp, so the retry reaches
                            // showBitmapImage again and never the WebP branch. On a second failure
                            // the scale view is shown, the overlay is hidden, and the timeout
                            // runnable is left posted.
                            if (!isSecondsLoad) {
                                CloudSdk.getInstance().getMainHandler().post(() -> displayImageWithNoHeaders(file, imageView, imageViewGif,
                                        null, llytLoadingBg, runnable, true));
                            } else {
                                switchViewVisibility(imageViewGif, imageView, false);
                                llytLoadingBg.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        // Success cancels the timeout and switches to the scale view before the
                        // target receives the bitmap.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            timeOutHandler.removeCallbacks(runnable);
                            switchViewVisibility(imageViewGif, imageView, false);
                            llytLoadingBg.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(new CustomTarget<Bitmap>() {

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                // The decoded bitmap is given to the scale view whole, not as tiles from a file.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setImage(ImageSource.bitmap(resource));
                }
            });
        } else if (model instanceof MyGlideUrl) {
            // Same handling as the File branch, but with a MyGlideUrl model.
            mRequestManager.asBitmap().load((MyGlideUrl)model).fitCenter().dontAnimate().override(800,600).error(R.drawable.view_image_load_error)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (!isSecondsLoad) {
                                CloudSdk.getInstance().getMainHandler().post(() -> displayImageWithNoHeaders(file, imageView, imageViewGif,
                                        null, llytLoadingBg, runnable, true));
                            } else {
                                switchViewVisibility(imageViewGif, imageView, false);
                                llytLoadingBg.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            timeOutHandler.removeCallbacks(runnable);
                            switchViewVisibility(imageViewGif, imageView, false);
                            llytLoadingBg.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setImage(ImageSource.bitmap(resource));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Keeps exactly one of the two views visible: gifView when isGifView is true, the scale view
     * otherwise. The WebP view is not touched.
     */
    private void switchViewVisibility(ImageView imageViewGif, SubsamplingScaleImageView imageView, boolean isGifView) {
        if (isGifView) {
            imageViewGif.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            imageViewGif.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onTapImage fires on a GIF click or a confirmed single tap on the scale view.
     * onDoubleTapImage fires on a confirmed double tap, and onLongClick only for live photos.
     */
    public interface OnImageTapListener {
        void onTapImage();

        void onDoubleTapImage();

        void onLongClick();
    }

    /**
     * Drops all pending timeouts for every page and nulls the handler. Call it last, since the
     * non-GIF, non-WebP load paths post to and remove from timeOutHandler.
     */
    public void clearHandler(){
        timeOutHandler.removeCallbacksAndMessages(null);
        timeOutHandler = null;
    }
}
