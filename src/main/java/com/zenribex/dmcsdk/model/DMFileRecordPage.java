package com.zenribex.dmcsdk.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of recent-activity records. The records are kept in a list of their own, so callers
 * may remove from it.
 */
public class DMFileRecordPage {
    int count;
    int totalCount;
    List<DMFileRecord> records;

    public DMFileRecordPage(int count, int totalCount, DMFileRecord[] records) {
        this.count = count;
        this.totalCount = totalCount;
        this.records = records == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(records));
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DMFileRecord> getRecords() {
        return records;
    }
}
