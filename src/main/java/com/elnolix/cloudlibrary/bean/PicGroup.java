/*
 * Groups DMFile items under a date label and sorts groups by the numbers in that label.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.DMFile;

import java.util.ArrayList;
import java.util.List;

public class PicGroup implements Comparable<PicGroup> {

    public int unitGroupId;
    public int unitId;
    public List<DMFile> list = new ArrayList<>();
    public String date = "";

    public PicGroup() {
    }

    public PicGroup(ArrayList<DMFile> list, String date) {
        this.list = list;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Takes the text before the first space, splits it on slashes and compares the parts as
     * integers left to right, larger first. For example, parts 5/3 against 5/7 tie on 5, then 3 <
     * 7 returns 1, so this group sorts after. The label must contain a space, and the other label
     * must have at least as many parts; otherwise substring or the array index throws, and the
     * default empty date falls in that case.
     */
    @Override
    public int compareTo(PicGroup another) {
        int ret = 0;

        String thisTime = date.substring(0, date.indexOf(" "));
        String anotherTime = another.date.substring(0, another.date.indexOf(" "));
        String[] thisTimes = thisTime.split("/");
        String[] anotherTimes = anotherTime.split("/");

        for (int i = 0; i < thisTimes.length; i++) {
            if (Integer.parseInt(thisTimes[i]) > Integer.parseInt(anotherTimes[i])) {
                ret = -1;
                break;
            } else if (Integer.parseInt(thisTimes[i]) < Integer.parseInt(anotherTimes[i])) {
                ret = 1;
                break;
            }
        }

        return ret;
    }
}
