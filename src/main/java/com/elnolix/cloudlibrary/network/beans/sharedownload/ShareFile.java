package com.elnolix.cloudlibrary.network.beans.sharedownload;

public class ShareFile {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
