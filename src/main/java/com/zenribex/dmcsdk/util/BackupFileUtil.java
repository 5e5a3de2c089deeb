/*
 * Builds lists of CloudBackupFileTask records that describe local files to back up to the
 * connecting device, and appType picks where the files come from. In the album case it queries
 * MediaStore for images, videos or both under the folders set in DMCSDK's backup settings.
 * readPictureCursor turns the rows into PicFile entries, formatAlbums groups them into PicAlbum
 * folders, and createBackupTask turns the folders it keeps into tasks. In the two other cases it
 * walks fixed folders under external storage, checks the picture, video, document and other flags
 * for each visible entry, and adds matching files directly or through recurionSysFolder. Each task
 * id is the MD5 of a path joined with a file name, and the settings and device are read from the
 * DMCSDK singleton at every use.
 */
package com.zenribex.dmcsdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.CloudBackupFileTask;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.zenribex.dmcsdk.model.PicFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 备份任务管理器
 */
public class BackupFileUtil {
    /**
     * Tag used by every Log.d call in this class; getCanonicalName gives the fully qualified class
     * name.
     */
    public static final String TAG = BackupFileUtil.class.getCanonicalName();

    /**
     * 获取要备份目录中的文件
     *
     * @param context      上下文
     * @param appType      备份应用类型：0：相册，1：微信,2:QQ
     * @param backupFolder 相册备份类型：1：图片，2：视频，3：图片和视频
     * @return 备份任务列表，无匹配时返回null
     */
    public static synchronized List<CloudBackupFileTask> getBackupFolders(Context context, int appType, int backupFolder, int picHashOffset, int albumHashOffset) {
        // Each case either returns its own list or reaches the final return null. Only the album
        // case can break out, and it does so when backupFolder matches none of its three branches
        // or when the video flags or the video folder list rule its branch out. The method is
        // static synchronized, so it holds the class lock for the whole scan. Other callers of
        // this method or of createBackupTask wait until it finishes, and the nested call to
        // createBackupTask re-enters the lock the thread already holds.
        switch (appType) {
            case CloudFileTaskInfo.TYPE_BACKUP_ALBUM:
                // Starts empty, so the image branch returns an empty task list, not null, when no
                // album folders are configured.
                List<PicAlbum> albumList = new ArrayList<>();
                if (backupFolder == CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE) {
                    // Read once for this call and may be null. The same setting is read again
                    // inside formatAlbums to mark custom albums.
                    List<String> albumDirPaths = DMCSDK.getInstance().getBackupTaskSetting().getAlbumDirPaths();

                    if (albumDirPaths != null) {
                        for (String albumDirPath : albumDirPaths) {
                            System.out.println("getAlbumDirPaths:" + albumDirPath);
                        }
                    }

                    // selection gets one "DATA like ?" clause per configured folder, joined by "
                    // or ", and selectionArgs gets the matching patterns in the same order, so the
                    // folder text is bound as an argument and never pasted into the SQL. Each
                    // pattern wraps the folder in %, so a row matches when its file path contains
                    // the folder string anywhere. Example with folders /sdcard/DCIM and
                    // /sdcard/Pictures: selection becomes "DATA like ? or DATA like ?" and the
                    // arguments are "%/sdcard/DCIM%" and "%/sdcard/Pictures%".
                    String selection = "";
                    List<String> selectionArgs = new ArrayList<>();
                    if (albumDirPaths != null) {
                        // With one folder the clause is written directly, with no separator. With
                        // an empty list neither branch runs, so selection stays empty and no
                        // arguments are bound.
                        if (albumDirPaths.size() == 1) {
                            selection += MediaStore.Images.Media.DATA + " like ?";
                            selectionArgs.add("%" + albumDirPaths.get(0) + "%");
                        } else if (albumDirPaths.size() > 1) {
                            for (String folderPath : albumDirPaths) {
                                Log.d(TAG, " folderPaths.indexOf(path)  : " + albumDirPaths.indexOf(folderPath));
                                // The last folder is found by the count of arguments added so far,
                                // and only its clause omits the trailing " or ". Each iteration
                                // adds exactly one placeholder and one argument, in the same order,
                                // so placeholders and arguments line up by position.
                                if (selectionArgs.size() == albumDirPaths.size() - 1) {
                                    selection += MediaStore.Images.Media.DATA + " like ?";
                                } else {
                                    selection += MediaStore.Images.Media.DATA + " like ? or ";
                                }
                                selectionArgs.add("%" + folderPath + "%");
                            }
                        }
                        Log.d(TAG, " selection  : " + selection + " selectionArgs size " + selectionArgs.size());
                        for (String str : selectionArgs) {
                            Log.d(TAG, "  selectionArgs str  : " + str);
                        }
                        // Newest modified first. This order carries through readPictureCursor and
                        // formatAlbums into the order of albums and tasks.
                        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
                        // 从系统中获取SD图片
                        ContentResolver contentResolver = context.getContentResolver();
                        // A null projection returns every column, so readPictureCursor can look up
                        // DISPLAY_NAME, DATA and BUCKET_ID by name. The cursor may be null;
                        // readPictureCursor treats that as no rows and closes any cursor it gets.
                        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection,
                                selectionArgs.toArray(new String[selectionArgs.size()]), sortOrder);
                        List<PicFile> picList = readPictureCursor(cursor);

                        // Type 3 tags these as image albums and makes formatAlbums mark custom
                        // folders against the album setting. Only albums whose path equals one of
                        // albumDirPaths are kept, which is narrower than the substring match used
                        // in the query.
                        albumList = formatAlbums(3, picList, albumDirPaths);
                        for (PicAlbum picAlbum : albumList) {
                            Log.d(TAG, " albumList str  : " + picAlbum.getPath());
                        }
                        Log.d(TAG, " albumList size  : " + albumList.size());
                    }

                    // Passes 1 as the backup type, so createBackupTask puts fileType 1 on every
                    // task without looking at folder types. With a null folder list this is an
                    // empty list.
                    return createBackupTask(1, albumList);
                } else if (backupFolder == CloudFileTaskInfo.TYPE_BACKUP_SWITCH_VIDEO) {
                    Log.d(TAG, "start video");
                    List<PicAlbum> picFiles = new ArrayList<>();
                    Log.d(TAG, "start video set : " + DMCSDK.getInstance().getBackupTaskSetting().getStartBackupVideo());
                    // The video branch runs only when getStartBackupVideo is exactly 1. Otherwise,
                    // and also when videoDirFiles is null, control reaches the break and the
                    // method returns null rather than an empty list, so callers must handle null
                    // here.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getStartBackupVideo() == 1) {
                        Log.d(TAG, "start video22222");
                        List<String> videoDirFiles = DMCSDK.getInstance().getBackupTaskSetting().getVideoDirPaths();
                        // Same selection building as the image branch, with the video DATA column
                        // and one pattern per configured video folder, kept in the same order as
                        // the arguments.
                        String selection = "";
                        List<String> selectionArgs = new ArrayList<>();
                        if (videoDirFiles != null) {
                            if (videoDirFiles.size() == 1) {
                                selection += MediaStore.Video.Media.DATA + " like ?";
                                selectionArgs.add("%" + videoDirFiles.get(0) + "%");
                            } else if (videoDirFiles.size() > 1) {
                                for (String folderPath : videoDirFiles) {
                                    if (selectionArgs.size() == videoDirFiles.size() - 1) {
                                        selection += MediaStore.Video.Media.DATA + " like ?";
                                    } else {
                                        selection += MediaStore.Video.Media.DATA + " like ? or ";
                                    }
                                    selectionArgs.add("%" + folderPath + "%");
                                }
                            }
                            ContentResolver contentResolver = context.getContentResolver();
                            // Queries the external video table, newest modified first. The rows go
                            // through the same readPictureCursor as images, which looks its
                            // columns up by name and throws if one is missing.
                            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs.toArray(new String[selectionArgs.size()])
                                    , MediaStore.Images.Media.DATE_MODIFIED + " desc");
                            List<PicFile> picList = readPictureCursor(cursor);
                            // Type 2 tags these as video albums, marks custom folders against the
                            // video setting, and keeps only albums whose path equals one of
                            // videoDirFiles.
                            List<PicAlbum> videoFolderList = formatAlbums(2, picList, videoDirFiles);
                            Log.d(TAG, "start video3333");
                            Log.d(TAG, "videoFolderList size  " + videoFolderList.size());
                            // backupFolder becomes each task's fileType unchanged unless it equals
                            // 3. In that case createBackupTask derives the type from each album's
                            // folder type instead.
                            return createBackupTask(backupFolder, videoFolderList);
                        }
                    }
                } else if (backupFolder == CloudFileTaskInfo.TYPE_BACKUP_SWITCH_IMAGE_VIDEO) {
                    Log.d(TAG, "start video");
                    List<PicAlbum> allFolderList = new ArrayList<>();
                    Log.d(TAG, "start video set : " + DMCSDK.getInstance().getBackupTaskSetting().getStartBackupVideo());
                    // The combined branch needs both the video flag and the album flag at 1. If
                    // either has another value, control breaks out and null is returned.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getStartBackupVideo() == 1
                            && DMCSDK.getInstance().getBackupTaskSetting().getStartBackupAlbum() == 1) {
                        Log.d(TAG, "start video22222");
                        List<String> videoDirPaths = DMCSDK.getInstance().getBackupTaskSetting().getVideoDirPaths();
                        List<String> albumDirPaths = DMCSDK.getInstance().getBackupTaskSetting().getAlbumDirPaths();
                        // Copies the settings into fresh lists, so a null setting becomes an empty
                        // list. The size checks below and formatAlbums' loop over paths can then
                        // run without null checks.
                        List<String> albumFolders = new ArrayList<>();
                        List<String> videoFolders = new ArrayList<>();
                        if (albumDirPaths != null) {
                            albumFolders.addAll(albumDirPaths);
                        }
                        if (videoDirPaths != null) {
                            videoFolders.addAll(videoDirPaths);
                        }
                        // 查询图片
                        List<PicFile> picList = new ArrayList<>();
                        // The image query is skipped when no album folder is configured. picList
                        // then stays empty, and formatAlbums returns no image albums.
                        if (albumFolders.size() > 0) {
                            String selection = "";
                            List<String> selectionArgs = new ArrayList<>();
                            if (albumFolders.size() == 1) {
                                selection += MediaStore.Images.Media.DATA + " like ?";
                                selectionArgs.add("%" + albumFolders.get(0) + "%");
                            } else if (albumFolders.size() > 1) {
                                for (String folderPath : albumFolders) {
                                    if (selectionArgs.size() == albumFolders.size() - 1) {
                                        selection += MediaStore.Images.Media.DATA + " like ?";
                                    } else {
                                        selection += MediaStore.Images.Media.DATA + " like ? or ";
                                    }
                                    selectionArgs.add("%" + folderPath + "%");
                                }
                            }
                            ContentResolver contentResolver = context.getContentResolver();
                            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection,
                                    selectionArgs.toArray(new String[selectionArgs.size()]), MediaStore.Images.Media.DATE_MODIFIED + " desc");
                            picList = readPictureCursor(cursor);
                        }
                        // 查询视频
                        List<PicFile> videoList = new ArrayList<>();
                        // Same rule for videos. Without video folders, videoList stays empty and
                        // no video albums come out.
                        if (videoFolders.size() > 0) {
                            String selection = "";
                            List<String> selectionArgs = new ArrayList<>();
                            if (videoFolders.size() == 1) {
                                selection += MediaStore.Video.Media.DATA + " like ?";
                                selectionArgs.add("%" + videoFolders.get(0) + "%");
                            } else if (videoFolders.size() > 1) {
                                for (String folderPath : videoFolders) {
                                    if (selectionArgs.size() == videoFolders.size() - 1) {
                                        selection += MediaStore.Video.Media.DATA + " like ?";
                                    } else {
                                        selection += MediaStore.Video.Media.DATA + " like ? or ";
                                    }
                                    selectionArgs.add("%" + folderPath + "%");
                                }
                            }
                            ContentResolver contentResolver = context.getContentResolver();
                            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
                                    selectionArgs.toArray(new String[selectionArgs.size()]), MediaStore.Images.Media.DATE_MODIFIED + " desc");
                            videoList = readPictureCursor(cursor);
                        }
                        // Video albums are built with folder type 2 and image albums with folder
                        // type 3. createBackupTask later maps these to fileType 2 and 1 when the
                        // backup type is 3.
                        List<PicAlbum> videoFolderList = formatAlbums(2, videoList, videoFolders);
                        Log.d(TAG, "videoFolderList size  " + videoFolderList.size());
                        List<PicAlbum> picFolderList = formatAlbums(3, picList, albumFolders);
                        Log.d(TAG, "videoFolderList size  " + videoFolderList.size());
                        // Video albums are added before image albums, so every video task comes
                        // before every image task in the returned list.
                        allFolderList.addAll(videoFolderList);
                        allFolderList.addAll(picFolderList);
                        return createBackupTask(backupFolder, allFolderList);
                    }
                }
                // Reached only when an album branch declines: an unmatched backupFolder, a
                // disabled flag, or a null video folder list. The method then returns null.
                break;
            case CloudFileTaskInfo.TYPE_BACKUP_WECHAT: //微信
                // Root of external storage. Four folders under it are scanned in a fixed order
                // (picturePath, the Pictures subfolder, downloadPic, then the app-private download
                // folder), and every match is appended to one shared list.
                String weChatRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String picturePath = weChatRootPath + "/tencent/MicroMsg/WeiXin";
                String downloadPic = weChatRootPath + "/tencent/MicroMsg/Download";
                File weChartBaseFile = new File(picturePath);
                File downloadFile = new File(downloadPic);
                List<CloudBackupFileTask> weChartTasks = new ArrayList<>();

                // listFiles returns null when the path is missing, is not a directory, or cannot
                // be read. Replacing null with an empty array lets the loop simply do nothing,
                // which is why this root needs no exists check.
                File[] weChartList = weChartBaseFile.listFiles();
                if (weChartList == null) {
                    weChartList = new File[0];
                }

                // Each visible entry goes through four independent blocks, for picture, video,
                // document and other, each gated by its own setting. A plain file can match at
                // most one block because the categories are compared by equality and the last
                // block excludes the first three. A directory, by contrast, is walked once for
                // each enabled flag, each walk collecting only that category.
                for (int i = 0; i < weChartList.length; i++) {
                    // isHidden follows the leading-dot rule on Android. Hidden entries are skipped
                    // only at this top level, because recurionSysFolder does not check it.
                    if (weChartList[i].isHidden()) {
                        continue;
                    }
                    // The flag is read from the settings again for every entry, and only the value
                    // 1 enables the block. If the setting changes during a scan, later entries see
                    // the new value.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatPic() == 1) {
                        if (!weChartList[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                // The id hashes the absolute path joined with the bare name. For
                                // /sdcard/x/a.jpg the input is "/sdcard/x/a.jpga.jpg", so the same
                                // file at the same place gets the same id on every scan.
                                String id = MD5.getMD5(weChartList[i].getAbsolutePath() + weChartList[i].getName());
                                // The arguments are the id, the absolute path, two empty strings,
                                // the device uuid, the same fixed values every task here uses, the
                                // size from length() at scan time, and the creation time. The
                                // eleventh argument is the fileType, 1 for pictures here, followed
                                // by three -1 values.
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, weChartList[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, weChartList[i].length(), System.currentTimeMillis(),
                                        0, 2, 1,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            // Passing 1 makes the recursive walk keep only picture files below
                            // this directory, including those inside hidden subfolders.
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(weChartList[i], 1);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    // Video block: the same steps with E_VIDEO_CATEGORY and fileType 2, both for a
                    // plain file and for the recursive walk.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatVideo() == 1) {
                        if (!weChartList[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                String id = MD5.getMD5(weChartList[i].getAbsolutePath() + weChartList[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, weChartList[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, weChartList[i].length(), System.currentTimeMillis(),
                                        0, 2, 2,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(weChartList[i], 2);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    // Document block: a file counts as a document when its name is classed as
                    // E_BOOK_CATEGORY, and it gets fileType 4.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatDoc() == 1) {
                        if (!weChartList[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                String id = MD5.getMD5(weChartList[i].getAbsolutePath() + weChartList[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, weChartList[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, weChartList[i].length(), System.currentTimeMillis(),
                                        0, 2, 4,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(weChartList[i], 4);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    // The other block must stay last in the loop body. Each continue below ends
                    // the whole iteration, so any block placed after it would be skipped for book,
                    // picture and video files.
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatOther() == 1) {
                        if (!weChartList[i].isDirectory()) {
                            // The name is classified up to three times. A file that is none of
                            // book, picture or video, including names the util cannot classify,
                            // becomes a task with fileType 8.
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(weChartList[i].getName()).ordinal()) {
                                continue;
                            }
                            String id = MD5.getMD5(weChartList[i].getAbsolutePath() + weChartList[i].getName());
                            CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, weChartList[i].getAbsolutePath(), "",
                                    "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                    2, weChartList[i].length(), System.currentTimeMillis(),
                                    0, 2, 8,
                                    -1, -1, -1);
                            weChartTasks.add(resultFileInfo);
                        } else {
                            // For directories, type 8 collects every file below whose name is not
                            // a book, picture or video.
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(weChartList[i], 8);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                }
                // /Pictures/WeiXin 目录
                File picFiles = new File(weChatRootPath + "/Pictures/WeiXin");
                // This second root has the same missing-folder handling as the first: a null
                // listing becomes an empty array.
                File[] pictures = picFiles.listFiles();
                if (pictures == null) {
                    pictures = new File[0];
                }
                // Same four flag blocks as the first root, with an extra log line for pictures.
                // Its tasks are appended after the first root's, and paths here differ from the
                // first root's, so their ids do not coincide.
                for (File picture : pictures) {
                    if (picture.isHidden()) {
                        continue;
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatPic() == 1) {
                        if (!picture.isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                Log.d(TAG, "/Pictures/WeiXin name  " + picture.getName());
                                String id = MD5.getMD5(picture.getAbsolutePath() + picture.getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, picture.getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, picture.length(), System.currentTimeMillis(),
                                        0, 2, 1,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(picture, 1);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatVideo() == 1) {
                        if (!picture.isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                String id = MD5.getMD5(picture.getAbsolutePath() + picture.getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, picture.getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, picture.length(), System.currentTimeMillis(),
                                        0, 2, 2,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(picture, 2);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatDoc() == 1) {
                        if (!picture.isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                String id = MD5.getMD5(picture.getAbsolutePath() + picture.getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, picture.getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, picture.length(), System.currentTimeMillis(),
                                        0, 2, 4,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(picture, 4);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatOther() == 1) {
                        if (!picture.isDirectory()) {
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(picture.getName()).ordinal()) {
                                continue;
                            }
                            String id = MD5.getMD5(picture.getAbsolutePath() + picture.getName());
                            CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, picture.getAbsolutePath(), "",
                                    "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                    2, picture.length(), System.currentTimeMillis(),
                                    0, 2, 8,
                                    -1, -1, -1);
                            weChartTasks.add(resultFileInfo);
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(picture, 8);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                }
                //处理/tencent/MicroMsg/Download  目录
                if (downloadFile.exists()) {
                    File[] downloads = downloadFile.listFiles();
                    if (downloads == null) {
                        downloads = new File[0];
                    }
                    // Same four-block handling as the roots above, appending to the shared list
                    // after the Pictures subfolder's results.
                    for (int i = 0; i < downloads.length; i++) {
                        if (downloads[i].isHidden()) {
                            continue;
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatPic() == 1) {
                            if (!downloads[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    Log.d(TAG, "/tencent/MicroMsg/Download name  " + downloads[i].getName());
                                    String id = MD5.getMD5(downloads[i].getAbsolutePath() + downloads[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloads[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, downloads[i].length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    weChartTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloads[i], 1);
                                weChartTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatVideo() == 1) {
                            if (!downloads[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(downloads[i].getAbsolutePath() + downloads[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloads[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, downloads[i].length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    weChartTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloads[i], 2);
                                weChartTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatDoc() == 1) {
                            if (!downloads[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(downloads[i].getAbsolutePath() + downloads[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloads[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, downloads[i].length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    weChartTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloads[i], 4);
                                weChartTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatOther() == 1) {
                            if (!downloads[i].isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloads[i].getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(downloads[i].getAbsolutePath() + downloads[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloads[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, downloads[i].length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloads[i], 8);
                                weChartTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }
                //处理/Android/data/com.tencent.mm/MicroMsg/Download 目录下的 文件
                File weChartAndroidDownload = new File(weChatRootPath + "/Android/data/com.tencent.mm/MicroMsg/Download");
                // App-private download folder under Android/data. There is no exists check, so an
                // absent or inaccessible folder gives a null listing, which becomes an empty array
                // and is skipped.
                File[] downloadPics = weChartAndroidDownload.listFiles();
                if (downloadPics == null) {
                    downloadPics = new File[0];
                }
                // Same four-block handling. This is the last root in this case, so its tasks end
                // the list.
                for (int i = 0; i < downloadPics.length; i++) {
                    if (downloadPics[i].isHidden()) {
                        continue;
                    }

                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatPic() == 1) {
                        if (!downloadPics[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                Log.d(TAG, "/Android/data/com.tencent.mm/MicroMsg/Download name  " + downloadPics[i].getName());
                                String id = MD5.getMD5(downloadPics[i].getAbsolutePath() + downloadPics[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloadPics[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, downloadPics[i].length(), System.currentTimeMillis(),
                                        0, 2, 1,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloadPics[i], 1);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatVideo() == 1) {
                        if (!downloadPics[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                String id = MD5.getMD5(downloadPics[i].getAbsolutePath() + downloadPics[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloadPics[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, downloadPics[i].length(), System.currentTimeMillis(),
                                        0, 2, 2,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloadPics[i], 2);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatDoc() == 1) {
                        if (!downloadPics[i].isDirectory()) {
                            //文件处理
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                String id = MD5.getMD5(downloadPics[i].getAbsolutePath() + downloadPics[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloadPics[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, downloadPics[i].length(), System.currentTimeMillis(),
                                        0, 2, 4,
                                        -1, -1, -1);
                                weChartTasks.add(resultFileInfo);
                            }
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloadPics[i], 4);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                    if (DMCSDK.getInstance().getBackupTaskSetting().getBackWeChatOther() == 1) {
                        if (!downloadPics[i].isDirectory()) {
                            if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                continue;
                            } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(downloadPics[i].getName()).ordinal()) {
                                continue;
                            }
                            String id = MD5.getMD5(downloadPics[i].getAbsolutePath() + downloadPics[i].getName());
                            CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, downloadPics[i].getAbsolutePath(), "",
                                    "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                    2, downloadPics[i].length(), System.currentTimeMillis(),
                                    0, 2, 8,
                                    -1, -1, -1);
                            weChartTasks.add(resultFileInfo);
                        } else {
                            List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(downloadPics[i], 8);
                            weChartTasks.addAll(cloudBackupFileTaskList);
                        }
                    }
                }
                // Always a list, never null. It is empty when every root is missing or every flag
                // is off.
                return weChartTasks;
            case CloudFileTaskInfo.TYPE_BACKUP_QQ: //QQ
                // Five roots are scanned in order: qqImageDirPath, qqPicDirPath, the app-private
                // qqRecvFilePath, smallQQRecvFilePath, then qqShortVideoPath. Each is guarded by
                // exists() and a null listing check, and all matches go into qqTasks.
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String qqImageDirPath = sdCardPath + "/tencent/QQ_Images";
                String qqPicDirPath = sdCardPath + "/Pictures/QQ";
                String qqRecvFilePath = sdCardPath + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
                String smallQQRecvFilePath = sdCardPath + "/tencent/QQfile_recv";
                String qqShortVideoPath = sdCardPath + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo";

                File qqImageDir = new File(qqImageDirPath);
                File qqPicDir = new File(qqPicDirPath);
                File qqRecvFileDir = new File(qqRecvFilePath);
                File smallQRecvFileDir = new File(smallQQRecvFilePath);
                File qqShortVideoDir = new File(qqShortVideoPath);
                List<CloudBackupFileTask> qqTasks = new ArrayList<>();

                // Absent roots are skipped, and a listing that still comes back null is treated as
                // empty.
                if (qqImageDir.exists()) {
                    File[] qqImageFile = qqImageDir.listFiles();
                    if (qqImageFile == null) {
                        qqImageFile = new File[0];
                    }
                    for (int i = 0; i < qqImageFile.length; i++) {
                        if (qqImageFile[i].isHidden()) {
                            continue;
                        }
                        // This case reads its own four settings (getBackQQPic, getBackQQVideo,
                        // getBackQQDoc and getBackQQOther), with the same rule that only the value
                        // 1 enables a block.
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() == 1) {
                            if (!qqImageFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqImageFile[i].getAbsolutePath() + qqImageFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqImageFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqImageFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqImageFile[i], 1);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() == 1) {
                            if (!qqImageFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqImageFile[i].getAbsolutePath() + qqImageFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqImageFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqImageFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqImageFile[i], 2);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() == 1) {
                            if (!qqImageFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqImageFile[i].getAbsolutePath() + qqImageFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqImageFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqImageFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqImageFile[i], 4);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        // The other block is again last, for the same reason: its continue
                        // statements end the iteration for book, picture and video files.
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() == 1) {
                            if (!qqImageFile[i].isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqImageFile[i].getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(qqImageFile[i].getAbsolutePath() + qqImageFile[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqImageFile[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, qqImageFile[i].length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                qqTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqImageFile[i], 8);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }
                // Second root. Same handling, with results appended after the first root's.
                if (qqPicDir.exists()) {
                    File[] qqPicFile = qqPicDir.listFiles();
                    if (qqPicFile == null) {
                        qqPicFile = new File[0];
                    }
                    for (int i = 0; i < qqPicFile.length; i++) {
                        if (qqPicFile[i].isHidden()) {
                            continue;
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() == 1) {
                            if (!qqPicFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqPicFile[i].getAbsolutePath() + qqPicFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqPicFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqPicFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqPicFile[i], 1);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() == 1) {
                            if (!qqPicFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqPicFile[i].getAbsolutePath() + qqPicFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqPicFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqPicFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqPicFile[i], 2);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() == 1) {
                            if (!qqPicFile[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqPicFile[i].getAbsolutePath() + qqPicFile[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqPicFile[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqPicFile[i].length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqPicFile[i], 4);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() == 1) {
                            if (!qqPicFile[i].isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqPicFile[i].getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(qqPicFile[i].getAbsolutePath() + qqPicFile[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqPicFile[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, qqPicFile[i].length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                qqTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqPicFile[i], 8);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }
                // App-private receive folder. Entries are visited with a for-each loop, but the
                // four blocks behave the same as with the indexed loops.
                if (qqRecvFileDir.exists()) {
                    File[] qqRcvFiles = qqRecvFileDir.listFiles();
                    if (qqRcvFiles == null) {
                        qqRcvFiles = new File[0];
                    }
                    for (File qqRcvFile : qqRcvFiles) {
                        if (qqRcvFile.isHidden()) {
                            continue;
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() == 1) {
                            if (!qqRcvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(qqRcvFile.getAbsolutePath() + qqRcvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqRcvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqRcvFile.length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqRcvFile, 1);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() == 1) {
                            if (!qqRcvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(qqRcvFile.getAbsolutePath() + qqRcvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqRcvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqRcvFile.length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqRcvFile, 2);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() == 1) {
                            if (!qqRcvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(qqRcvFile.getAbsolutePath() + qqRcvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqRcvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqRcvFile.length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqRcvFile, 4);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() == 1) {
                            if (!qqRcvFile.isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqRcvFile.getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(qqRcvFile.getAbsolutePath() + qqRcvFile.getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqRcvFile.getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, qqRcvFile.length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                qqTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqRcvFile, 8);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }

                // Second receive folder, under the shared storage path. It is a distinct path from
                // the app-private one, so the same file name in both gives two tasks with
                // different ids.
                if (smallQRecvFileDir.exists()) {
                    File[] smallQQRecvFiles = smallQRecvFileDir.listFiles();
                    if (smallQQRecvFiles == null) {
                        smallQQRecvFiles = new File[0];
                    }
                    for (File smallQQRecvFile : smallQQRecvFiles) {
                        if (smallQQRecvFile.isHidden()) {
                            continue;
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() == 1) {
                            if (!smallQQRecvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(smallQQRecvFile.getAbsolutePath() + smallQQRecvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, smallQQRecvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, smallQQRecvFile.length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(smallQQRecvFile, 1);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() == 1) {
                            if (!smallQQRecvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(smallQQRecvFile.getAbsolutePath() + smallQQRecvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, smallQQRecvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, smallQQRecvFile.length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(smallQQRecvFile, 2);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() == 1) {
                            if (!smallQQRecvFile.isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    String id = MD5.getMD5(smallQQRecvFile.getAbsolutePath() + smallQQRecvFile.getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, smallQQRecvFile.getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, smallQQRecvFile.length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(smallQQRecvFile, 4);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() == 1) {
                            if (!smallQQRecvFile.isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(smallQQRecvFile.getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(smallQQRecvFile.getAbsolutePath() + smallQQRecvFile.getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, smallQQRecvFile.getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, smallQQRecvFile.length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                qqTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(smallQQRecvFile, 8);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }

                // Short-video root. All four flags are still checked, so picture, document and
                // other files found here are collected too when their flags are on.
                if (qqShortVideoDir.exists()) {
                    File[] qqShortVideos = qqShortVideoDir.listFiles();
                    if (qqShortVideos == null) {
                        qqShortVideos = new File[0];
                    }
                    for (int i = 0; i < qqShortVideos.length; i++) {
                        if (qqShortVideos[i].isHidden()) {
                            continue;
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQPic() == 1) {
                            if (!qqShortVideos[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqShortVideos[i].getAbsolutePath() + qqShortVideos[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqShortVideos[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqShortVideos[i].length(), System.currentTimeMillis(),
                                            0, 2, 1,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqShortVideos[i], 1);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQVideo() == 1) {
                            if (!qqShortVideos[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqShortVideos[i].getAbsolutePath() + qqShortVideos[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqShortVideos[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqShortVideos[i].length(), System.currentTimeMillis(),
                                            0, 2, 2,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqShortVideos[i], 2);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQDoc() == 1) {
                            if (!qqShortVideos[i].isDirectory()) {
                                //文件处理
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    String id = MD5.getMD5(qqShortVideos[i].getAbsolutePath() + qqShortVideos[i].getName());
                                    CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqShortVideos[i].getAbsolutePath(), "",
                                            "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            2, qqShortVideos[i].length(), System.currentTimeMillis(),
                                            0, 2, 4,
                                            -1, -1, -1);
                                    qqTasks.add(resultFileInfo);
                                }
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqShortVideos[i], 4);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                        if (DMCSDK.getInstance().getBackupTaskSetting().getBackQQOther() == 1) {
                            if (!qqShortVideos[i].isDirectory()) {
                                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    continue;
                                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(qqShortVideos[i].getName()).ordinal()) {
                                    continue;
                                }
                                String id = MD5.getMD5(qqShortVideos[i].getAbsolutePath() + qqShortVideos[i].getName());
                                CloudBackupFileTask resultFileInfo = new CloudBackupFileTask(id, qqShortVideos[i].getAbsolutePath(), "",
                                        "", DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        2, qqShortVideos[i].length(), System.currentTimeMillis(),
                                        0, 2, 8,
                                        -1, -1, -1);
                                qqTasks.add(resultFileInfo);
                            } else {
                                List<CloudBackupFileTask> cloudBackupFileTaskList = recurionSysFolder(qqShortVideos[i], 8);
                                qqTasks.addAll(cloudBackupFileTaskList);
                            }
                        }
                    }
                }
                // Always a list, never null, possibly empty.
                return qqTasks;
        }
        // Reached for an appType matching no case, or when the album case breaks without
        // returning.
        return null;
    }

    /**
     * 从系统读取图片
     */
    private static List<PicFile> readPictureCursor(Cursor cursor) {
        // The returned list is always non-null, and it is empty for a null or empty cursor.
        List<PicFile> picFiles = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the do-while body runs only when at
        // least one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The image column constants are looked up by name for both image and video
                // cursors. getColumnIndexOrThrow throws IllegalArgumentException if the cursor
                // lacks a column.
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // In a do-while, continue jumps to the moveToNext condition, so a row with a null
                // name or path is skipped without stalling the loop.
                if (displayName == null || path == null) {
                    continue;
                }
                // When the display name is just the full path, the last path segment is used. For
                // /sdcard/DCIM/a.jpg it becomes a.jpg; with no slash, lastIndexOf gives -1, the
                // substring starts at 0, and the whole string is kept.
                if (displayName.equals(path)) {
                    displayName = path.substring(path.lastIndexOf("/") + 1);
                }
                // The bucket id becomes the file's parent id, and formatAlbums groups files into
                // albums by it.
                long bucketId = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                File file = new File(path);
                // length() gives 0 for a file that no longer exists. Only files larger than 1024
                // bytes are kept, so a 1024-byte file is dropped and a 1025-byte file is kept.
                long fileSize = file.length();
                if (fileSize > 1024) {
                    PicFile picFile = new PicFile(displayName, path, file.isDirectory(),
                            fileSize, file.lastModified());
                    picFile.setParentID(bucketId);
                    picFiles.add(picFile);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed here once reading is done, so callers must not use it afterwards.
        if (cursor != null) {
            cursor.close();
        }
        return picFiles;
    }

    /**
     * 根据Hash值给List分组，只保留路径在paths中的分组
     */
    private static List<PicAlbum> formatAlbums(int type, List<PicFile> picFiles, List<String> paths) {
        // Picks the configured folder list used to flag custom albums: the video setting for type
        // 2, the album setting for type 3, and none for any other type.
        List<String> splitPath = null;
        if (type == 2) {
            splitPath = DMCSDK.getInstance().getBackupTaskSetting().getVideoDirPaths();
        } else if (type == 3) {
            splitPath = DMCSDK.getInstance().getBackupTaskSetting().getAlbumDirPaths();
        }

        if (splitPath == null) {
            splitPath = new ArrayList<>();
        }
        List<PicAlbum> albumList = new ArrayList<>();
        // Groups files in input order. The first file of a parent id creates the album, and later
        // files with the same id are appended to it. Example: files A (parent 7), B (parent 9) and
        // C (parent 7) give two albums, [A, C] and [B], in that order.
        for (int i = 0; i < picFiles.size(); i++) {
            PicAlbum folder = findItemUseHash(albumList, picFiles.get(i).getParentID());
            if (folder == null) {
                List<PicFile> itemList = new ArrayList<>();
                itemList.add(picFiles.get(i));
                boolean isCustom = false;
                if (splitPath != null) {
                    // isCustom uses exact string equality between the file's getParent and a
                    // configured folder, without the File path normalisation the filter below
                    // applies.
                    for (String s : splitPath) {
                        if (picFiles.get(i).getParent().equals(s)) {
                            isCustom = true;
                        }
                    }
                }

                // The album's id, name and path are all taken from the first file seen for that
                // parent id.
                albumList.add(new PicAlbum(picFiles.get(i).getParentID(), picFiles.get(i).getParentName(),
                        picFiles.get(i).getParent(), type, isCustom, itemList));
            } else {
                folder.getList().add(picFiles.get(i));
            }
        }
        // Keeps only albums whose path equals an entry in paths. An album is added once for every
        // entry it matches, so a folder listed twice in paths puts its album, and later its tasks,
        // in the result twice.
        List<PicAlbum> resultList = new ArrayList<>();
        if (albumList.size() > 0) {
            for (int i = 0; i < albumList.size(); i++) {
                for (String str : paths) {
                    File pathFile = new File(albumList.get(i).getPath());
                    System.out.println("bbb path file:" + pathFile.getPath());
                    File folderPathFile = new File(str);
                    System.out.println("bbb folderFile file:" + folderPathFile.getPath());
                    // Both sides pass through java.io.File, which drops duplicate and trailing
                    // separators. So /sdcard/DCIM/ and /sdcard/DCIM compare equal, while the
                    // letter case must match.
                    if (pathFile.getPath().equals(folderPathFile.getPath())) {
                        resultList.add(albumList.get(i));
                    }
                }
            }
        }

        // Empty when no file was read or no album path equals a configured folder.
        return resultList;
    }

    /**
     * 根据hash值，获取特定值在指定list<PicAlbum>中的元素
     *
     * @param list          相册列表
     * @param findHashValue 要查找的hash值
     * @return 不存在返回NULL
     */
    private static PicAlbum findItemUseHash(List<PicAlbum> list, long findHashValue) {
        // Linear scan that returns the first album whose getParentHash equals the value, or null.
        // formatAlbums calls it once per file, so the cost grows with files times albums.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getParentHash() == findHashValue) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 创建备份命令
     *
     * @param backupFileType 备份类型
     * @param makeTaskPhoto  需要备份的文件信息
     */
    public static synchronized List<CloudBackupFileTask> createBackupTask(int backupFileType, List<PicAlbum> makeTaskPhoto) {
        // Produces one task per file, album by album, in list order. It returns an empty list when
        // makeTaskPhoto is empty or its albums hold no files.
        List<CloudBackupFileTask> taskList = new ArrayList<CloudBackupFileTask>();
        int fileType;
        for (PicAlbum fileFolder : makeTaskPhoto) {
            for (PicFile picFile : fileFolder.getList()) {
                // Hashes the file's path joined with its name, the same scheme the directory scans
                // use for their ids.
                String id = MD5.getMD5(picFile.getPath() + picFile.getName());
                // For backup type 3 the fileType comes from each album's folder type. formatAlbums
                // builds image albums with 3, which become fileType 1, and video albums with 2,
                // which become fileType 2. Example: a combined list of one video album and one
                // image album gives tasks with types 2 and then 1.
                if (backupFileType == 3) {
                    if (fileFolder.getFolderType() == 3) {
                        fileType = 1;
                    } else if (fileFolder.getFolderType() == 2) {
                        fileType = 2;
                    } else {
                        // Any other folder type gets fileType -1.
                        fileType = -1;
                    }

                } else {
                    // For every other backup type, that value is copied unchanged to every task,
                    // as the image branch does with 1.
                    fileType = backupFileType;
                }
                // The size is the PicFile size captured in readPictureCursor, not a fresh length()
                // call. Each task gets its own System.currentTimeMillis value.
                CloudBackupFileTask cloudBackupFileTask = new CloudBackupFileTask(id, picFile.getPath(), "", "",
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), 2,
                        picFile.getSize(), System.currentTimeMillis(), 0,
                        2, fileType, -1, -1, -1);
                taskList.add(cloudBackupFileTask);
            }
        }
        Log.d(TAG, "CLOUD_TASKS SIZE : " + taskList.size());
        return taskList;
    }

    /**
     * 递归收集目录下指定类型的文件（1：图片，2：视频，4：文档，8：其他）
     */
    public static List<CloudBackupFileTask> recurionSysFolder(File file, int type) {
        // Returns a non-null list in every path. Unlike the two methods above, this method is not
        // synchronized.
        List<CloudBackupFileTask> taskList = new ArrayList<>();
        // Anything that is not a directory takes the file branch, including a path that no longer
        // exists, whose name alone then decides and whose length() is 0.
        if (file.isDirectory()) {
            // Re-wrapping with the absolute path makes the File objects from listFiles carry
            // absolute paths, so the ids and paths built at the deeper levels are absolute.
            file = new File(file.getAbsolutePath());
            File[] files = file.listFiles();
            // An unreadable directory gives null and an empty one gives a zero-length array; both
            // end this level with an empty list.
            if (files == null || files.length == 0) {
                return taskList;
            }
            // Every child is visited, hidden ones included, and the lists are concatenated in
            // listFiles order, which the File API does not guarantee to be sorted.
            for (File f : files) {
                taskList.addAll(recurionSysFolder(f, type));
            }
        } else {
            // Type 1 keeps only names classed as pictures, tagged with fileType 1. For types 2 and
            // 4 the branches below do the same with video and book names and fileType 2 and 4.
            if (type == 1 && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                String id = MD5.getMD5(file.getAbsolutePath() + file.getName());
                CloudBackupFileTask cloudBackupFileTask = new CloudBackupFileTask(id, file.getAbsolutePath(), "", "", DMCSDK
                        .getInstance().getConnectingDevice().getUuid(), 2, file.length(), System.currentTimeMillis(),
                        0, 2, 1,
                        -1, -1, -1);
                taskList.add(cloudBackupFileTask);
            } else if (type == 2 && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                String id = MD5.getMD5(file.getAbsolutePath() + file.getName());
                CloudBackupFileTask cloudBackupFileTask = new CloudBackupFileTask(id, file.getAbsolutePath(), "", "", DMCSDK
                        .getInstance().getConnectingDevice().getUuid(), 2, file.length(), System.currentTimeMillis(),
                        0, 2, 2,
                        -1, -1, -1);
                taskList.add(cloudBackupFileTask);
            } else if (type == 4 && DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                String id = MD5.getMD5(file.getAbsolutePath() + file.getName());
                CloudBackupFileTask cloudBackupFileTask = new CloudBackupFileTask(id, file.getAbsolutePath(), "", "", DMCSDK
                        .getInstance().getConnectingDevice().getUuid(), 2, file.length(), System.currentTimeMillis(),
                        0, 2, 4,
                        -1, -1, -1);
                taskList.add(cloudBackupFileTask);

            } else if (type == 8) {
                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                    return taskList;
                } else if (DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                    return taskList;
                } else if (DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                    return taskList;
                }
                String id = MD5.getMD5(file.getAbsolutePath() + file.getName());
                CloudBackupFileTask cloudBackupFileTask = new CloudBackupFileTask(id, file.getAbsolutePath(), "", "", DMCSDK
                        .getInstance().getConnectingDevice().getUuid(), 2, file.length(), System.currentTimeMillis(),
                        0, 2, 8,
                        -1, -1, -1);
                taskList.add(cloudBackupFileTask);
            }
        }
        // A file that matches no branch, or a type value other than 1, 2, 4 or 8, yields an empty
        // list.
        return taskList;
    }
}
