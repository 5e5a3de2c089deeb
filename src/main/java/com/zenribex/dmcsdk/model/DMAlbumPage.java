/*
 * Groups one page of albums with two counters, count and totalCount, which are stored as given and
 * never checked against the list size. Albums come in either as a ready list or as an array. The
 * array is copied into a new list.
 */
package com.zenribex.dmcsdk.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DMAlbumPage {

    int count;
    int totalCount;
    List<DMAlbumInfo> albumInfos;

    public DMAlbumPage(){

    }
    /**
     * The list is kept by reference and may be null.
     */
    public DMAlbumPage(int count, int totalCount, List<DMAlbumInfo> albumInfos){
        this.count = count;
        this.totalCount = totalCount;
        this.albumInfos = albumInfos;
    }

    public DMAlbumPage(int count, int totalCount, DMAlbumInfo[] infos){
        this.count = count;
        this.totalCount = totalCount;
        // A null or zero-length array leaves albumInfos null. Otherwise the entries go into a new
        // ArrayList, so later changes to the array itself do not reach the list.
        if(infos != null && infos.length > 0 ){
            albumInfos = new ArrayList<>();
            albumInfos.addAll(Arrays.asList(infos));
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * May return null. See the array constructor.
     */
    public List<DMAlbumInfo> getAlbums() {
        return albumInfos;
    }

    public void setAlbums(List<DMAlbumInfo> albumInfos) {
        this.albumInfos = albumInfos;
    }
}
