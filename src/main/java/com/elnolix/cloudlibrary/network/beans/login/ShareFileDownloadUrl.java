package com.elnolix.cloudlibrary.network.beans.login;

public class ShareFileDownloadUrl {
    private String sharePath;
    private String shareName;
    private String uri;

    public ShareFileDownloadUrl(String sharePath, String shareName, String uri) {
        this.sharePath = sharePath;
        this.shareName = shareName;
        this.uri = uri;
    }
}
