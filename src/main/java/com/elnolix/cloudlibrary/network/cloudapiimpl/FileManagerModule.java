/*
 * Hands out one instance of each file-related API class. Each instance is created on the first
 * call to its getter and the same object is returned afterwards for the life of this module. The
 * getters share no state, and nothing is built until its getter is called.
 */
package com.elnolix.cloudlibrary.network.cloudapiimpl;

public class FileManagerModule {

    /**
     * Each field starts as null and is set only by its own getter. There is no setter or reset, so
     * once created an instance stays for as long as this module does.
     */
    private RecycleBin mRecycleBin;
    private Encryption mEncryption;
    private FavoriteFile mFavoriteFile;
    private FileTag mFileTag;
    private FileBase mFileBase;
    private FileRecent mFileRecent;
    private FileAdvance mFileAdvance;
    private FileShare mFileShare;
    private FileShareDownload mFileShareDownload;
    private FileMvCpApi mFileMvCpApi;
    private FileBackupApi mFileBackupApi;
    private ParticularShare mFileParticularShare;

    public RecycleBin getRecycleBin() {
        // The first call builds the instance and later calls skip the constructor. Every getter
        // below follows this same check-then-create pattern.
        if (mRecycleBin == null) {
            mRecycleBin = new RecycleBin();
        }
        return mRecycleBin;
    }

    public Encryption getEncryption() {
        if (mEncryption == null) {
            mEncryption = new Encryption();
        }
        return mEncryption;
    }

    public FavoriteFile getFavoriteFile() {
        if (mFavoriteFile == null) {
            mFavoriteFile = new FavoriteFile();
        }
        return mFavoriteFile;
    }

    public FileTag getFileTag() {
        if (mFileTag == null) {
            mFileTag = new FileTag();
        }
        return mFileTag;
    }

    public FileRecent getFileRecent() {
        if (mFileRecent == null) {
            mFileRecent = new FileRecent();
        }
        return mFileRecent;
    }

    /**
     * Returns the FileBase above. Since that class has no fields, caching it saves only the
     * allocation.
     */
    public FileBase getFileBase() {
        if (mFileBase == null) {
            mFileBase = new FileBase();
        }
        return mFileBase;
    }

    public FileAdvance getFileAdvance() {
        if (mFileAdvance == null) {
            mFileAdvance = new FileAdvance();
        }
        return mFileAdvance;
    }

    public FileShare getFileShare() {
        if (mFileShare == null) {
            mFileShare = new FileShare();
        }
        return mFileShare;
    }

    public FileShareDownload getFileShareDownload() {
        if (mFileShareDownload == null) {
            mFileShareDownload = new FileShareDownload();
        }
        return mFileShareDownload;
    }

    public FileMvCpApi getFileMvCpApi() {
        if (mFileMvCpApi == null) {
            mFileMvCpApi = new FileMvCpApi();
        }
        return mFileMvCpApi;
    }

    public FileBackupApi getFileBackupApi() {
        if (mFileBackupApi == null) {
            mFileBackupApi = new FileBackupApi();
        }
        return mFileBackupApi;
    }

    public ParticularShare getParticularShare() {
        if (mFileParticularShare == null) {
            mFileParticularShare = new ParticularShare();
        }
        return mFileParticularShare;
    }
}
