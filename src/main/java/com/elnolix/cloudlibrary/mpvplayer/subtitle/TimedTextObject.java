package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.util.TreeMap;

/**
 * The subtitles of one file, keyed and ordered by start time (ms).
 */
public class TimedTextObject {
    public String fileName;
    public TreeMap<Integer, Caption> captions = new TreeMap<>();

    void add(Caption caption) {
        int key = caption.start.getMseconds();
        while (captions.containsKey(key)) {
            key++;
        }
        captions.put(key, caption);
    }
}
