package com.elnolix.cloudlibrary.mpvplayer.db;

/**
 * What is remembered for one video: whether its subtitles are on, and which subtitle file.
 */
public class PlayRecordBean {
    public boolean subtitle_onoff;
    public String url;
    public String subtitle_path;

    public PlayRecordBean(boolean onoff, String url, String subtitlePath) {
        this.subtitle_onoff = onoff;
        this.url = url;
        this.subtitle_path = subtitlePath;
    }
}
