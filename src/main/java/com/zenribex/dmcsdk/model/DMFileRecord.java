/*
 * Describes one record: its identifiers, time, command code, child, picture and video counts,
 * owning user and nickname, and the attached files. The constructor turns the int flags for
 * aggregation and enableHide into booleans. It tags each supplied file with LOCATION_UDISK and a
 * category derived from the file name. Getters and setters then expose every field, including
 * page, which the constructor never sets.
 */
package com.zenribex.dmcsdk.model;

import com.zenribex.dmcsdk.util.DMFileTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DMFileRecord {
    /**
     * Not a constructor parameter, so it stays 0 until setPage is called.
     */
    int page;

    int logId;
    int aggregateId;
    int bucketId; //对应私密空间
    boolean aggregation;
    boolean enableHide;
    long time;
    int cmd;
    int totalChild;
    int pictureCount;
    int videoCount;
    int userId;
    String nickName;

    List<DMFile> files;

    public DMFileRecord(int logId, int aggregateId, int bucketId,
                        int aggregation, int enableHide, long time,
                        int cmd, int totalChild, int pictureCount,
                        int videoCount, int userId, String nickName,
                        DMFile[] files) {
        this.logId = logId;
        this.aggregateId = aggregateId;
        this.bucketId = bucketId;
        // Only the exact value 1 becomes true; 0, 2 and -1 all become false. The same rule applies
        // to enableHide below.
        this.aggregation = aggregation == 1;
        this.enableHide = enableHide == 1;
        this.time = time;
        this.cmd = cmd;
        this.totalChild = totalChild;
        this.pictureCount = pictureCount;
        this.videoCount = videoCount;
        this.userId = userId;
        this.nickName = nickName;

        // A null or empty array leaves files null instead of an empty list, so callers of
        // getFiles() must handle null.
        if (null != files && files.length > 0) {
            this.files = new ArrayList<>();
            // Unlike DMFilePage, dot-prefixed names are kept and directories are not set to
            // E_DIR_CATEGORY. Every file is classified by name alone, and the passed DMFile
            // objects are modified in place before they are added.
            for (DMFile file : files) {
                file.mLocation = DMFile.LOCATION_UDISK;
                file.mType = DMFileTypeUtil.getFileCategoryTypeByName(file.mName);

                this.files.add(file);
            }
        }
    }

    public int getLogId() { return logId;}
    public void setLogId(int id) { logId = id;}

    public int getAggregateId() { return aggregateId;}
    public void setAggregateId(int id) { aggregateId = id;}

    public boolean isAggregation() { return aggregation;}
    public void setAggregation(boolean aggregation) { this.aggregation = aggregation;}

    public long getTime() { return time;}
    public void setTime(long time) { this.time = time;}

    public int getCmd() { return cmd;}
    public void setCmd(int cmd) { this.cmd = cmd;}

    public int getUserId() { return userId;}
    public void setUserId(int id) { userId = id;}

    public List<DMFile> getFiles() { return files;}
    public void setFiles(List<DMFile> files) { this.files = files;}

    public int getTotalChild() { return totalChild;}
    public void setTotalChild(int totalChild) { this.totalChild = totalChild;}

    public String getNickName() { return nickName;}
    public void setNickName(String name) { nickName = name;}

    public int getPictureCount() { return pictureCount;}
    public void setPictureCount(int count) { pictureCount = count;}

    public int getVideoCount() { return videoCount;}
    public void setVideoCount(int count) { videoCount = count;}

    public boolean isEnableHide() { return enableHide;}
    public void setEnableHide(boolean hide) { enableHide = hide;}

    public int getBucketId() { return bucketId;}
    public void setBucketId(int id) { bucketId = id;}

    public int getPage() { return page;}
    public void setPage(int p) { page = p;}
}
