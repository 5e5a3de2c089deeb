/*
 * Holds one page of a file listing: the page count, the overall total count and byte size, a sort
 * flag, and the files. The list constructor stores its list untouched. The array constructor drops
 * names that start with a dot, marks directories as E_DIR_CATEGORY, classifies other files by name
 * through DMFileTypeUtil, and sets every kept entry's location to LOCATION_UDISK.
 */
package com.zenribex.dmcsdk.model;

import com.zenribex.dmcsdk.util.DMFileTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DMFilePage {
    public int count;                   /** 每页请求到个数 **/
    public int totalCount;              /** 总数量 **/
    public long totalSize;              /**< total size, in bytes */
    public int needSort;                 /**< 是否需要排序，非0代表需要*/

    public List<DMFile> files;          /** 文件列表 **/

    public DMFilePage() {

    }

    public DMFilePage(int count, int totalCount, long totalSize, List<DMFile> files) {
        this.count = count;
        this.totalCount = totalCount;
        this.totalSize = totalSize;
        this.files = files;
    }

    public DMFilePage(int count, int totalCount, long totalSize, int needSort, DMFile[] files) {
        this.count = count;
        this.totalCount = totalCount;
        this.totalSize = totalSize;
        this.needSort = needSort;

        // A null or empty array leaves files null rather than an empty list, so getFiles() must be
        // checked for null.
        if (null != files && files.length > 0) {
            this.files = new ArrayList<>();
            // Entries are modified in place, and count and totalCount are stored as given, so
            // after filtering files.size() can be smaller than count. For example, three entries
            // including ".hidden" give a list of two.
            for (DMFile file : files) {
                //skip hidden entries whose name starts with '.'
                if (file.mName.startsWith(".")) {
                    continue;
                }

                if (file.isDir) {
                    file.mType = DMFileCategoryType.E_DIR_CATEGORY;
                } else {
                    file.mType = DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
                }
                file.mLocation = DMFile.LOCATION_UDISK;

                this.files.add(file);
            }
        }
    }

    public int getCount() { return count;}
    public void setCount(int count) {this.count = count;}

    public int getTotalCount() { return totalCount;}
    public void setTotalCount(int totalCount) {this.totalCount = totalCount;}

    public List<DMFile> getFiles() { return files;}
    public void setFiles(List<DMFile> files) {this.files = files;}

    public long getTotalSize() {return totalSize;}
    public void setTotalSize(long totalSize) {this.totalSize = totalSize;}
}
