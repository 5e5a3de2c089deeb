package com.elnolix.cloudlibrary.mpvplayer.subtitle;

/**
 * A subtitle file offered for a video: its shown name and its path or URL.
 */
public class ChooseSrtBean {
    public String name;
    public String path;

    public ChooseSrtBean(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
