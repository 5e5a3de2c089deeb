/*
 * Reads a "pathMap" array of strings from the reply's data object.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class PublicDownloadUrlsBean extends BaseResponse {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        /**
         * Package-private with no getter, so code in this package reads pathMap directly; null
         * when the key is absent.
         */
        @SerializedName("pathMap")
        String[] pathMap;
    }
}
