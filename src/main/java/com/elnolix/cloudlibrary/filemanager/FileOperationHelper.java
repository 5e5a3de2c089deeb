/*
 * Singleton helper that keeps the file browser's shared state and turns a DMFile into something
 * the UI can load, play, open, share or queue for download. That state is the space list, the
 * my-space and encryption root paths, the selection and the picture list handed to the image
 * pager. Thumbnails and full paths are chosen by the file's location (local, U disk, or net), by
 * whether the device is on the LAN, and by which device APIs DeviceSupportFetcher reports. Opening
 * a remote text, PDF or other file first copies it into the external cache dir through cacheFile
 * and doDownload, which share one progress dialog, and then hands the local copy to a reader or to
 * another app. The bottom task bar, the "more" dialog, download-task submission, sharing and list
 * sorting are also driven from here.
 */
package com.elnolix.cloudlibrary.filemanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDownload;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMSortType;
import com.zenribex.dmcsdk.model.PicFile;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.zenribex.dmcsdk.util.MD5;
import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.bean.PhonePower;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.mpvplayer.VideoPlayActivity;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.SelectableItem;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.DeleteTask;
import com.elnolix.cloudlibrary.task.EncryptionTask;
import com.elnolix.cloudlibrary.task.FavoriteFileTask;
import com.elnolix.cloudlibrary.task.RenameTask;
import com.elnolix.cloudlibrary.task.ShareTask;
import com.elnolix.cloudlibrary.txtviewer.ReadActivity;
import com.elnolix.cloudlibrary.txtviewer.db.BookList;
import com.elnolix.cloudlibrary.ui.activity.ImagePagerActivity;
import com.elnolix.cloudlibrary.ui.activity.PDFReaderActivity;
import com.elnolix.cloudlibrary.ui.activity.WebCommunicateActivity;
import com.elnolix.cloudlibrary.ui.fragment.AddTagFragment;
import com.elnolix.cloudlibrary.ui.fragment.CopyToEncryptionFragment;
import com.elnolix.cloudlibrary.ui.fragment.PathSelectFragment;
import com.elnolix.cloudlibrary.ui.fragment.SpecialFileFragment;
import com.elnolix.cloudlibrary.ui.imageload.MyGlideUrl;
import com.elnolix.cloudlibrary.ui.imageload.ThumbSize;
import com.elnolix.cloudlibrary.ui.widget.FileDetailsDialog;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.DownloadUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.SDCardUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.weikaiyun.fragmentation.SupportActivity;
import com.weikaiyun.fragmentation.SupportFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static com.zenribex.dmcsdk.model.DMFileCategoryType.E_MUSIC_CATEGORY;
import static com.zenribex.dmcsdk.model.DMFileCategoryType.E_PICTURE_CATEGORY;
import static com.zenribex.dmcsdk.model.DMFileCategoryType.E_VIDEO_CATEGORY;

public class FileOperationHelper {
    private final static String TAG = FileOperationHelper.class.getName();
    /**
     * Space descriptors used only by getDisplayPath, which matches each entry's path against the
     * first 33 characters of a file path to find the space name to show; null means no name is
     * found and an empty name is used.
     */
    private List<SpaceResponse.DataBean.SpaceListBean> spaceList;
    /**
     * Root of the user's own space; getDisplayPath needs it set and longer than 33 characters
     * before it rewrites any path.
     */
    private String mySpaceRootPath;
    /**
     * Any file whose path contains this string is treated as encrypted: it gets consume URLs, is
     * downloaded through DownloadUtil, and gets different actions in the task bar and "more"
     * dialog. When it is null no file counts as encrypted.
     */
    private String encryptionRootPath;
    private boolean isEncryptionEnabled;
    /**
     * The one progress dialog shared by cacheFile, doDownload and setProgress. cacheFile sets it,
     * every finish path of doDownload dismisses and clears it, and setProgress updates it only
     * while it is non-null and showing, so only one cache download can own it at a time.
     */
    private CustomDialog mProgressDialog;
    /**
     * Set by task-bar index 1 to the task returned from ShareTask.execute(), and exposed so other
     * code can reach the running share.
     */
    private ShareTask mShareTask;
    private PhonePower power;
    private static FileOperationHelper mHelper;
    /**
     * Static list of pictures for the image pager; each open...Picture method replaces it before
     * starting ImagePagerActivity, and only the start position goes into the Intent.
     */
    public static List<DMFile> mPictures;
    /**
     * Selection kept for FileDetailsDialog; the "details" action in the more dialog stores the
     * chosen files here before showing that dialog.
     */
    private List<DMFile> selectedFiles;
    private List<PicFile> filesInAlbum;
    /**
     * Byte count at which doDownload last emitted a progress event for a native download; it is
     * reset to 0 before each native transfer starts.
     */
    private double mProgress;
    /**
     * Static mode flag reset to false by every open...Picture method in this class.
     */
    public static boolean simpleComsume ;
    /**
     * Static mode flag set to true only by openRecyclePicture; the other picture openers reset it
     * to false so the mode does not carry over from an earlier call.
     */
    public static boolean isRecycleComsume = false;

    /**
     * Lazily creates the instance on first call and returns the same object after, so the state
     * fields above are shared by every caller.
     */
    public static FileOperationHelper getInstance() {
        if (mHelper == null) {
            mHelper = new FileOperationHelper();
        }
        return mHelper;
    }

    /**
     * View mode is kept in the default shared preferences under "SORT_VIEW"; 0 is returned when
     * nothing has been stored yet.
     */
    public int getSortView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("SORT_VIEW", 0);
    }

    public void setSortView(Context context, int view) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SORT_VIEW", view).apply();
    }

    /**
     * The sort type is stored as its ordinal under "SORT" and turned back into a DMSortType with
     * valueOf; with nothing stored the int is 0.
     */
    public DMSortType getSortType(Context context) {
        int type = PreferenceManager.getDefaultSharedPreferences(context).getInt("SORT", 0);
        return DMSortType.valueOf(type);
    }

    /**
     * Stores the enum's ordinal, the same int that getSortType reads back, so changing the enum
     * order changes what saved values mean.
     */
    public void setSortType(Context context, DMSortType sortType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SORT", sortType.ordinal()).apply();
    }

    //我的空间根路径
    public String getMySpaceRootPath() {
        return mySpaceRootPath;
    }

    public void setMySpaceRootPath(String mySpaceRootPath) {
        this.mySpaceRootPath = mySpaceRootPath;
    }

    public void setSpaceList(List<SpaceResponse.DataBean.SpaceListBean> spaceList) {
        this.spaceList = spaceList;
    }

    public String getEncryptionRootPath() {
        return encryptionRootPath;
    }

    public void setEncryptionRootPath(String encryptionRootPath) {
        this.encryptionRootPath = encryptionRootPath;
    }

    public boolean isEncryptionEnabled() {
        return isEncryptionEnabled;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled) {
        isEncryptionEnabled = encryptionEnabled;
    }

    public PhonePower getPower() {
        return power;
    }

    public void setPower(PhonePower power) {
        this.power = power;
    }

    public List<DMFile> getSelectedFiles() {
        return selectedFiles;
    }

    public void setSelectedFiles(List<DMFile> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    public List<PicFile> getFilesInAlbum() {
        return filesInAlbum;
    }

    public void setFilesInAlbum(List<PicFile> filesInAlbum) {
        this.filesInAlbum = filesInAlbum;
    }

    public ShareTask getShareTask() {
        return mShareTask;
    }

    public void setShareTask(ShareTask shareTask) {
        this.mShareTask = shareTask;
    }

    /**
     * The three rounded-corner loaders differ only in their placeholder and error drawables (list,
     * grid, card); all of them use a corner radius of 50 and centre crop, and delegate the choice
     * of source to loadImage.
     */
    public void loadImageThumb(Context context, DMFile file, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop()
                .placeholder(R.drawable.ready_to_loading_image)
                .error(R.drawable.loading_image_error);
        loadImage(context, file, imageView, options);
    }

    public void loadGridImageThumb(Context context, DMFile file, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop()
                .placeholder(R.drawable.ready_to_loading_image_grid)
                .error(R.drawable.loading_image_error_grid);
        loadImage(context, file, imageView, options);
    }

    public void loadCardImageThumb(Context context, DMFile file, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop()
                .placeholder(R.drawable.ready_to_loading_image_card)
                .error(R.drawable.loading_image_error_card);
        loadImage(context, file, imageView, options);
    }

    /**
     * Picks the Glide source by location and category: local pictures and videos load straight
     * from disk, local music from its mUri when set, remote files from getThumbFullPath, and any
     * other category shows the static icon from getFileLogo without the options.
     */
    private void loadImage(Context context, DMFile file, ImageView imageView, RequestOptions options) {
        if (file.mLocation == DMFile.LOCATION_LOCAL) {
            if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                // A local picture is decoded from the file on disk itself, not from a generated
                // thumbnail.
                Glide.with(context)
                        .load(new File(file.mPath))
                        .apply(options)
                        .into(imageView);
            } else if (file.mType == E_VIDEO_CATEGORY) {
                Glide.with(context)
                        .load(Uri.fromFile(new File(file.mPath)))
                        .apply(options)
                        .into(imageView);
            } else if (file.mType == E_MUSIC_CATEGORY) {
                // A local music file with a content or other mUri is loaded through that Uri,
                // otherwise from its path; in both cases the music icon replaces the passed
                // placeholder and error drawables.
                if(file.mUri != null){

                    Uri uri = Uri.parse(file.mUri);
                    Glide.with(context).load(uri)
                            .apply(options)
                            .error(R.drawable.icon_file_music)
                            .placeholder(R.drawable.icon_file_music)
                            .into(imageView);
                }else{
                    Glide.with(context).load(Uri.fromFile(new File(file.mPath)))
                            .apply(options)
                            .error(R.drawable.icon_file_music)
                            .placeholder(R.drawable.icon_file_music)
                            .into(imageView);
                }

            } else {
                int logo = getFileLogo(file);
                Glide.with(context).load(logo).into(imageView);
            }
        } else {// U盘
            // getThumbFullPath may return a MyGlideUrl, a plain String for net files, or a File,
            // so it is kept as Object and passed to Glide as is.
            Object path = getThumbFullPath(file);
            if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                Glide.with(context).load(path)
                        .apply(options)
                        .into(imageView);
            } else if (file.mType == E_MUSIC_CATEGORY) {
                // For remote music the thumbnail path is tried first, and on failure a second
                // request loads the server's small thumbnail built from mUri with the music icon
                // as fallback.
                RequestOptions musicOptions = options.placeholder(R.drawable.icon_file_music)
                        .error(R.drawable.icon_file_music);
                String audioThumb = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
                Glide.with(context)
                        .load(path)
                        .placeholder(R.drawable.icon_file_music)
                        .error(Glide.with(context)
                                .load(audioThumb)
                                .apply(musicOptions))
                        .into(imageView);
            } else if (file.mType == E_VIDEO_CATEGORY) {
                // getThumbFullPath returns a File only in its last-resort branches; a video in
                // that case is loaded through a file Uri, with the small server thumbnail as the
                // error request.
                if (path instanceof File) {
                    String thumbOld = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
                    Glide.with(context)
                            .load(Uri.fromFile((File)path))
                            .apply(options)
                            .error(Glide.with(context)
                                    .load(thumbOld)
                                    .apply(options))
                            .into(imageView);
                } else {
                    Glide.with(context).load(path)
                            .apply(options)
                            .into(imageView);
                }

            } else {
                int logo = getFileLogo(file);
                Glide.with(context).load(logo).into(imageView);
            }
        }
    }

    /**
     * Same choice of source as the remote branch of loadImage but always through getThumbFullPath,
     * even for local files, and with square corners; isGrid only selects the grid or list
     * placeholder and error drawables.
     */
    public void loadImageThumbWithoutRoundCornor(Context context, DMFile file, ImageView imageView, boolean isGrid) {
        Object path = getThumbFullPath(file);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        RequestOptions options = null;
        if (isGrid){
            options = requestOptions
                    .placeholder(R.drawable.ready_to_loading_image_grid)
                    .error(R.drawable.loading_image_error_grid);
        }else{
            options = requestOptions
                    .placeholder(R.drawable.ready_to_loading_image)
                    .error(R.drawable.loading_image_error);
        }
        if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
            Glide.with(context).load(path)
                    .apply(options)
                    .into(imageView);
        } else if (file.mType == E_MUSIC_CATEGORY) {
            RequestOptions musicOptions = options.placeholder(R.drawable.icon_file_music)
                    .error(R.drawable.icon_file_music);
            String audioThumb = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.icon_file_music)
                    .error(Glide.with(context)
                            .load(audioThumb)
                            .apply(musicOptions)
                            .into(imageView))
                    .into(imageView);
        } else if (file.mType == E_VIDEO_CATEGORY) {
            if (path instanceof File) {
                String thumbOld = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
                Glide.with(context)
                        .load(Uri.fromFile((File)path))
                        .placeholder(isGrid ? R.drawable.ready_to_loading_image_grid:R.drawable.ready_to_loading_image)
                        .error(Glide.with(context)
                                .load(thumbOld)
                                .apply(options)
                                .into(imageView))
                        .into(imageView);
            } else {
                Glide.with(context).load(path)
                        .apply(options)
                        .into(imageView);
            }
        } else {
            // Any category other than picture, music or video shows the static type icon rather
            // than a thumbnail.
            int logo = getFileLogo(file);
            Glide.with(context).load(logo).into(imageView);
        }
    }
    //获取缩略图路径
    public Object getThumbFullPath(DMFile file) {
        // Returns the small-thumbnail source for a file; the return type is Object because the
        // branches yield MyGlideUrl, a String path, or a File.
        String path = "";
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            // Encrypted files on a device without public EFS consume get the full consume URL from
            // getFullPath instead of a thumbnail, so the whole file is fetched.
            if (!DeviceSupportFetcher.isSupportEfsPublicConsume() && getEncryptionRootPath() != null &&
                    file.getPath().contains(getEncryptionRootPath())) {
                path = getFullPath(file);
            } else if (DMCSDK.getInstance().isDeviceLan()) {
                if(file.mUri == null && DeviceSupportFetcher.isSupportNetApiV1()){
                    return new MyGlideUrl(file.getPath(), true, ThumbSize.TYPE_SMALL.ordinal());
                }
                path = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
            } else if (!TextUtils.isEmpty(null)) {
                return new File((String) null);
            } else if(DeviceSupportFetcher.isSupportNetApiV1()){
                return new MyGlideUrl(file.getPath(), true, ThumbSize.TYPE_SMALL.ordinal());
            } else if (!TextUtils.isEmpty(file.mUri)) {
                String host = ServerProperty.getHost();
                path = "http://" + host + file.mUri + "&THUMBNAIL=small";
            } else {
                return new File("");
            }
        } else if(file.mLocation == DMFile.LOCATION_NET){
            return file.mPath;
        } else {
            path = "file://" + file.mPath;
        }
        return new MyGlideUrl(path);
    }

    //获取文件原始路径
    public String getFullPath(DMFile file) {
        // Returns the URL or path that reads the whole file, used for playback, subtitles,
        // third-party viewers and the encrypted-thumbnail case.
        String path = "";
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            // Files under the encryption root are read through the consume URL built by
            // getEncryptionFullPath; other U disk files use host plus mUri, so mUri must already
            // hold the server path and query.
            if (getEncryptionRootPath() != null &&
                    file.getPath().contains(getEncryptionRootPath())) {
                path = getEncryptionFullPath(file);
            } else {
                String host = ServerProperty.getHost();
                path = "http://" + host + file.mUri;
            }
        } else if(file.mLocation == DMFile.LOCATION_NET){
            return file.mPath;
        } else {
            path = "file://" + file.mPath;
        }
        return path;
    }


    /**
     * 获取中等尺寸缩略图路径，文件大于 12582912 字节时使用小缩略图
     * @param file
     * @return
     */
    public Object getMedianThumbFullPath(DMFile file) {
        String path = "";
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            // Same branch order as getThumbFullPath, but only the non-LAN net API v1 branch uses
            // the size rule: 12582912 bytes is 12 × 1024 × 1024, so a 20 MB file gets the small
            // thumbnail and a 5 MB file the median one.
            if (!DeviceSupportFetcher.isSupportEfsPublicConsume() && getEncryptionRootPath() != null &&
                    file.getPath().contains(getEncryptionRootPath())) {
                path = getFullPath(file);
            } else if (DMCSDK.getInstance().isDeviceLan()) {
                if(file.mUri == null && DeviceSupportFetcher.isSupportNetApiV1()){
                    return new MyGlideUrl(file.getPath(), true, ThumbSize.TYPE_SMALL.ordinal());
                }
                // On the LAN the small thumbnail is requested whatever the file size.
                path = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=small";
            } else if (!TextUtils.isEmpty(null)) {
                return new File((String) null);
            } else if(DeviceSupportFetcher.isSupportNetApiV1()){
                return new MyGlideUrl(file.getPath(), true, file.mSize > 12582912L ? ThumbSize.TYPE_SMALL.ordinal():ThumbSize.TYPE_MIDIAN.ordinal());
            } else {
                String host = ServerProperty.getHost();
                // Without v1 the median thumbnail is asked for on the host, with no check that
                // mUri is set.
                path = "http://" + host + file.mUri + "&THUMBNAIL=median";
            }
        } else {
            path = file.mLocation == DMFile.LOCATION_NET ? file.mPath : "file://" + file.mPath;
        }
        return new MyGlideUrl(path);
    }

    /**
     * 获取原图尺寸的缩略图路径
     * @param file
     * @return
     */
    public GlideUrl getThumbFullPathOriginal(DMFile file) {
        String path = "";
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            if (DMCSDK.getInstance().isDeviceLan()) {
                path = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=original";
            } else {
                path = "http://" + ServerProperty.getHost() + file.mUri + "&THUMBNAIL=original";
            }
        } else {
            path = "file://" + file.mPath;
        }
        return new GlideUrl(path);
    }


    /**
     * Builds the consume URL for an encrypted file: the path is URL-encoded and the SDK's source
     * token is added as kid. Net files return mPath, and any other location returns null.
     */
    private String getEncryptionFullPath(DMFile file) {
        String path = null;
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            String host = ServerProperty.getHost();
            path = "http://" + host + "/cloud/v1/efs/file?opt=consume" +
                    "&path=" + Kits.Encode.encodeUri(file.mPath)
                    + "&kid=" + DMCSDK.getInstance().getSrcToken();
        } else if(file.mLocation == DMFile.LOCATION_NET){
            path = file.mPath;
        }
        return path;
    }

    /**
     * Chooses a drawable from the file name's category, not from mType; directories always get the
     * folder icon, whatever their name.
     */
    public int getFileLogo(DMFile file) {
        int resId;
        if (file.isDir) {
            resId = R.drawable.icon_file_folder;
        } else {
            DMFileCategoryType type = DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
            switch (type) {
                case E_PICTURE_CATEGORY:
                    resId = R.drawable.icon_file_pic;
                    break;
                case E_VIDEO_CATEGORY:
                    resId = R.drawable.icon_file_video;
                    break;
                case E_MUSIC_CATEGORY:
                    resId = R.drawable.icon_file_music;
                    break;
                case E_ZIP_CATEGORY:
                    resId = R.drawable.icon_file_rar;
                    break;
                case E_TORRENT_CATEGORY:
                    resId = R.drawable.icon_file_bt;
                    break;
                case E_SOFTWARE_CATEGORY:
                    resId = R.drawable.icon_file_apk;
                    break;
                case E_BOOK_CATEGORY:
                    // Book-category files are told apart by their lower-case extension, so
                    // "Report.DOCX" gets the Word icon; any other book extension gets the unknown
                    // icon.
                    String fileLC = file.mName.toLowerCase();
                    if (fileLC.endsWith(".txt")) {
                        resId = R.drawable.icon_file_txt;
                    } else if (fileLC.endsWith(".pdf")) {
                        resId = R.drawable.icon_file_pdf;
                    } else if (fileLC.endsWith(".doc") || fileLC.endsWith(".docx")) {
                        resId = R.drawable.icon_file_word;
                    } else if (fileLC.endsWith(".ppt")||fileLC.endsWith(".pptx")) {
                        resId = R.drawable.icon_file_pp;
                    } else if (fileLC.endsWith(".xls") || fileLC.endsWith(".xlsx")) {
                        resId = R.drawable.icon_file_xml;
                    } else {
                        resId = R.drawable.icon_file_unkown;
                    }
                    break;
                case E_DIR_CATEGORY:
                    resId = R.drawable.icon_file_folder;
                    break;
                case E_OTHER_CATEGORY:
                default:
                    resId = R.drawable.icon_file_unkown;
                    break;
            }
        }
        return resId;
    }

    /**
     * Static twin of getFileLogo(DMFile) working on a bare name; with no isDir flag to check, a
     * folder gets the folder icon only if its name maps to the directory category.
     */
    public static int getFileLogo(String name) {
        int resId;
        DMFileCategoryType type = DMFileTypeUtil.getFileCategoryTypeByName(name);
        switch (type) {
            case E_PICTURE_CATEGORY:
                resId = R.drawable.icon_file_pic;
                break;
            case E_VIDEO_CATEGORY:
                resId = R.drawable.icon_file_video;
                break;
            case E_MUSIC_CATEGORY:
                resId = R.drawable.icon_file_music;
                break;
            case E_ZIP_CATEGORY:
                resId = R.drawable.icon_file_rar;
                break;
            case E_TORRENT_CATEGORY:
                resId = R.drawable.icon_file_bt;
                break;
            case E_SOFTWARE_CATEGORY:
                resId = R.drawable.icon_file_apk;
                break;
            case E_BOOK_CATEGORY:
                String fileLC = name.toLowerCase();
                if (fileLC.endsWith(".txt")) {
                    resId = R.drawable.icon_file_txt;
                } else if (fileLC.endsWith(".pdf")) {
                    resId = R.drawable.icon_file_pdf;
                } else if (fileLC.endsWith(".doc") || fileLC.endsWith(".docx")) {
                    resId = R.drawable.icon_file_word;
                } else if (fileLC.endsWith(".ppt")||fileLC.endsWith(".pptx")) {
                    resId = R.drawable.icon_file_pp;
                } else if (fileLC.endsWith(".xls") || fileLC.endsWith(".xlsx")) {
                    resId = R.drawable.icon_file_xml;
                } else {
                    resId = R.drawable.icon_file_unkown;
                }
                break;
            case E_DIR_CATEGORY:
                resId = R.drawable.icon_file_folder;
                break;
            case E_OTHER_CATEGORY:
            default:
                resId = R.drawable.icon_file_unkown;
                break;
        }
        return resId;
    }

    /**
     * Rewrites a raw device path into a label-prefixed path for display. Nothing changes unless
     * mySpace is set and longer than 33 characters, and a path matching none of the cases, or
     * shorter than 33 characters, comes back unchanged.
     */
    public String getDisplayPath(Context context, String path) {
        String mySpace = getMySpaceRootPath();
        System.out.println("getDisplayPath:" + path);
        System.out.println("getDisplayPath mySpace:" + mySpace);

        if (mySpace != null && mySpace.length() > 33) {
            // The first 33 characters of mySpace act as the shared root. Paths that contain that
            // prefix but not mySpace itself belong to another space or the recycle area.
            String root = mySpace.substring(0, 33);
            System.out.println("getDisplayPath root:" + root);
            if (!TextUtils.isEmpty(mySpace)) {
                // Inside my space, a path containing ".efs" becomes the private title followed by
                // everything after the first "efs"; any other path becomes the my-space title with
                // the mySpace prefix removed, so mySpace + "/docs/a.txt" shows as the title
                // followed by "/docs/a.txt".
                if (path.contains(mySpace)) {
                    if (path.contains(".efs")) {
                        path = context.getResources().getString(R.string.DM_Private_Title) +
                                path.substring(path.indexOf("efs") + 3);
                    } else {
                        path = context.getResources().getString(R.string.DL_Home_Myspace) +
                                path.replace(mySpace, "");
                    }
                } else if (path.contains(root)) {
                    // A recycle path shows as the deleted title followed by everything after the
                    // first "RECYCLE".
                    if (path.contains(".RECYCLE")) {
                        path = context.getResources().getString(R.string.DL_Home_Deleted) +
                                path.substring(path.indexOf("RECYCLE") + 7);
                    } else {
                        // The space name comes from the spaceList entry whose path equals root
                        // exactly; if several match the last one wins, and with no match the name
                        // is empty, giving the public title, a separator, an empty name and the
                        // rest of the path.
                        String spaceName = "";
                        if (spaceList != null) {
                            for (SpaceResponse.DataBean.SpaceListBean space : spaceList) {
                                System.out.println("ben path:" + space.getPath());
                                if (space.getPath().equals(root)) {
                                    spaceName = space.getName();
                                }
                            }
                        }
                        path = context.getResources().getString(R.string.DL_Home_Public) +
                                File.separator + spaceName +
                                path.substring(33);
                    }
                } else if (path.length() >= 33) {
                    // Paths that don't contain root but are at least 33 characters long are
                    // matched by their own first 33 characters against spaceList, then shown with
                    // the public title, the space name and the remaining characters.
                    String begin = path.substring(0, 33);
                    String spaceName = "";
                    if (spaceList != null) {
                        for (SpaceResponse.DataBean.SpaceListBean ben : spaceList) {
                            System.out.println("ben path:" + ben.getPath());
                            if (ben.getPath().equals(begin)) {
                                spaceName = ben.getName();
                            }
                        }
                    }
                    path = context.getResources().getString(R.string.DL_Home_Public) +
                            File.separator + spaceName +
                            path.substring(33);
                }
            }
        }
        return path;
    }



    /**
     * Sets the selected flag on every element; the raw collection must hold only SelectableItem
     * objects or the cast inside the loop fails. A null collection is ignored.
     */
    public void selectAll(Collection collection) {
        if (collection == null) {
            return;
        }
        Iterator<SelectableItem> iter = collection.iterator();
        while (iter.hasNext()) {
            SelectableItem item = iter.next();
            item.selected = true;
        }
    }

    /**
     * Clears the selected flag on every element, with the same element-type rule and null handling
     * as selectAll.
     */
    public void unselectAll(Collection collection) {
        if (collection == null) {
            return;
        }
        Iterator<SelectableItem> iter = collection.iterator();
        while (iter.hasNext()) {
            SelectableItem item = iter.next();
            item.selected = false;
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. A DAY_OF_WEEK outside SUNDAY to SATURDAY leaves the
     * weekday empty.
     */
    public String formatPicDate(Context context, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = "";
        switch (week) {
            case Calendar.SUNDAY:
                weekStr = context.getString(R.string.DL_Sunday);
                break;
            case Calendar.MONDAY:
                weekStr = context.getString(R.string.DL_Monday);
                break;
            case Calendar.TUESDAY:
                weekStr = context.getString(R.string.DL_Tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekStr = context.getString(R.string.DL_Wednesday);
                break;
            case Calendar.THURSDAY:
                weekStr = context.getString(R.string.DL_Thursday);
                break;
            case Calendar.FRIDAY:
                weekStr = context.getString(R.string.DL_Friday);
                break;
            case Calendar.SATURDAY:
                weekStr = context.getString(R.string.DL_Saturday);
                break;
            default:
                break;
        }
        // Builds year/month/day with no zero padding, then a space and the weekday name.
        return year + "/" + (month + 1) + "/" + day + " " +
                weekStr;
    }



    /**
     * Plays one video as a one-item list at index 0, without the dealData trimming used for lists.
     */
    public void openVideo(Context context, DMFile file) {
        ArrayList<DMFile> list = new ArrayList<>();
        list.add(file);
        startVideoPlayerActivity(context, list, 0);
    }

    /**
     * Empty or null lists are ignored; longer lists are trimmed to a 51-file window around cur by
     * dealData, and the index is moved into that window before playback starts.
     */
    public void openVideo(Context context, ArrayList<DMFile> list, int cur) {
        if(list == null || list.size() == 0){
            return;
        }
        DataBean databean = dealData(list, cur);
        startVideoPlayerActivity(context, databean.list, databean.curIndex);
    }

    /**
     * Same trimming as openVideo but starts the HTTP variant of the player; the audio player is
     * paused first so the two don't play together.
     */
    public void openHttpVideo(Context context, ArrayList<DMFile> list, int cur) {
        if(list == null || list.size() == 0){
            return;
        }
        DataBean databean = dealData(list, cur);
        if (AodPlayer.getInstance().getIsPlaying()) {
            AodPlayer.getInstance().pause();
        }
        VideoPlayActivity.startHttpVideo(context, databean.list, databean.curIndex);
    }

    /**
     * Pauses the audio player if it is playing, so music stops before the video activity starts.
     */
    private void startVideoPlayerActivity(Context context, ArrayList<DMFile> list, int cur){
        if (AodPlayer.getInstance().getIsPlaying()) {
            AodPlayer.getInstance().pause();
        }
        VideoPlayActivity.start(context, list, cur);
    }

    /**
     * 最多保留51个文件 (cur - 25, cur + 25)
     * @param list
     * @param cur
     * @return
     */
    private DataBean dealData(ArrayList<DMFile> list, int cur){
        // Lists of 51 or fewer are returned untouched. Larger ones keep 25 files either side of
        // cur, and the window is shifted when it would run past either end, so the result always
        // holds 51 files.
        DataBean databean = new DataBean();
        databean.curIndex = cur;
        databean.list = list;
        XLog.d(TAG, "dealData total:" + list.size() + ",cur:" + cur);
        if(list.size() <= 51){
            return databean;
        }
        ArrayList<DMFile> target = new ArrayList<>();
        int start = cur - 25, end = cur + 25;
        // Near the start the window is items 0 to 50 and cur keeps its value; for cur 10 in 100
        // files that gives items 0..50 with index 10.
        if(start < 0){
            end = 50;
            start = 0;
            System.out.println("dealData 111 shift:" + cur + ",end:" + end);
        } else if(end >= list.size()){
            end = list.size() - 1;
            start = cur - (51 - (end - cur)) + 1;
            cur = cur - start;
            System.out.println("dealData 222 curIndex:" + cur + ",start:" + start + ",end:" + end);
        } else {
            System.out.println("dealData 333 curIndex:25,start:" + start + ",end:" + end);
            // In the middle the window is cur−25..cur+25, so the current file always sits at index
            // 25; cur 50 gives items 25..75.
            cur = 25;
        }
        for(int i = start; i <= end; i++){
            target.add(list.get(i));
        }
        databean.curIndex = cur;
        databean.list = target;
        return databean;
    }

    /**
     * Stores the list in mPictures and marks recycle mode before starting the pager; an empty list
     * starts nothing.
     */
    public void openRecyclePicture(Context context, List<DMFile> list, int position) {
        if (list.size() == 0) {
            return;
        }
        mPictures = list;
        simpleComsume = false;
        isRecycleComsume = true;
        Intent img = new Intent(context, ImagePagerActivity.class);
        img.putExtra("Imageloader.IMAGE_POSITION", position);
        context.startActivity(img);
    }

    /**
     * Normal picture view: both mode flags are cleared, the list goes into mPictures and only the
     * position is sent as an extra.
     */
    public void openPicture(Context context, List<DMFile> list, int position) {
        if (list.size() == 0) {
            return;
        }
        mPictures = list;
        simpleComsume = false;
        isRecycleComsume = false;
        Intent img = new Intent(context, ImagePagerActivity.class);
        img.putExtra("Imageloader.IMAGE_POSITION", position);
        context.startActivity(img);
    }

    /**
     * Same as openPicture, plus an "isShowTask" extra taken from the caller.
     */
    public void openHttpPictures(Context context, List<DMFile> list, int position, boolean isShowTask) {
        if (list.size() == 0) {
            return;
        }
        mPictures = list;
        simpleComsume = false;
        isRecycleComsume = false;
        Intent img = new Intent(context, ImagePagerActivity.class);
        img.putExtra("isShowTask", isShowTask);
        img.putExtra("Imageloader.IMAGE_POSITION", position);
        context.startActivity(img);
    }

    /**
     * Same as openPicture, plus an "isDownLoad" extra set to true.
     */
    public void openDownloadPicture(Context context, List<DMFile> list, int position) {
        if (list.size() == 0) {
            return;
        }
        mPictures = list;
        simpleComsume = false;
        isRecycleComsume = false;
        Intent img = new Intent(context, ImagePagerActivity.class);
        img.putExtra("Imageloader.IMAGE_POSITION", position);
        img.putExtra("isDownLoad", true);
        context.startActivity(img);
    }

    /**
     * Starts the floating audio player for file, with fileList as its playlist. It needs the
     * overlay permission; without it, a dialog offers to open the overlay settings and nothing
     * plays.
     */
    public void openMusic(Activity context, boolean supportHttp, DMFile file, List<DMFile> fileList) {
        // Three parallel lists indexed like fileList: display names, playable URLs from
        // getFullPath, and raw device paths used as keys when asking the server for public URLs.
        List<String> filePath = new ArrayList<>();
        List<String> fileName = new ArrayList<>();
        List<String> originUri = new ArrayList<>();
        for (DMFile musicfile : fileList) {
            fileName.add(musicfile.mName);
            filePath.add(getFullPath(musicfile));
            // for switch url to public
            originUri.add(musicfile.getPath());
        }
        if(Settings.canDrawOverlays(context)){
            // Remote files off the LAN are candidates for public URLs, except encrypted files on a
            // device without public EFS consume; local or LAN playback uses getFullPath directly.
            if (file.mLocation != DMFile.LOCATION_LOCAL && !DMCSDK.getInstance().isDeviceLan()
                    && (DeviceSupportFetcher.isSupportEfsPublicConsume() ||
                    getEncryptionRootPath() == null || !file.getPath().contains(getEncryptionRootPath()))) {
                // The public-URL request is made only if the device supports public EFS consume,
                // or net API v1 with the caller's supportHttp; the response arrives on the main
                // thread.
                if (DeviceSupportFetcher.isSupportEfsPublicConsume() ||
                        (DeviceSupportFetcher.isSupportNetApiV1() && supportHttp)) {
                    HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().switchUrlToPublic(
                            DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            originUri)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<JsonObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(JsonObject value) {
                                    // On error_code 0 every playlist entry is replaced by its
                                    // mapped public URL plus "&type=0", and the played file's uri
                                    // is set to its own mapped URL. Each original path must appear
                                    // in pathMap, or the lookup throws.
                                    if(value.get("error_code").getAsInt() == 0){
                                        JsonObject datavalue = value.get("data").getAsJsonObject();
                                        JsonObject pathvalue = datavalue.get("pathMap").getAsJsonObject();
                                        for(int i = 0;i < originUri.size();i++){
                                            String keyUri = originUri.get(i);
                                            String uriForDm = pathvalue.get(keyUri).getAsString();
                                            String VSL = uriForDm + "&type=0";
                                            filePath.set(i, VSL);
                                            if(file.getPath().equals(keyUri)){
                                                file.setUri(VSL);
                                            }
                                        }
                                    }
                                    AodPlayer.getInstance().setPreviewMode(false);
                                    AodPlayer.getInstance().setPlayList(fileName, filePath);
                                    // The playlist is set whether or not the switch succeeded;
                                    // with a non-zero code the original URLs stay and the file
                                    // plays from getFullPath.
                                    AodPlayer.getInstance().startPlay(context, value.get("error_code").getAsInt() == 0 ? file.getUri() : getFullPath(file));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed request is only logged, so nothing starts playing
                                    // in that case.
                                    XLog.e("SWITCH_URL", " error : " + e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // Without the public-URL features, the player starts with the URLs built from
                    // getFullPath.
                    AodPlayer.getInstance().setPreviewMode(false);
                    AodPlayer.getInstance().setPlayList(fileName, filePath);
                    AodPlayer.getInstance().startPlay(context, getFullPath(file));
                }
            } else {
                AodPlayer.getInstance().setPreviewMode(false);
                AodPlayer.getInstance().setPlayList(fileName, filePath);
                AodPlayer.getInstance().startPlay(context, getFullPath(file));
            }
        } else {
            // Warning dialog for the missing overlay permission: cancel just closes it, and
            // confirm opens the app's overlay settings with request code 258 so the activity can
            // react to the result.
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                    tv_warn_tip.setText(R.string.DL_Permission_Music);
                    TextView tv_btn_cancel = v.findViewById(R.id.tv_btn_cancel);
                    tv_btn_cancel.setText(R.string.DL_Opertate_Later);
                    View tv_btn_cancel_layout = v.findViewById(R.id.tv_btn_cancel);
                    tv_btn_cancel_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tv_btn_confim = v.findViewById(R.id.tv_btn_comfirm);
                    tv_btn_confim.setText(R.string.DL_Setting_Now);
                    View tv_btn_confim_layout = v.findViewById(R.id.tv_btn_comfirm);
                    tv_btn_confim_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivityForResult(intent, 258);
                            dialog.dismiss();
                        }
                    });
                }
            }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
        }
    }

    /**
     * HTTP variant of openMusic: the playlist always uses getFullPath URLs, preview mode is turned
     * on, and the same overlay-permission dialog is shown when the permission is missing.
     */
    public void openHttpMusic(Activity context, DMFile file, List<DMFile> fileList) {
        List<String> filePath = new ArrayList<>();
        List<String> fileName = new ArrayList<>();
        for (DMFile musicfile : fileList) {
            fileName.add(musicfile.mName);
            filePath.add(getFullPath(musicfile));
        }
        if(Settings.canDrawOverlays(context)){
            AodPlayer.getInstance().setPreviewMode(true);
            AodPlayer.getInstance().setPlayList(fileName, filePath);
            AodPlayer.getInstance().startPlay(context, getFullPath(file));
        } else {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                    tv_warn_tip.setText(R.string.DL_Permission_Music);
                    TextView tv_btn_cancel = v.findViewById(R.id.tv_btn_cancel);
                    tv_btn_cancel.setText(R.string.DL_Opertate_Later);
                    View tv_btn_cancel_layout = v.findViewById(R.id.tv_btn_cancel);
                    tv_btn_cancel_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tv_btn_confim = v.findViewById(R.id.tv_btn_comfirm);
                    tv_btn_confim.setText(R.string.DL_Setting_Now);
                    View tv_btn_confim_layout = v.findViewById(R.id.tv_btn_comfirm);
                    tv_btn_confim_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivityForResult(intent, 258);
                            dialog.dismiss();
                        }
                    });
                }
            }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
        }
    }

    /**
     * U disk text files are copied into a cache folder named by generateFileId before opening;
     * files at any other location are opened in the reader in place.
     */
    public void openTxt(Activity context, DMFile file) {
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            // The folder name includes mPath and mLastModify, so a changed file gets a new folder
            // and an existing copy in the current folder is reused with no further check.
            File cacheDir = new File(context.getExternalCacheDir(), generateFileId(file));
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File cacheFile = new File(cacheDir.getPath(), file.getName());
            if (cacheFile.exists()) {
                DMFile openFile = new DMFile();
                openFile.mName = cacheFile.getName();
                openFile.mPath = cacheFile.getPath();
                openFile.mLocation = DMFile.LOCATION_LOCAL;
                BookList book = new BookList();
                book.setBookname(openFile.mName);
                book.setBookpath(openFile.mPath);
                book.setId(1);
                ReadActivity.openBook(book, context);
            } else {
                // On a cache miss the file is downloaded with the progress dialog; the callback
                // can arrive off the UI thread, so the result is handled through runOnUiThread.
                cacheFile(file, cacheDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            // Code 0 opens the cached copy; -1 shows the stop message and any
                            // other code the download-failed message.
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir,file.getName());
                                DMFile openFile = new DMFile();
                                openFile.mName = cacheFile.getName();
                                openFile.mPath = cacheFile.getPath();
                                openFile.mLocation = DMFile.LOCATION_LOCAL;
                                BookList book = new BookList();
                                book.setBookname(openFile.mName);
                                book.setBookpath(openFile.mPath);
                                book.setId(1);
                                ReadActivity.openBook(book,context);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        } else {
            // Non U disk files go to the reader by their own path.
            BookList book = new BookList();
            book.setBookname(file.mName);
            book.setBookpath(file.mPath);
            book.setId(1);
            ReadActivity.openBook(book,context);
        }
    }

    /**
     * Like openTxt but for U disk and net files, and a cached copy is reused only when its
     * last-modified time equals the file's.
     */
    public void openHttpTxt(Activity context, DMFile file) {
        if (file.mLocation == DMFile.LOCATION_UDISK || file.mLocation == DMFile.LOCATION_NET) {
            File cacheDir = new File(context.getExternalCacheDir(), generateFileId(file));
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File cacheFile = new File(cacheDir.getPath(), file.getName());
            if (cacheFile.exists() && cacheFile.lastModified() == file.getLastModify()) {
                DMFile openFile = new DMFile();
                openFile.mName = cacheFile.getName();
                openFile.mPath = cacheFile.getPath();
                openFile.mLocation = DMFile.LOCATION_LOCAL;
                BookList book = new BookList();
                book.setBookname(openFile.mName);
                book.setBookpath(openFile.mPath);
                book.setId(1);
                ReadActivity.openBook(book,context);
            } else {
                cacheFile(file, cacheDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir, file.getName());
                                DMFile openFile = new DMFile();
                                openFile.mName = cacheFile.getName();
                                openFile.mPath = cacheFile.getPath();
                                openFile.mLocation = DMFile.LOCATION_LOCAL;
                                BookList book = new BookList();
                                book.setBookname(openFile.mName);
                                book.setBookpath(openFile.mPath);
                                book.setId(1);
                                ReadActivity.openBook(book,context);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        } else {
            BookList book = new BookList();
            book.setBookname(file.mName);
            book.setBookpath(file.mPath);
            book.setId(1);
            ReadActivity.openBook(book,context);
        }
    }

    /**
     * MD5 of the path, last-modified time and this device's unique id, used as the cache folder
     * name for text files.
     */
    public String generateFileId(DMFile file) {
        return MD5.getMD5(file.mPath + file.mLastModify + AndroidUuidUtil.getInstance().getUniqueID());
    }

    /**
     * U disk PDFs are cached in a folder named by the hash of mPath + mSize and opened locally;
     * other PDFs are opened in place as local files.
     */
    public void openPDF(Activity context, DMFile file) {
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            File cacheDir = context.getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File pdfDir = new File(cacheDir.getPath() + File.separator + (file.mPath + file.mSize).hashCode());
            if (!pdfDir.exists()) {
                pdfDir.mkdir();
            }
            File cacheFile = new File(pdfDir.getPath(), file.getName());
            // A cached copy is reused only when its last-modified time equals the remote file's;
            // otherwise the stale copy is deleted before the fresh download.
            if (cacheFile.exists() && cacheFile.lastModified() == file.getLastModify()) {
                DMFile pdf = new DMFile();
                pdf.mName = cacheFile.getName();
                pdf.mPath = cacheFile.getPath();
                pdf.mLocation = DMFile.LOCATION_LOCAL;
                Intent intent = new Intent(context, PDFReaderActivity.class);
                intent.putExtra("DMFile", (Parcelable) pdf);
                context.startActivity(intent);
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile(file, pdfDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir, file.getName());
                                // The cached copy's timestamp is set to the remote file's after
                                // download, which is what lets the check above reuse it next time.
                                cacheFile.setLastModified(file.getLastModify());
                                DMFile pdf = new DMFile();
                                pdf.mName = cacheFile.getName();
                                pdf.mPath = cacheFile.getPath();
                                pdf.mLocation = DMFile.LOCATION_LOCAL;
                                Intent intent = new Intent(context, PDFReaderActivity.class);
                                intent.putExtra("DMFile", (Parcelable) pdf);
                                context.startActivity(intent);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        } else {
            // Non U disk PDFs are wrapped in a new DMFile marked local, carrying only name and
            // path, before being passed to the reader.
            DMFile pdf = new DMFile();
            pdf.mName = file.getName();
            pdf.mPath = file.getPath();
            pdf.mLocation = DMFile.LOCATION_LOCAL;
            Intent intent = new Intent(context, PDFReaderActivity.class);
            intent.putExtra("DMFile", (Parcelable) pdf);
            context.startActivity(intent);
        }
    }

    /**
     * Same caching scheme as openPDF, applied to both U disk and net files.
     */
    public void openHttpPDF(Activity context, DMFile file) {
        if (file.mLocation == DMFile.LOCATION_UDISK || file.mLocation == DMFile.LOCATION_NET) {
            File cacheDir = context.getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File pdfDir = new File(cacheDir.getPath() + File.separator + (file.mPath + file.mSize).hashCode());
            if (!pdfDir.exists()) {
                pdfDir.mkdir();
            }
            File cacheFile = new File(pdfDir.getPath(), file.getName());
            if (cacheFile.exists() && cacheFile.lastModified() == file.getLastModify()) {
                DMFile pdf = new DMFile();
                pdf.mName = cacheFile.getName();
                pdf.mPath = cacheFile.getPath();
                pdf.mLocation = DMFile.LOCATION_LOCAL;
                Intent intent = new Intent(context, PDFReaderActivity.class);
                intent.putExtra("DMFile", (Parcelable) pdf);
                context.startActivity(intent);
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile(file, pdfDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir, file.getName());
                                cacheFile.setLastModified(file.getLastModify());

                                DMFile pdf = new DMFile();
                                pdf.mName = cacheFile.getName();
                                pdf.mPath = cacheFile.getPath();
                                pdf.mLocation = DMFile.LOCATION_LOCAL;
                                Intent intent = new Intent(context, PDFReaderActivity.class);
                                intent.putExtra("DMFile", (Parcelable) pdf);
                                context.startActivity(intent);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        } else {
            DMFile pdf = new DMFile();
            pdf.mName = file.getName();
            pdf.mPath = file.getPath();
            pdf.mLocation = DMFile.LOCATION_LOCAL;
            Intent intent = new Intent(context, PDFReaderActivity.class);
            intent.putExtra("DMFile", (Parcelable) pdf);
            context.startActivity(intent);
        }
    }

    /**
     * Only U disk files are cached first, in a folder named by the hash of mPath + mSize, with the
     * same timestamp reuse rule as the PDF openers; other locations go straight to thirdPartOpen.
     */
    public void openOthers(Activity context, DMFile file) {
        if (file.mLocation != DMFile.LOCATION_UDISK) {
            thirdPartOpen(context, file);
        } else {
            File cacheDir = context.getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File otherDir = new File(cacheDir.getPath() + File.separator + (file.mPath + file.mSize).hashCode());
            if (!otherDir.exists()) {
                otherDir.mkdir();
            }
            File cacheFile = new File(otherDir.getPath(), file.getName());
            if (cacheFile.exists() && cacheFile.lastModified() == file.getLastModify()) {
                DMFile other = new DMFile();
                other.mName = cacheFile.getName();
                other.mPath = cacheFile.getPath();
                other.mLocation = DMFile.LOCATION_LOCAL;
                thirdPartOpen(context, other);
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile(file, otherDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir, file.getName());
                                cacheFile.setLastModified(file.getLastModify());
                                DMFile other = new DMFile();
                                other.mName = cacheFile.getName();
                                other.mPath = cacheFile.getPath();
                                other.mLocation = DMFile.LOCATION_LOCAL;
                                thirdPartOpen(context, other);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Like openOthers, but every non-local file, net included, is cached before handing off to
     * another app.
     */
    public void openHttpOthers(Activity context, DMFile file) {
        if (file.mLocation == DMFile.LOCATION_LOCAL) {
            thirdPartOpen(context, file);
        } else {
            File cacheDir = context.getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            File otherDir = new File(cacheDir.getPath() + File.separator + (file.mPath + file.mSize).hashCode());
            if (!otherDir.exists()) {
                otherDir.mkdir();
            }
            File cacheFile = new File(otherDir.getPath(), file.getName());
            if (cacheFile.exists() && cacheFile.lastModified() == file.getLastModify()) {
                DMFile other = new DMFile();
                other.mName = cacheFile.getName();
                other.mPath = cacheFile.getPath();
                other.mLocation = DMFile.LOCATION_LOCAL;
                thirdPartOpen(context, other);
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile(file, otherDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                    @Override
                    public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                        context.runOnUiThread(() -> {
                            if (code == 0) {
                                final File cacheFile = new File(cacheDir, file.getName());
                                cacheFile.setLastModified(file.getLastModify());
                                DMFile other = new DMFile();
                                other.mName = cacheFile.getName();
                                other.mPath = cacheFile.getPath();
                                other.mLocation = DMFile.LOCATION_LOCAL;
                                thirdPartOpen(context, other);
                            } else if (code == -1) {
                                ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                            } else {
                                ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The position chosen from R.array.open_as selects the opener: 0 text, 1 music, 2 video, 3
     * picture, 4 another app. The array's order must stay aligned with these cases.
     */
    public void openUnknown(Activity context, boolean supportHttp, DMFile file) {
        new AlertDialog.Builder(context).setTitle(R.string.DM_Unknow_Open_As).setItems(R.array.open_as, (dialog, which) -> {
            switch (which) {
                case 0:
                    openTxt(context, file);
                    break;
                case 1: {
                    List<DMFile> filesMusic = new ArrayList<>();
                    filesMusic.add(file);
                    openMusic(context, supportHttp, file, filesMusic);
                    break;
                }
                case 2:
                    openVideo(context, file);
                    break;
                case 3: {
                    List<DMFile> filesPic = new ArrayList<>();
                    filesPic.add(file);
                    openPicture(context, filesPic, 0);
                    break;
                }
                case 4:
                    thirdPartOpen(context, file);
                    break;
            }
        }).show();
    }

    //用于获取传递到视频页的字幕路径
public ArrayList<String> getSubtilesInCurrentPath(List<? extends DMFile> files) {
    // Collects full URLs or paths of the .srt, .stl, .scc, .xml and .ass files in the given list,
    // matched case-insensitively, so the video page can offer them as subtitles.
    ArrayList<String> subtitle = new ArrayList<>();
    if(files != null && files.size() > 0){
        for(DMFile file : files){
            String _lowercaseName = file.getName().toLowerCase();
            if(_lowercaseName.endsWith(".srt") ||
                    _lowercaseName.endsWith(".stl") ||
                    _lowercaseName.endsWith(".scc") ||
                    _lowercaseName.endsWith(".xml") ||
                    _lowercaseName.endsWith(".ass")){
                // Directories with a subtitle-like name and entries without a path are skipped.
                if(file.isDir || file.getPath() == null){
                    continue;
                }
                String fullPath = getFullPath(file);
                subtitle.add(fullPath);
            }
        }
    }
    return subtitle;
}

    //简单消费
    public void openVideoSimpleConsume(Context context, DMFile file) {
        // Plays a single video with the simple-consume flag set to true, after pausing any playing
        // audio.
        ArrayList<DMFile> list = new ArrayList<>();
        list.add(file);
        if (AodPlayer.getInstance().getIsPlaying()) {
            AodPlayer.getInstance().pause();
        }
        VideoPlayActivity.start(context, list,true);
    }

    /**
     * Same as openPicture, with the "isShowTask" extra taken from isMediaFragment.
     */
    public void openRecentPicture(Context context, List<DMFile> list, int position, boolean isMediaFragment) {
        if (list.size() == 0) {
            return;
        }
        mPictures = list;
        simpleComsume = false;
        isRecycleComsume = false;
        Intent img = new Intent(context, ImagePagerActivity.class);
        img.putExtra("isShowTask", isMediaFragment);
        img.putExtra("Imageloader.IMAGE_POSITION", position);
        context.startActivity(img);
    }

    //缓存文件
    public void cacheFile(DMFile file, final String cacheDir,String dialogMessage,OnCacheFinishListener listener) {
                // Shows the cancelable progress dialog, keeps it in mProgressDialog and starts
                // doDownload; the listener gets a code and the cache folder once doDownload
                // finishes.
                mProgressDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress_no_btn) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_message = v.findViewById(R.id.dialog_msg);
                tv_message.setText(dialogMessage);
                TextView tv_progress = v.findViewById(R.id.dialog_progress_num);
                ProgressBar pb_progress = v.findViewById(R.id.dialog_progress);
                tv_progress.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setMax(100);
                // The progress is reset to 0 when the view is bound, and setProgress posts to the
                // main handler, so the reset can't arrive after a later update.
                setProgress(0);
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
        doDownload(file,cacheDir,listener);
    }

    /**
     * Copies cacheFile into cacheDir. Encrypted and net files are fetched over HTTP with
     * DownloadUtil, and other files through the native SDK download on an io thread. The dialog is
     * always closed before the listener is called, with 0 on success and -2 on any failure.
     */
    private void doDownload(final DMFile cacheFile, String cacheDir,final OnCacheFinishListener listener){
        // The name must resolve to a path inside cacheDir; a null name, or one such as "../x" that
        // leaves the folder, ends with -2 and no download.
        if (!isInsideDir(cacheDir, cacheFile.mName)) {
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if(listener != null){
                listener.onCacheFinished(-2, cacheFile,cacheDir);
            }
            return;
        }
        if(cacheFile.mLocation == DMFile.LOCATION_NET ||
                (getEncryptionRootPath() != null &&
                        cacheFile.mPath.contains(getEncryptionRootPath()))){
            // For net files getEncryptionFullPath returns mPath, so the same HTTP call serves both
            // cases.
            DownloadUtil.get().download(getEncryptionFullPath(cacheFile), cacheDir, cacheFile.mName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    if(listener != null){
                        listener.onCacheFinished(0, cacheFile,cacheDir);
                    }
                }
                @Override
                public void onDownloading(long progress) {
                    // Percentage of mSize, so 512 KB downloaded of a 2 MB file gives 25.
                    int c = (int)(progress * 100 / cacheFile.mSize);
                    setProgress(c);
                }
                @Override
                public void onDownloadFailed(Exception e) {
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    if(listener != null){
                        XLog.p("cache error:" + e.getMessage());
                        listener.onCacheFinished(-2, cacheFile,cacheDir);
                    }
                }
            });
        } else {
            Observable.create((ObservableOnSubscribe<ProgressResult>) emitter -> {
                DMDownload download = new DMDownload(cacheFile, cacheDir, (total, already) -> {
                    // c is one percent of the total. An event is emitted only when the bytes since
                    // the last event exceed 2 × c; for a 1,000,000-byte file that is more than
                    // 20,000 bytes.
                    int c = (int) (total / 100);
                    if(already - mProgress > 2 * c){
                        XLog.p("cache total:" + total + ",already:" + already);
                        mProgress = already;
                        ProgressResult progressResult = new ProgressResult(total, already);
                        emitter.onNext(progressResult);
                    }
                });
                // mProgress is reset after the DMDownload is built but before the native call
                // starts feeding the callback.
                mProgress = 0;
                int ret = 0;
                DMNativeAPIs.getInstance().addListen(download);
                // nativeDownload blocks until the transfer ends and returns its code; the listener
                // is registered before it and removed after it, whatever the result.
                ret = DMNativeAPIs.getInstance().nativeDownload(download.getSrcPath(), download.getDesPath(), download.getTaskID());
                DMNativeAPIs.getInstance().removeListen(download.getTaskID());
                download.setDownloadListener(null);
                XLog.p("cache ret:" + ret);
                // A return code of 0 completes the stream, and any other code becomes an error
                // carrying the code in its message.
                if (ret == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("code:" + ret));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProgressResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(ProgressResult value) {
                            // Progress events arrive on the main thread and are turned into a
                            // percentage of the total.
                            double progress = value.already * 100.0 / value.total;
                            setProgress((int) progress);
                        }
                        @Override
                        public void onError(Throwable e) {

                            if(mProgressDialog != null){
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                            if(listener != null){
                                XLog.d(TAG,  "cache error:" + e.getMessage());
                                listener.onCacheFinished(-2, cacheFile,cacheDir);
                            }
                        }
                        @Override
                        public void onComplete() {

                            if(mProgressDialog != null){
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                            if(listener != null){
                                listener.onCacheFinished(0, cacheFile,cacheDir);
                            }
                        }
                    });
        }
    }

    /**
     * Compares canonical paths, so "." and ".." parts and links are resolved first; dir "/c" and
     * name "a.txt" pass, while "../a.txt" resolves outside "/c/" and fails. An IOException also
     * counts as outside.
     */
    private boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Byte counts for one progress event of a native download: the total size and the bytes
     * already written.
     */
    public static class ProgressResult{
        public long total;
        public long already;

        public ProgressResult(long total, long already) {
            this.total = total;
            this.already = already;
        }
    }

    /**
     * Result of dealData: the trimmed list and the index of the current file within it.
     */
    static class DataBean{
        public int curIndex;
        public ArrayList<DMFile> list;
    }

    /**
     * Posts the update to the main handler, so it may be called from any thread; it does nothing
     * when the dialog is gone or hidden.
     */
    private void setProgress(int progress){
        final int p = progress;
        CloudSdk.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mProgressDialog != null && mProgressDialog.isShow()){
                    TextView tv_progress = mProgressDialog.getCustomView().findViewById(R.id.dialog_progress_num);
                    ProgressBar pb_progress = mProgressDialog.getCustomView().findViewById(R.id.dialog_progress);
                    // The bar's maximum is 100, so the text shows p itself as a percentage.
                    tv_progress.setText(p * 100 / pb_progress.getMax() + "%");
                    pb_progress.setProgress(p);
                }
            }
        });
    }

    /**
     * Callback from cacheFile; the openers in this class treat 0 as success, -1 as stopped and
     * anything else as failure.
     */
    public interface OnCacheFinishListener {

        /**
         * 文件缓存完成回调
         *
         * @param retCode 缓存结果 0:成功 其他:失败
         * @param cacheFile 目标文件
         * @param cacheDir 缓存路径
         */
        void onCacheFinished(int retCode,DMFile cacheFile,String cacheDir);
    }

    /**
     * Sends the file to another app with ACTION_VIEW. U disk media are streamed from their URL,
     * other U disk files are cached first, and everything else is shared as a local file through
     * Kits.File.getConfigUir.
     */
    public void thirdPartOpen(Context context, DMFile file) {
        Kits.File.getFileExtension(file.getName());
        File dir = context.getExternalCacheDir();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);

        // U disk pictures, videos and music use the file's URL from getFullPath with its MIME
        // type, shown through a chooser; any exception from starting it shows the no-app toast.
        if (file.mLocation == DMFile.LOCATION_UDISK) {
            if (file.mType == E_VIDEO_CATEGORY
                    || file.mType == E_PICTURE_CATEGORY ||
                    file.mType == E_MUSIC_CATEGORY) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(getFullPath(file));
                String fileType = Kits.File.getMIMEType(file.mName);
                XLog.p("thirdparty:" + uri);
                XLog.p("thirdPartOpen name:" + file.mName);
                XLog.p("thirdPartOpen mime:" + fileType);
                intent.setDataAndType(uri, fileType);
                try {
                    context.startActivity(Intent.createChooser(intent, ""));
                } catch (Exception e) {
                    ToastUtil.showToast(context, context.getString(R.string.DL_Toast_No_Available_App_Open));
                }
            } else {
                // Other U disk files use the same hash-named cache folder as openOthers, but an
                // existing copy is reused without a timestamp check.
                File targetDir = new File(dir.getPath() + File.separator + (file.mPath + file.mSize).hashCode());
                if (!targetDir.exists()) {
                    targetDir.mkdir();
                }
                File downloadedFile = new File(dir.getPath() + File.separator + (file.mPath + file.mSize).hashCode(), file.getName());
                if (downloadedFile.exists()) {
                    Uri uri = Kits.File.getConfigUir(context, new File(downloadedFile.getPath()),intent);
                    XLog.p("thirdparty:" + uri);
                    String fileType = Kits.File.getMIMEType(file.mName);
                    XLog.p("thirdPartOpen name:" + file.mName);
                    XLog.p("thirdPartOpen mime:" + fileType);
                    intent.setDataAndType(uri, fileType);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, context.getString(R.string.DL_Toast_No_Available_App_Open));
                    }
                } else {
                    cacheFile(file, dir.getPath() + File.separator + (file.mPath + file.mSize).hashCode(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                        @Override
                        public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                            // The callback's result is handled on the main handler because the
                            // download can finish on another thread.
                            CloudSdk.getInstance().getMainHandler().post(() -> {
                                if (code == 0) {
                                    final File thirdPartFile = new File(cacheDir, file.getName());
                                    Uri uri = Kits.File.getConfigUir(context, new File(thirdPartFile.getPath()),intent);
                                    XLog.p("thirdparty:" + uri);
                                    String fileType = Kits.File.getMIMEType(file.mName);
                                    XLog.p("thirdPartOpen name:" + file.mName);
                                    XLog.p("thirdPartOpen mime:" + fileType);
                                    intent.setDataAndType(uri, fileType);
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtil.showToast(context, context.getString(R.string.DL_Toast_No_Available_App_Open));
                                    }
                                } else if (code == -1) {
                                    ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                                } else {
                                    ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                                }
                            });
                        }
                    });
                }
            }
        } else {
            // Local and net files go through getConfigUir on mPath; only ActivityNotFoundException
            // is caught here.
            intent.setDataAndType(Kits.File.getConfigUir(context, new File(file.mPath),intent), Kits.File.getMIMEType(file.getName()));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showErrorToast(context, context.getString(R.string.DL_Toast_No_Available_App_Open));
            }
        }
    }

    private String getFileUrl(DMFile file) {
        String host = ServerProperty.getHost();
        return "http://" + (host + File.separator + file.getUri()).replace("//", "/");
    }

    /**
     * Each layout in taskList gets a click handler whose action depends on its position in the
     * list, so the order passed in must be download, share, copy, delete, more. Every action reads
     * the explorer's current selection, and an empty selection only shows a toast.
     */
    public void initTaskList(SupportActivity _mActivity, SupportFragment fragment,
                             List<RelativeLayout> taskList, IFileExplorer explorer, String shareId) {
        for (RelativeLayout task : taskList) {
            task.setOnClickListener(v -> {
                List<DMFile> selectedFile = explorer.getSelectedFiles();
                int index = taskList.indexOf(task);
                if (selectedFile.size() == 0) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Operated_Afile_Selected_Prompt);
                    return;
                }
                switch (index) {
                    case 0://下载
                        addDownloadTask(_mActivity, selectedFile, code -> fragment.onBackPressedSupport());
                        break;
                    case 1://分享，选中的文件数量大于1000分享不成功
                        // Sharing is refused above 1000 files.
                        if(selectedFile.size() > 1000){
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Share_Less_1000);
                            return;
                        }
                        mShareTask = new ShareTask(_mActivity, selectedFile).execute();
                        break;
                    case 2:
                        // The first selected file decides: encrypted files open the encryption
                        // copy screen, others the path picker in mode 0, each given the selection
                        // and shareId.
                        if (getEncryptionRootPath() != null &&
                                selectedFile.get(0).getPath().contains(getEncryptionRootPath())) {
                            _mActivity.start(CopyToEncryptionFragment.newInstance(false,
                                    new PassingFileList(selectedFile, shareId)));
                        } else {
                            _mActivity.start(PathSelectFragment.newInstance(
                                    0, new PassingFileList(selectedFile, shareId)));
                        }
                        break;
                    case 3://删除
                        DeleteTask deleteTask = new DeleteTask(_mActivity, selectedFile);
                        // Download and delete go back via onBackPressedSupport once done, whatever
                        // code they return.
                        deleteTask.execute(code -> fragment.onBackPressedSupport());
                        break;
                    case 4://更多
                        showMoreTaskPop(_mActivity, fragment, selectedFile, shareId);
                        break;
                }
            });
        }
    }

    /**
     * Receives 0 on success, -1 if the request failed, or the error code the server returned.
     */
    public interface OnAddDownloadTaskLisnter{
        // 0 成功，-1 请求出错，其他为服务端返回的错误码
        void onAddAddDownloadTaskEnd(int errorCode);
    }

    /**
     * With the "Wi-Fi only" setting on (its default), a connected non-Wi-Fi network triggers a
     * dialog. "later" queues the tasks with isStart false and "now" queues them with true. With
     * the setting off or on Wi-Fi, they are queued at once with true.
     */
    public void addDownloadTask(FragmentActivity _mActivity, List<DMFile> files, OnAddDownloadTaskLisnter listener){
        boolean isTransferWifiOnly = CloudSpUtil.getInstance().getBoolean(_mActivity, "DEFAULT", "TRANSFER_WIFI_ONLY", true);
        if (isTransferWifiOnly) {
            ConnectivityManager connectivityMgr = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityMgr.getActiveNetworkInfo();
            // With no active network, or one that is unavailable or not connected, the method
            // returns without queuing anything or calling the listener.
            if (mNetworkInfo == null) {
                return;
            }
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                if (NetworkInfo.State.CONNECTED == mNetworkInfo.getState()) {
                    if (!mNetworkInfo.getTypeName().equals("WIFI")) {
                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                                tv_warn_tip.setText(R.string.DM_Remind_Add_Task_UnWifi);
                                TextView tv_btn_cancel = v.findViewById(R.id.tv_btn_cancel);
                                tv_btn_cancel.setText(R.string.DL_Start_Later);
                                tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        fileDownload(_mActivity, files, false, listener);
                                    }
                                });
                                TextView tv_btn_confim = v.findViewById(R.id.tv_btn_comfirm);
                                tv_btn_confim.setText(R.string.DL_Download_Now);
                                tv_btn_confim.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        fileDownload(_mActivity, files, true, listener);
                                    }
                                });
                            }
                        }).setMaskColor(_mActivity.getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                    } else {
                        fileDownload(_mActivity, files, true, listener);
                    }
                }
            }
        } else {
            fileDownload(_mActivity, files, true, listener);
        }
    }
    /**
     * Creates the download folder, shows the wait dialog, then submits the files as one list of
     * AddTaskInfo to TransferManager on an io thread, collecting the error code of each response.
     */
    private void fileDownload(FragmentActivity _mActivity, List<DMFile> files, boolean isStart, OnAddDownloadTaskLisnter listener) {
        //提前创建下载文件夹
        initDownloadFolder();
        WaitDialog.show(R.string.DL_Remind_Waiting);
        Flowable.create(new FlowableOnSubscribe<List<AddTaskInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AddTaskInfo>> emitter) {
                List<AddTaskInfo> infos = new ArrayList<>();
                for (DMFile file : files) {
                    // Each path is sent with 1 for a directory and 0 for a file.
                    infos.add(new AddTaskInfo(file.mPath, file.isDir ? 1 : 0));
                }
                emitter.onNext(infos);
                emitter.onComplete();
            }

        }, BackpressureStrategy.BUFFER).flatMap(new Function<List<AddTaskInfo>, Publisher<BaseResponse>>() {
            @Override
            public Publisher<BaseResponse> apply(List<AddTaskInfo> infos) {
                return TransferManager.addTransferTask(
                        TransferManager.Param.TYPE_DOWNLOAD, getDownloadPath(), infos);
            }

        }).collect(new Callable<ArrayList<Integer>>() {
            @Override
            public ArrayList<Integer> call() {
                return new ArrayList<>();
            }

        }, new BiConsumer<ArrayList<Integer>, BaseResponse>() {
            @Override
            public void accept(ArrayList<Integer> integerList, BaseResponse baseResponse) {
                integerList.add(baseResponse.getErrorCode());
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ArrayList<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<Integer> integerList) {
                        // The last collected code decides the result: 0 starts
                        // FileTransferService, shows the added-to-list toast and reports 0; any
                        // other code shows the failure toast and is passed to the listener.
                        int errorCode = integerList.get(integerList.size() - 1);
                        if (errorCode == 0) {
                            FileTransferService.startService();
                            if (isStart) {
                                WaitDialog.dismiss();
                                ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Downloadlist);

                            } else {
                                WaitDialog.dismiss();
                                ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Downloadlist);
                            }
                            if(listener != null){
                                listener.onAddAddDownloadTaskEnd(0);
                            }
                        } else {
                            WaitDialog.dismiss();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                            if(listener != null){
                                listener.onAddAddDownloadTaskEnd(errorCode);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error closes the wait dialog and reports -1.
                        WaitDialog.dismiss();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                        if(listener != null){
                            listener.onAddAddDownloadTaskEnd(-1);
                        }
                    }
                });
    }

    /**
     * Bottom sheet of extra actions for the selection. Row visibility comes from device support
     * flags, file types and whether the first file is encrypted, and one-file and multi-file
     * selections get different headers and rows.
     */
    private void showMoreTaskPop(SupportActivity _mActivity, SupportFragment fragment, List<DMFile> fileList, String shareID) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_task_more) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView ivFileLogo = v.findViewById(R.id.iv_task_more_icon);
                TextView tvFileName = v.findViewById(R.id.tv_file_name);
                LinearLayout tvFileInfo = v.findViewById(R.id.ll_info_text);
                LinearLayout ll_collection = v.findViewById(R.id.ll_collection);
                LinearLayout ll_addtosharealbum = v.findViewById(R.id.ll_addto_sharealbum);
                LinearLayout ll_tag = v.findViewById(R.id.ll_tag);
                LinearLayout ll_moveto_encryption = v.findViewById(R.id.ll_moveto_encryption);
                LinearLayout ll_moveout_encryption = v.findViewById(R.id.ll_moveout_encryption);
                TextView tv_favorite = v.findViewById(R.id.tv_favorite);
                TextView tvFileTime = v.findViewById(R.id.tv_file_date);
                TextView tvFileSize = v.findViewById(R.id.tv_file_size);
                // The label reads "favorite" if any file is not yet a favorite; only when all are
                // favorites does it offer to cancel, and the click handler then picks its task
                // from the label text.
                boolean isFavorite = false;// 是否需要收藏
                for (DMFile file : fileList) {
                    if (!file.isFavorite) {
                        isFavorite = true;// 需要收藏
                        break;
                    }
                }
                // Add-to-shared-album needs album v2 support and every file to be a picture or
                // video; when supported but not all match, the row keeps the layout's own
                // visibility.
                boolean isShareAlbum = true;// 是否支持共享相册
                for (DMFile file : fileList) {
                    if (!(file.mType == DMFileCategoryType.E_PICTURE_CATEGORY
                            || file.mType == DMFileCategoryType.E_VIDEO_CATEGORY)) {
                        isShareAlbum = false;// 不支持
                        break;
                    }
                }
                if (!DeviceSupportFetcher.isSupportShareAlbumV2()) {
                    ll_addtosharealbum.setVisibility(View.GONE);
                } else if (isShareAlbum) {
                    ll_addtosharealbum.setVisibility(View.VISIBLE);
                }

                if (!DeviceSupportFetcher.isSupportFavorite()) {
                    ll_collection.setVisibility(View.GONE);
                } else {
                    ll_collection.setVisibility(View.VISIBLE);
                    if (isFavorite) {
                        tv_favorite.setText(R.string.DL_File_Favorite);
                    } else {
                        tv_favorite.setText(R.string.DL_Cancel_Collect);
                    }
                }

                if (!DeviceSupportFetcher.isSupportTag()) {
                    ll_tag.setVisibility(View.GONE);
                } else {
                    ll_tag.setVisibility(View.VISIBLE);
                }

                if (DeviceSupportFetcher.isSupportEntSpace()) {
                    ll_moveto_encryption.setVisibility(View.VISIBLE);
                }

                // When the first file is encrypted, tag, move-in, favorite and shared-album rows
                // are hidden, and move-out and open-in-another-app are shown.
                if (getEncryptionRootPath() != null &&
                        fileList.get(0).getPath().contains(getEncryptionRootPath())) {
                    ll_tag.setVisibility(View.GONE);
                    ll_moveto_encryption.setVisibility(View.GONE);
                    ll_moveout_encryption.setVisibility(View.VISIBLE);
                    ll_collection.setVisibility(View.GONE);
                    ll_addtosharealbum.setVisibility(View.GONE);
                    v.findViewById(R.id.ll_third_part).setVisibility(View.VISIBLE);
                }

                // A single file shows its name, date, size (empty for folders) and thumbnail, and
                // a folder hides the open-in-another-app row. Several files show a folder icon and
                // the first name in the title, and hide info, rename and open-in-another-app.
                if (fileList.size() == 1) {
                    DMFile file = fileList.get(0);
                    String strFileSize = file.isDir ? "" : Kits.File.getLegibilityFileSize(file.mSize);
                    tvFileName.setText(file.mName);
                    tvFileTime.setText(file.getLastModified("yyyy/MM/dd HH:mm"));
                    tvFileSize.setText(strFileSize);
                    loadImageThumb(_mActivity, file, ivFileLogo);
                    if (file.isDir) {
                        v.findViewById(R.id.ll_third_part).setVisibility(View.GONE);
                    }
                } else {
                    Glide.with(_mActivity).load(R.drawable.icon_file_folder).centerCrop().into(ivFileLogo);
                    tvFileInfo.setVisibility(View.GONE);
                    tvFileName.setText(String.format(_mActivity.getString(R.string.DL_Select_Files_Title), fileList.get(0).getName()));
                    v.findViewById(R.id.ll_rename).setVisibility(View.GONE);
                    v.findViewById(R.id.ll_third_part).setVisibility(View.GONE);
                }

                v.findViewById(R.id.ll_details_btn).setOnClickListener(view -> {
                    dialog.dismiss();
                    // Details still opens above 1000 files; the toast only warns that not all will
                    // be shown.
                    if (fileList.size() > 1000) {
                        ToastUtil.showToast(_mActivity, R.string.DL_Display_1000_Files);
                    }
                    FileOperationHelper.getInstance().setSelectedFiles(fileList);
                    FileDetailsDialog fileDetailsDialog = new FileDetailsDialog();
                    fileDetailsDialog.show(fragment.getChildFragmentManager(), "dialog");
                });
                v.findViewById(R.id.ll_rename).setOnClickListener(view -> {
                    dialog.dismiss();
                    RenameTask renameTask = new RenameTask(_mActivity, fileList.get(0));
                    // After a successful rename a SpecialFileFragment reloads its items; other
                    // fragments go back.
                    renameTask.execute(code -> {
                        if (code == 0) {
                            if (fragment instanceof SpecialFileFragment) {
                                ((SpecialFileFragment) fragment).reloadItems();
                            } else {
                                fragment.onBackPressedSupport();
                            }
                        }
                    });
                });
                v.findViewById(R.id.ll_collection).setOnClickListener(view -> {
                    dialog.dismiss();
                    // The choice between favorite and unfavorite depends on the label set above,
                    // so that label text must match the string resource exactly.
                    if (tv_favorite.getText().equals(_mActivity.getString(R.string.DL_File_Favorite))) {
                        FavoriteFileTask favoriteFileTask = new FavoriteFileTask(true, _mActivity, fragment, fileList);
                        favoriteFileTask.execute();
                    } else {
                        FavoriteFileTask cancelfavoriteFileTask = new FavoriteFileTask(false, _mActivity, fragment, fileList);
                        cancelfavoriteFileTask.execute();
                    }
                });
                v.findViewById(R.id.ll_moveto_encryption).setOnClickListener(view -> {
                    dialog.dismiss();
                    EncryptionTask encryptionTask = new EncryptionTask(_mActivity, fragment, fileList);
                    encryptionTask.execute();
                });
                // Move-out opens the path picker in mode 1 with its extra true flag; plain move
                // uses the encryption move screen for encrypted files and the picker in mode 1
                // otherwise.
                v.findViewById(R.id.ll_moveout_encryption).setOnClickListener(view -> {
                    dialog.dismiss();
                    _mActivity.start(PathSelectFragment.newInstance(
                            1, true,
                            new PassingFileList(fileList, shareID)));
                });
                v.findViewById(R.id.ll_move).setOnClickListener(view -> {
                    dialog.dismiss();
                    if (getEncryptionRootPath() != null &&
                            fileList.get(0).getPath().contains(getEncryptionRootPath())) {
                        _mActivity.start(CopyToEncryptionFragment.newInstance(true,
                                new PassingFileList(fileList, shareID)));
                    } else {
                        _mActivity.start(PathSelectFragment.newInstance(
                                1,
                                new PassingFileList(fileList, shareID)));
                    }
                });
                v.findViewById(R.id.ll_addto_sharealbum).setOnClickListener(view -> {
                    // Shared album and tags are refused above 1000 files, and the dialog then
                    // stays open.
                    if (fileList.size() > 1000) {
                        ToastUtil.showToast(_mActivity, R.string.DL_Add_Less_1000);
                        return;
                    }
                    dialog.dismiss();
                    Intent intent = new Intent(_mActivity, WebCommunicateActivity.class);
                    // The album page URL carries a plugin-list URL, test or production by
                    // environment, plus the source token, the user's ak and the connected device's
                    // uuid.
                    intent.putExtra("URL", CloudSdk.getInstance().isTestEnvironment()?
                            ServerProperty.APPS_BASE_URL + "share-album/m_index.html#/activityalbum/move?pluginListUrl=http://web-test.vendor.example/plugin-center/plugincenter/?kid=" + DMCSDK.getInstance().getSrcToken() + "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid()
                            : ServerProperty.APPS_BASE_URL + "share-album/m_index.html#/activityalbum/move?pluginListUrl=http://web.vendor.example/plugin-center/plugincenter/?kid=" + DMCSDK.getInstance().getSrcToken() + "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid());
                    intent.putExtra("FILES", new PassingFileList(fileList));
                    _mActivity.startActivity(intent);
                    fragment.onBackPressedSupport();
                });
                v.findViewById(R.id.ll_tag).setOnClickListener(view -> {
                    if (fileList.size() > 1000) {
                        ToastUtil.showToast(_mActivity, R.string.DL_Large_Than_Control_Number);
                        return;
                    }
                    dialog.dismiss();
                    _mActivity.start(AddTagFragment.newInstance(new PassingFileList(fileList)));
                });
                v.findViewById(R.id.ll_third_part).setOnClickListener(view -> {
                    dialog.dismiss();
                    thirdPartOpen(_mActivity, fileList.get(0));
                });
                v.findViewById(R.id.ll_cancel).setOnClickListener(view -> dialog.dismiss());
            }
        }).setMaskColor(Color.parseColor("#33000000")).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
    }
    /**
     * Local files are shared directly; any other location is cached first by shareUdiskFile.
     */
    public void shareFile(final Activity activity, final DMFile file){
         if (file.mLocation == DMFile.LOCATION_LOCAL){
             shareLocFile(activity, file);
         } else {
             shareUdiskFile(activity, file);
         }
    }

    /**
     * Sends the file with ACTION_SEND through a chooser, using getConfigUir for the Uri and
     * granting read and write access on it.
     */
    public void shareLocFile(Activity activity, DMFile file){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String fileType = Kits.File.getMIMEType(file.mPath);
        shareIntent.setType(fileType);
        Uri shareUri = Kits.File.getConfigUir(activity, new File(file.mPath),shareIntent);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.DM_Task_Send)));
    }

    /**
     * Caches a remote file in the hash-named folder (mPath + mSize) and then shares the local
     * copy.
     */
    public void shareUdiskFile(final Activity context, final DMFile fileUsb){
        File dir = context.getExternalCacheDir();
        if (!dir.exists()){
            dir.mkdir();
        }
        Kits.File.getFileExtension(fileUsb.getName());
        final File cacheFile = new File(dir.getPath() + File.separator + (fileUsb.mPath + fileUsb.mSize).hashCode(), fileUsb.getName());
        // An existing cached copy is shared without checking its timestamp.
        if (cacheFile.exists()){
            DMFile fileLoc = new DMFile();
            fileLoc.mName = cacheFile.getName();
            fileLoc.mPath = cacheFile.getPath();
            fileLoc.mLocation = DMFile.LOCATION_LOCAL;
            shareLocFile(context, fileLoc);
        } else {
            final File saveDir = new File(dir.getPath() + File.separator +(fileUsb.mPath + fileUsb.mSize).hashCode());
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            cacheFile(fileUsb, saveDir.getPath(), context.getString(R.string.DM_Fileexplore_Loading_File), new OnCacheFinishListener() {
                @Override
                public void onCacheFinished(final int code,final DMFile file,final String cacheDir) {
                    context.runOnUiThread(
                            () -> {
                                if(code == 0){
                                    DMFile temp = new DMFile();
                                    // The shared copy is the cacheFile computed before the
                                    // download, in the same folder that was just filled.
                                    temp.mName = cacheFile.getName();
                                    temp.mPath = cacheFile.getPath();
                                    temp.mLocation = DMFile.LOCATION_LOCAL;
                                    shareLocFile(context, temp);
                                } else if (code == -1) {
                                    ToastUtil.showErrorToast(context, R.string.DL_Operate_Stop);
                                } else {
                                    ToastUtil.showErrorToast(context, R.string.DM_Remind_Operate_Download_Failed);
                                }
                            });
                }
            });
        }
    }

    private String getLocalRootPath() {
        String rootPath = SDCardUtil.getPrimarySDCard();
        if (rootPath.length() > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return rootPath;
        } else {
            return SDCardUtil.getPrimarySDCard();
        }
    }

    /**
     * The download folder is the primary SD card path with "My Downloads" appended directly, with
     * no separator added here.
     */
    public String getDownloadPath() {
        return getLocalRootPath() + "My Downloads";
    }

    /**
     * mkdir creates only the last folder level and ignores failure, so the parent path must
     * already exist.
     */
    public void initDownloadFolder() {
        String downloadPath = getDownloadPath();
        mkdir(downloadPath);
    }

    private void mkdir(String dirPath) {
        File file = new File(dirPath);
        if(!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Sorts in place: null entries first, folders before files, and within each group the newest
     * mLastModify first, so 200 comes before 100.
     */
    public void sortFileListByTime(List<DMFile> list){
        //设置 文件比较器
        Collections.sort(list, new Comparator<DMFile>() {
            @Override
            public int compare(DMFile left, DMFile right) {
                if(left == null || right == null){
                    if(left == null){
                        return -1;
                    }else if(right == null){
                        return 1;
                    }else{
                        return 0;
                    }
                }
                // When one side is a folder and the other isn't, the folder is placed first; two
                // folders are ordered by time like two files.
                boolean lf = left.isDir(), rt = right.isDir();
                if(lf || rt){
                    if(!lf && rt || lf && !rt){
                        return rt?1:-1;//文件夹排在文件前面
                    }else{
                        return right.mLastModify > left.mLastModify ? 1:(right.mLastModify == left.mLastModify ? 0:-1);
                    }
                }else{
                    return right.mLastModify > left.mLastModify ? 1:(right.mLastModify == left.mLastModify ? 0:-1);
                }
            }
        });
    }

    /**
     * Sorts in place: folders before files, then by name ignoring case, so "apple" comes before
     * "Banana"; a null entry is placed before the other element.
     */
    public void sortFileListByName(List<DMFile> list){
        Collections.sort(list, new Comparator<DMFile>() {  //文件名字顺序
            @Override
            public int compare(DMFile left, DMFile right) {
                if(left == null || right == null){
                    return left == null?-1:1;
                }
                boolean lf = left.isDir(), rt = right.isDir();
                if(lf || rt){
                    if(!lf && rt || lf && !rt){
                        return rt?1:-1;//文件夹排在文件前面
                    }else{
                        return left.getName().compareToIgnoreCase(right.getName());
                    }
                }else{
                    return left.getName().compareToIgnoreCase(right.getName());
                }
            }
        });
    }
}
