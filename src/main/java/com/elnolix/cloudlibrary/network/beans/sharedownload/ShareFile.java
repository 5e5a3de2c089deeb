package com.elnolix.cloudlibrary.network.beans.sharedownload;

public class ShareFile {
}
