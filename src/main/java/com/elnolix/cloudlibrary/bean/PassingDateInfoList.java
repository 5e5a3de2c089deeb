/*
 * Serializable wrapper that carries a list of DateInfo as one object; it holds the given list by
 * reference and copies nothing.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.DateInfo;

import java.io.Serializable;
import java.util.List;

public class PassingDateInfoList implements Serializable {

    private List<DateInfo> dateInfos;

    public PassingDateInfoList(List<DateInfo> dateInfos) {
        this.dateInfos = dateInfos;
    }

    public List<DateInfo> getDateInfos() {
        return dateInfos;
    }

    public void setDateInfos(List<DateInfo> dateInfos) {
        this.dateInfos = dateInfos;
    }
}
